/*
 * Stand-in for the Kakao SDK (v1), a sign-in service that is not rebuilt here: no network, no
 * login screen. Opening the session makes a token; the profile is the stand-in's own account;
 * friends and the age-auth record are whatever a test gives it (none by default).
 */
package com.kakao.util.helper.log;

import android.util.Log;

public class Logger {
    public static void e(Throwable throwable) {
        Log.e("KakaoSDK", String.valueOf(throwable.getMessage()), throwable);
    }
}
