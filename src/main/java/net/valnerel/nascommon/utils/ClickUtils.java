package net.valnerel.nascommon.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import java.security.SecureRandom;

/**
 * Click throttling (shared with {@link libs.source.common.utils.ClickUtils}) and small helpers
 * for what a click shows.
 */
public class ClickUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * True when the same view was clicked less than half a second before.
     */
    public static boolean isFastClick(View view) {
        return libs.source.common.utils.ClickUtils.isFastClick(view);
    }

    /**
     * True when the same view was clicked less than intervalMillis before.
     */
    public static boolean isFastClick(View view, long intervalMillis) {
        return libs.source.common.utils.ClickUtils.isFastClick(view, intervalMillis);
    }

    /**
     * Letters and digits, drawn at random.
     */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * True when the active network is Wi-Fi.
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The text with the first occurrence of keyword in the given colour; the plain text when the
     * keyword is empty or absent.
     */
    public static SpannableString getHighlightText(Context context, @ColorRes int colorRes, String text, String keyword) {
        SpannableString spannable = new SpannableString(text);
        if (!TextUtils.isEmpty(keyword)) {
            int start = text.indexOf(keyword);
            if (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                        start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
