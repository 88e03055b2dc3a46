/*
 * Serializes a shop request bean to JSON with Gson and POSTs it as the request body, then passes
 * the response text to the given callback.
 */
package com.wellano.Klotski.request;

import com.google.gson.Gson;
import com.wellano.Klotski.bean.ReqShopBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.util.EmptyUtils;

import okhttp3.MediaType;

public class RequestShop {

    public static void addData(ReqShopBean bean, StringCallback callback){
        Gson gson = new Gson();
        String json = gson.toJson(bean);

        OkHttpUtils.postString()
                .url("https://api.crm-backend.example:8088/api/crm/add" )
                .content(json )
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .addHeader("token", EmptyUtils.isNotEmpty(bean.getToken())?bean.getToken():"" )
                .build()
                .execute(callback);
    }
}
