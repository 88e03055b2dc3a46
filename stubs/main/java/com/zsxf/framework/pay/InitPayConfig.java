// Stand-in for the maker's client framework (com.zsxf.framework): which pay channels are set up (none; only a test sets them).
package com.zsxf.framework.pay;

public class InitPayConfig {
    public static boolean ALI_INIT_FLAG = false;
    public static boolean WX_INIT_FLAG = false;
    public static boolean WX_H5_INIT_FLAG = false;
}
