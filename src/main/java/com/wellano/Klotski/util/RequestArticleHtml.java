/*
 * Sends an asynchronous GET to the given URL through OkHttpUtils and delivers the body to
 * stringCallback.
 */
package com.wellano.Klotski.util;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class RequestArticleHtml {

    public static void getData(String url, StringCallback stringCallback){
        OkHttpUtils.get().url(url).build().execute(stringCallback);
    }

}
