// Stand-in for the maker's client framework (com.zsxf.framework): the result of a payment.
package com.zsxf.framework.pay.alipay;

public interface NotifyListener {
    void success(Object result);

    void error(Object msg);
}
