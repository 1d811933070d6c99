/*
 * Gathers device queries and actions as static methods, and most of them reach the running ss
 * activity through ss.m_Instance, so ss.onCreate must run first. Requests that change the screen
 * (alert dialog, location prompt, web view create, remove, hide and show) are not done here. They
 * are posted as Messages to the one handler built by the private constructor, so getInstance must
 * be called before any of them; ss.onCreate makes that call. Recording and playback each keep one
 * MediaRecorder or MediaPlayer in a static field, and starting either one first releases the
 * previous one. setAudioChatStorageLocation must come before startRec, because startRec writes to
 * the file name it builds.
 */
package com.solmera.ssl;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class UserInterface   
{
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static UserInterface     m_Instance = null;
	private static String            LOG_TAG = "UserInterface";
	/**
	 * Shared by every method that posts a Message; it stays null until the constructor runs, so
	 * those methods throw NullPointerException before getInstance has been called.
	 */
	private static MyHandler         myHandler = null;
	private static MediaRecorder     m_Recorder = null;
	/**
	 * Full output path for recordings; null until setAudioChatStorageLocation is called.
	 */
	private static String            m_AudioRecordFileName = null;
	private static MediaPlayer       m_Player = null;
	private static boolean           m_bIsRecording = false;
	public static UserInterface getInstance()   
	{   
	    if (m_Instance == null) 
	    {   
	    	m_Instance = new UserInterface();   
	    }   
	    return m_Instance;   
	}
	
	private UserInterface()   
	{   
	    myHandler = new MyHandler();
	}
	
	/* 获得程序版本 */
	public static String GetVersion() throws PackageManager.NameNotFoundException 
	{ 
		// Reads the version name of the activity's own package from its PackageInfo.
		PackageManager packageManager = ss.m_Instance.getPackageManager(); 
		PackageInfo packInfo = packageManager.getPackageInfo(ss.m_Instance.getPackageName(), 0); 
		return packInfo.versionName; 
	}
	
	/* 获得SD卡路径 */
	public static String   GetSDCardPath()
	{
		// When external storage is not mounted the result is the empty string, not null, so
		// callers must test for empty.
		String sDir = "";
		boolean bSDCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (bSDCardExist) 
		{ 
		    sDir = Environment.getExternalStorageDirectory().getAbsolutePath(); 
		}
		return sDir;
	}
	
	/* 获得剩余内存 */  
    public static long GetFreeMemory() 
	{  
        // Measures free space on the system root partition, not RAM. The cast to long comes before
        // the multiply so large block counts do not overflow int arithmetic.
        StatFs statFs = new StatFs(Environment.getRootDirectory().getAbsolutePath());  
        long nAvailableCount = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();  
        return nAvailableCount;  
    }
	
    public static String GetUUID()
    {
    	// A new random UUID on every call, in the 36-character dashed form.
    	return UUID.randomUUID().toString();
    }
    //网页跳转
    public static void JumpURL(String Url)
    {
    	Uri uri = Uri.parse(Url);
    	Intent it = new Intent(Intent.ACTION_VIEW, uri);
    	// Started from the activity; if no installed app handles the URI, startActivity throws
    	// ActivityNotFoundException.
    	ss.m_Instance.startActivity(it);
    }
    //获得机器型号
    public static String GetDeviceModel()
    {
    	return android.os.Build.MODEL;
    }
    //弹出提示框
    public static void ShowAlertDialog()
    {
    	// Only the what code is sent; the handler decides what to show.
    	Message msg = new Message();
    	msg.what = MyHandler.Handler_CreateAlertDialog;
    	myHandler.sendMessage(msg);
    }
    //获得纬度
    public static double GetLatitude()
    {
    	// Written by ss.MyLocationListener; it reads 0 until the first fix arrives.
    	return ss.Latitude;
    }
    //获得经度
    public static double GetLongitude()
    {
    	return ss.Longitude;
    }
    
    public static  boolean GetIsOpenLocationGPS()
    {
    	// Refreshed from the LocationManager in every ss.onResume.
    	return ss.bOpen_gpsLocation;
    }
    public static boolean GetIsOpenLocationNet()
    {
    	return ss.bOpen_netlocation;
    }
    public static void ShowOpenLaction()
    {
    	Message msg = new Message();
    	msg.what = MyHandler.Handler_CreateOpenLocation;
    	myHandler.sendMessage(msg);
    }
    
    public static void SetMessageServerInfo(String host,int port,long Id,int pass)
    {
    }
    
    public static void CreateWebView(String ContentData,int ContentWay, float width, float height,float sx,float sy) 
    {
		Message msg = new Message();
		msg.what = MyHandler.Handler_CreateWebView;
		// The handler reads these values back by the same key strings, so any rename must be made
		// on both sides.
		Bundle bundle=new Bundle();
		
		bundle.putString("ContentData", ContentData);
		bundle.putInt("ContentWay", ContentWay);
		bundle.putFloat("width", width);
		bundle.putFloat("height", height);
		bundle.putFloat("sx", sx);
		bundle.putFloat("sy", sy);
		msg.setData(bundle);
		myHandler.sendMessage(msg);
	}
	
    public static void RemoveWebView()
    {
    	Message msg = new Message();
    	msg.what = MyHandler.Handler_RemoveWebView;
    	myHandler.sendMessage(msg);
    }
    
    public static void HiddenWebView()
    {
    	Message msg = new Message();
    	msg.what = MyHandler.Handler_HiddenWebView;
    	myHandler.sendMessage(msg);
    }
    
    public static void ShowWebView()
    {
    	Message msg = new Message();
    	msg.what = MyHandler.Handler_ShowWebView;
    	myHandler.sendMessage(msg);

    }
	/**
	 * 判断SDCard是否可用
	 */
	public static boolean isSDCardAvailable() {
		// Same mounted check as GetSDCardPath.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取SD卡的完整空间大小
	 */
	public static long getSDCardTotalCapacity() {
		File sdcardDir = Environment.getExternalStorageDirectory();
		String sdcard = sdcardDir.getPath();
		StatFs statFs = new StatFs(sdcard);
		long blockSize = statFs.getBlockSize();
		long totalBlocks = statFs.getBlockCount();
		// Both operands are long, so the product cannot overflow int. For example, 1,000,000
		// blocks × 4096 bytes = 4,096,000,000, which is past the int range.
		return totalBlocks * blockSize;
	}

	/**
	 * 获取SD卡的剩余空间大小
	 */
	public static long getSDCardAvailableCapacity() {
		File sdcardDir = Environment.getExternalStorageDirectory();
		String sdcard = sdcardDir.getPath();
		StatFs statFs = new StatFs(sdcard);
		long blockSize = statFs.getBlockSize();
		long availableBlocks = statFs.getAvailableBlocks();
		// Counts only the blocks available to this app, not every free block.
		return availableBlocks * blockSize;
	}

	/**
	 * 获取手机内部存储空间
	 */
	public static long getInternalStorageTotalCapacity() {
		// The data partition, which holds the app's private files.
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;
	}

	/**
	 * 获取手机内部可用存储空间
	 */
	public static long getInternalStorageAvailableCapacity() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	public static long getPathSize(String path) {
		File f = new File(path);
		// A missing path reports 0 rather than failing.
		if (!f.exists())
			return 0;
		return getFileSize(f);
	}


	/**
	 * Sums the lengths of regular files recursively; directories add nothing of their own. For
	 * example, a folder with a.txt (10 bytes) and sub/b.txt (5 bytes) gives 15.
	 */
	private static long getFileSize(File file) {
		long size = 0;

		File[] fileList = file.listFiles();
		// not a directory (or not listable): use its own length
		if (fileList == null) {
			return file.length();
		}

		for (int i = 0; i < fileList.length; i++) {
			if (fileList[i].isDirectory()) {
				size += getFileSize(fileList[i]);
			} else {
				size += fileList[i].length();
			}
		}

		return size;
	}
    public static void setAudioChatStorageLocation(String path)
    {
    	// The path is joined with no separator, so it must end in one: "/x/" gives "/x/temp.3gp".
    	// Every recording overwrites this same file.
    	m_AudioRecordFileName = path + "temp.3gp";
    }
    public static void startRec()
    {
    	// Releases any running recorder first, so at most one exists.
    	stopRec();
    	
    	Log.i("AR", m_AudioRecordFileName);
    	m_Recorder = new MediaRecorder();
    	// MediaRecorder needs this order: the source, then the output format, then the file and
    	// encoder, all before prepare. Calling them in another order throws IllegalStateException.
    	m_Recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
    	m_Recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
    	m_Recorder.setOutputFile(m_AudioRecordFileName);
    	m_Recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
    
    	try 
    	{
    		m_Recorder.prepare();
    		Log.i("AR", "prepare record");
    		m_Recorder.start();
    		Log.i("AR", "start record");
    	} 
    	catch (IOException e) 
    	{
    		Log.e("sfsfsfsfs", "prepare() failed");
    		// On failure the recorder is released and the field is nulled, so getWavLevel returns
    		// 0 and stopRec does nothing.
    		m_Recorder.release();
    		m_Recorder = null;
    	}
    }
    
    public static void stopRec()
    {
    	if(m_Recorder!=null)
    	{
    		// The field is nulled afterwards, so calling stopRec again does nothing.
    		m_Recorder.stop();
    		m_Recorder.reset();
    		m_Recorder.release();
    		m_Recorder = null;
    	}
    }
    
    public static void stopPlaying()
    {
    	if(m_Player!=null)
    	{
    		// Nulling the field makes isPlaying return false from then on.
    		m_Player.release();
    		m_Player = null;
    	}
    }
    
    public static boolean isPlaying()
    {
	    if(m_Player==null)
	    {
	    	return false;	
	    }
	    else
	    {
	    	return m_Player.isPlaying();
	    }
    }
    
    public static void play(String res)
    {
    	stopPlaying();
		m_Player = new MediaPlayer();
	    try 
	    {
	    	// prepare is synchronous and blocks the calling thread until the source is ready. On
	    	// IOException the unstarted player stays in the field, and the next play or
	    	// stopPlaying call releases it.
	    	m_Player.setDataSource(res);
	        m_Player.prepare();
	        m_Player.start();
	    } 
	    catch (IOException e) 
	    {
	        Log.e(LOG_TAG, "prepare() failed");
	    }
    }
    
    public static int getWavLevel()
    {
    	if(m_Recorder!=null)
    	{
    		// Returns the peak amplitude since the previous call, so each call resets it; with no
    		// recorder the result is 0.
    		return m_Recorder.getMaxAmplitude();
    	}
    	return 0;
    }
}
