package net.valnerel.cmapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * CM SDK 配置类
 */
public final class SdkConfig {

    private Map<String, Object> extras;

    private int retryCount;

    private boolean enabled;

    private boolean secure;

    private boolean keepAlive;

    private boolean offline;

    private boolean verbose;

    private boolean logEnabled;
    /**
     * 是否启用缓存
     */
    private boolean cacheEnabled;
    /**
     * 是否自动重连
     */
    private boolean autoReconnect;
    /**
     * Core log level; above 0 the client reads the core's logs.
     */
    private int logLevel;

    /**
     * Only the custom path sets values explicitly. With false, every flag keeps its Java default,
     * so enabled and keepAlive are false, not true. offline is false in both cases. extras is
     * always created.
     */
    public SdkConfig(boolean isCustom) {
        if (isCustom) {
            cacheEnabled = false;
            logEnabled = false;
            autoReconnect = false;
            secure = false;
            enabled = true;
            retryCount = 0;
            keepAlive = true;
            verbose = false;
        }
        extras = new HashMap<>();
    }

    /**
     * Returns null when nothing is saved, the JSON cannot be parsed, or Gson yields null. Values
     * come from the saved JSON, not from this constructor.
     */
    @Nullable
    public static SdkConfig loadConfig(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences("sdvn", Context.MODE_PRIVATE);
        String value = preferences.getString("Config", "");
        if (!TextUtils.isEmpty(value)) {
            try {
                SdkConfig config = new Gson().fromJson(value, SdkConfig.class);
                if (config != null)
                    return config;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void saveConfig(@NonNull Context context) {
        // The whole object, extras included, is stored as JSON under key "Config" in the "sdvn"
        // preferences.
        final String value = new Gson().toJson(this, SdkConfig.class);
        SharedPreferences preferences = context.getSharedPreferences("sdvn", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Config", value);
        editor.apply();
        editor.commit();
    }

    // returns the extra placed by putExtra, or defValue if it doesn't exist
    @SuppressWarnings("unchecked")
    public <T> T getExtra(@NonNull String key, T defValue) {
        // Unchecked cast: a wrong type only fails where the caller uses the result. After a
        // save/load round trip, Gson returns numeric extras as Double. A stored null and a missing
        // key both give defValue.
        final T res = (T) extras.get(key);
        return (res != null) ? res : defValue;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSecure() {
        return secure;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public boolean isOffline() {
        return offline;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * 是否启用缓存
     *
     * @return 是否启用缓存
     */
    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    /**
     * - put an extra to any type. it can be any type:
     * includes: Integer/Float/Double/String/List or ...
     *
     * @param key   need a key
     * @param value any type of value
     */
    public void putExtra(@NonNull String key, @NonNull Object value) {
        extras.put(key, value);
    }

    /**
     * 设置服务器地址
     *
     * @param host 服务器地址
     */
    public SdkConfig setHost(@NonNull String host) {
        // Both null and empty hosts throw. The host is kept only as the extra "config_as_host",
        // and the method returns this for chaining.
        if (TextUtils.isEmpty(host)) {
            throw new NullPointerException("host was INVALID");
        }

        putExtra("config_as_host", host);
        return this;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public int getLogLevel() {
        return logLevel;
    }

    /**
     * Valid once init has stored the app id: only then may the service build a tunnel without
     * the core's configuration.
     */
    public boolean isValid() {
        return enabled && !TextUtils.isEmpty(getExtra("config_app_id", ""));
    }

    /**
     * The builder put under key when it is one, else the given builder itself.
     */
    @NonNull
    public NotificationCompat.Builder customizeBuilder(@NonNull String key, @NonNull NotificationCompat.Builder builder) {
        Object custom = extras.get(key);
        return custom instanceof NotificationCompat.Builder ? (NotificationCompat.Builder) custom : builder;
    }
}
