package com.bramerel.frame.download;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import i3.d_2;
import i3.e_2;
import i3.f_2;
import i3.g_2;
import i3.h_2;
import i3.m_2;
import i3.n_2;

import q5.j_2;

import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * Holds one shared e_2 client for all downloads. Each request is recorded under the Context that
 * started it, so cancelDownload can reach every request of that Context.
 */
public class RestClient {

    public static e_2 httpClient;

    static {
        httpClient = new e_2();
    }

    /**
     * A null context is logged and ignored. The Context's list is removed from the map before
     * cancelling, and it may be null if nothing was registered. On the main thread the work is
     * handed to the client's executor h; on any other thread a(list, true) runs in place.
     */
    public static void cancelDownload(Context context) {
        e_2 requestClient = RestClient.httpClient;
        Objects.requireNonNull(requestClient);
        if (context == null) {
            Log.e("AsyncHttpClient", "Passed null Context to cancelRequests");
            return;
        }
        List<m_2> requestList = requestClient.c.get(context);
        requestClient.c.remove(context);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            d_2 menuItemModel = new d_2(requestClient, requestList, true);
            requestClient.h.submit(menuItemModel);
        } else {
            requestClient.a(requestList, true);
        }
    }

    /**
     * A null context does nothing and submits no request. A null handler throws only after the URL
     * has been processed. If the static client was cleared, it is recreated here.
     */
    public static void downloadFile(Context context, String url, n_2 policyHost, g_2 menuAdapter) {
        if (httpClient == null) {
            httpClient = new e_2();
            Log.v("AppLog", "null client");
        }
        if (context != null) {
            e_2 requestClient = httpClient;
            j_2 connectionManager = requestClient.a;
            z5.d_2 httpContext = requestClient.b;
            h_2 requestUrl = null;
            boolean encodeUrls = requestClient.i;
            if (url != null) {
                // When flag i is set, the URL is decoded first and then rebuilt through the
                // multi-argument URI constructor, so escapes already present are not doubled. For
                // example, "a%20b" and "a b" both become "a%20b". If decoding or parsing fails,
                // the string is used unchanged.
                if (encodeUrls) {
                    try {
                        String encodedQuery = URLDecoder.decode(url, "UTF-8");
                        URL u = new URL(encodedQuery);
                        URI uri = new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), u.getRef());
                        url = uri.toASCIIString();
                    } catch (Exception e) {
                        Log.e("AsyncHttpClient", "getUrlWithQueryString encoding URL", e);
                    }
                }
            } else {
                url = null;
            }
            requestUrl = new h_2(url);
            if (menuAdapter == null) {
                throw new IllegalArgumentException("ResponseHandler must not be null");
            }
            menuAdapter.l(requestUrl.w());
            menuAdapter.m(requestUrl.s());
            f_2 requestTask = new f_2(connectionManager, httpContext, requestUrl, menuAdapter);
            requestClient.h.submit(requestTask);
            m_2 requestHandle = new m_2(requestTask);
            List<m_2> requestList = null;
            // Only the get-or-create step holds the map lock, so two calls for the same Context
            // share one list. The list is synchronized itself, so the add below needs no outer
            // lock.
            synchronized (requestClient.c) {
                requestList = requestClient.c.get(context);
                if (requestList == null) {
                    requestList = Collections.synchronizedList(new LinkedList<m_2>());
                    requestClient.c.put(context, requestList);
                }
            }
            requestList.add(requestHandle);
            // Handles whose reference is cleared, or whose a() or h is true, are cleared and
            // removed on every call. This keeps the list from growing with old requests.
            Iterator<m_2> iterator = requestList.iterator();
            while (iterator.hasNext()) {
                m_2 handle = iterator.next();
                boolean shouldBeGarbageCollected;
                f_2 r = handle.a.get();
                if (r == null || r.a()) {
                    shouldBeGarbageCollected = true;
                } else {
                    // a request that is cancelled or finished can be dropped
                    r = handle.a.get();
                    shouldBeGarbageCollected = r == null || r.a() || r.h;
                }
                if (shouldBeGarbageCollected) {
                    handle.a.clear();
                }
                if (shouldBeGarbageCollected) {
                    iterator.remove();
                }
            }
        }
    }


}
