/*
 * Sends a form-encoded POST that asks a remote service for one page of article content, and hands
 * the raw response string to the caller's callback.
 */
package com.wellano.Klotski.request;

import com.wellano.Klotski.bean.ReqArticleBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class RequestGetArticle {
    /**
     * Only the page number comes from the bean; the other parameters and the token header are
     * fixed, and the result arrives through the callback.
     */
    public static void postData(ReqArticleBean bean, StringCallback callback){
        OkHttpUtils
                .post()
                .url("https://api.app.cifnews.com/yuguoappapi/litter/getIndexNavContentList?v=3.4&spm=b1.p1")
                .addParams("loadStart", "40")
                .addParams("navType", "article")
                .addParams("globalTagKey", "shopee")
                .addParams("page", bean.getPage())
                .addHeader("token", "")
                .build()
                .execute(callback);
    }

}
