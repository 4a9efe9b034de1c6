/*
 * Implements every OperationListener method as a no-op, so subclasses override only the events
 * they need.
 */
package net.valnerel.nascommon.callback;

public abstract class OperationListenerAdapter implements OperationListener {

    @Override
    public void onProgress(int total, boolean success) {
    }


    @Override
    public void onItemChanged(String action, boolean result) {
    }

    @Override
    public void onFinish() {

    }
    @Override
    public void onCancel() {

    }
    @Override
    public void onPageChanged(int position) {

    }
}
