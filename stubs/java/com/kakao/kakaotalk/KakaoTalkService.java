/*
 * Stand-in for the Kakao SDK (v1), a sign-in service that is not rebuilt here: no network, no
 * login screen. Opening the session makes a token; the profile is the stand-in's own account;
 * friends and the age-auth record are whatever a test gives it (none by default).
 */
package com.kakao.kakaotalk;

import android.app.Activity;

import com.kakao.friends.response.model.FriendInfo;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.usermgmt.UserManagement;

import java.util.ArrayList;
import java.util.List;

public class KakaoTalkService {
    /** The invitable friends a test gives; none by default. */
    public static final List<FriendInfo> friends = new ArrayList<>();

    public static void requestInvitableFriends(int limit, int friendType, ResponseCallback<List<FriendInfo>> callback) {
        List<FriendInfo> found = new ArrayList<>();
        for (FriendInfo friend : friends) {
            if (friend.getFriendType() == friendType && found.size() < limit) {
                found.add(friend);
            }
        }
        UserManagement.answer(callback, found, null);
    }

    /** Only one of the friends can be sent a message. */
    public static void requestSendMessage(String receiverId, ResponseCallback<Boolean> callback) {
        Boolean sent = null;
        for (FriendInfo friend : friends) {
            if (String.valueOf(friend.getUserId()).equals(receiverId)) {
                sent = true;
            }
        }
        UserManagement.answer(callback, sent, "not a friend: " + receiverId);
    }

    /** The dialog answers that messages are allowed. */
    public static void showMessageBlockDialog(Activity activity, ResponseCallback<Boolean> callback) {
        UserManagement.answer(callback, true, null);
    }

    /** Kakao's in-game web page is not reached here. */
    public static void showIngameWebView(Activity activity) {
    }
}
