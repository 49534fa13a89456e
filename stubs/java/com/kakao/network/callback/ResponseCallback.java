/*
 * Stand-in for the Kakao SDK (v1), a sign-in service that is not rebuilt here: no network, no
 * login screen. Opening the session makes a token; the profile is the stand-in's own account;
 * friends and the age-auth record are whatever a test gives it (none by default).
 */
package com.kakao.network.callback;

import com.kakao.network.ErrorResult;

/** Answers arrive through the main looper. */
public abstract class ResponseCallback<T> {
    public abstract void onSuccess(T result);
    public abstract void onFailure(ErrorResult errorResult);
}
