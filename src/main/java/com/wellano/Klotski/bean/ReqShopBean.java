package com.wellano.Klotski.bean;

/**
 * Request body of RequestShop.addData; the token also goes into the "token" header.
 */
public class ReqShopBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
