// Stand-in for the maker's client framework (com.zsxf.framework): ad slot materials request.
package com.zsxf.framework.bean.req;

public class ReqGetAdListBean {
    private String code;
    private String appCode;
    private String appId;
    private String channelNumber;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }
}
