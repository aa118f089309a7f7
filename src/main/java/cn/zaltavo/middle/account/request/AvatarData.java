/*
 * Plain request holder with a LoginType avatar field and a nickname string.
 */
package cn.zaltavo.middle.account.request;

import cn.zaltavo.common.datatype.LoginType;

public final class AvatarData {
    public LoginType avatar;
    public String nickname;
}
