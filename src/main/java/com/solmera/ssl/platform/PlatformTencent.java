/*
 * Connects the game to the Tencent MSDK for QQ login and to the Unipay plugin for payment, and
 * reports outcomes to native code through three native methods. The private constructor runs on
 * the first getInstance call, initializes MSDK and registers MsdkCallback. Login either reuses the
 * stored login record or starts a QQ login whose result comes back through OnLoginNotify, and both
 * paths end in LoginData, which copies pf, keys and tokens into the shared static fields. Pay
 * rebuilds the payment parameters from the login record and passes them to MyHandler as a message,
 * while Unipay results arrive in unipayStubCallBack once BindPay has run.
 */
package com.solmera.ssl.platform;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.solmera.ssl.MyHandler;
import com.solmera.ssl.ss;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.CallbackRet;
import com.tencent.msdk.api.LocationRet;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.msdk.tools.Tools;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;

public class PlatformTencent {

	/**
	 * Null until the first getInstance call; later calls return the same object, so the MSDK setup
	 * in the constructor runs only on that first call.
	 */
	private static PlatformTencent m_Instance = null;
	//对外接口
	public static PlatformTencent getInstance()
	{
		if(m_Instance == null)
		{	
			m_Instance = new PlatformTencent();
		}
		return m_Instance;
	}
	
	/**
	 * Filled by LoginData; a failed login leaves the previous values in place.
	 */
	public static String TencentOpenID = null;
	public static String TencentOpenKey = null;
	public static String PayToken = null;
	public static String Pf = null;
	public static String PfKey = null;
	public static String TencentSDKPF = null;
	
	/**
	 * Null until BindPay runs, and UnBindPay and getUnipayPlugAPI depend on it having been set.
	 */
	private static UnipayPlugAPI unipayAPI = null;
	private static MyHandler myHandler = null;
    //支付回调
	public static IUnipayServiceCallBack.Stub unipayStubCallBack = new IUnipayServiceCallBack.Stub() {
		
		@Override
		public void UnipayNeedLogin() throws RemoteException {
			Log.i("UnipayPlugAPI", "UnipayNeedLogin");
		}
		
		@Override
		public void UnipayCallBack(int resultCode, 
				                   int payChannel, 
				                   int payState, 
				                   int providerState, 
				                   int saveNum, 
				                   String resultMsg, 
				                   String extendInfo) throws RemoteException {
			Log.i("UnipayPlugAPI", "UnipayCallBack " + "\n\n" + 
		                             "resultCode = " + resultCode + "\n" + 
		                             "payChannel = " + payChannel + "\n" + 
		                             "payState = " + payState + "\n" + 
		                             "providerState = " + providerState);
			// Only a zero resultCode reaches native code; every other code is logged and otherwise
			// dropped.
			if (resultCode == 0) {
				PayTencentSuccess();
			}
		}
	};
    
    private PlatformTencent()
    {
    	myHandler = new MyHandler();
		MsdkBaseInfo baseInfo = new MsdkBaseInfo();
		baseInfo.qqAppId = "YOUR_QQ_APP_ID"; // 手Q互联AppID
		baseInfo.qqAppKey = "YOUR_QQ_APP_KEY"; // 手Q互联AppKey
		baseInfo.wxAppId = "YOUR_WX_APP_ID"; // 微信开放平台AppID
		baseInfo.wxAppKey = "YOUR_WX_APP_KEY"; // 微信开放平台AppKey
		baseInfo.offerId = "YOUR_OFFER_ID"; // 应用offerId
		try {
			// Any exception here is printed and swallowed, so construction still succeeds even if
			// the observer below was never registered.
			WGPlatform.Initialized(ss.m_Instance,baseInfo);
			WGPlatform.handleCallback(null);
			WGPlatform.WGSetPermission(16777215);
			// OnLoginNotify on this observer feeds LoginData after an interactive login.
			WGPlatform.WGSetObserver(new MsdkCallback());
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Creates the Unipay client and attaches unipayStubCallBack so a successful result reaches
     * PayTencentSuccess. It then requests the service binding and stores the client in the static
     * field used by UnBindPay and getUnipayPlugAPI.
     */
    public void BindPay()
    {
		// 建立SDK服务连接
		unipayAPI = new UnipayPlugAPI(ss.m_Instance);
		// 回调接口设置
		unipayAPI.setCallBack(unipayStubCallBack);
		//设置环境
		unipayAPI.setEnv("release");
		//设置offerId
		unipayAPI.setOfferId("YOUR_OFFER_ID");
		//设置debug为true
		unipayAPI.setLogEnable(true);
		// 申请服务绑定
		unipayAPI.bindUnipayService();
    }
    
    /**
     * Requires BindPay to have run first, because unipayAPI is null until then.
     */
    public void UnBindPay()
    {
    	unipayAPI.unbindUnipayService(); 
    }
    
    public UnipayPlugAPI getUnipayPlugAPI()
    {
    	// Both branches yield the field itself, so the result is null before BindPay.
    	if(unipayAPI != null)
    	{
    		return unipayAPI;
    	}
    	else
    	{
    		return null;
    	}
    }
    
    
    public void Login()
    {
    	// 查询是否有登录记录
		LoginRet ret = new LoginRet();
		// A nonzero return means a stored record was copied into ret and is checked by LoginData.
		// Zero falls through to the interactive QQ login, whose outcome arrives in OnLoginNotify.
		if (WGPlatform.WGGetLoginRecord(ret) != 0) {
			// 返回码不等于0，表示有登录记录
			Log.v(ss.LogTag, "LoginTencent 本地有登录票据");
			LoginData(ret);
			
		} else {
			Log.v(ss.LogTag, "LoginTencent 本地没有登录票据");
			//没有登录记录则弹出QQ登录界面
			WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
		}
    }
    
	public static void LoginData(LoginRet ret)
	{
		Pf = ret.pf;
		PfKey = ret.pf_key;
		TencentOpenID = ret.open_id;
		// Seconds, compared directly against each token's expiration value.
		long curTime = System.currentTimeMillis() / 1000;
		for (TokenRet tr:ret.token)
		{
			switch (tr.type) {
			case 2: // QQ支付令牌
				String qqPayToken = tr.value;
				long qqPayTokenExpire = tr.expiration;
				PayToken = qqPayToken;
				// Expiry is inclusive: with curTime 500 and expiration 500 the token counts as
				// expired, so a new QQ login starts and LoginTencentSuccess is skipped. The stale
				// token has already been stored in PayToken.
				if (curTime >= qqPayTokenExpire){
					// 此处需要重新拉取登录授权
					WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
					return;
				}
				break;
			case 1: // QQ访问令牌
				String qqAccessToken = tr.value;
				long qqAccessTokenExpire = tr.expiration;
				TencentOpenKey = qqAccessToken;
				if (curTime >= qqAccessTokenExpire){
					// 此处需要重新拉取登录授权
					WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
					return;
				}
				break;
			default:
				break;
			}
		}
		// Reached only when no type 1 or type 2 token had expired; a record with no tokens also
		// succeeds here.
		LoginTencentSuccess();
	}
	
	public void Logout()
	{
		//登出
		WGPlatform.WGLogout();
	}
	
	//支付
	public void Pay(String zoneId, int purchaseNum)
	{
		//查询是否有登录记录
		LoginRet lr = new LoginRet();
		if(WGPlatform.WGGetLoginRecord(lr)!= 0){
			String userId = lr.open_id;
			// Pay reads pf and pfKey fresh from MSDK instead of using the static Pf and PfKey set
			// by LoginData.
			String pf = WGPlatform.WGGetPf("game_custom_data");
			String pfKey = WGPlatform.WGGetPfKey();
			
			String qqPayToken = "";
			String wxAccessToken = "";
			// A later non-empty token of the same type overwrites an earlier one, while a null or
			// empty value never replaces a value already found.
			for(int i = 0, n = lr.token.size(); i < n; i++){
				TokenRet tk = lr.token.get(i);
				switch(tk.type){
				case 2:
					//qq登陆时获得的支付令牌，支付时传
					qqPayToken = tk.value==null||tk.value.length()==0? qqPayToken: tk.value;
					break;
				case 3:
					//微信登陆时获得的微信token，支付时传
					wxAccessToken = tk.value==null||tk.value.length()==0? wxAccessToken: tk.value;
					break;
				default:
					break;
				}
			}
			String sessionType = "";
			String sessionId = "";
			String userKey = "";
			int platform = lr.platform;
			// Any other platform is only logged, and the message is still sent with empty
			// sessionId, sessionType and userKey.
			if(platform == WeGame.WXPLATID){
				//微信登陆
				sessionId = "hy_gameid";
				sessionType = "wc_actoken";
				// 微信登陆时获得的微信token
				userKey = wxAccessToken;
			}else if(platform == WeGame.QQPLATID){
				//QQ登陆
				sessionId = "openid";
				sessionType = "kp_actoken";
				// QQ登陆时获得的支付令牌
				userKey = qqPayToken;
			}else{
				//其他平台
				Log.v(ss.LogTag, "Platform Error");
			}
			String t_zoneId = zoneId;
			// For example, purchaseNum 60 becomes "60", because every value travels as a string in
			// the Bundle.
			String t_purchaseNum = String.valueOf(purchaseNum);
			String acctType = "common";
			
			Message msg = new Message();
			msg.what = MyHandler.Handler_PayTencent; // MSDK支付消息
			Bundle bundle = new Bundle();
			bundle.putString("userId", userId);
			bundle.putString("userKey", userKey);
			bundle.putString("sessionId", sessionId);
			bundle.putString("sessionType", sessionType);
			bundle.putString("t_zoneId", t_zoneId);
			bundle.putString("pf", pf);
			bundle.putString("pfKey", pfKey);
			bundle.putString("acctType", acctType);
			bundle.putString("t_purchaseNum", t_purchaseNum);
			msg.setData(bundle);
			// MyHandler receives these values under the keys above with the Handler_PayTencent
			// code.
			myHandler.sendMessage(msg);

		}else{
			// Without a login record, only a toast is shown and no payment message is sent.
			Tools.toast(ss.m_Instance,"请先登陆");
		}
	}
	
	public String getPlatformId()
	{
		return WGPlatform.WGGetChannelId();
	}

	public String getAppId()
	{
		return WeGame.getInstance().qq_appid;
	}
	
    class MsdkCallback implements WGPlatformObserver {

    	@Override
		public void OnLoginNotify(LoginRet ret) {
			// Flag 0 runs the same LoginData path as a stored record, and 1000 to 1005 report
			// failure to native code. Any other flag is ignored, so neither native callback fires.
			switch (ret.flag) {
			case 0:
				//登陆成功
				LoginData(ret);
				break;
			case 1000:
			case 1001:
			case 1002:
			case 1003:
			case 1004:
			case 1005:
				//登陆失败
				LoginTencentFailed();
				break;
			default:
				break;
			}
		}

		@Override
		public void OnShareNotify(ShareRet shareRet) {

		}

		@Override
		public void OnWakeupNotify(WakeupRet wRet) {

		}

		private void logCallbackRet(CallbackRet cr)
		{
			Log.v("蜀山传奇Android",cr.toString()+":flag:"+cr.flag);
			Log.v("蜀山传奇Android",cr.toString()+"desc:"+cr.desc);
			Log.v("蜀山传奇Android",cr.toString()+"platform:"+cr.platform);
		}
		
		@Override
		public void OnRelationNotify(RelationRet relationRet) {

		}
		
		@Override
		public String OnCrashExtMessageNotify() {
			return null;
		}
		
		@Override
		public void OnFeedbackNotify(int feedbackCode, String feedbackMessage) {

		}
		
		@Override
		public void OnLocationNotify(RelationRet relationRet) {
			
		}
		
		@Override
		public void OnLocationGotNotify(LocationRet locationRet) {
			
		}
    
    }
    
    /**
     * These are implemented in native code and are the only way login and payment outcomes leave
     * this class.
     */
    public static native void LoginTencentSuccess();
	public static native void LoginTencentFailed();
	public static native void PayTencentSuccess();
}
