/*
 * Drives GCMIntentService directly with intents and reads the results from two places: the lines
 * logged under the jangki2 tag, which engine() returns, and the notifications posted to the
 * NotificationManager. The first test sets a pending launch link, completes login and handles the
 * service intent that login starts, then checks a plain message notification. The second test
 * checks id handling, titles, sound and auto-cancel for billing and qna messages, and checks that
 * a message-less intent posts nothing. The push helper sends one receive intent and returns the
 * notification it expects under a given id.
 */
package com.evbevan.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.evbevan.jangki2.C;
import com.evbevan.jangki2.EngineHost;
import com.evbevan.jangki2.MainActivity;
import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class PushTest extends EngineHost {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built through Robolectric's create() so that onHandleIntent can be called on the test thread
     * without the service running on its own.
     */
    private final GCMIntentService service = Robolectric.buildService(GCMIntentService.class).create().get();

    @Test
    public void registersAndNotifies() {
        C.launchLinkType = "qna";
        C.launchLinkID = "7";
        // Drops services started during start-up, so the next started service read below is the
        // one LoginCompleted starts.
        shadowOf(app).clearStartedServices();
        C.LoginCompleted();
        service.onHandleIntent(shadowOf(app).getNextStartedService());
        // Both lines are sent in this order: first the launch link as type,id from the values set
        // above, then the current GCM registration id.
        assertEquals(List.of("sendMobNotification LAUNCH_LINK_TO qna,7",
                "sendMobNotification PUSH_REG_ID " + GCMRegistrar.getRegistrationId(app)), engine());

        // A push with a null title still gets a title, and its tap intent opens MainActivity
        // carrying the message's type and link extras.
        Notification notification = push(0, "hello", null, "notice", "12");
        assertEquals("Jangki2", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("notice", tap.getStringExtra("type"));
        assertEquals("12", tap.getStringExtra("link"));
    }

    @Test
    public void billingAndQnaStackWithTheirOwnIds() {
        // s_notiId is static and is not reset between tests, so the expected ids are read from it:
        // the billing push is expected at next and the qna push at next + 1.
        int next = GCMIntentService.s_notiId;
        Notification billing = push(next, "paid", "Star bought", "billing", "b1");
        assertEquals("Star bought", billing.extras.getString(Notification.EXTRA_TITLE));
        // Billing notifications leave out the default sound bit, while qna ones keep it (checked
        // below).
        assertEquals(0, billing.defaults & Notification.DEFAULT_SOUND);
        Notification qna = push(next + 1, "answered", "Q&A", "qna", "q2");
        assertEquals("b1", shadowOf(billing.contentIntent).getSavedIntent().getStringExtra("link"));
        assertEquals(Notification.DEFAULT_SOUND, qna.defaults & Notification.DEFAULT_SOUND);
        assertEquals(Notification.FLAG_AUTO_CANCEL, qna.flags & Notification.FLAG_AUTO_CANCEL);

        // A receive intent with a title but no message must not post a notification at id 0.
        service.onHandleIntent(new Intent(GCMRegistrar.ACTION_RECEIVE).putExtra("title", "no message"));
        assertNull(notifications().getNotification(0));
    }

    /**
     * Null arguments are put as null extras. The helper fails unless a notification exists at
     * expectedId with message as its text.
     */
    private Notification push(int expectedId, String message, String title, String type, String link) {
        service.onHandleIntent(new Intent(GCMRegistrar.ACTION_RECEIVE).putExtra("message", message)
                .putExtra("title", title).putExtra("type", type).putExtra("link", link));
        Notification notification = notifications().getNotification(expectedId);
        assertEquals(message, notification.extras.getString(Notification.EXTRA_TEXT));
        return notification;
    }

    /**
     * Robolectric's shadow keeps the posted notifications by id, which is how push looks them up.
     */
    private org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class));
    }
}
