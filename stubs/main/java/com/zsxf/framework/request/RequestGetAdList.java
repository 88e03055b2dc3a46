// Stand-in for the maker's client framework (com.zsxf.framework): materials of an ad slot.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqGetAdListBean;

public class RequestGetAdList {

    public static void getData(ReqGetAdListBean req, StringCallback callback) {
        RequestBase.post("/ad/list", req, callback);
    }
}
