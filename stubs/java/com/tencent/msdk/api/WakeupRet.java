// Stand-in for Tencent MSDK's WakeupRet: an empty result.
package com.tencent.msdk.api;

public class WakeupRet extends CallbackRet {
}
