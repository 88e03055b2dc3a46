// Stand-in for com.tencent.ysdk (Tencent YSDK): a relation query result (the app reads nothing from it).
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}
