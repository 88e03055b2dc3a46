// Stand-in for com.tencent.ysdk (Tencent YSDK): a wake-up result (the app reads nothing from it).
package com.tencent.ysdk.module.user;

public class WakeupRet {
}
