/*
 * Opens EditBoxActivity the way the game does, through C.showKeyboard(true), and builds it from
 * the intent that started it. One test posts typed text and checks the lines the engine gets. The
 * other follows the soft keyboard by resizing the content view's last child: a large shrink counts
 * as the keyboard opening, and restoring the size afterwards cancels it and finishes the activity.
 */
package com.evbevan.jangki2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class EditBoxActivityTest extends EngineHost {
    @Test
    public void postsTheText() {
        ActivityController<EditBoxActivity> edit = openEditBox();
        ((EditText) edit.get().findViewById(R.id.editStory)).setText("장군 e2");
        edit.get().findViewById(R.id.postStory).performClick();
        assertTrue(edit.get().isFinishing());
        // Tearing the activity down lets lines logged during pause, stop or destroy join the list
        // checked below.
        edit.pause().stop().destroy();
        // The text is sent first, then the keyboard and input view are hidden.
        assertEquals(List.of("sendEditText 장군 e2", "sendMobNotification HIDE_KEYBOARD ",
                "sendMobNotification HIDE_INPUT_VIEW "), engine());
    }

    @Test
    public void followsTheSoftKeyboard() {
        ActivityController<EditBoxActivity> edit = openEditBox();
        ViewGroup content = edit.get().findViewById(android.R.id.content);
        // This last child is the view whose height changes are read as the keyboard opening and
        // closing.
        View detector = content.getChildAt(content.getChildCount() - 1);
        int width = detector.getWidth(), height = detector.getHeight();
        detector.layout(0, 0, width, height - 50);
        detector.layout(0, 0, width, height);
        // A 50-pixel shrink and restore is not taken as the keyboard, so nothing is logged and
        // nothing finishes.
        assertFalse(edit.get().isFinishing());
        detector.layout(0, 0, width, height - 300);
        assertEquals(List.of("showKeyboard"), engine());
        detector.layout(0, 0, width, height);
        // Only a restore after the 300-pixel shrink cancels the keyboard and finishes the
        // activity.
        assertEquals(List.of("showKeyboard", "sendMobNotification CANCEL_KEYBOARD "), engine());
        assertTrue(edit.get().isFinishing());
    }

    private ActivityController<EditBoxActivity> openEditBox() {
        C.showKeyboard(true);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditBoxActivity.class.getName(), started.getComponent().getClassName());
        // Building the activity from the started intent passes on whatever extras showKeyboard put
        // in it.
        return Robolectric.buildActivity(EditBoxActivity.class, started).setup();
    }
}
