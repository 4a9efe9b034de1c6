/*
 * Builds the account server's requests on a network's members. Each method creates a loader for
 * its path, puts networkid and its other fields, executes it with the caller's listener and
 * callback, and returns the HttpLoader. Only the member list parses into CircleMember; removals
 * and level changes use the plain envelope.
 */
package net.cylavo.app.remote.api;

import java.util.List;

import net.cylavo.app.data.model.CircleMember;
import net.valnerel.common.internet.core.BaseHttpLoader;
import net.valnerel.common.internet.core.GsonBaseProtocol;
import net.valnerel.common.internet.core.HttpLoader;
import net.valnerel.common.internet.listener.ProtocolCallback;

/**
 * The account server's requests on a network's (circle's) members.
 */
public class CircleApi {
    public HttpLoader getMembers(String networkId, HttpLoader.HttpLoaderStateListener listener,
                                 ProtocolCallback<CircleMember> callback) {
        return new BaseHttpLoader(CircleMember.class, "network/members").put("networkid", networkId)
                .execute(listener, callback);
    }

    public HttpLoader removeMembers(String networkId, List<String> userIds, HttpLoader.HttpLoaderStateListener listener,
                                    ProtocolCallback<GsonBaseProtocol> callback) {
        // All the given user ids go in one userids field, so several members are removed by a
        // single request.
        return new BaseHttpLoader(GsonBaseProtocol.class, "network/removemembers")
                .put("networkid", networkId).put("userids", userIds).execute(listener, callback);
    }

    /** Sets a member's level in the network (userLevel). */
    public HttpLoader updateMember(String networkId, String userId, int level, HttpLoader.HttpLoaderStateListener listener,
                                   ProtocolCallback<GsonBaseProtocol> callback) {
        // level takes the userLevel values of CircleMember.Member: 0 for the owner, 1 for an
        // administrator, 2 for a member.
        return new BaseHttpLoader(GsonBaseProtocol.class, "network/member")
                .put("networkid", networkId).put("userid", userId).put("level", level).execute(listener, callback);
    }
}
