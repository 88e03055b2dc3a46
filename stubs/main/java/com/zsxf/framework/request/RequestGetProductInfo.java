// Stand-in for the maker's client framework (com.zsxf.framework): products by product code.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqRechageBean;

public class RequestGetProductInfo {

    public static void getData(ReqRechageBean req, StringCallback callback) {
        RequestBase.post("/product/list", req, callback);
    }
}
