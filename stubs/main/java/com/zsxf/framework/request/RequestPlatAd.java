// Stand-in for the maker's client framework (com.zsxf.framework): platform ad parameters.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqPlatAdBean;

public class RequestPlatAd {

    public static void getAdsenseData(ReqPlatAdBean req, StringCallback callback) {
        RequestBase.post("/ad/platform", req, callback);
    }
}
