/*
 * Classifies a Kakao age-authentication response into one of four statuses: authenticated, needs
 * authentication later, needs it right now, or forbidden. The decision checks the auth level code
 * first, then the age-limit status. For level 2 it also checks whether a CI is present and whether
 * the authentication timestamp is older than 30 days.
 */
package com.evbevan.common.kakao;

import com.kakao.usermgmt.response.AgeAuthResponse;
import com.kakao.util.helper.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public enum ReachAgeAuthStatus {
    AUTHENTICATED,
    NEED_AUTHENTICATED_LATER,
    NEED_AUTHENTICATED_RIGHT_NOW,
    FORBIDDEN;

    /**
     * Level 2 with bypass and an unexpired CI yields AUTHENTICATED. Level 2 without bypass is
     * FORBIDDEN. Level 1 without bypass needs authentication right now. Every other combination,
     * including any unknown level, falls to NEED_AUTHENTICATED_LATER.
     */
    public static ReachAgeAuthStatus getReachAgeAuthStatus(AgeAuthResponse ageAuthResponse) {
        int authLevel = ageAuthResponse.getAuthLevelCode();
        String ci = ageAuthResponse.getCI();
        String authenticatedAt = ageAuthResponse.getAuthenticatedAt();
        AgeAuthResponse.AgeAuthLimitStatus limitStatus = ageAuthResponse.getAgeAuthLimitStatus();
        if (authLevel == 2) {
            if (limitStatus == AgeAuthResponse.AgeAuthLimitStatus.BYPASS_AGE_LIMIT) {
                if (ci != null) {
                    if (isExpiredAgeAuthentication(authenticatedAt)) {
                        return NEED_AUTHENTICATED_LATER;
                    } else {
                        return AUTHENTICATED;
                    }
                } else {
                    return NEED_AUTHENTICATED_LATER;
                }
            } else {
                return FORBIDDEN;
            }
        } else if (authLevel == 1) {
            if (limitStatus == AgeAuthResponse.AgeAuthLimitStatus.BYPASS_AGE_LIMIT) {
                return NEED_AUTHENTICATED_LATER;
            } else {
                return NEED_AUTHENTICATED_RIGHT_NOW;
            }
        } else {
            return NEED_AUTHENTICATED_LATER;
        }
    }

    /**
     * A missing timestamp counts as expired. A timestamp that fails to parse is logged and counted
     * as not expired.
     */
    private static boolean isExpiredAgeAuthentication(String authenticatedAt) {
        if (authenticatedAt == null) {
            return true;
        } else {
            try {
                // The pattern expects a literal T and Z around the time, and the parse is done in
                // UTC.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date authTime = format.parse(authenticatedAt);
                long now = System.currentTimeMillis();
                long diffInMillis = now - authTime.getTime();
                // Thirty days is 2,592,000,000 ms, which is larger than an int can hold; the 30L
                // literal makes the whole product long, so it does not overflow.
                if (diffInMillis > 30L * 24 * 3600 * 1000) {
                    return true;    // 30일이 지났으므로 만료
                }
            } catch (ParseException e) {
                Logger.e(e);
            }

            return false;
        }
    }
}
