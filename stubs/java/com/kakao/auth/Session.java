/*
 * Stand-in for the Kakao SDK (v1), a sign-in service that is not rebuilt here: no network, no
 * login screen. Opening the session makes a token; the profile is the stand-in's own account;
 * friends and the age-auth record are whatever a test gives it (none by default).
 */
package com.kakao.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.kakao.util.exception.KakaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Session {
    private static final Session currentSession = new Session();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ISessionCallback> callbacks = new ArrayList<>();
    private String accessToken;

    public static Session getCurrentSession() {
        return currentSession;
    }

    public void addCallback(ISessionCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    /** Opens with a new token; the callbacks hear of it through the main looper. */
    public void open(AuthType authType, Activity activity) {
        mainHandler.post(() -> {
            if (activity == null) {
                for (ISessionCallback callback : new ArrayList<>(callbacks)) {
                    callback.onSessionOpenFailed(new KakaoException("no activity to sign in from"));
                }
                return;
            }
            accessToken = UUID.randomUUID().toString();
            for (ISessionCallback callback : new ArrayList<>(callbacks)) {
                callback.onSessionOpened();
            }
        });
    }

    public boolean isOpened() {
        return accessToken != null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void close() {
        accessToken = null;
    }

    /** No login screen makes a round trip here, so no result is Kakao's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
