// Stand-in for the maker's client framework (com.zsxf.framework): config rows by keyword.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqConfig;

public class RequestConfig {

    public static void getData(ReqConfig req, StringCallback callback) {
        RequestBase.post("/config/list", req, callback);
    }
}
