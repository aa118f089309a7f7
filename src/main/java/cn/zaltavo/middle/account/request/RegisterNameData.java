/*
 * Plain request holder carrying a single name string.
 */
package cn.zaltavo.middle.account.request;

public final class RegisterNameData {
    public String name;
}
