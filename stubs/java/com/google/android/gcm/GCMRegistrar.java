/*
 * Stand-in for the GCM client library (gcm.jar), which no registry serves. GCM's servers are
 * not reached: the registration id is made here, and a test plays the server's messages.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/** Keeps the registration id in the app's preferences and tells the app's service of changes. */
public final class GCMRegistrar {
    public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";
    public static final String EXTRA_UNREGISTERED = "unregistered";
    public static final String EXTRA_ERROR = "error";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    public static void checkDevice(Context context) {
    }

    /** Fails when the app declares no service for REGISTRATION intents. */
    public static void checkManifest(Context context) {
        if (context.getPackageManager().queryIntentServices(registrationIntent(context), 0).isEmpty()) {
            throw new IllegalStateException("No service for " + ACTION_REGISTRATION + " in " + context.getPackageName());
        }
    }

    public static String getRegistrationId(Context context) {
        return preferences(context).getString(PROPERTY_REG_ID, "");
    }

    public static void register(Context context, String... senderIds) {
        String registrationId = UUID.randomUUID().toString();
        preferences(context).edit().putString(PROPERTY_REG_ID, registrationId).apply();
        context.startService(registrationIntent(context).putExtra(EXTRA_REGISTRATION_ID, registrationId));
    }

    public static void unregister(Context context) {
        String registrationId = getRegistrationId(context);
        preferences(context).edit().remove(PROPERTY_REG_ID).apply();
        context.startService(registrationIntent(context).putExtra(EXTRA_UNREGISTERED, registrationId));
    }

    private static Intent registrationIntent(Context context) {
        return new Intent(ACTION_REGISTRATION).setPackage(context.getPackageName());
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
    }
}
