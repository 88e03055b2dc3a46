// Stand-in for com.tencent.ysdk (Tencent YSDK): a login result; flag 0 is success.
package com.tencent.ysdk.module.user;

public class UserLoginRet {

    public int flag;
    public String msg;
    private int loginType;

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
