package net.valnerel.cmapi;

import androidx.annotation.NonNull;

/**
 * Second name of the SDK facade, used by the app's Kotlin code: the same singleton as
 * {@link CmApi#getInstance()}.
 */
public final class CMAPI {
    private CMAPI() {
    }

    @NonNull
    public static CmApi getInstance() {
        return CmApi.getInstance();
    }
}
