/*
 * Unwraps a member-list response and posts the members to its MembersLiveData; onError is not
 * overridden here, so this class posts nothing on failure.
 */
package net.cylavo.app.repository;

import java.util.List;

import net.cylavo.app.base.ResultCallback;
import net.cylavo.app.data.model.CircleMember;

public final class MembersCallback extends ResultCallback<CircleMember> {
    final MembersLiveData liveData;

    MembersCallback(MembersLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(Object data, CircleMember pb) {
        // A null at any level, the response, its data or its member list, posts null rather than
        // an empty list.
        CircleMember.MemberList data1 = pb != null ? pb.getData() : null;
        List<CircleMember.Member> members = data1 != null ? data1.getMembers() : null;
        MembersLiveData.postResult(liveData, members);
    }
}
