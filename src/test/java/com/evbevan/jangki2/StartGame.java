/*
 * Plays one start-up pass with no assertions and prints every log line to standard output, so the
 * game's replies under the jangki2 tag can be read. The steps run in this order: launch with a qna
 * link, create the surface, resize it to 1280 by 720, draw one frame, touch down at the centre,
 * press back, gain focus, and finally idle the main looper.
 */
package com.evbevan.jangki2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game under Robolectric as its host would: mvn -q test -Dtest=StartGame. What the
 * engine stand-in prints (tag jangki2) is the game's reply.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() {
        // This is set before start-up so that start-up's own lines are printed as well.
        ShadowLog.stream = System.out;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .putExtra("type", "qna").putExtra("link", "42");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = controller.get();

        MonoRenderer renderer = activity.glView.renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1280, 720);
        renderer.onDrawFrame(null);

        long now = SystemClock.uptimeMillis();
        activity.glView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 640, 360, 0));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.onWindowFocusChanged(true);
        // Idling last runs the work that the earlier steps posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
