// Stand-in for the maker's client framework (com.zsxf.framework): newest version of the app.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqVersion;

public class RequestVersion {

    public static void getData(ReqVersion req, StringCallback callback) {
        RequestBase.post("/version/check", req, callback);
    }
}
