/*
 * Starts MainActivity with a launch intent carrying type and link extras, and clears
 * C.buildVersion first. The tests check that start-up fills in the fonts, the cache and documents
 * folders, the version, the GL view, the ad layout and the launch link. They also check the
 * screen-on flag across resume and pause, key forwarding, music volume, touch, and the renderer
 * callbacks as they reach the engine.
 */
package com.evbevan.jangki2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

public class MainActivityTest extends EngineHost {
    @Override
    protected void beforeStart() {
        // Clearing the version shows that start-up fills it in again.
        C.buildVersion = "";
    }

    @Override
    protected Intent launchIntent() {
        return super.launchIntent().putExtra("type", "qna").putExtra("link", "7");
    }

    @Test
    public void startsTheGameScreen() {
        assertNotNull(C.fontMap.get("LightFont"));
        assertNotNull(C.fontMap.get("BoldFont"));
        assertTrue(new File(C.cachePath).isDirectory());
        assertTrue(new File(C.documentsPath).isDirectory());
        assertEquals("1.0.0", C.buildVersion);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof MonoGLSurfaceView);
        // Start-up puts four children into the ad layout.
        assertEquals(4, C.adLayout.getChildCount());
        assertEquals("qna", C.launchLinkType);
        assertEquals("7", C.launchLinkID);
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());

        // No billing service here: set-up failed, so a purchase answers unpaid.
        C.buyIabItem(C.SKU_STAR01, "");
        assertEquals(List.of("iabPurchasedTransaction IAP_Failed|UNKNOWN|UNKNOWN|IabResult: Billing is not set up. (response 3)"), engine());

        // Without external storage the documents go under the internal files folder.
        ShadowEnvironment.setExternalStorageState("unknown");
        // C.documentsPath is static, so it shows the result of this latest start, made with
        // external storage reported as unavailable.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(new File(activity.getFilesDir(), "Jangki2").getPath(), C.documentsPath);
    }

    @Test
    public void keepsScreenOnWhileResumedAndPassesKeys() {
        assertTrue(keepsScreenOn());
        activity.onWindowFocusChanged(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        // Focus sends setTitleHeight 0. Back and menu are consumed and sent as setKeyEvent with
        // their key codes 4 and 82. Other keys return false and are not sent.
        assertEquals(List.of("setTitleHeight 0", "setKeyEvent 4 0", "setKeyEvent 82 0"), engine());

        AudioManager audio = activity.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // The volume key raises the music stream from 5 to 6, because music is the activity's
        // volume control stream.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());

        activity.onBackPressed();
        // Back does not finish the activity.
        assertFalse(activity.isFinishing());
        controller.pause();
        assertFalse(keepsScreenOn());
        controller.stop().destroy();
        // Destroying the activity clears the static billing helper.
        assertNull(C.iabHelper);
    }

    @Test
    public void touchReachesTheEngine() {
        long now = SystemClock.uptimeMillis();
        activity.glView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 12.5f, 30, 0));
        // The line gives x, y, then the action: 2 is ACTION_MOVE.
        assertEquals(List.of("setTouchEvent 12.5 30 2 1000"), engine());
    }

    @Test
    public void glCallbacksReachTheEngine() {
        MonoRenderer renderer = activity.glView.renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 800, 480);
        renderer.onDrawFrame(null);
        RuntimeEnvironment.setQualifiers("+large");
        renderer.onSurfaceCreated(null, null);
        // After the screen qualifier becomes large, a new surface reports true as GLInit's second
        // value.
        assertEquals(List.of("GLInit 160 false", "GLResize 800 480", "GLRender", "GLInit 160 true"), engine());
    }

    private boolean keepsScreenOn() {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }
}
