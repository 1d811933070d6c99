// Stand-in for Tencent MSDK's CallbackRet: what every MSDK answer holds.
package com.tencent.msdk.api;

public class CallbackRet {
    public int flag;
    public String desc;
    public int platform;
}
