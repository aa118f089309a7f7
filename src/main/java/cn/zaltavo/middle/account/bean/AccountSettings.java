package cn.zaltavo.middle.account.bean;

/**
 * The account's binds and notice switches, as shown on the settings screen.
 */
public final class AccountSettings {
    public boolean weiboBound, qqBound, emailBound, vibration, sound;
    public String weiboAccount, qqAccount, email;
}
