/*
 * Plain request holder carrying an account string and a password.
 */
package cn.zaltavo.middle.account.request;

public final class LoginData {
    public String account;
    public String password;
}
