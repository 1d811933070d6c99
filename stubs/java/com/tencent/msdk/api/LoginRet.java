// Stand-in for Tencent MSDK's LoginRet: a login answer or record.
package com.tencent.msdk.api;

import java.util.ArrayList;

public class LoginRet extends CallbackRet {
    public String open_id;
    public String pf;
    public String pf_key;
    public ArrayList<TokenRet> token = new ArrayList<TokenRet>();
}
