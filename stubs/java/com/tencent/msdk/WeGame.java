// Stand-in for Tencent MSDK's WeGame: the platform ids and the QQ app id given to MSDK.
package com.tencent.msdk;

public class WeGame {
    public static final int WXPLATID = 1;
    public static final int QQPLATID = 2;
    private static final WeGame instance = new WeGame();
    public String qq_appid;

    public static WeGame getInstance() {
        return instance;
    }
}
