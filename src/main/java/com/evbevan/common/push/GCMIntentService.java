/*
 * Receives GCM push events. A registration id is handed to C.sendMobNotification as PUSH_REG_ID.
 * Each message with a "message" extra becomes a system notification that opens MainActivity with
 * the push's type and link. Billing and qna pushes take ids from a static counter, so each one
 * stays in the tray. Every other type reuses id 0 and replaces the previous notification. All
 * types except billing play the default sound.
 */
package com.evbevan.common.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.igaworks.ssp.R;
import com.evbevan.jangki2.C;
import com.evbevan.jangki2.MainActivity;

import java.util.Set;

public class GCMIntentService extends GCMBaseIntentService {
    /**
     * Next id for stacking types; it starts at 1000 and goes up by one per billing or qna push. It
     * is static, so it is shared across service instances.
     */
    static int s_notiId = 1000;

    public GCMIntentService() {
        super( "YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        C.sendMobNotification( "PUSH_REG_ID", registrationId);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.d("PUSH", "ID:"+registrationId);
    }

    @Override
    protected void onError(Context context, String errorId) {
        Log.d("PUSH", "Received error: " + errorId);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        // Pushes without a message extra are dropped and no notification is shown.
        String message = intent.getStringExtra("message");
        if( message == null ) return;

        Log.i("PUSH", "message received: " + message);

        String title = null;
        Bundle bundle = intent.getExtras();
        Set<String> key = bundle.keySet();

        String type = "";
        String link = "";

        Log.d("PUSH", "==========================================================");
        // Logs every extra and picks out title, type and link. Type and link stay empty strings
        // when their keys are absent.
        for (String k : key) {
            Log.d("PUSH", k + " : " + bundle.getString(k));
            if( k.equals("title") ) {
                title = bundle.getString(k);
            } else if( k.equals("type") ) {
                type = bundle.getString(k);
            } else if( k.equals("link") ) {
                link = bundle.getString(k);
            }
        }
        Log.d("PUSH", "==========================================================");

        generateNotification(context, title, message, type, link);
    }

    private static void generateNotification(Context context, String title, String message, String type, String link) {
        // A push without a title shows the app name instead.
        if( title == null ) {
            title = context.getString(R.string.app_name);
        }

        Intent notificationIntent = new Intent(context, MainActivity.class);

        // CLEAR_TOP together with SINGLE_TOP delivers the intent to a running MainActivity instead
        // of stacking a new one.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        notificationIntent.putExtra( "type", type);
        notificationIntent.putExtra( "link", link);

        int notiId = 0;
        // billing and qna notifications stack, so each gets its own PendingIntent, under the id
        // it is shown with below. The others share request code 0, as they share id 0.
        int requestCode = type.equals("billing") || type.equals("qna") ? s_notiId : 0;
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code. So tapping an id-0 notification carries the latest type and link.
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder notiBuilder = new Notification.Builder(context);
        notiBuilder.setContentIntent(contentIntent);
        notiBuilder.setSmallIcon( com.evbevan.jangki2.R.drawable.ic_launcher );

        notiBuilder.setContentText(message);
        notiBuilder.setContentTitle(title);

        Notification noti = notiBuilder.build();
        // Auto-cancel removes the notification once it is tapped.
        noti.flags |= Notification.FLAG_AUTO_CANCEL;

        // billing and qna notifications get their own id so they stack; others share id 0
        if( type.equals("billing"))
        {
            // The request code above read the same s_notiId before this post-increment, so the id
            // and the PendingIntent match. For example, the first billing push uses 1000 for both
            // and leaves the counter at 1001.
            notiId = s_notiId++;
        }
        else
        {
            if( type.equals( "qna" ))
            {
                notiId = s_notiId++;
            }

            // Sound is added for every type except billing, qna included.
            noti.defaults |= Notification.DEFAULT_SOUND;
        }

        NotificationManager notiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under an id that is already shown replaces that notification.
        notiManager.notify(notiId, noti);

        Log.d("PUSH", "link ID : "+link);

    }
}
