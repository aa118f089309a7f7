/*
 * Plain request holder carrying a single email string.
 */
package cn.zaltavo.middle.account.request;

public final class EmailData {
    public String email;
}
