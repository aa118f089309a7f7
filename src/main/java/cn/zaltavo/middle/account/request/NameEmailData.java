/*
 * Plain request holder carrying a name and an email string.
 */
package cn.zaltavo.middle.account.request;

public final class NameEmailData {
    public String name;
    public String email;
}
