// Stand-in for the maker's client framework (com.zsxf.framework): posts a request bean as JSON to the backend named by the "zsxf.base.url" system property.
package com.zsxf.framework.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.MediaType;

public class RequestBase {

    public static final String BASE_URL_PROPERTY = "zsxf.base.url";

    /**
     * Posts the bean as JSON to base URL + path. With no base URL set the callback's onError runs on
     * the main thread, as on a phone with no network.
     */
    public static void post(String path, Object bean, StringCallback callback) {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        if (baseUrl == null || baseUrl.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onError(null, new IOException("no network"), 0));
            return;
        }
        if (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        OkHttpUtils.postString()
                .url(baseUrl + path)
                .content(new Gson().toJson(bean))
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .build()
                .execute(callback);
    }
}
