/*
 * Connects a native game engine to Android through static methods. Native code calls in here to
 * show ads, play video, buy in-app items, measure text and draw it into bitmaps, read and write
 * files, download images and send HTTPS requests. Java reports results back mostly through the
 * native sendMobNotification, passing a key and a string payload. Work on views goes through
 * mHandler: the public methods store their arguments in static fields (lastAdPageName, videoName)
 * and post a message code, and handleMessage reads those fields back. Downloads and HTTP requests
 * each run on a new Thread whose name carries the arguments. mainContext and mainActivity must be
 * assigned before almost any method here runs.
 */
package com.evbevan.jangki2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.evbevan.common.AES256Cipher;
import com.evbevan.common.MonoToast;
import com.evbevan.common.SimpleSSLSocketFactory;
import com.evbevan.common.iab.IabHelper;
import com.evbevan.common.iab.IabResult;
import com.evbevan.common.iab.Inventory;
import com.evbevan.common.iab.Purchase;
import com.evbevan.common.iab.SkuDetails;
import com.evbevan.common.kakao.KakaoManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;

/**
 * The lint suppression covers mHandler, an anonymous Handler subclass held in a static field.
 */
@SuppressLint("HandlerLeak")
public class C {
	/**
	 * This request code is passed to launchPurchaseFlow so the billing result can be matched when
	 * it comes back to mainActivity.
	 */
	public static final int RC_REQUEST = 10001;

	/**
	 * The five product IDs are queried together in initIab and walked in the same order by the
	 * inventory listener.
	 */
	public static final String SKU_STAR01 = "jk2_star1";
	public static final String SKU_STAR02 = "jk2_star2";
	public static final String SKU_STAR03 = "jk2_star3";
	public static final String SKU_STAR04 = "jk2_star4";
	public static final String SKU_STAR05 = "jk2_star5";
	
	/**
	 * Stays null until initIab runs, and buyIabItem returns without doing anything while it is
	 * null.
	 */
	public static IabHelper iabHelper= null;
	/**
	 * Used as the Context for ads, resources, assets, settings and intents; nothing in this class
	 * assigns it or mainActivity.
	 */
	public static Context mainContext = null;
	public static MainActivity mainActivity = null;
	/**
	 * Set when a Kakao login is requested and cleared on logout or unregister, so other code can
	 * tell whether a session is expected.
	 */
	public static boolean needKakaoLogin = false;
	/**
	 * Maps a product ID to its pipe-joined description string built in mGotInventoryListener. The
	 * SkuDetails objects go in itemInfoMap under the same key.
	 */
	public static Map<String, String> itemStringMap = new HashMap<String, String>();
	public static Map<String, SkuDetails> itemInfoMap = new HashMap<String, SkuDetails>();
	/**
	 * Downloads, checkExistFile and loadBitmapFromStorage resolve file names against cachePath;
	 * saveToStorage and loadFromStorage use documentsPath.
	 */
	public static String cachePath = "";
	public static String documentsPath = "";
	public static String USER_ID = "";
	/**
	 * When launchLinkType is non-empty at login, LoginCompleted forwards both fields to native
	 * code as "type,id".
	 */
	public static String launchLinkType = "";
	public static String launchLinkID = "";
	/**
	 * Font name to Typeface, looked up by the text measuring and drawing methods. A name that is
	 * not present leaves the Paint's default typeface.
	 */
	public static Map<String, Typeface> fontMap = new HashMap<String, Typeface>();
	
	private static VideoView videoView = null;
	private static RelativeLayout videoLayout = null;
	/**
	 * Set by playVideo before posting MESSAGE_PLAY_VIDEO, then read on the handler thread as the
	 * raw resource name and as the payload of the start and stop notifications.
	 */
	private static String videoName;
	public static String primaryAd = "inmobi"; // inmobi : 인모비, admob : 애드몹
	/**
	 * Message codes for mHandler; each public show or hide method posts one of them instead of
	 * touching views directly.
	 */
	public static final int MESSAGE_SHOW_KAKAO_BANNER = 201;
	public static final int MESSAGE_HIDE_KAKAO_BANNER = 202;
	public static final int MESSAGE_SHOW_MESSAGE_BLOCK_DLG = 500;
	public static final int MESSAGE_SHOW_INTERSTITIAL_AD = 103;
	public static final int MESSAGE_SHOW_BANNER = 101;
	public static final int MESSAGE_HIDE_BANNER = 102;
	static final int MESSAGE_PLAY_VIDEO = 1000;
	static final int MESSAGE_STOP_VIDEO = 1001;
	public static RelativeLayout kakaoAdLayout = null;
	public static View kakaoAdView = null;
	/**
	 * Request code for the in-app update flow started in checkUpdate.
	 */
	final static public int REQUEST_IN_APP_UPDATE = 10002;

	/**
	 * Sent as the first pipe-separated field of getSystemInfo.
	 */
	public static String buildVersion = "1.0.0";

	/**
	 * PEM certificate loaded into the KeyStore that httpRequest builds for its HTTPS scheme.
	 */
	static String certificateString = 
		"-----BEGIN CERTIFICATE-----\n" +
		"MIICATCCAWoCCQD1Hbh9oQhhyjANBgkqhkiG9w0BAQUFADBFMQswCQYDVQQGEwJr\n" +
		"cjETMBEGA1UECAwKU29tZS1TdGF0ZTEQMA4GA1UECgwHbW9ub21vYjEPMA0GA1UE\n" +
		"CwwGamFuZ2tpMB4XDTE0MDQwODAxMTEzMFoXDTQxMDgyMzAxMTEzMFowRTELMAkG\n" +
		"A1UEBhMCa3IxEzARBgNVBAgMClNvbWUtU3RhdGUxEDAOBgNVBAoMB21vbm9tb2Ix\n" +
		"DzANBgNVBAsMBmphbmdraTCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAtgpi\n" +
		"GK4Jt2EKfyvNcxkpNa+pz0WhdMzGlz0E2dtfmxA3FjDvlzmkkB7BOlB7/GBGZKYy\n" +
		"6rUVN/2cWab1XX6T8AZCnjZPtsSVMVqt4bOj+ANZtC6sN0VTUraXvtSsQDqxMJgF\n" +
		"lVkPccfeYWHPiMzv1OQP8MPSPQ2Qll+DvPjxtJECAwEAATANBgkqhkiG9w0BAQUF\n" +
		"AAOBgQASPl3iEBNhy63x6tFNKqOOxVJcWNm9ETdQHYbHpqIvsdnYfeLu6LyPTUFL\n" +
		"ylYp9ZkfHZpvY9jOMwlpUvS7inZduLLXZzvz81+33N+VV5Aj/ezccDDFbUZQ3plQ\n" +
		"em/CH8DEA2CHeZv4QQ9MaVgN/hpHJ/cG9Ac5MuUW3QynaBue+Q==\n" +
		"-----END CERTIFICATE-----";
	
	private static InterstitialAd interstitialAd = null;
	/**
	 * Maps a page name to the banner AdView created for it by newBannerAdView; MESSAGE_SHOW_BANNER
	 * looks the banner up here by lastAdPageName.
	 */
	private static Map<String,AdView> bannerAdView = new HashMap<String, AdView>();
	/**
	 * The banner currently shown, so hideLastLayout can pause and hide it before another one is
	 * shown.
	 */
	public static AdView lastAdView = null;
	public static LinearLayout adLayout = null;
	/**
	 * Non-empty while a banner is wanted. showBannerAd sets it, MESSAGE_HIDE_BANNER clears it, and
	 * the banner load callback checks it before showing anything.
	 */
	private static String lastAdPageName = "";
	
	/**
	 * Every ad load uses a fresh request with default targeting.
	 */
	private static AdRequest newAdRequest(){
		return new AdRequest.Builder()
				.build();
	}

	/**
	 * Creates the single interstitial and starts loading it at once, so an ad is usually ready by
	 * the time showInterstitialAd is called. Calling this again replaces the previous instance.
	 */
	public static InterstitialAd initInterstitialAd(String adUnitId){
		interstitialAd = new InterstitialAd(C.mainContext);
		interstitialAd.setAdUnitId(adUnitId);
		initInterstitialAdListener();
		interstitialAd.loadAd(newAdRequest());
		return interstitialAd;
	}

	private static void initInterstitialAdListener(){
		interstitialAd.setAdListener(new AdListener() {
			// Loading only logs; the ad is shown only when MESSAGE_SHOW_INTERSTITIAL_AD finds it
			// loaded.
			public void onAdLoaded() {
				// 광고 띄우기
				Log.e("ADMOB", "Interstitial onAdLoaded");
				
				Log.e("ADMOB", "Interstitial ClassName : "+ interstitialAd.getMediationAdapterClassName());
			}

			public void onAdFailedToLoad(int errorCode) {
				// 광고 실패
				Log.e("ADMOB", "Interstitial onAdFailedToLoad errorcode " + errorCode);
			}

			public void onAdOpened() {
				// 광고 페이지 열림
				Log.e("ADMOB", "Interstitial  onAdOpened");
			}
			
			public void onAdClicked() {
				Log.e("ADMOB", "Interstitial  onAdClicked");
			}

			public void onAdLeftApplication() {
				Log.e("ADMOB", "Interstitial onAdLeftApplication");
			}

			public void onAdClosed() {
				// 광고 닫기
				interstitialAd.loadAd(newAdRequest());
				Log.e("ADMOB", "Interstitial  onAdClosed");
			}
		});
	}
	
	/**
	 * Registers one bottom-aligned smart banner per page name. Banners start hidden and show only
	 * after showBannerAd for that page and a successful load.
	 */
	public static AdView newBannerAdView(final String pageName, String adId, String sizeType
			) {
		// The full-screen LinearLayout is created once, on the first banner, and shared by all
		// banners; its gravity pins them to the bottom center.
		if (adLayout == null) {
			adLayout = new LinearLayout(C.mainContext);
			adLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			mainActivity.addContentView(adLayout, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		AdView adView = new AdView(C.mainContext);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(adId);
		adLayout.addView(adView);
		adView.setVisibility(View.GONE);
		
		bannerAdView.put(pageName, adView);

		initBannerListener(adView, pageName);
		
		return adView;
	}
	
	private static void initBannerListener(final AdView adView, final String pageName) {
		adView.setAdListener(new AdListener() {
			public void onAdLoaded() {
				// 광고 띄우기
				String clazz = adView.getMediationAdapterClassName();
				Log.e("ADMOB:"+pageName, "Banner onAdLoaded : " + clazz);
				
				// An empty lastAdPageName means hideBannerAd ran after the load began, so a late
				// load leaves the banner hidden.
				if(lastAdPageName.length() > 0) {
					adLayout.setVisibility(LinearLayout.VISIBLE);
					adView.setVisibility(View.VISIBLE);
					
					lastAdView = adView;
					
					// Native code receives the banner's current pixel height as a string so it can
					// reserve space at the bottom of the screen.
					sendMobNotification("SHOW_BOTTOM_BANNER", ""+adView.getHeight());
				}
			}
			
			public void onAdClicked() {
				// 광고 클릭
				Log.e("ADMOB:"+pageName, "Banner onAdClicked");
			}
			
			public void onAdFailedToLoad(int errorCode) {
				// 광고 실패
				if(adView != null) {
					String clazz = adView.getMediationAdapterClassName();
					Log.e("ADMOB:"+pageName, "Banner onAdFailedToLoad errorcode "+errorCode+" from "+clazz);
				}
			}
			
			public void onAdOpened() {
				// 광고 페이지 열림
				Log.e("ADMOB:"+pageName, "Banner onAdOpened");

				// Pauses the banner while the ad's page is open.
				adView.pause();
			}
			
			public void onAdLeftApplication() {
				Log.e("ADMOB:"+pageName, "Banner onAdLeftApplication");
			}
			
			public void onAdClosed() {
				// 광고 닫기
				Log.e("ADMOB:"+pageName, "Banner onAdClosed");
			}
		});
		
		// Registering any banner also hides the shared container until a load succeeds.
		adLayout.setVisibility(LinearLayout.GONE);
	}

	/**
	 * Pauses and hides the banner last shown, forgets it and hides the container; called before
	 * each new banner request and on hide.
	 */
	private static void hideLastLayout()
	{
		 if(lastAdView != null)
		 {
			 lastAdView.pause();
			 lastAdView.setVisibility(View.GONE);
			 lastAdView = null;
		 }

		 adLayout.setVisibility(LinearLayout.GONE);
	}
	
	public static void setPrimaryAd(String eventName) {
		Log.d("KAKAO_JANGKI", "setPrimaryAd : "+eventName);
		primaryAd = eventName;
	}
	
	/**
	 * Posts to the handler, which shows the interstitial if it has loaded and otherwise only
	 * starts a new load, so that request shows nothing.
	 */
	public static void showInterstitialAd() {
		Log.d("KAKAO_JANGKI", "showInterstitialAd");
		mHandler.obtainMessage(MESSAGE_SHOW_INTERSTITIAL_AD, null).sendToTarget();
	}

	public static void showSecondInterstitialAd()
	{
	}
	
	/**
	 * Stores the page name first; the handler reads lastAdPageName when it processes the message.
	 */
	public static void showBannerAd(String eventName) {
		lastAdPageName = eventName;
		mHandler.obtainMessage(MESSAGE_SHOW_BANNER, null).sendToTarget();
	}
	
	/**
	 * The handler also clears lastAdPageName, which stops a load already in flight from showing
	 * its banner.
	 */
	public static void hideBannerAd() {
		mHandler.obtainMessage(MESSAGE_HIDE_BANNER, null).sendToTarget();
	}

	//////////////////////////////////////////////HandlerMessage
	static Handler mHandler = new Handler() {
		// The no-argument Handler constructor binds mHandler to the Looper of the thread that
		// first initializes class C, so every case below runs on that thread and may touch views
		// only if it is the UI thread.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_SHOW_KAKAO_BANNER: {
				KakaoManager.showBannerAdView("kakao_end");

				if(kakaoAdLayout != null) {
					kakaoAdLayout.setVisibility(View.VISIBLE);
				}
				break;
			}

			case MESSAGE_HIDE_KAKAO_BANNER: {
				if(kakaoAdLayout != null)
					kakaoAdLayout.setVisibility(View.GONE);
				break;
			}

			case MESSAGE_SHOW_MESSAGE_BLOCK_DLG:
				KakaoManager.showMessageBlockDialog();
				break;
				
			case MESSAGE_SHOW_INTERSTITIAL_AD:
				// With no interstitial created, nothing happens. One that is not yet loaded is
				// asked to load and is not shown for this request.
				if(interstitialAd != null && interstitialAd.isLoaded()) {
					interstitialAd.show();
				} else if(interstitialAd != null) {
					interstitialAd.loadAd(newAdRequest());
				}
				break;
				
			case MESSAGE_SHOW_BANNER:
			{
				// The previous banner is hidden before the new page's banner is resumed and asked
				// to load; it becomes visible in onAdLoaded.
				hideLastLayout();

				AdView bannerAd = bannerAdView.get(lastAdPageName);
				if(bannerAd != null) {
					bannerAd.resume();
					bannerAd.loadAd(newAdRequest());
				}
				break;
			}
			case MESSAGE_HIDE_BANNER:
				hideLastLayout();
				// Clearing the page name makes a pending onAdLoaded skip showing its banner.
				lastAdPageName = "";
				break;
				
			case MESSAGE_PLAY_VIDEO:
				// The video container is created once and kept. A new VideoView is added to it for
				// every play request, with mainActivity as its completion and prepared listener.
				if (videoLayout == null) {					
					videoLayout = new RelativeLayout(mainContext);
					RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
					mainActivity.addContentView(videoLayout, params2);
				}
				
				videoView = new VideoView(mainContext);
				videoView.setOnCompletionListener(mainActivity);
				videoView.setOnPreparedListener(mainActivity);
				
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				param.addRule(RelativeLayout.CENTER_VERTICAL);
				param.addRule(RelativeLayout.CENTER_HORIZONTAL);
				
				videoLayout.addView(videoView, param);
				// Raises the container above the game view and the ad layout added earlier.
				videoLayout.bringToFront();
				
				Resources res = mainContext.getResources();
				int id = res.getIdentifier(videoName, "raw", getPackageName());
				
				// getIdentifier returns 0 when no raw resource has that name. stopVideo then
				// removes the VideoView just added, and native code gets a STOP notification
				// without a START.
				if(id == 0) {
					stopVideo();
					break;
				}
				
				Uri video = Uri.parse("android.resource://" + getPackageName() + "/" + id);
				
				videoView.setVideoURI(video);
				videoView.setZOrderOnTop(true);
				videoView.start();
				
				sendMobNotification("START_VIDEO_PLAYING", videoName);
				break;
			case MESSAGE_STOP_VIDEO:
				// The null check makes repeated stop requests harmless. Only the current VideoView
				// is removed, and videoLayout stays in place for the next play.
				if(videoView != null){
					videoView.stopPlayback();
					sendMobNotification("STOP_VIDEO_PLAYING", videoName);
					videoLayout.removeView(videoView);
					videoView = null;
				}
				break;
			default:
				break;
			}
		}
	};
	
	///////////////////////////////////////////////Log
	public static void logDebug(String msg) {
		Log.d("KAKAO_JANGKI", msg);
	}
	
	public static void logError(String msg) {
		Log.e("KAKAO_JAMGKI", msg);
	}
	
	public static void logWarn(String msg) {
		Log.w("KAKAO_JANGKI", msg);
	}

	/**
	 * Sends any pending launch link to native code, then sets up GCM push registration.
	 */
	public static void LoginCompleted() {
		if(C.launchLinkType.length() > 0) {
			C.sendMobNotification("LAUNCH_LINK_TO", C.launchLinkType + "," + C.launchLinkID);
		}		
		
		GCMRegistrar.checkDevice(C.mainContext);
		GCMRegistrar.checkManifest(C.mainContext);
		
		String regId = GCMRegistrar.getRegistrationId(C.mainContext);
		// An empty ID means the device was never registered. Otherwise the old registration is
		// dropped first, so every login ends with a new register request.
		if (regId.equals("")) {
			GCMRegistrar.register(C.mainContext, "YOUR_GCM_SENDER_ID");
		} else {
			GCMRegistrar.unregister(C.mainContext);
			GCMRegistrar.register(C.mainContext, "YOUR_GCM_SENDER_ID");
		}
	}

	/**
	 * Asks Play asynchronously whether an update exists. The listener starts an immediate update
	 * flow only when one is available and immediate updates are allowed; its result returns to
	 * mainActivity under REQUEST_IN_APP_UPDATE.
	 */
	public static void checkUpdate() {
		AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(C.mainContext);
		Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

		appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
			if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
			&& appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
				try {
					appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, mainActivity, REQUEST_IN_APP_UPDATE);
				} catch (IntentSender.SendIntentException e) {
					Log.e("OMOK", "AppUpdateManager Error", e);
				}
			}
		});
	}

	///////////////////////////////////////////////UniqueLibrary
	// Video Play
	public static void playVideo(String name){
		// The name goes through a static field, so two playVideo calls before the handler runs
		// will both play the second name.
		videoName = name;
		Message msg = mHandler.obtainMessage(MESSAGE_PLAY_VIDEO);
		mHandler.sendMessage(msg);
	}
	
	public static void stopVideo(){
		Message msg = mHandler.obtainMessage(MESSAGE_STOP_VIDEO);
		mHandler.sendMessage(msg);
	}
	
	///////////////////////////////////////////////SystemInfo
	public static String getSystemInfo() {
		logDebug("get system info");

		Resources systemRes = mainContext.getResources();
		Configuration config = systemRes.getConfiguration();
		Locale locale = config.locale;
		
		String androidId = Settings.Secure.getString(C.mainContext.getContentResolver(), Settings.Secure.ANDROID_ID);

		// Example result "1.0.0|11|model|id|package|ko". A field that itself contains '|' would
		// shift the fields after it for a caller that splits on the pipe.
		return buildVersion+"|"
				+Build.VERSION.RELEASE+"|"+Build.MODEL+"|"+androidId + "|"
				+getPackageName()+"|"
				+locale.getLanguage()
		;

	}
	
	public static String getPackageName(){
		return mainContext.getPackageName();
	}

	//////////////////////////////////////////////IAPLibrary

	public static void initIab() {
		// The second argument is the app's licensing public key, which the billing helper uses for
		// signature checks. Setup is asynchronous and continues in the listener below.
		iabHelper = new IabHelper(C.mainContext, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvwPdp8UJ/ndUfACH5s+Mp7K5II1dN8cVeRJqAKVJdC2xmXVC22AbZkRFuMDz6CIrDsbTiL9u0aIDn9xXhJ2hKpP1RVAsY4w6I/4wTnwgK9aGICB2aTGsrHi9LtlxT408RAm/ZatuGOLmmx1vMWUGPr/qTGSpjftE/BcvOR8e7K+6Uh8dXq++Po2XmGz4Zx4aDwE/wTycKuPAITXvHJMLU2aXcIEWvwUGiDoCEjm1HFsEit/WKN4OEomsHW+SA3xrMuJKLOjg2iLiwLYX7NvBUYdzFHYvVxoI+x0xjMRUAbaJKqHaoa/bfaDJfsbA0rysSMn5b6Wd7mb6mY6YKH+SSwIDAQAB");
		
		iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					logDebug("Problem setting up In-app Billing: " + result);
				} else {
					logDebug("Setup successful. ");
					List<String> additionalSkuList = new ArrayList<String>();
					additionalSkuList.add(SKU_STAR01);
					additionalSkuList.add(SKU_STAR02);
					additionalSkuList.add(SKU_STAR03);
					additionalSkuList.add(SKU_STAR04);
					additionalSkuList.add(SKU_STAR05);

					try {
						// Requests SKU details as well as purchases (the true flag), which fills
						// itemStringMap for getItemInfoString.
						iabHelper.queryInventoryAsync(true, additionalSkuList, mGotInventoryListener);
					} catch (IabHelper.IabAsyncInProgressException qe) {
						C.logDebug(qe.getMessage());
					}
				}
			}
		});
	}

	/**
	 * Runs once after setup. It caches each product's details and immediately reports and consumes
	 * any product the user still owns, such as one bought earlier whose consumption never
	 * finished.
	 */
	static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			logDebug("Query inventory finished.");

			if (result.isFailure()) {
				logDebug("Failed to query inventory: " + result);
				return;
			} else {
				logDebug("Query inventory was successful.");
			}
			
			String skuList[] = { SKU_STAR01, SKU_STAR02, SKU_STAR03, SKU_STAR04, SKU_STAR05 };
			for(int i=0; i< skuList.length; i++) {
				SkuDetails itemSku = inventory.getSkuDetails(skuList[i]);
				if (itemSku != null) {
					// Example for one product: "IAP_Product|jk2_star1|title|price
					// text|description|currency code|numeric price", seven pipe-separated fields
					// with the marker first.
					String itemInfo = "IAP_Product|" + 
									itemSku.getSku() + "|" + itemSku.getTitle() + "|" + itemSku.getPrice() + "|" + itemSku.getDescription() + "|" + 
									itemSku.getCurrency() + "|" + itemSku.getNumPrice();
					itemStringMap.put(skuList[i], itemInfo);
					itemInfoMap.put(skuList[i], itemSku);
					logDebug("Get inventory : " + itemInfo);
				} else {
					logDebug("Get inventory " + skuList[i] +" failure.");
				}
				
				// Owned items are reported to the game and consumed right away
				Purchase ownItem = inventory.getPurchase(skuList[i]);
				// An owned item is reported to native code before it is consumed, so the game
				// credits it even if consumption fails; in that case it stays owned and is
				// reported again at the next inventory query.
				if(ownItem != null && verifyDeveloperPayload(ownItem)) {
					iabPurchasedTransaction("IAP_PurchasedGoogle|" + ownItem.getSku() + "|" + ownItem.getOrderId());
					
					try {
					      // Consumes synchronously through the billing service with API version 3,
					      // this package name and the purchase token. The response code is not
					      // checked, and only a RemoteException is logged.
					      iabHelper.mService.consumePurchase(3, "com.evbevan.jangki2", ownItem.getToken());
					   } catch (RemoteException e) {
						  logDebug(e.getMessage());
					   }
				}
			}

			logDebug("Initial inventory query finished; enabling main UI.");
		}
	};
		
	/**
	 * Logs the payload and returns true for every purchase, so both purchase paths accept any
	 * payload.
	 */
	static boolean verifyDeveloperPayload(Purchase p) {
		logDebug("DeveloperPayload : " + p.getDeveloperPayload());

		return true;
	}
		
	static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// On failure a toast is shown and native code gets "IAP_Failed|sku|orderId"; with no
			// Purchase object it gets "UNKNOWN|UNKNOWN" followed by the result text.
			if (result.isFailure()) {
				MonoToast.toast(mainContext, "Error purchasing: " + result);
				if(purchase != null) {
					iabPurchasedTransaction("IAP_Failed|" + purchase.getSku() + "|" + purchase.getOrderId());
				} else {
					iabPurchasedTransaction("IAP_Failed|UNKNOWN|UNKNOWN|" + result);
				}
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				MonoToast.toast(mainContext, "Error purchasing. Authenticity verification failed.");
				if(purchase != null) {
					iabPurchasedTransaction("IAP_Failed|" + purchase.getSku() + "|" + purchase.getOrderId() + "|Authenticity verification failed.");
				} else {
					iabPurchasedTransaction("IAP_Failed|UNKNOWN|UNKNOWN|Authenticity verification null.");
				}
				return;
			}

			// The success notice goes to native code before consumption starts, so crediting does
			// not wait for the asynchronous consume.
			iabPurchasedTransaction("IAP_PurchasedGoogle|" + purchase.getSku() + "|" + purchase.getOrderId());

			try {
				// If another billing call is still running, consumption is skipped; the item stays
				// owned until the next inventory query consumes it.
				iabHelper.consumeAsync(purchase, mConsumeFinishedListener);
			} catch (IabHelper.IabAsyncInProgressException e) {
				MonoToast.toast(mainContext, "Error consuming. Another async operation in progress.");
			}
		}
	};

	// Called when consumption is complete
	static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// Only logs. The game was already credited in the purchase listener, so a failed consume
		// here has no effect on the game state.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			logDebug("Consumption finished. Purchase: " + purchase + ", result: " + result);

			if (result.isSuccess()) {
				logDebug("Consumption successful. " + purchase.getSku());
				
			}
			else {
				logDebug("Error while consuming: " + result);
			}
		}
	};
	
	/**
	 * Returns null for an ID missing from the inventory result or when the inventory query has not
	 * finished yet.
	 */
	public static String getItemInfoString(String key) {
		return itemStringMap.get(key);
	}
		
	public static void buyIabItem(String itemId, String developerPayload) {
		if(iabHelper == null) {
			return;
		}
		
		try {
			// The result arrives through mainActivity's activity result with RC_REQUEST and ends
			// in mPurchaseFinishedListener; developerPayload is attached to the purchase.
			iabHelper.launchPurchaseFlow(mainActivity, itemId, RC_REQUEST,
					mPurchaseFinishedListener, developerPayload);
		} catch (IabHelper.IabAsyncInProgressException e) {
			MonoToast.toast(mainContext, "Error launching purchase flow. Another async operation in progress.");
		}
	}
	
	/////////////////////////////////////
	
	public static String getTextSize(String str) {
		// Expects "text`font`size`width`height", so the text itself must not contain a backtick.
		// Fewer than five fields returns null, and a non-numeric size field throws
		// NumberFormatException to the caller.
		String tokens[] = str.split("`");
		if(tokens.length < 5) {
			return null;
		}
		
		int fontSize = Integer.parseInt(tokens[2]);
		int blockWidth = Integer.parseInt(tokens[3]);
		int blockHeight = Integer.parseInt(tokens[4]);
		
		return getTextSize(tokens[0], tokens[1], fontSize, blockWidth, blockHeight);
	}
	
	/**
	 * Measures the text the way makeTextBitmap lays it out and returns "width`height" in pixels,
	 * or "2`2" when nothing measurable is left.
	 */
	public static String getTextSize(String text, String fontName, int fontSize, int blockWidth, int blockHeight) {
		Paint paint = new Paint();
		paint.setStyle(Style.FILL);
		paint.setColor(Color.WHITE);
		
		paint.setTextSize(fontSize);
		paint.setAntiAlias(true);

		if(fontMap.containsKey(fontName)) {
			paint.setTypeface(fontMap.get(fontName));
		}

		// Every character outside the listed ranges becomes a space: controls other than
		// whitespace, '~', U+0080 to U+00FF, and each surrogate half, so one emoji turns into two
		// spaces.
		String value = text.replaceAll("[^\u0100-\uD7FF\uF900-\uFFEFxfe\\!-}\\s]", " ");

		List<String> texts = new ArrayList<String>();
		
		String srcList[] = value.split("\n");

		// Break each source line into pieces that fit the block width
		for(String src : srcList) {
			// breakText returns how many characters fit in blockWidth. Math.max(...,1) forces
			// progress when even one character is wider than the block, and the clamp handles an
			// empty line, which still adds one empty entry. Example: ten characters with four per
			// row give the pieces 0-4, 4-8 and 8-10.
			int charBreak = Math.max(paint.breakText(src, true, blockWidth, null), 1);

			if(charBreak > src.length()) charBreak = src.length();

			texts.add(src.substring(0, charBreak));
			
			int start = charBreak;
			int end = charBreak;
			
			while(end < src.length()) {
				// Each remaining piece is measured from start, so the result of breakText is
				// relative and is added to start.
				charBreak = paint.breakText(src.substring(start, src.length()), true, blockWidth, null);
				end = start + Math.max(charBreak, 1);

				if(end > src.length()) end = src.length();

				texts.add(src.substring(start, end));

				start = end;
			}
		}
		
		int lines = texts.size();
		
		int realHeight = 2;
		int realWidth = 2;

		// A single line reports its measured advance width and uses fontSize as its height.
		if(lines == 1) { // 1줄
			realWidth = Math.round(paint.measureText(texts.get(0)));
			realHeight = fontSize;

			if(realWidth > 0 && realHeight > 0) {
				return realWidth+"`"+realHeight;
			}
			return "2`2";
		} else if(lines > 1) {
			// Example: fontSize 20 gives lineHeight 24. With blockHeight 70, 70/24 = 2 full line
			// pitches, and 2*24+20 = 68 <= 70 leaves room for one more line, so line becomes 3. It
			// is then capped at the number of wrapped pieces and raised to at least 1.
			int lineHeight = (int) Math.round(fontSize * 1.2);
			int line = blockHeight / lineHeight;
			if (lineHeight*line + fontSize <= blockHeight) {
				line++;
			}

			if(line >= lines) {
				line = lines;
			}

			if(line < 1) {
				line = 1;
			}

			// The last line needs only fontSize, not a full lineHeight. In the example above,
			// 2*24+20 = 68.
			realHeight = (line-1) * lineHeight + fontSize;

			// Width starts at fontSize and is the widest of the lines kept; lines cut off by
			// blockHeight are not measured.
			realWidth = fontSize;
			int width = 0;
			for(int i=0; i<line; i++) {
				width = Math.round(paint.measureText(texts.get(i)));
				if(width > realWidth) {
					realWidth = width;
				}
			}

			if(realWidth > 0 && realHeight > 0) {
				// Adds the same 4 pixels of vertical padding that makeTextBitmap gives its
				// multi-line bitmap.
				return realWidth+"`"+(realHeight+4);
			}
		}
		
		return "2`2";
	}

	/**
	 * Wraps and clips the text exactly as getTextSize does and draws it into an alpha-only bitmap.
	 * It returns null when the result would be empty.
	 */
	public static Bitmap makeTextBitmap(String text, String fontName, int fontSize, int blockWidth, int blockHeight,
			float align, float strokeWidth) {
		Paint paint = new Paint();

		// A positive strokeWidth draws outlines only, so a caller can combine an outline bitmap
		// with a filled one.
		if(strokeWidth > 0) {
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
		} else {
			paint.setStyle(Style.FILL);
		}
		
		paint.setColor(Color.WHITE);
		
		paint.setTextSize(fontSize);
		paint.setAntiAlias(true);

		if(fontMap.containsKey(fontName)) {
			paint.setTypeface(fontMap.get(fontName));
		}

		String value = text.replaceAll("[^\u0100-\uD7FF\uF900-\uFFEFxfe\\!-}\\s]", " ");

		List<String>texts = new ArrayList<String>();
		
		String srcList[] = value.split("\n");

		// Break each source line into pieces that fit the block width
		for(String src : srcList) {
			int charBreak = Math.max(paint.breakText(src, true, blockWidth, null), 1);

			if(charBreak > src.length()) charBreak = src.length();

			texts.add(src.substring(0, charBreak));
			
			int start = charBreak;
			int end = charBreak;
			
			while(end < src.length()) {
				charBreak = paint.breakText(src.substring(start, src.length()), true, blockWidth, null);
				end = start + Math.max(charBreak, 1);

				if(end > src.length()) end = src.length();

				texts.add(src.substring(start, end));

				start = end;
			}
		}
		
		int lines = texts.size();

		int realHeight = 2;
		int realWidth = 2;

		if(lines == 1) { // 1줄
			Rect bounds = new Rect();

			String src = texts.get(0);

			paint.getTextBounds(src, 0, src.length(), bounds);

			realWidth = bounds.width();
			realHeight = bounds.height();

			if(realWidth > 0 && realHeight > 0) {
				// ALPHA_8 keeps only coverage, so the white paint color affects alpha alone and
				// the caller supplies the real color. The 4 extra rows give 2 pixels of padding
				// above and below.
				Bitmap bitmap = Bitmap.createBitmap(realWidth, realHeight+4, Bitmap.Config.ALPHA_8);
				Canvas canvas = new Canvas(bitmap);
				// Offsetting by the negative bounds origin puts the glyphs' tight box at x 0 and 2
				// pixels below the top.
				canvas.drawText(src, -bounds.left, -bounds.top + 2, paint);

				return bitmap;
			} else {
				return null;
			}
		} else if (lines > 1) { // 2줄 이상.
			// Line count, height and width are computed as in getTextSize, so both methods agree
			// on how many lines fit.
			int lineHeight = (int) Math.round(fontSize * 1.2);
			int line = blockHeight / lineHeight;
			if (lineHeight*line + fontSize <= blockHeight) {
				line++;
			}

			if(line >= lines) {
				line = lines;
			}

			if(line < 1) {
				line = 1;
			}

			realHeight = (line-1) * lineHeight + fontSize;
			
			int offsetX = 0;

			realWidth = fontSize;
			for(int i=0; i<line; i++) {
				int width = Math.round(paint.measureText(texts.get(i)));
				if(width > realWidth) {
					realWidth = width;
				}
			}

			// The width is capped at blockWidth here, which getTextSize does not do.
			if(realWidth > blockWidth) {
				realWidth = blockWidth;
			}

			Rect blockRect = new Rect(
					0, 0,
					realWidth, realHeight);

			Rect bounds = new Rect();

			if(realWidth > 0 && realHeight > 0) {
				Bitmap bitmap = Bitmap.createBitmap(blockRect.width(), blockRect.height()+4, Bitmap.Config.ALPHA_8);
				Canvas canvas = new Canvas(bitmap);

				for(int i=0; i<line; i++) {
					String src = texts.get(i);

					paint.getTextBounds(src, 0, src.length(), bounds);
					// align sets the horizontal placement: 0 is left, 0.5 is centered, 1 is right.
					// Example: a 200-pixel block with a 120-pixel line and align 0.5 gives offsetX
					// 40.
					offsetX = (int)((blockRect.width()-bounds.width()) * align);

					// Each line moves down by a full lineHeight from the first line's tight top.
					canvas.drawText(src, -bounds.left + offsetX, -bounds.top + 2 + (i*lineHeight), paint);
				}

				return bitmap;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	//////////////////////////////////////////////MobLibrary
	public static void SetCachePath (String s) {
		// Creates the directory if it is missing; a failure of mkdirs is not reported.
		cachePath = s;
		File dirFile = new File(cachePath);
		if(!dirFile.exists()) {
			dirFile.mkdirs();
		}
	}
	
	public static void SetDocumentsPath(String s) {
		documentsPath = s;
		File dirFile = new File(documentsPath);
		if(!dirFile.exists()) {
			dirFile.mkdirs();
		}
	}

	/**
	 * Returns null if the asset cannot be opened, or if its data is not an image BitmapFactory can
	 * decode.
	 */
	public static Bitmap loadBitmapFromAsset(String strName) {
		Bitmap bitmap = null;
		AssetManager assetManager = mainContext.getAssets();
		InputStream inputStream = null;

		try {
			inputStream = assetManager.open(strName);
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return bitmap;
	}
	
	public static Bitmap loadBitmapFromStorage(String fileName) {
		Bitmap bitmap = null;
		
		try {
			File file = new File(cachePath, fileName);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			
			// Reads from cachePath, where downloads are written. decodeFile returns null for a
			// missing or undecodable file.
			bitmap = BitmapFactory.decodeFile(file.getPath(), options);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bitmap;
	}
	
	/**
	 * Answers "Y" or "N" as a string for native code; the file is looked up under cachePath.
	 */
	public static String checkExistFile(String fileName) {
		File file = new File(cachePath, fileName);
		
		if(file.exists())
			return "Y";
		else
			return "N";
	}
	
	public static String downloadImageFromURL(String strURL, String baseFileName) {
		try {
			String finalFileName = "";
			// Without a base name, the last URL segment is used. Example: ".../img/a.png" gives
			// "a.png", a query string stays part of the name, and a trailing slash yields the
			// previous segment because split drops trailing empty strings.
			String tokens[] = strURL.split("/");
			if(baseFileName.length() > 0) {
				finalFileName = baseFileName;
			} else {
				finalFileName = tokens[tokens.length-1];
			}
			
			URL u = new URL(strURL);
			File imageFile = new File(cachePath, finalFileName);

			logDebug("Download image from url : "+u+" to "+finalFileName);

			// 서버와 접속하는 클라이언트 객체 생성
			URLConnection urlConnection = u.openConnection();
			InputStream is = urlConnection.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(16384);
			int current = 0;
			// Reads one byte at a time into a buffer that starts at 16 KB and grows, so the whole
			// file is held in memory before it is written.
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}

			FileOutputStream fos = new FileOutputStream(imageFile);
			fos.write(baf.toByteArray());
			fos.flush();
			fos.close();

			// Success is reported both to native code under NOTI_BGDL_OK and as the return value.
			// Any IOException returns "" with no notification.
			sendMobNotification("NOTI_BGDL_OK", finalFileName);
			return finalFileName;
		} catch (IOException e) {
			logDebug("DownloadManager Error: " + e);
		}

		return "";
	}
	
	/**
	 * Returns the target file name at once, before the download runs, so the caller must wait for
	 * NOTI_BGDL_OK before using the file.
	 */
	public static String backgroundDownloadFromURL(final String strURL, final String baseFileName) {
		String finalFileName = "";
		if(baseFileName.length() == 0) {
			String tokens[] = strURL.split("/");
			finalFileName = tokens[tokens.length-1];
		} else {
			finalFileName = baseFileName;
		}

		// URL and file name are handed to the thread through its name
		Thread thread = new Thread(strURL+"\n"+finalFileName) {
			@Override
			public void run() {
				try {
					String tokens[] = getName().split("\n");
					// A URL or file name containing a newline produces more than two pieces, and
					// then nothing is downloaded and nothing is reported.
					if(tokens.length == 2) {
						String originUrl = tokens[0];
						String fileName = tokens[1];
						downloadImageFromURL(originUrl, fileName);
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
		
		return finalFileName;
	}
	
// FILE
	public static void saveToStorage(String contents, String fileName) {
		Log.d("saveToStorage", fileName +" : "+contents);
		try {
			File dirFile = new File(documentsPath);
			if(!dirFile.exists()) {
				dirFile.mkdirs();
			}

			File saveFile = new File(dirFile, fileName);

			FileOutputStream output = new FileOutputStream(saveFile);
			// Writes with the platform default charset and overwrites any existing file of that
			// name.
			output.write(contents.getBytes());
			output.flush();
			output.close();
		} catch (IOException e) {
			Log.d("saveToStorage", "Error: " +e);
		}
	}
	
	public static String loadFromStorage(String fileName) {
		try
		{
			File loadFile = new File(documentsPath, fileName);
			if(!loadFile.exists())
			{
				return "";
			}

			BufferedReader bReader = new BufferedReader(new FileReader(loadFile));
			String totalLine = "";
			String line = null;

			// readLine removes line endings and the loop joins lines with "\n", so "\r\n" comes
			// back as "\n" and a trailing newline is dropped. A missing file and an empty file
			// both return "".
			while ((line = bReader.readLine()) != null) {
				if(totalLine.length() > 0) {
					totalLine += "\n";
				}

				totalLine += line;
			}

			bReader.close();
			return totalLine;
		} catch (IOException e) {
			Log.d("loadFromStorage", "Error: " + e);
		}
		return "";
	}

	/**
	 * Uses form encoding, so "a b&c" becomes "a+b%26c". The input is returned unchanged only if
	 * UTF-8 were unsupported.
	 */
	public static String encodeURL(String sURL){
		try {
			return URLEncoder.encode(sURL, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return sURL;
		}
	}

	public static String decodeURL(String sURL){
		try {
			// The inverse of encodeURL, so '+' decodes to a space; a malformed escape such as
			// "%zz" throws IllegalArgumentException to the caller.
			return URLDecoder.decode(sURL, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return sURL;
		}
	}
	
	public static void linkToURL(String sURL){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(sURL));
		// Opens the URL in whatever app handles ACTION_VIEW for it.
		mainContext.startActivity(intent);
	}

	public static void httpRequest(final String strURL, final String command) {
		// URL and notification key are handed to the thread through its name
		Thread thread = new Thread(strURL+"\n"+command) {
			@Override
			public void run() {
				// The thread's name carries "url\ncommand". The command is the notification key
				// for both the response body and "!Error:".
				String tokens[] = getName().split("\n");
				try {
					if(tokens.length == 2) {	
						/************** 인증서 직접 지정해서 Pinning하는법 ********************/
						ByteArrayInputStream str = new ByteArrayInputStream(certificateString.getBytes());

						CertificateFactory cf = CertificateFactory.getInstance("X.509");
						X509Certificate certificate = (X509Certificate) cf
								.generateCertificate(str);
						
						String name = certificate.getSubjectX500Principal().getName();
						KeyStore keyStore = KeyStore.getInstance(KeyStore
								.getDefaultType());
						keyStore.load(null, null);
						// The KeyStore holds only the embedded certificate, stored under its
						// subject name, and is handed to SimpleSSLSocketFactory for the https
						// scheme.
						keyStore.setCertificateEntry(name, certificate);
						/***********************************************************/
						
						SimpleSSLSocketFactory sf = new SimpleSSLSocketFactory(keyStore);

						HttpParams params = new BasicHttpParams();
						HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_0);
						HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

						// httpClient 구현을 위한 스키마 정의.
						SchemeRegistry schemeRegistry = new SchemeRegistry();
						schemeRegistry.register(new Scheme("http", PlainSocketFactory
								.getSocketFactory(), 80));
						// Scheme registry with the standard ports for http and https, shared by a
						// thread-safe connection manager.
						schemeRegistry.register(new Scheme("https", sf, 443));

						ClientConnectionManager ccm = new ThreadSafeClientConnManager(
								params, schemeRegistry);
						DefaultHttpClient client = new DefaultHttpClient(ccm, params);

						// Sends an empty POST to the URL, so any parameters must already be in its
						// query string.
						HttpPost http = new HttpPost(tokens[0]);
						HttpResponse res = client.execute(http);
						HttpEntity resEntity = res.getEntity();
						if( resEntity != null ){
							// Native code gets the whole response body as a string under the
							// command key.
							sendMobNotification(tokens[1], EntityUtils.toString(resEntity));
						} else {
							sendMobNotification(tokens[1], "!Error:");
						}

						// The connection manager is shut down only after a response has been
						// handled.
						client.getConnectionManager().shutdown();
					}
				} catch (UnsupportedEncodingException e) {
					// Every failure type sends the same "!Error:" payload, so native code cannot
					// tell a network failure from a certificate failure.
					sendMobNotification(tokens[1], "!Error:");
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					sendMobNotification(tokens[1], "!Error:");
					e.printStackTrace();
				} catch (IOException e) {
					sendMobNotification(tokens[1], "!Error:");
					e.printStackTrace();
				} catch (KeyManagementException e) {
					sendMobNotification(tokens[1], "!Error:");
					e.printStackTrace();
				} catch (UnrecoverableKeyException e) {
					sendMobNotification(tokens[1], "!Error:");
					e.printStackTrace();
				} catch (NoSuchAlgorithmException e) {
					sendMobNotification(tokens[1], "!Error:");
					e.printStackTrace();
				} catch (KeyStoreException e) {
					sendMobNotification(tokens[1], "!Error:");
					e.printStackTrace();
				} catch (Exception e){
					sendMobNotification(tokens[1], "!Error:");
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}
	
////////////////////////////////NATIVE
	public static native boolean checkPayload(String arg1);
	
	/**
	 * Synchronized on the class, so the notifications sent from the handler, download threads and
	 * HTTP threads reach native code one at a time.
	 */
	public synchronized native static void sendMobNotification(String key, String data);
	public native static void setAssetManager(AssetManager manager);
	public native static void showKeyboard();
	public native static void hideKeyboard();
	public native static void sendEditText(String text) ;
	public native static void sendCheckPublic(boolean check) ;
	public native static void setTouchEvent(float x, float y, int event, int id);
	public native static void setKeyEvent(int key, int event);
	public native static void setTitleHeight(int height);
	public native static void setDrawTick();
	public native static void setLocalUser (String id, String nickname, String profile_img, String country_iso, String language_iso, String access_token);
	public native static void addFriend(String id, String nickname, String profile_img, String access_token);
	public native static void setRefreshFriends();
	public native static void setKakaoLogin(boolean bLogin);
	/**
	 * Receives the "IAP_PurchasedGoogle|sku|orderId" and "IAP_Failed|..." strings built by the
	 * billing listeners.
	 */
	public native static void iabPurchasedTransaction(String transaction);
	public native static void showNewBadge(boolean b);
	public static void terminateApplication()
	{
		// Sends the task to the background and then kills this process, so no code after this call
		// runs.
		mainActivity.moveTaskToBack(true);
		android.os.Process.killProcess(android.os.Process.myPid()); 
	}
	
	public static String AESEncode(String str, String key)
	{
		String enc = "";
		try {
			enc = AES256Cipher.AES_Encode(str, key);
		}catch (Exception e) {
			e.printStackTrace();
		}
		// An empty string stands for failure as well as for an empty result, because any exception
		// from the cipher is caught.
		return enc;
	}
	public static String AESDecode(String enc_str, String key)
	{
		String dec = "";
		try {
			dec = AES256Cipher.AES_Decode(enc_str, key);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return dec;
	}
	
	public static void showKeyboard(boolean newLine)
	{
		C.logDebug("Show Keyboard");
		// Opens EditBoxActivity for text input; the newLine flag is not passed to it.
		Intent editIntent = new Intent (C.mainContext, EditBoxActivity.class);
		C.mainContext.startActivity(editIntent);
	}
	////////////JAVA ONLY
	public static void callKakaoLogin(){
		logDebug("KAKAO_LOGIN");
		// The flag is set before the session request, so it is already true when Kakao's callbacks
		// run.
		needKakaoLogin = true;
		KakaoManager.requestSessionOpen();
	}
	public static void kakaoAgeAuth(){
		KakaoManager.requestAgeAuth();
	}
	public static void requestInvitableFriends(int size,  int type){
		KakaoManager.requestInvitableFriends(size, type);
    }
	public static void kakaoLogout(){
		// Clearing the flag before logout means a later callback does not treat the session as
		// still wanted.
		needKakaoLogin = false;
		KakaoManager.logout();
    }
	public static void kakaoUnregister(){
		needKakaoLogin = false;
		KakaoManager.unregister();
	}
	public static void showMessageBlockDialog(){
		// Kakao dialogs and banners are also routed through mHandler, so they run on the handler's
		// thread like the AdMob views.
		mHandler.obtainMessage(MESSAGE_SHOW_MESSAGE_BLOCK_DLG, null).sendToTarget();
	}

	public static void showIngameWebView()
	{
		KakaoManager.showIngameWebView();
	}
	
	public static void showKakaoInterstitialAd()
	{
		KakaoManager.showInterstitialAd("kakao_start");
	}
	public static void showKakaoBannerAd(){
		mHandler.obtainMessage(MESSAGE_SHOW_KAKAO_BANNER, null).sendToTarget();
	}
	public static void hideKakaoBannerAd(){
		mHandler.obtainMessage(MESSAGE_HIDE_KAKAO_BANNER, null).sendToTarget();
	}
	
	public static void sendMessage(String receiverId, String title, String message){
		KakaoManager.requestSendMessage(receiverId);
    }
	
///////////////////////// DUMMY Ads
	public static void showIncentiveAd() {
	}

	static void showAdList() {
	}
	
	static boolean hasIncentiveAd() {
		return false;
	}
	
	public static void showExitInterstitial()
	{
	}

}
