// Stand-in for the maker's client framework (com.zsxf.framework): user info by token.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUser;

public class RequestGetUserInfo {

    public static void getUserInfo(ReqUser req, StringCallback callback) {
        RequestBase.post("/user/info", req, callback);
    }
}
