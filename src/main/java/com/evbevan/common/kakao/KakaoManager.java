/*
 * Connects the Kakao SDK to the game engine: each request is sent to Kakao, and its callback
 * reports back through static methods and fields on C. Sign-in works through the session callback
 * that init registers: once a session opens, the user's profile is fetched and passed to C before
 * the login flag is set. Other requests report their result as a notification or engine call. Most
 * failures are only logged, through Request. The AdFit banner's layout and view are created on
 * first use and kept in C's fields for later calls.
 */
package com.evbevan.common.kakao;

import android.view.Gravity;
import android.widget.RelativeLayout;

import com.evbevan.jangki2.C;
import com.kakao.adfit.ads.ba.BannerAdView;
import com.kakao.auth.AuthType;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.friends.response.model.FriendInfo;
import com.kakao.kakaotalk.KakaoTalkService;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.response.AgeAuthResponse;
import com.kakao.usermgmt.response.model.UserProfile;
import com.kakao.util.exception.KakaoException;
import com.kakao.util.helper.log.Logger;

import java.util.List;
import java.util.Locale;

/**
 * Talks to the Kakao SDK for sign-in, friends, messages and the AdFit banner, and reports to the
 * engine through C.
 */
public class KakaoManager {
    static final String KAKAO_BANNER_CLIENT_ID = "YOUR_KAKAO_BANNER_CLIENT_ID";

    /**
     * Registered on the current session by init. It therefore has to be in place before
     * requestSessionOpen, or the session's opening reaches no one.
     */
    public static ISessionCallback callback = new ISessionCallback() {
        @Override
        public void onSessionOpened() {
            UserManagement.requestMe(new ResponseCallback<UserProfile>() {
                @Override
                public void onSuccess(UserProfile profile) {
                    // Set before setLocalUser, which receives the same ID.
                    C.USER_ID = String.valueOf(profile.getId());
                    Locale locale = Locale.getDefault();
                    // Country and language come from the device's default locale, not from the
                    // Kakao profile.
                    C.setLocalUser(C.USER_ID, profile.getNickname(), profile.getThumbnailImagePath(),
                            locale.getCountry(), locale.getLanguage(), Session.getCurrentSession().getAccessToken());
                    C.setKakaoLogin(true);
                }

                @Override
                public void onFailure(ErrorResult errorResult) {
                    C.logError("Kakao profile: " + errorResult.getErrorMessage());
                    C.setKakaoLogin(false);
                }
            });
        }

        @Override
        public void onSessionOpenFailed(KakaoException exception) {
            // A failed open reports the same logged-out state that a failed profile fetch does.
            Logger.e(exception);
            C.setKakaoLogin(false);
        }
    };

    /** Logs a failed request; the engine hears nothing of it. */
    abstract static class Request<T> extends ResponseCallback<T> {
        @Override
        public void onFailure(ErrorResult errorResult) {
            C.logError("Kakao request failed: " + errorResult.getErrorMessage());
        }
    }

    public static void init() {
        Session.getCurrentSession().addCallback(callback);
    }

    public static void requestSessionOpen() {
        // Opens through the KakaoTalk app, with the main activity as host.
        Session.getCurrentSession().open(AuthType.KAKAO_TALK, C.mainActivity);
    }

    public static void requestAgeAuth() {
        UserManagement.requestAgeAuthInfo(new Request<AgeAuthResponse>() {
            @Override
            public void onSuccess(AgeAuthResponse response) {
                // The response is classified by ReachAgeAuthStatus, and only the enum name is
                // sent.
                C.sendMobNotification("KAKAO_AGE_AUTH", ReachAgeAuthStatus.getReachAgeAuthStatus(response).name());
            }
        });
    }

    public static void requestInvitableFriends(int size, int type) {
        KakaoTalkService.requestInvitableFriends(size, type, new Request<List<FriendInfo>>() {
            @Override
            public void onSuccess(List<FriendInfo> friends) {
                // Each friend is added one at a time, and the engine is asked to refresh once
                // after the whole list.
                for (FriendInfo friend : friends) {
                    C.addFriend(String.valueOf(friend.getUserId()), friend.getProfileNickname(),
                            friend.getProfileThumbnailImage(), friend.getUUID());
                }
                C.setRefreshFriends();
            }
        });
    }

    public static void logout() {
        UserManagement.requestLogout(new Request<Long>() {
            @Override
            public void onSuccess(Long userId) {
                // Logging out and unlinking both end with the engine seeing a logged-out user.
                C.setKakaoLogin(false);
            }
        });
    }

    public static void unregister() {
        UserManagement.requestUnlink(new Request<Long>() {
            @Override
            public void onSuccess(Long userId) {
                C.setKakaoLogin(false);
            }
        });
    }

    public static void showMessageBlockDialog() {
        KakaoTalkService.showMessageBlockDialog(C.mainActivity, new Request<Boolean>() {
            @Override
            public void onSuccess(Boolean allowed) {
                // The engine gets whatever boolean the block dialog returns.
                C.sendCheckPublic(allowed);
            }
        });
    }

    public static void requestSendMessage(final String receiverId) {
        // A plain ResponseCallback rather than Request, so a failure is also reported. For
        // example, receiver 7 gives "7|Y" on success and "7|N" on failure.
        KakaoTalkService.requestSendMessage(receiverId, new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean sent) {
                C.sendMobNotification("KAKAO_SEND_MESSAGE", receiverId + "|Y");
            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                C.sendMobNotification("KAKAO_SEND_MESSAGE", receiverId + "|N");
            }
        });
    }

    public static void showIngameWebView() {
        KakaoTalkService.showIngameWebView(C.mainActivity);
    }

    /** Kakao's interstitial is the app's own AdMob interstitial. */
    public static void showInterstitialAd(String name) {
        // The name is not used.
        C.showInterstitialAd();
    }

    /** An AdFit banner at the bottom centre, over the game; layout and view are made on first use. */
    public static void showBannerAdView(String name) {
        C.logDebug("Kakao banner " + name);
        // Created once and stored in C, so later calls reuse the same layout and view.
        if (C.kakaoAdLayout == null) {
            C.kakaoAdLayout = new RelativeLayout(C.mainContext);
            C.kakaoAdLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            // Added as extra content over the main activity's view, filling the window so its
            // gravity can place the banner.
            C.mainActivity.addContentView(C.kakaoAdLayout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        if (C.kakaoAdView == null) {
            BannerAdView adView = new BannerAdView(C.mainContext);
            adView.setClientId(KAKAO_BANNER_CLIENT_ID);
            // Full width and its own height, placed at the bottom centre by the layout's gravity.
            C.kakaoAdLayout.addView(adView, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            C.kakaoAdView = adView;
        }
        ((BannerAdView) C.kakaoAdView).loadAd();
    }
}
