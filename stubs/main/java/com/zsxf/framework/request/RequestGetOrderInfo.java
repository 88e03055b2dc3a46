// Stand-in for the maker's client framework (com.zsxf.framework): creates an order and answers its pay info.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqOrderBean;

public class RequestGetOrderInfo {

    public static void getData(ReqOrderBean req, StringCallback callback) {
        RequestBase.post("/order/create", req, callback);
    }
}
