/*
 * Holds a lazily created singleton that records the chosen platform id and fetches the matching
 * platform singletons. Static methods forward login, logout, payment and id queries to the
 * PlatformTencent instance. Only setPlatformId(Platform_Tencent) assigns m_tencent, so that call
 * must run before any forwarding method.
 */
package com.solmera.ssl;

import com.solmera.ssl.platform.PlatformFacebook;
import com.solmera.ssl.platform.PlatformGoogleplay;
import com.solmera.ssl.platform.PlatformTencent;

public class PlatformLogic {
	public static final int Platform_Tencent = 0;
	public static final int Platform_Facebook = 1;
	private static int Platform_Id = Platform_Tencent;
	private static PlatformLogic m_Instance = null;
	private static PlatformFacebook m_facebook = null;
	private static PlatformTencent m_tencent = null;
	private static PlatformGoogleplay m_googleplay = null;

	public static PlatformLogic getInstance(){
		if(m_Instance==null)
		{
			m_Instance = new PlatformLogic();
		}
		return m_Instance;
	}

	private PlatformLogic(){
		Platform_Id = Platform_Tencent;
	}
	
	/**
	 * Platform_Facebook fetches both the Facebook and the Google Play instances. Any id other than
	 * the two constants is stored but fetches nothing.
	 */
	public void setPlatformId(int platformId){
		Platform_Id = platformId;
		if(Platform_Id == Platform_Facebook)
		{
			m_facebook = PlatformFacebook.getInstance();
			m_googleplay = PlatformGoogleplay.getInstance();
		}
		else if(Platform_Id == Platform_Tencent)
		{
			m_tencent = PlatformTencent.getInstance();
		}
	}

	public static void Login(){
	    m_tencent.Login();
	}

	public static void Logout(){
		m_tencent.Logout();
	}

	public static void Pay(String zoneId,int purchaseNum){
		m_tencent.Pay(zoneId,purchaseNum);
	}

	public static void Pay(String zoneId,String purchaseId){
	}

	public static String getPlatformId()
	{
		return m_tencent.getPlatformId();
	}

	public static String getAppId()
	{
	    return m_tencent.getAppId();
	}
}
