package io.obnolia.repo.net;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import io.obnolia.repo.net.interceptor.HeaderInterceptor;
import io.obnolia.repo.net.interceptor.TokenInterceptor;
import libs.source.common.network.ErrorCallAdapterFactory;
import libs.source.common.utils.ClickUtils;
import net.valnerel.nascommonlib.R;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the NAS device API ({@link io.obnolia.repo.api.ApiService}). Its base URL
 * is a placeholder: every request names its device by the nas_domain (or domain) header, which
 * {@link HeaderInterceptor} turns into that host at the device port, and {@link TokenInterceptor}
 * adds the device session to requests marked add-session.
 */
public final class RetrofitSingleton {
    /** The device's HTTP port: the system property nas.device.port, else the string nas_device_port. */
    public static final String PORT_PROPERTY = "nas.device.port";

    public static final RetrofitSingleton instance = new RetrofitSingleton();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(new HeaderInterceptor())
            .addInterceptor(new TokenInterceptor())
            .build();

    private final Retrofit retrofit = create("http://nas.device/");

    private RetrofitSingleton() {
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /** A client of the same kind for a fixed base URL, such as a device's own http://host:port/. */
    public Retrofit create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(new ErrorCallAdapterFactory())
                .build();
    }

    public OkHttpClient getClient() {
        return client;
    }

    /** The port the NAS devices answer on; defaultPort when no setting gives one. */
    public static String devicePort(String defaultPort) {
        String port = System.getProperty(PORT_PROPERTY);
        if (TextUtils.isEmpty(port)) {
            try {
                Context context = ClickUtils.INSTANCE.appContext();
                port = context.getString(R.string.nas_device_port);
            } catch (RuntimeException noContext) {
                port = null;
            }
        }
        return TextUtils.isEmpty(port) ? defaultPort : port;
    }
}
