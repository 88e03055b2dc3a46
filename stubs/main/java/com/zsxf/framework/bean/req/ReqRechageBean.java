// Stand-in for the maker's client framework (com.zsxf.framework): products request by product code.
package com.zsxf.framework.bean.req;

public class ReqRechageBean {
    private String appId;
    private String productCode;
    private String useType;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }
}
