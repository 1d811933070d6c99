// Stand-in for Tencent MSDK's LocationRet: an empty result.
package com.tencent.msdk.api;

public class LocationRet extends CallbackRet {
}
