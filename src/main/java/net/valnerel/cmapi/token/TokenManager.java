/*
 * Process-wide singleton that keeps each saved token as Gson JSON keyed by its request id and
 * notifies listeners on every save. saveToken overwrites any earlier entry with the same reqid. It
 * then walks the listener set while holding a private lock object.
 */
package net.valnerel.cmapi.token;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.valnerel.cmapi.PCLoginTokenBean;

public class TokenManager {
    /**
     * Weak keys let a listener be garbage-collected without explicit removal; collected entries
     * simply vanish from keySet.
     */
    private WeakHashMap<TokenListener, Integer> listeners = new WeakHashMap<>();
    private final byte[] lock = new byte[0];
    private TokenManager() {
    }

    public interface TokenListener {
        void onTokenUpdated(PCLoginTokenBean token);
    }

    private Map<String, String> tokenJsonCache = new HashMap<>();

    /**
     * Holder idiom: the instance is created lazily and thread-safely on the first getInstance
     * call.
     */
    private static class Holder {
        private static TokenManager INSTANCE = new TokenManager();
    }


    public static TokenManager getInstance() {
        return TokenManager.Holder.INSTANCE;
    }

    public void setStatus(int i) {
    }

    /**
     * Synchronized on this instance, while the listener walk uses the separate lock, so listeners
     * run while both monitors are held.
     */
    public synchronized void saveToken(PCLoginTokenBean tokenInfo) {
        Gson gson = new Gson();
        tokenJsonCache.put(tokenInfo.reqid, gson.toJson(tokenInfo));
        notifyListeners(tokenInfo);
    }




    private void notifyListeners(PCLoginTokenBean tokenInfo) {
        synchronized (lock) {
            for (TokenListener listener : listeners.keySet()) {
                if (listener != null) {
                    listener.onTokenUpdated(tokenInfo);
                }
            }
        }
    }
}
