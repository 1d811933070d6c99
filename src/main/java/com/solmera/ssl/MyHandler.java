/*
 * Runs UI work on the handler's thread in response to integer message codes: creating, showing,
 * hiding and removing an embedded WebView, starting a coin purchase through PlatformTencent, and
 * showing an exit dialog and a location-settings dialog. A caller posts a Message whose what is
 * one of the Handler_ constants and whose Bundle carries the values that case reads. Codes with no
 * case fall to default and do nothing. The WebView cases share state only through the id
 * ss.WebView, which creation assigns and the other three cases look up in ss.m_Instance's frame
 * layout.
 */
package com.solmera.ssl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.solmera.ssl.platform.PlatformTencent;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MyHandler extends Handler{

	public static final int Handler_CreateWebView = 1;
	public static final int Handler_RemoveWebView = 2;
	public static final int Handler_HiddenWebView = 3;
	public static final int Handler_ShowWebView = 4;
	public static final int Handler_LoginTencent = 5;
	public static final int Handler_LogoutTencent = 6;
	public static final int Handler_PayTencent = 7;
	public static final int Handler_MessageServerInfo = 8;
	public static final int Handler_CreateAlertDialog = 9;
	public static final int Handler_CreateOpenLocation = 10;
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case Handler_CreateWebView:
			// Each create message builds a new view and adds it alongside any view already
			// present.
			WebView webview = new WebView(ss.m_Instance);
			// 移除隐藏接口  
			// If the removeJavascriptInterface(String) lookup fails, the error is printed and setup
			// goes on.
			Class[] arg = new Class[1];  
			arg[0] = String.class;  
			Method m = null;  
			try {  
			    // All three invokes share one try, so an exception from one of them skips the
			    // names after it.
			    m = webview.getClass().getMethod("removeJavascriptInterface", arg);  
			    try {  
			        m.invoke(webview, "searchBoxJavaBridge_");  
			        m.invoke(webview, "accessibility");  
			        m.invoke(webview, "accessibilityTraversal");  
			    } catch (IllegalArgumentException e) {  
			        e.printStackTrace();  
			    } catch (IllegalAccessException e) {  
			        e.printStackTrace();  
			    } catch (InvocationTargetException e) {  
			        e.printStackTrace();  
			    }  
			} catch (SecurityException e) {  
			    e.printStackTrace();  
			} catch (NoSuchMethodException e) {  
			    e.printStackTrace();  
			}  
			
			webview.getSettings().setJavaScriptEnabled(true);
			// Color 0 is fully transparent, so whatever lies under the view shows through.
			webview.setBackgroundColor(0);
			webview.requestFocus();
			// Remove, hide and show find the view only through this id, so a view created without
			// it could not be reached by those messages.
			webview.setId(ss.WebView);
			// The float sizes and margins are truncated by the int casts, for example a width of
			// 320.7 becomes 320.
			RelativeLayout.LayoutParams webviewlayout=new RelativeLayout.LayoutParams(
					(int)msg.getData().getFloat("width"),
					(int)msg.getData().getFloat("height"));
			webviewlayout.leftMargin=(int)msg.getData().getFloat("sx");
			webviewlayout.topMargin=(int)msg.getData().getFloat("sy");
			webview.setLayoutParams(webviewlayout);
			webview.setWebViewClient(new WebViewClient()
					{
						@Override
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							// Loading the link in the same view and returning true keeps
							// navigation inside this WebView.
							view.loadUrl(url);
					        return true;
						}
						@Override
						public void onPageFinished(WebView view, String url) {
							// This runs on every finished page, so a view hidden by
							// Handler_HiddenWebView becomes visible again once a page finishes
							// loading.
							view.setVisibility(View.VISIBLE);
							super.onPageFinished(view, url);
						}
					});
			String ContentData=msg.getData().getString("ContentData");
			int ContentWay=msg.getData().getInt("ContentWay");
			// ContentWay 1 treats ContentData as an HTML string with no base URL, and 2 treats it
			// as a URL. Any other value loads nothing, but the view is still added.
			if(ContentWay == 1)//data
			{
				webview.getSettings().setDefaultTextEncodingName("UTF-8");
				webview.loadDataWithBaseURL(null, ContentData, "text/html", "utf-8", null);
			}
			else if(ContentWay == 2)//URL
			{
				webview.loadUrl(ContentData);
			}
    		ss.m_Instance.GetFrameLayout().addView(webview);
			break;
		case Handler_RemoveWebView:
			View removedView = ss.m_Instance.GetFrameLayout().findViewById(ss.WebView);
			// With no view carrying the id, the message does nothing.
			if(removedView!=null)
			{
				ss.m_Instance.GetFrameLayout().removeView(removedView);
			}
			break;
		case Handler_HiddenWebView:
			View hiddenView = ss.m_Instance.GetFrameLayout().findViewById(ss.WebView);
			if(hiddenView != null)
			{
				// INVISIBLE keeps the view's layout space, unlike GONE.
				hiddenView.setVisibility(View.INVISIBLE);
			}
			break;
		case Handler_ShowWebView:
			View showView = ss.m_Instance.GetFrameLayout().findViewById(ss.WebView);
			if(showView != null)
			{
				showView.setVisibility(View.VISIBLE);
			}
			break;
		case Handler_PayTencent:
			// Platform tencent
			Bitmap bmp = BitmapFactory.decodeResource(ss.m_Instance.getResources(), R.drawable.icon_xianshi);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
   			byte[] appResData = baos.toByteArray();
			String userId = msg.getData().getString("userId");
			String userKey = msg.getData().getString("userKey");
			String sessionId = msg.getData().getString("sessionId");
			String sessionType = msg.getData().getString("sessionType");
			String t_zoneId = msg.getData().getString("t_zoneId");
			String pf = msg.getData().getString("pf");
			String pfKey = msg.getData().getString("pfKey");
			String acctType = msg.getData().getString("acctType");
			// Every value, including the purchase count, is read as a string, and a key missing
			// from the Bundle yields null.
			String t_purchaseNum = msg.getData().getString("t_purchaseNum");
	        try {
				// A RemoteException from the call is printed, and the case ends without further
				// handling.
				PlatformTencent.getInstance().getUnipayPlugAPI().SaveGameCoinsWithNum(
						userId, 
						userKey,
						sessionId,
						sessionType,
						t_zoneId,
						pf,
						pfKey,
						acctType,
						t_purchaseNum,
						true,
						appResData);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			break;
			
		case Handler_CreateAlertDialog:
			{
				String referToGame = "";
				String true_content = "";
				String false_content ="";
				// For any LangTag other than cn or tw, the title and both button labels stay
				// empty.
				if(ss.LangTag.equals("cn"))
				{
					referToGame="您确定要离开游戏吗？别忘了挂机获取离线经验升级哦！";
					true_content="确定";
					false_content="取消";	
				}
				else if(ss.LangTag.equals("tw"))
				{
					referToGame = "您確定要離開遊戲嗎？別忘了挂機獲取離線經驗升級哦！";
					true_content="確定";
					false_content="取消";
				}
			
				final AlertDialog.Builder pAlertDialog = new AlertDialog.Builder(ss.m_Instance);   
				pAlertDialog.setTitle(referToGame);
			
				// The negative button carries the confirm label and ends the whole process by
				// killing its own pid. The positive button's empty listener only lets the dialog
				// close.
				pAlertDialog.setNegativeButton(true_content, new DialogInterface.OnClickListener() {  
		             public void onClick(DialogInterface dialog, int whichButton) {  
		            			 android.os.Process.killProcess(android.os.Process.myPid());  
		                          }  
		                     });  
				pAlertDialog.setPositiveButton(false_content, new DialogInterface.OnClickListener() {  
		            public void onClick(DialogInterface dialog, int whichButton) {  
		                }  
		             });  
		             
		             pAlertDialog.show(); 
			}
			 break;
			
			case Handler_CreateOpenLocation:
			{
				String  terms="";
				String true_content ="";
				String false_content="";
				if(ss.LangTag.equals("cn"))
				{
					terms="探索上古宝藏需要搜寻和使用您的当前位置，请先开启GPS定位或者WIFI定位功能";
					true_content="确定";
					false_content="取消";
				}
				else if(ss.LangTag.equals("tw"))
				{
					terms  = "探索上古寶藏需要搜尋和使用您的當前位置，請先開啓GPS定位或者WIFI定位功能";
					true_content = "確定";
					false_content = "取消";
				}
				final AlertDialog.Builder LocationDialog = new AlertDialog.Builder(ss.m_Instance);   
				LocationDialog.setTitle(terms);
				LocationDialog.setNegativeButton(true_content, new DialogInterface.OnClickListener() {  
					public void onClick(DialogInterface dialog, int which) {
						// Opens the system location-source settings screen, using request code 0.
						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						ss.m_Instance.startActivityForResult(intent,0);
					}
					});  
					LocationDialog.setPositiveButton(false_content, new DialogInterface.OnClickListener() {  
					public void onClick(DialogInterface dialog, int whichButton) {  
					}  
					});  
					         
					LocationDialog.show();
			}
			break;
			
		default:
			break;
		}
		
	}
	
	public void WriteAndStartMessageService(String host,int port,long Id,int pass)
	{

	}

}
