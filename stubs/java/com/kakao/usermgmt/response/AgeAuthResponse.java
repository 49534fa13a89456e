/*
 * Stand-in for the Kakao SDK (v1), a sign-in service that is not rebuilt here: no network, no
 * login screen. Opening the session makes a token; the profile is the stand-in's own account;
 * friends and the age-auth record are whatever a test gives it (none by default).
 */
package com.kakao.usermgmt.response;

public class AgeAuthResponse {
    public enum AgeAuthLimitStatus {
        BYPASS_AGE_LIMIT,
        DONT_BYPASS_AGE_LIMIT
    }

    private final int authLevelCode;
    private final String ci;
    private final String authenticatedAt;
    private final AgeAuthLimitStatus ageAuthLimitStatus;

    public AgeAuthResponse(int authLevelCode, String ci, String authenticatedAt, AgeAuthLimitStatus ageAuthLimitStatus) {
        this.authLevelCode = authLevelCode;
        this.ci = ci;
        this.authenticatedAt = authenticatedAt;
        this.ageAuthLimitStatus = ageAuthLimitStatus;
    }

    public int getAuthLevelCode() {
        return authLevelCode;
    }

    public String getCI() {
        return ci;
    }

    public String getAuthenticatedAt() {
        return authenticatedAt;
    }

    public AgeAuthLimitStatus getAgeAuthLimitStatus() {
        return ageAuthLimitStatus;
    }
}
