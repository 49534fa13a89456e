/*
 * Stand-in for the Kakao SDK (v1), a sign-in service that is not rebuilt here: no network, no
 * login screen. Opening the session makes a token; the profile is the stand-in's own account;
 * friends and the age-auth record are whatever a test gives it (none by default).
 */
package com.kakao.friends.response.model;

public class FriendInfo {
    private final long userId;
    private final String profileNickname;
    private final String profileThumbnailImage;
    private final String uuid;
    private final int friendType;

    public FriendInfo(long userId, String profileNickname, String profileThumbnailImage, String uuid, int friendType) {
        this.userId = userId;
        this.profileNickname = profileNickname;
        this.profileThumbnailImage = profileThumbnailImage;
        this.uuid = uuid;
        this.friendType = friendType;
    }

    public long getUserId() {
        return userId;
    }

    public String getProfileNickname() {
        return profileNickname;
    }

    public String getProfileThumbnailImage() {
        return profileThumbnailImage;
    }

    public String getUUID() {
        return uuid;
    }

    public int getFriendType() {
        return friendType;
    }
}
