/*
 * Subclasses get a failure handler that needs no screen: the toast is built on the application
 * context, not on an activity.
 */
package net.cylavo.app.base;

import android.widget.Toast;

import net.valnerel.common.internet.ApiErrorMessages;
import net.valnerel.common.internet.callback.ProtocolCallback;
import net.valnerel.common.internet.core.GsonBaseProtocol;

/**
 * An HttpLoader callback whose failures show the error's text (ApiErrorMessages) as a toast.
 */
public abstract class ResultCallback<T extends GsonBaseProtocol> extends ProtocolCallback<T> {
    @Override
    public void onFailure(Object tag, GsonBaseProtocol protocol) {
        // With no protocol there is no result code to look up, so the fixed code -402 picks the
        // text; otherwise the reply's result code and its errmsg detail choose it.
        String message = protocol == null ? ApiErrorMessages.getErrorMessage(-402)
                : ApiErrorMessages.getErrorMessageWithDetail(protocol.result, protocol.errmsg);
        Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
