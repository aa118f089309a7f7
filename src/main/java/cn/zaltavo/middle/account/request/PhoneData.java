/*
 * Plain request holder carrying a single phone string.
 */
package cn.zaltavo.middle.account.request;

public final class PhoneData {
    public String phone;
}
