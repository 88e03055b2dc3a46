// Stand-in for the maker's client framework (com.zsxf.framework): videos of a category, paged.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqVideoBean;

public class RequestGetVideo {

    public static void getData(ReqVideoBean req, StringCallback callback) {
        RequestBase.post("/video/list", req, callback);
    }
}
