/*
 * Runs the cocos2d-x game activity: it loads the native libraries, builds a root layout that holds
 * an edit text under the GL surface, and publishes itself in static m_Instance for UserInterface
 * to use. Location is kept in static fields that the listener updates and the UserInterface
 * getters read; SetGPSDevice creates the client in onCreate, onResume starts it and onPause stops
 * it. onCreate also reads the language tag from client.xml, and payment binding is paired across
 * onStart and onStop. Lifecycle events are forwarded to WGPlatform, and a private timestamp file
 * lets isNeedReLogin log the player out once 23 or more hours have passed since the recorded
 * login.
 */
package com.solmera.ssl;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.solmera.ssl.platform.PlatformTencent;
import com.tencent.msdk.api.WGPlatform;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ss extends Cocos2dxActivity
{
    /**
     * Set in onCreate; UserInterface uses it as its Context.
     */
    public  static  ss                     m_Instance = null;
	public  static  int                    WebView = 2;
	public  static  String                 LogTag = "蜀山传奇Android";
	public  static  String                 LangTag = "cn";
	/**
	 * Both coordinates stay 0 until the listener receives a non-null location.
	 */
	public  static  double                 Latitude = 0;
	public  static  double                 Longitude = 0;
	public  static  boolean                bOpen_gpsLocation = false;
	public  static  boolean                bOpen_netlocation = false;
	public 			LocationManager        mlocationManager = null;
	public 			LocationClient         mLocationClient = null;
    public  BDLocationListener             myListener = new MyLocationListener();
    public 	static String 				   pushUserId = "";
    private  	     RelativeLayout		   m_RelativeLayout;
    /**
     * Runs when the class loads, before onCreate, so native code is ready; a missing library
     * throws UnsatisfiedLinkError.
     */
    static 
    {
       System.loadLibrary("game");
       System.loadLibrary("NativeRQD");
    }
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
		// Must be assigned before SetGPSDevice and onResume, because both dereference it.
		mlocationManager =  (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
		    Intent p = new Intent();   
		    // Replaces the launch intent's extras with an empty set, so later getIntent readers
		    // see none.
		    getIntent().replaceExtras(p);  
		    // m_Instance is set before UserInterface.getInstance so the handler exists, and
		    // SetGPSDevice builds the client that onResume starts.
		    m_Instance = this;
		    UserInterface.getInstance();
		    //获取地址位置方法  
		    SetGPSDevice();
		    CheckPlatFormID();
		    try
		    {
		    	// Any failure is printed and ignored, so startup continues.
		    	PlatformLogic.getInstance().setPlatformId(PlatformLogic.Platform_Tencent);
		    }
		    catch (Exception e)
			{
		    	e.printStackTrace();
			}
	}
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        WGPlatform.handleCallback(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onStart()
    {
    	// Bound before super.onStart and unbound in onStop, so each visible period has exactly one
    	// binding.
    	PlatformTencent.getInstance().BindPay();
    	super.onStart();
    }

    @Override
    protected void onStop()
    {
    	PlatformTencent.getInstance().UnBindPay();
    	super.onStop();
    }
    
	@Override
	protected void onResume()
	{
		super.onResume();

		// Re-read on every resume so the getters reflect settings changed while the activity was
		// paused.
		bOpen_gpsLocation = mlocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		bOpen_netlocation = mlocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// Depends on SetGPSDevice having created the client in onCreate.
		mLocationClient.start(); 
		WGPlatform.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mLocationClient.stop();
		WGPlatform.onPause();
	}
	@Override
	protected void onDestroy()
	{
        super.onDestroy();
        WGPlatform.onDestory(this);
        // Ends the process after platform cleanup, so static fields never carry over into a new
        // activity in the same process.
        android.os.Process.killProcess(android.os.Process.myPid());
	}


    @Override
    public Cocos2dxGLSurfaceView onCreateView()
    {
        Cocos2dxEditText edittext;
        ViewGroup.LayoutParams framelayout_params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        m_RelativeLayout = new RelativeLayout(this);
        m_RelativeLayout.setLayoutParams(framelayout_params);
        
        ViewGroup.LayoutParams edittext_layout_params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        edittext = new Cocos2dxEditText(this);
        edittext.setLayoutParams(edittext_layout_params);
   
        // The edit text is added first and the GL surface second, so the surface draws on top; the
        // surface gets the edit text for text input.
        m_RelativeLayout.addView(edittext);
        
        Cocos2dxGLSurfaceView gLSurfaceView = new Cocos2dxGLSurfaceView(this);

        m_RelativeLayout.addView(gLSurfaceView);

        gLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
        gLSurfaceView.setCocos2dxEditText(edittext);
        setContentView(m_RelativeLayout);
        return gLSurfaceView;
    }

    public  RelativeLayout GetFrameLayout()
    {
    	// Root layout, available for adding views over the game surface.
    	return m_RelativeLayout;
    }
	/**
	 * LoginRecord.txt holds a login time in epoch milliseconds, as decimal text. If 23 hours or
	 * more have passed, the player is logged out and the time is written again. A missing file, or
	 * one that holds no time, counts as the first login.
	 */
	public void isNeedReLogin() 
	{
		try
		{
			// Used only to format the log output.
			SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
			FileInputStream inputStream =  openFileInput("LoginRecord.txt");
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			// For an empty file the buffer has zero length, so read returns 0 and the loop ends at
			// once. The empty string then makes parseLong throw NumberFormatException, which is
			// handled as a first login.
			byte[] Info_bytes = new byte[inputStream.available()];
			int Info_length;
			while ((Info_length = inputStream.read(Info_bytes)) > 0)
			{
				outputStream.write(Info_bytes,0,Info_length);
			}
			String sLoginRecord = new String(outputStream.toByteArray());
			inputStream.close();
			outputStream.close();
			Date LoginTime = new Date(Long.parseLong(sLoginRecord));
			Log.v("蜀山传奇Android", "LoginTime = " + format.format(LoginTime));
			Date curTime = new Date(System.currentTimeMillis());
			Log.v("蜀山传奇Android", "curTime = " + format.format(curTime));
			// Whole hours, truncated. For example, 22h59m is 82,740,000 ms, which becomes 22 and
			// does not log out, while 23h gives 23 and does. A clock moved backward gives a
			// negative value and no logout.
			long timeDifference = (curTime.getTime() - LoginTime.getTime())/1000/60/60;
			int diffHour = (int)timeDifference;
			Log.v("蜀山传奇Android","时间相差" + diffHour  +"小时");
			if(diffHour >=23)
			{
				PlatformTencent.getInstance().Logout();
				Log.v("蜀山传奇Android","重新记录登录时间");
				// The time is rewritten after logout, so the next check counts from now.
				RecordCurrentTime();
			}
		 }
		 catch (FileNotFoundException | NumberFormatException e) 
		 {
			 RecordCurrentTime();//如果文件不存在或为空则是第一次登入游戏 记录当前登录时间
		 } 
		 catch (IOException e) 
		 {
			 // Other read errors are only printed, and no new time is written.
			 e.printStackTrace();
		 } 
		
	}
	
	public void RecordCurrentTime()
	{
		FileOutputStream outputStream;

	    //要存入的字符串
	    long time = System.currentTimeMillis();
	    // Stored as decimal text so isNeedReLogin can parse it back with Long.parseLong;
	    // MODE_PRIVATE replaces the old content.
	    String Time = Long.toString(time);
	    try 
	    {
	    	//进行打开和创建
	    	outputStream = openFileOutput("LoginRecord.txt", MODE_PRIVATE);
	    	//进行写入
	    	outputStream.write(Time.getBytes()); 
	    	//关闭资源并关闭文件流
	    	outputStream.flush();
	    	outputStream.close();
	    }
        catch (FileNotFoundException e1)
        {
            e1.printStackTrace();
        } 
        catch (IOException e1)
        {
            e1.printStackTrace();
        }
	}
	
	/**
	 * Writes the outer class's static fields, so every reader sees the latest fix.
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) 
		{
			//Receive Location 
			if (location != null)
			{
				// Null callbacks are skipped, so the last known coordinates are kept.
				Latitude = location.getLatitude();
				Longitude = location.getLongitude();
			}
		}
		
		@Override
		public void onReceivePoi(BDLocation poiLocation)
		{  
			if (poiLocation == null)
			{  
				 return ;  
			}  
			if (poiLocation != null)
			{
				// POI results also overwrite the shared coordinates.
				Latitude = poiLocation.getLatitude();
				Longitude = poiLocation.getLongitude();
			}
	    }
	}
	
	public boolean SetGPSDevice()
	{
		boolean bInit = false;
		List<String>	strProviderNames = mlocationManager.getAllProviders();
		// The client is built only when a provider list comes back; otherwise mLocationClient
		// stays null and the method returns false.
		if(strProviderNames!= null)
		{
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setAddrType("all");//返回的定位结果包含地址信息
			option.setCoorType("bd09ll");//设置坐标类型为bd09ll
			// Once started, the client asks for a location every 15 seconds.
			option.setScanSpan(15000);//设置发起定位请求的间隔时间为15000ms
			option.disableCache(true);//禁止启用缓存定位
			option.setPoiNumber(2);//最多返回POI个数
			option.setPoiDistance(10.0f);//poi查询距离
			option.setPoiExtraInfo(false);//是否需要POI的电话和地址等详细信息
			mLocationClient = new LocationClient(getApplicationContext());
			mLocationClient.registerLocationListener( myListener );    //注册监听函数
			mLocationClient.setLocOption(option);
			// A fix is requested here only if the client reports it has started; the start itself
			// happens in onResume.
			if (null != mLocationClient && mLocationClient.isStarted())
				mLocationClient.requestLocation();
			bInit = true;
		}
		
		return bInit;
	}
	
	public void ReadPushUserId()
	{
	}
	private void CheckPlatFormID()
	{
		String XmlPath = "assets/client.xml";
		// Loaded as a class-loader resource at this path inside the APK, not through AssetManager.
		InputStream input = this.getClass().getClassLoader().getResourceAsStream(XmlPath);
		XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例  
		try 
		{
			parser.setInput(input, "UTF-8"); 
			int event = parser.getEventType();  //产生第一个事件  
			while (event != XmlPullParser.END_DOCUMENT)
			{  
				switch(event)
				{
				case XmlPullParser.START_TAG:
					// Only the root element's attributes are read. Only lang is kept, in LangTag;
					// the other attributes are just logged. A missing lang attribute sets LangTag
					// to null in place of "cn".
					if ("root".equals(parser.getName()))
					{
						String channel = parser.getAttributeValue(null, "id");
						String via =parser.getAttributeValue(null, "via");
						String log =parser.getAttributeValue(null, "log");
						LangTag = parser.getAttributeValue(null, "lang");
						Log.v("蜀山传奇Android","channel = " + channel);
						Log.v("蜀山传奇Android","via = " + via);
						Log.v("蜀山传奇Android","log = " + log);
						Log.v("蜀山传奇Android","lang = " + LangTag);
					}
					break;
				}
				try 
				{
					// Moves to the next event; the loop stops at END_DOCUMENT.
					event = parser.next(); //进入下一个元素并触发相应事件  
				}
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			} 
		} 
		catch (XmlPullParserException e) 
		{
			e.printStackTrace();
		}
		try 
		{
			// Closed after parsing whether parsing succeeded or failed.
			input.close();
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
}
