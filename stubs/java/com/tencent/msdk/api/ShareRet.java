// Stand-in for Tencent MSDK's ShareRet: an empty result.
package com.tencent.msdk.api;

public class ShareRet extends CallbackRet {
}
