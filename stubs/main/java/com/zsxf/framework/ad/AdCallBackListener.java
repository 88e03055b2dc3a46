// Stand-in for the maker's client framework (com.zsxf.framework): ad callbacks (ads: there is never an ad).
package com.zsxf.framework.ad;

public interface AdCallBackListener {
    void success(String msg);

    void fail(String msg);

    void error(String msg);

    void onTimeout(String msg);

    void close(String msg);
}
