/*
 * Immutable pairing of a ThirdPartyBindStatus with an AccountSettings object; the constructor's
 * settings argument is exposed through the public bindData field.
 */
package cn.zaltavo.middle.account.result;

import cn.zaltavo.middle.account.bean.AccountSettings;

public final class ThirdPartyBindResultWrapper {
    public final ThirdPartyBindStatus result;
    public final AccountSettings bindData;

    public ThirdPartyBindResultWrapper(ThirdPartyBindStatus result, AccountSettings settings) {
        this.result = result;
        this.bindData = settings;
    }
}
