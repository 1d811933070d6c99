// Stand-in for Tencent MSDK's WGPlatform: no sign-in service is rebuilt. It keeps one login
// for the process. QQ and WeChat can't be opened here; their answer arrives through
// handleCallback(Intent), whose extras are:
//   "platform" (int, WeGame.QQPLATID or WXPLATID; an intent without it is ignored),
//   "flag" (int, 0 is success), "open_id", "pf", "pf_key" (String),
//   "token_type" (int[]), "token_value" (String[]), "token_expiration" (long[], seconds).
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.msdk.WeGame;
import com.tencent.msdk.consts.EPlatform;

public class WGPlatform {
    private static final String TAG = "WGPlatform";
    private static Activity activity;
    private static WGPlatformObserver observer;
    private static int permission;
    private static LoginRet login;

    public static void Initialized(Activity gameActivity, MsdkBaseInfo baseInfo) {
        activity = gameActivity;
        WeGame.getInstance().qq_appid = baseInfo.qqAppId;
    }

    public static void WGSetObserver(WGPlatformObserver platformObserver) {
        observer = platformObserver;
    }

    public static void WGSetPermission(int permissions) {
        permission = permissions;
    }

    public static void handleCallback(Intent intent) {
        if (intent == null || !intent.hasExtra("platform")) {
            return;
        }
        LoginRet ret = new LoginRet();
        ret.platform = intent.getIntExtra("platform", 0);
        ret.flag = intent.getIntExtra("flag", -1);
        ret.open_id = intent.getStringExtra("open_id");
        ret.pf = intent.getStringExtra("pf");
        ret.pf_key = intent.getStringExtra("pf_key");
        int[] types = intent.getIntArrayExtra("token_type");
        String[] values = intent.getStringArrayExtra("token_value");
        long[] expirations = intent.getLongArrayExtra("token_expiration");
        for (int i = 0; types != null && i < types.length; i++) {
            TokenRet token = new TokenRet();
            token.type = types[i];
            token.value = values[i];
            token.expiration = expirations[i];
            ret.token.add(token);
        }
        if (ret.flag == 0) {
            login = ret;
        }
        if (observer != null) {
            observer.OnLoginNotify(ret);
        }
    }

    public static int WGGetLoginRecord(LoginRet ret) {
        if (login == null) {
            return 0;
        }
        ret.flag = login.flag;
        ret.desc = login.desc;
        ret.platform = login.platform;
        ret.open_id = login.open_id;
        ret.pf = login.pf;
        ret.pf_key = login.pf_key;
        ret.token.addAll(login.token);
        return login.platform;
    }

    /**
     * Only logs the request, and PlatformTest counts these lines; MSDK's WGLogin starts the chosen
     * platform's sign-in.
     */
    public static void WGLogin(EPlatform platform) {
        Log.i(TAG, "WGLogin " + platform);
    }

    public static void WGLogout() {
        login = null;
    }

    public static String WGGetPf(String gameCustomInfo) {
        return login == null ? "" : login.pf;
    }

    public static String WGGetPfKey() {
        return login == null ? "" : login.pf_key;
    }

    public static String WGGetChannelId() {
        try {
            return String.valueOf(activity.getPackageManager().getApplicationInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA).metaData.get("CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onDestory(Activity gameActivity) {
    }
}
