// Stand-in for Tencent MSDK's EPlatform: the platform a login is asked of.
package com.tencent.msdk.consts;

public enum EPlatform {
    ePlatform_QQ
}
