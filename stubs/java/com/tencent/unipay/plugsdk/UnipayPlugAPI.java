// Stand-in for Tencent Unipay's UnipayPlugAPI: no billing service is rebuilt. A bound API logs
// each order and answers unpaid (resultCode -1, saveNum 0); only a test's own
// setPaysForTest(true) makes it answer paid (resultCode 0 with the number asked).
package com.tencent.unipay.plugsdk;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

public class UnipayPlugAPI {
    private static final String TAG = "UnipayPlugAPI";
    private static boolean pays = false;
    private final Context context;
    private IUnipayServiceCallBack callBack;
    private String env;
    private String offerId;
    private boolean logEnable;
    private boolean bound;

    public UnipayPlugAPI(Context context) {
        this.context = context;
    }

    public static void setPaysForTest(boolean paid) {
        pays = paid;
    }

    public void setCallBack(IUnipayServiceCallBack callBack) {
        this.callBack = callBack;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    /**
     * Only sets a flag that SaveGameCoinsWithNum checks; no Android service connection is opened,
     * unlike the real API, which binds to the Unipay payment service.
     */
    public void bindUnipayService() {
        bound = true;
    }

    public void unbindUnipayService() {
        bound = false;
    }

    public void SaveGameCoinsWithNum(String userId, String userKey, String sessionId,
            String sessionType, String zoneId, String pf, String pfKey, String acctType,
            String saveNum, boolean isCanChange, byte[] resData) throws RemoteException {
        if (!bound) {
            throw new RemoteException("Unipay service not bound");
        }
        Log.i(TAG, "SaveGameCoinsWithNum userId=" + userId + " userKey=" + userKey
                + " sessionId=" + sessionId + " sessionType=" + sessionType + " zoneId=" + zoneId
                + " saveNum=" + saveNum + " resData=" + resData.length + " bytes");
        if (pays) {
            callBack.UnipayCallBack(0, 0, 0, 0, Integer.parseInt(saveNum), "paid", "");
        } else {
            callBack.UnipayCallBack(-1, 0, 0, 0, 0, "unpaid", "");
        }
    }
}
