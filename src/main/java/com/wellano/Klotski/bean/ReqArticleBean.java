/*
 * Holds four String parameters, loadStart, navType, globalTagKey and page, each with a plain
 * getter and setter; numeric-looking values such as page stay text, nothing is parsed or checked,
 * and every field is null until set.
 */
package com.wellano.Klotski.bean;

public class ReqArticleBean {
    private String loadStart;
    private String navType;
    private String globalTagKey;
    private String page;

    public String getLoadStart() {
        return loadStart;
    }

    public void setLoadStart(String loadStart) {
        this.loadStart = loadStart;
    }

    public String getNavType() {
        return navType;
    }

    public void setNavType(String navType) {
        this.navType = navType;
    }

    public String getGlobalTagKey() {
        return globalTagKey;
    }

    public void setGlobalTagKey(String globalTagKey) {
        this.globalTagKey = globalTagKey;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
