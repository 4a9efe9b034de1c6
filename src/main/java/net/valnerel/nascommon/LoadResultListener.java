/*
 * HTTP loader state listener that also receives the parsed OneOsApi result and reports whether its
 * action was canceled.
 */
package net.valnerel.nascommon;

import net.valnerel.common.internet.core.HttpLoader;
import net.valnerel.nascommon.model.oneos.api.OneOsApi;

public interface LoadResultListener extends HttpLoader.HttpLoaderStateListener {

    void onResult(OneOsApi response);

    /**
     * Check if the action is canceled
     */
    boolean isCanceled();
}
