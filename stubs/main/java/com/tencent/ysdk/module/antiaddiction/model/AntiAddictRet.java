// Stand-in for com.tencent.ysdk (Tencent YSDK): one anti-addiction instruction.
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {

    /** 0 means an instruction to execute. */
    public int ret;
    /** 1: closing the web window also logs out. */
    public int modal;
    /** 1 and 2: a tip dialog; 3: a web window. */
    public int type;
    public String content;
    public String url;
}
