// Stand-in for the maker's client framework (com.zsxf.framework): device registration, answers a device id.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqDevice;

public class RequestDevice {

    public static void addDevice(ReqDevice req, StringCallback callback) {
        RequestBase.post("/device/add", req, callback);
    }
}
