/*
 * Hosts the OpenGL view and loads the native library. It also hands platform objects to the static
 * fields and methods of C: fonts, the asset manager, cache and documents paths, build version,
 * billing, Kakao, ads and screen metrics. A launch intent from a push notification may carry type
 * and link extras, which are stored in C. Activity results go first to the Kakao session, then to
 * the billing helper, and successful purchases are passed to C as CHECK_IAB. Back and menu keys go
 * to C.setKeyEvent, volume keys adjust music volume, and the screen is kept on only while resumed.
 */
package com.evbevan.jangki2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.kakao.auth.Session;
import com.evbevan.common.SoundManager;
import com.evbevan.common.kakao.KakaoManager;

import org.json.JSONObject;

import java.io.File;

public class MainActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    MonoGLSurfaceView glView = null;
    private AudioManager audio;
    private int titleHeight = 0;
    /**
     * Loads the jangki2 native library when this class is initialised.
     */
    static
    {
        System.loadLibrary("jangki2");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // MonoRenderer reads these statics when its surface is created, so they must be set before
        // the GL view is built below.
        C.mainActivity = this;
        C.mainContext = this;

        C.fontMap.put("LightFont", Typeface.createFromAsset(getAssets(), "NanumSquareR_mini.ttf"));
        C.fontMap.put("BoldFont", Typeface.createFromAsset(getAssets(), "NanumSquareEB_mini.ttf"));

        Intent i = getIntent();
        String _linkType = i.getStringExtra("type");
        String _linkID = i.getStringExtra("link");

        // Extras are stored only when present, so a plain launch leaves any earlier values in C
        // unchanged.
        if( _linkType != null ) {
            C.launchLinkType = _linkType;
        }
        if( _linkID != null ) {
            C.launchLinkID = _linkID;
        }
        C.logDebug("MainActivity OnCreate. "+_linkID);

        // Core setup runs only while this instance has no GL view yet.
        if (glView == null) {
            C.setAssetManager(getAssets());
            SoundManager.initSoundManager(getAssets());

            // The cache path falls back from external cache, to internal cache, to a Jangki2
            // folder under external files.
            if (getExternalCacheDir() != null) {
                C.SetCachePath(getExternalCacheDir().getAbsolutePath());
            } else if (getCacheDir() != null) {
                C.SetCachePath(getCacheDir().getAbsolutePath());
            } else {
                String cache = getExternalFilesDir(null).getAbsolutePath() + "/Jangki2";
                C.SetCachePath(cache);
            }
            // Documents go under external files, or under internal files without external storage.
            File externalFiles = getExternalFilesDir(null);
            String documents = (externalFiles != null ? externalFiles : getFilesDir()).getAbsolutePath() + "/Jangki2";
            C.SetDocumentsPath(documents);

            PackageInfo packageInfo = null;
            try {
                packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                // versionName becomes the build version. If the lookup fails, the build version is
                // not set here and a warning is logged.
                C.buildVersion = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                C.logWarn(e.getMessage());
            }

            C.logDebug("Init GLView");
            glView = new MonoGLSurfaceView(this);
            setContentView(glView);

            // The volume keys handled below act on this music stream.
            audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            setVolumeControlStream( AudioManager.STREAM_MUSIC);

            C.initIab();
            KakaoManager.init();
        }

        // Ads are configured on every onCreate, outside the one-time setup, with child-directed
        // treatment left unspecified.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED).build());

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        C.initInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID");

        // Registers four banner placements, keyed exit, observe, ranking and user_info.
        C.newBannerAdView("exit",       "YOUR_EXIT_BANNER_AD_UNIT_ID", "YOUR_EXIT_PLACEMENT_ID" );
        C.newBannerAdView("observe",    "YOUR_OBSERVE_BANNER_AD_UNIT_ID", "YOUR_OBSERVE_PLACEMENT_ID" );
        C.newBannerAdView("ranking",    "YOUR_RANKING_BANNER_AD_UNIT_ID", "YOUR_RANKING_PLACEMENT_ID" );
        C.newBannerAdView("user_info",  "YOUR_USER_INFO_BANNER_AD_UNIT_ID", "YOUR_USER_INFO_PLACEMENT_ID" );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Kakao login results are consumed first; a result the session handles never reaches
        // billing.
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }

        // When the billing helper claims the result, its extras are read directly. A response code
        // of 0 means success, and a missing code also reads as 0.
        if( C.iabHelper.handleActivityResult(requestCode, resultCode, data) ) {

            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            if (responseCode == 0) {
                try {
                    JSONObject jo = new JSONObject(purchaseData);

                    // orderId defaults to "test" when the purchase JSON has a null or absent
                    // orderId, so the length check below still passes.
                    String orderId      = "test";
                    if( !jo.isNull("orderId") )     orderId    = jo.getString("orderId");
                    String productId    = jo.getString("productId");

                    if( orderId.length() > 0 && productId.length() > 0 ) {
                        // The payload has the form orderId|productId|purchaseData^dataSignature,
                        // for example a1|coin10|{json}^sig.
                        C.sendMobNotification( "CHECK_IAB", ""+orderId+"|"+productId+"|"+purchaseData+"^"+dataSignature );
                    }
                }
                catch (Exception e) {

                    // Malformed JSON or a missing productId ends here, and nothing is sent.
                    e.printStackTrace();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        C.logDebug("MainActivity OnWindowFocusChanged. ");

        // The top of the visible display frame is the space above the window's visible area, such
        // as the status bar. It is passed to C each time the window gains focus.
        if (hasFocus) {
            Rect rectgle = new Rect();
            Window window = MainActivity.this.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectgle);

            titleHeight = rectgle.top;
            C.setTitleHeight(titleHeight);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        C.logDebug("MainActivity OnStart. ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        C.logDebug("MainActivity OnRestart. ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        C.logDebug("MainActivity OnPause. ");

        // The screen stays awake only between onResume and onPause.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        C.logDebug("MainActivity OnResume. ");

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStop() {
        super.onStop();
        C.logDebug("MainActivity OnStop. ");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only key-down actions are dispatched; any other action is consumed by returning true.
        // Unlisted keys return false, so the system handles them.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                    return true;
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_MENU:

                    // Back and menu go to C instead of the system, so back never closes the
                    // activity here; onBackPressed is also left empty.
                    C.setKeyEvent(keyCode, event.getAction());

                    return true;
                default:
                    return false;
            }
        }

        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        C.logDebug("MainActivity OnSaveInstanceState.");
    }

    @Override
    public void onBackPressed()
    {
        //do not call super onBackPressed
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        C.logDebug("MainActivity OnDestroy.");
        // Removes KakaoManager.callback from the current Kakao session.
        Session.getCurrentSession().removeCallback(KakaoManager.callback);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Releases the billing helper and clears the shared reference.
        if (C.iabHelper != null) C.iabHelper.disposeWhenFinished();
        C.iabHelper = null;

    }

    public void onPrepared(MediaPlayer mp)
    {
        // Playback stops at the end instead of looping, and onCompletion then calls C.stopVideo.
        mp.setLooping(false);
    }

    public void onCompletion(MediaPlayer mp)
    {
        C.stopVideo();

    }

}
