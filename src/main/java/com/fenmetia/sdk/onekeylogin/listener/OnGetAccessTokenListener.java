package com.fenmetia.sdk.onekeylogin.listener;

/**
 * Has a single method, so it can be implemented as a lambda.
 */
public interface OnGetAccessTokenListener {
    /**
     * 获取到accessToken后回调
     *
     * @param accessToken
     * @param userId
     * @param expiresDate
     */
    void getAccessToken(String accessToken, String userId, String expiresDate);
}
