/*
 * Stand-in for the Kakao SDK (v1), a sign-in service that is not rebuilt here: no network, no
 * login screen. Opening the session makes a token; the profile is the stand-in's own account;
 * friends and the age-auth record are whatever a test gives it (none by default).
 */
package com.kakao.usermgmt;

import android.os.Handler;
import android.os.Looper;

import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.usermgmt.response.AgeAuthResponse;
import com.kakao.usermgmt.response.model.UserProfile;

public class UserManagement {
    /** The stand-in's own account. */
    private static final UserProfile ACCOUNT = new UserProfile(1L, "Player", "");
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The age-auth record a test gives; none by default. */
    public static AgeAuthResponse ageAuthResponse;

    public static void requestMe(ResponseCallback<UserProfile> callback) {
        answer(callback, Session.getCurrentSession().isOpened() ? ACCOUNT : null, "session is closed");
    }

    public static void requestLogout(ResponseCallback<Long> callback) {
        Session.getCurrentSession().close();
        answer(callback, ACCOUNT.getId(), null);
    }

    public static void requestUnlink(ResponseCallback<Long> callback) {
        Session.getCurrentSession().close();
        answer(callback, ACCOUNT.getId(), null);
    }

    public static void requestAgeAuthInfo(ResponseCallback<AgeAuthResponse> callback) {
        answer(callback, ageAuthResponse, "no age authentication");
    }

    /** Success with the result, or failure with the message when there is none. */
    public static <T> void answer(ResponseCallback<T> callback, T result, String failure) {
        mainHandler.post(() -> {
            if (result != null) {
                callback.onSuccess(result);
            } else {
                callback.onFailure(new ErrorResult(failure));
            }
        });
    }
}
