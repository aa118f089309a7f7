/*
 * Plain holder for nickname, integer gender, LoginType avatar and signature fields.
 */
package cn.zaltavo.middle.account.request;

import cn.zaltavo.common.datatype.LoginType;

public final class ProfileData {
    public String nickname;
    public int gender;
    public LoginType avatar;
    public String signature;
}
