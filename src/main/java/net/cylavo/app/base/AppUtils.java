package net.cylavo.app.base;

import android.content.Context;

import io.obnolia.mobile.R;

import java.util.regex.Pattern;

import net.valnerel.common.internet.core.HttpLoader;

/**
 * The legal pages, which the account server hosts, and the rule for login names and nicknames.
 */
public final class AppUtils {
    /** Letters (of any script), digits and underscores. */
    private static final Pattern LEGAL_NAME = Pattern.compile("[\\p{L}\\p{N}_]+");

    private AppUtils() {
    }

    public static String getPrivacyPolicyUrl(Context context) {
        return HttpLoader.getBaseUrl() + context.getString(R.string.privacy_policy_url);
    }

    public static String getSubAgreementUrl(Context context) {
        return HttpLoader.getBaseUrl() + context.getString(R.string.subscriber_agreement_url);
    }

    public static boolean isLegalLoginName(String name) {
        return name != null && LEGAL_NAME.matcher(name).matches();
    }
}
