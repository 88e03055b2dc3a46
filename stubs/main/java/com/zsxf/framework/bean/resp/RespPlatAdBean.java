// Stand-in for the maker's client framework (com.zsxf.framework): the answer to a platform ad request.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.ad.ReqAdParamBean;

public class RespPlatAdBean {
    private String code;
    private String msg;
    private ReqAdParamBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ReqAdParamBean getData() {
        return data;
    }

    public void setData(ReqAdParamBean data) {
        this.data = data;
    }
}
