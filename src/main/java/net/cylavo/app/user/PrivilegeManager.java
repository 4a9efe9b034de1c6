/*
 * Caches the privilege items from the last successful "user/privileges" reply. requestPrivileges
 * raises the loading flag, replaces the cache on success and then passes the reply to the caller's
 * callback. Readers get copies through getPrivileges.
 */
package net.cylavo.app.user;

import java.util.ArrayList;
import java.util.List;

import net.valnerel.common.internet.core.BaseHttpLoader;
import net.valnerel.common.internet.core.GsonBaseProtocol;
import net.valnerel.common.internet.listener.ProtocolCallback;
import net.valnerel.common.internet.protocol.AccountPrivilegeInfo;

/**
 * The account's privileges (services opened for it) from the account server, kept from the last
 * reply.
 */
public class PrivilegeManager {
    private static PrivilegeManager instance;

    private final List<AccountPrivilegeInfo.PrivilegeItem> privileges = new ArrayList<>();
    private boolean loading;

    public static synchronized PrivilegeManager getInstance() {
        if (instance == null) {
            instance = new PrivilegeManager();
        }
        return instance;
    }

    public List<AccountPrivilegeInfo.PrivilegeItem> getPrivileges() {
        // A fresh copy on each call, so later replies leave a list already returned unchanged, and
        // callers cannot edit the cache.
        return new ArrayList<>(privileges);
    }

    public boolean isLoading() {
        return loading;
    }

    /** Asks for the privileges again; the callback hears the reply after they are kept. */
    public void requestPrivileges(ProtocolCallback<AccountPrivilegeInfo> callback) {
        // Raised before the request and lowered in both callbacks. When two requests overlap, the
        // first reply lowers it while the second is still pending.
        loading = true;
        new BaseHttpLoader(AccountPrivilegeInfo.class, "user/privileges").execute(
                new ProtocolCallback<AccountPrivilegeInfo>() {
                    @Override
                    public void onSuccess(Object tag, AccountPrivilegeInfo info) {
                        loading = false;
                        // Cleared before the null checks, so a reply without data or list empties
                        // the cache instead of keeping the old items.
                        privileges.clear();
                        if (info.data != null && info.data.list != null) {
                            privileges.addAll(info.data.list);
                        }
                        callback.onSuccess(tag, info);
                    }

                    @Override
                    public void onError(Object tag, GsonBaseProtocol protocol) {
                        // On error the cached list stays as it was.
                        loading = false;
                        callback.onError(tag, protocol);
                    }
                });
    }
}
