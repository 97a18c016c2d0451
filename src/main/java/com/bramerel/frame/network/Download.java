package com.bramerel.frame.network;

import android.os.Handler;
import android.os.Looper;

import com.bramerel.frame.model.CountryResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Calls of the config server. Its address is the one setting SERVER_URL_PROPERTY; when it is not
 * set no request is made and each call fails at once.
 */
public class Download {
    public static final String SERVER_URL_PROPERTY = "frame.server.url";

    private static Retrofit retrofit;

    private interface Service {
        @GET("ip")
        Call<ResponseBody> getIp();

        @GET("country")
        Call<CountryResponse> getCountry(@Query("ip") String ip);

        @GET
        Call<ArrayList<Object>> downloadFile(@Url String url);
    }

    /**
     * The server address with a trailing "/", or null when the setting is absent.
     */
    public static String baseUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The same path on the config server: https://host.example/ads/ becomes <base>ads/. Null when
     * no server address is set.
     */
    public static String onServer(String url) {
        String base = baseUrl();
        return base == null ? null : base + HttpUrl.get(url).encodedPath().substring(1);
    }

    public static String configUrl() {
        String base = baseUrl();
        return base == null ? null : base + "config.json";
    }

    public static void getIp(Callback<ResponseBody> callback) {
        Service service = service();
        if (service == null) {
            fail(callback);
        } else {
            service.getIp().enqueue(callback);
        }
    }

    public static void getCountry(Callback<CountryResponse> callback, String ip) {
        Service service = service();
        if (service == null) {
            fail(callback);
        } else {
            service.getCountry(ip).enqueue(callback);
        }
    }

    /**
     * Gson reads the JSON array into maps, lists and Double numbers.
     */
    public static void downloadFile(String url, Callback<ArrayList<Object>> callback) {
        Service service = service();
        if (service == null || url == null) {
            fail(callback);
        } else {
            service.downloadFile(url).enqueue(callback);
        }
    }

    // Built again when the address changes; callbacks run on the main thread.
    private static synchronized Service service() {
        String base = baseUrl();
        if (base == null) {
            return null;
        }
        if (retrofit == null || !retrofit.baseUrl().toString().equals(base)) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit.create(Service.class);
    }

    private static <T> void fail(final Callback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(null, new IOException("No server address set"));
            }
        });
    }
}
