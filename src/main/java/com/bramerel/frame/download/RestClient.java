package com.bramerel.frame.download;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * Holds one shared AsyncHttpClient for all downloads. Each request is recorded under the Context
 * that started it, so cancelDownload can reach every request of that Context.
 */
public class RestClient {

    public static AsyncHttpClient httpClient;

    static {
        httpClient = new AsyncHttpClient();
    }

    /**
     * A null context is logged and ignored. Otherwise every request of the Context is cancelled,
     * interrupting the ones that are running.
     */
    public static void cancelDownload(Context context) {
        AsyncHttpClient requestClient = RestClient.httpClient;
        Objects.requireNonNull(requestClient);
        if (context == null) {
            Log.e("AsyncHttpClient", "Passed null Context to cancelRequests");
            return;
        }
        requestClient.cancelRequests(context, true);
    }

    /**
     * A null context does nothing and submits no request. A null handler throws only after the URL
     * has been processed. If the static client was cleared, it is recreated here.
     */
    public static void downloadFile(Context context, String url, RequestParams params, ResponseHandlerInterface handler) {
        if (httpClient == null) {
            httpClient = new AsyncHttpClient();
            Log.v("AppLog", "null client");
        }
        if (context != null) {
            httpClient.get(context, url, params, handler);
        }
    }


}
