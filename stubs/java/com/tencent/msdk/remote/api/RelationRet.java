// Stand-in for Tencent MSDK's RelationRet: an empty result.
package com.tencent.msdk.remote.api;

import com.tencent.msdk.api.CallbackRet;

public class RelationRet extends CallbackRet {
}
