/*
 * Holds one lazily created PlatformFacebook instance; the empty private constructor gives it no
 * state.
 */
package com.solmera.ssl.platform;

public class PlatformFacebook {

	private static PlatformFacebook m_Instance = null;
	//对外接口
	public static PlatformFacebook getInstance()
	{
		if(m_Instance == null)
		{	
			m_Instance = new PlatformFacebook();
		}
		return m_Instance;
	}
	
	
	
	private PlatformFacebook()
	{
		
	}
	
	
}
