/*
 * Runs KakaoManager against the test host's fake Kakao services and checks the calls that reach
 * the engine. One test covers the whole sign-in, request and banner sequence in a single run. The
 * other checks how ReachAgeAuthStatus classifies age-verification responses.
 */
package com.evbevan.common.kakao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evbevan.jangki2.C;
import com.evbevan.jangki2.EngineHost;
import com.kakao.friends.response.model.FriendInfo;
import com.kakao.kakaotalk.KakaoTalkService;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.response.AgeAuthResponse;
import com.kakao.usermgmt.response.AgeAuthResponse.AgeAuthLimitStatus;

import org.junit.After;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class KakaoTest extends EngineHost {
    /**
     * Clears the shared fake friend list and age response, so neither test sees data the other set
     * up.
     */
    @After
    public void forgetTheAccount() {
        KakaoTalkService.friends.clear();
        UserManagement.ageAuthResponse = null;
    }

    @Test
    public void signsInAndServesFriendsMessagesAndBanner() {
        C.callKakaoLogin();
        idle();
        // The first engine call must be setLocalUser for user 1 named Player, followed by the
        // device's country.
        assertTrue(engine().get(0).startsWith("setLocalUser 1 Player  " + Locale.getDefault().getCountry() + " "));
        assertEquals("1", C.USER_ID);
        assertEquals("setKakaoLogin true", engine().get(1));

        // Two friends are set up, but the expected calls list only Kim for type 1, so the friend
        // built with 2 must not come back.
        KakaoTalkService.friends.add(new FriendInfo(7, "Kim", "kim.png", "u7", 1));
        KakaoTalkService.friends.add(new FriendInfo(8, "Lee", "lee.png", "u8", 2));
        C.requestInvitableFriends(10, 1);
        C.sendMessage("7", "title", "message");
        // Receiver 9 is expected to fail and 7 to succeed, giving the "|N" and "|Y" notifications.
        C.sendMessage("9", "title", "message");
        // Level 1 without bypass is expected to map to NEED_AUTHENTICATED_RIGHT_NOW, which matches
        // the second test.
        UserManagement.ageAuthResponse = new AgeAuthResponse(1, null, null, AgeAuthLimitStatus.DONT_BYPASS_AGE_LIMIT);
        C.kakaoAgeAuth();
        C.showMessageBlockDialog();
        C.kakaoLogout();
        C.kakaoUnregister();
        idle();
        // sendCheckPublic is expected after both logout calls, even though the dialog was
        // requested first, so results need not come back in the order they were asked for.
        assertEquals(List.of("addFriend 7 Kim kim.png u7", "setRefreshFriends",
                "sendMobNotification KAKAO_SEND_MESSAGE 7|Y", "sendMobNotification KAKAO_SEND_MESSAGE 9|N",
                "sendMobNotification KAKAO_AGE_AUTH NEED_AUTHENTICATED_RIGHT_NOW", "setKakaoLogin false",
                "setKakaoLogin false", "sendCheckPublic true"), engine().subList(2, engine().size()));

        C.showKakaoBannerAd();
        idle();
        assertEquals(View.VISIBLE, C.kakaoAdLayout.getVisibility());
        // The banner view must be the layout's first child.
        assertSame(C.kakaoAdView, C.kakaoAdLayout.getChildAt(0));
        C.hideKakaoBannerAd();
        idle();
        assertEquals(View.GONE, C.kakaoAdLayout.getVisibility());
    }

    @Test
    public void classifiesAgeAuthentication() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The recent date is 29 days old and the old date 31, so the cut-off must fall between
        // them.
        String recent = format.format(new Date(System.currentTimeMillis() - 29L * 24 * 3600 * 1000));
        String old = format.format(new Date(System.currentTimeMillis() - 31L * 24 * 3600 * 1000));
        AgeAuthLimitStatus bypass = AgeAuthLimitStatus.BYPASS_AGE_LIMIT, limit = AgeAuthLimitStatus.DONT_BYPASS_AGE_LIMIT;

        assertEquals(ReachAgeAuthStatus.AUTHENTICATED, status(2, "ci", recent, bypass));
        // An unparseable date is expected to count as authenticated.
        assertEquals(ReachAgeAuthStatus.AUTHENTICATED, status(2, "ci", "not a date", bypass));
        assertEquals(ReachAgeAuthStatus.NEED_AUTHENTICATED_LATER, status(2, "ci", old, bypass));
        assertEquals(ReachAgeAuthStatus.NEED_AUTHENTICATED_LATER, status(2, "ci", null, bypass));
        assertEquals(ReachAgeAuthStatus.NEED_AUTHENTICATED_LATER, status(2, null, recent, bypass));
        // With the same data, DONT_BYPASS_AGE_LIMIT turns AUTHENTICATED into FORBIDDEN.
        assertEquals(ReachAgeAuthStatus.FORBIDDEN, status(2, "ci", recent, limit));
        assertEquals(ReachAgeAuthStatus.NEED_AUTHENTICATED_LATER, status(1, "ci", recent, bypass));
        assertEquals(ReachAgeAuthStatus.NEED_AUTHENTICATED_RIGHT_NOW, status(1, "ci", recent, limit));
        // Level 3 with no data and no bypass is still expected to be NEED_AUTHENTICATED_LATER.
        assertEquals(ReachAgeAuthStatus.NEED_AUTHENTICATED_LATER, status(3, null, null, limit));
    }

    private static ReachAgeAuthStatus status(int level, String ci, String authenticatedAt, AgeAuthLimitStatus limit) {
        return ReachAgeAuthStatus.getReachAgeAuthStatus(new AgeAuthResponse(level, ci, authenticatedAt, limit));
    }
}
