/*
 * Callbacks for a multi-item operation covering progress, per-item results, completion,
 * cancellation and page changes.
 */
package net.valnerel.nascommon.callback;

public interface OperationListener {
    void onProgress(int total, boolean success);
    void onItemChanged(String action, boolean result);
    void onFinish();
    void onCancel();
    void onPageChanged(int position);
}
