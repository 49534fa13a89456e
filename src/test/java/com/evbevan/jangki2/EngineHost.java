package com.evbevan.jangki2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the game as a launcher would; the engine stand-in's lines are what reached the engine. */
@RunWith(RobolectricTestRunner.class)
public abstract class EngineHost {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    /** A new process: the bridge's state as it starts. */
    @Before
    public void startGame() {
        C.adLayout = null;
        C.kakaoAdLayout = null;
        C.kakaoAdView = null;
        C.launchLinkType = "";
        C.launchLinkID = "";
        beforeStart();
        controller = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup();
        activity = controller.get();
        idle();
        ShadowLog.clear();
    }

    protected void beforeStart() {
    }

    protected Intent launchIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    public static List<String> engine() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("jangki2")) {
            lines.add(item.msg);
        }
        return lines;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** For work on other threads: idles the main looper until it is done, five seconds at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    public static void awaitEngine(String line) throws InterruptedException {
        await(() -> engine().contains(line));
        assertTrue(engine() + " lacks " + line, engine().contains(line));
    }
}
