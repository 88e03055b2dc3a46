// Stand-in for the maker's client framework (com.zsxf.framework): the products of a product code.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RechageBean;
import java.util.List;

public class RespRechageBean {
    private String code;
    private String msg;
    private List<RechageBean> data;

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

    public List<RechageBean> getData() {
        return data;
    }

    public void setData(List<RechageBean> data) {
        this.data = data;
    }
}
