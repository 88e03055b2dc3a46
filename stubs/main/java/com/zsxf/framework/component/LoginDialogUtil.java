// Stand-in for the maker's client framework (com.zsxf.framework): the login choice listener.
package com.zsxf.framework.component;

public class LoginDialogUtil {

    public interface LoginListener {
        void loginFromWX();

        void loginFromQQ();

        void loginFromAccount();
    }
}
