/*
 * Holds one lazily created PlatformGoogleplay instance; the empty private constructor gives it no
 * state.
 */
package com.solmera.ssl.platform;

public class PlatformGoogleplay {

	private static PlatformGoogleplay m_Instance = null;
	//对外接口
	public static PlatformGoogleplay getInstance()
	{
		if(m_Instance == null)
		{	
			m_Instance = new PlatformGoogleplay();
		}
		return m_Instance;
	}
	
	
	
	private PlatformGoogleplay()
	{
		
	}
	
	
}
