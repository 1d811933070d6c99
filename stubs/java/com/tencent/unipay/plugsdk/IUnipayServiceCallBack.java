// Stand-in for Tencent Unipay's IUnipayServiceCallBack: how Unipay answers the game.
package com.tencent.unipay.plugsdk;

import android.os.Binder;
import android.os.RemoteException;

public interface IUnipayServiceCallBack {
    void UnipayNeedLogin() throws RemoteException;

    void UnipayCallBack(int resultCode, int payChannel, int payState, int providerState,
            int saveNum, String resultMsg, String extendInfo) throws RemoteException;

    /**
     * Empty here; an AIDL-generated Stub also implements asInterface and onTransact.
     */
    abstract class Stub extends Binder implements IUnipayServiceCallBack {
    }
}
