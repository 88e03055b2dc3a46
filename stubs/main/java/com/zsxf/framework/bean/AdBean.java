// Stand-in for the maker's client framework (com.zsxf.framework): the materials of one ad slot.
package com.zsxf.framework.bean;

import java.util.List;

public class AdBean {
    private List<AdMaterialBean> dataList;

    public List<AdMaterialBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<AdMaterialBean> dataList) {
        this.dataList = dataList;
    }
}
