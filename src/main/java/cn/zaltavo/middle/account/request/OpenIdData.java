/*
 * Plain holder for an open id, access token and expiry, all strings.
 */
package cn.zaltavo.middle.account.request;

public final class OpenIdData {
    public String openId;
    public String accessToken;
    public String expiresIn;
}
