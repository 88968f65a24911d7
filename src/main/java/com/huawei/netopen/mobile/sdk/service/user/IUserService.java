/*
 * Extends the base user service with family listing, third-party account binding and
 * authentication, and account unbinding. Each method returns void and delivers its outcome through
 * the supplied Callback.
 */
package com.huawei.netopen.mobile.sdk.service.user;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ThirdAuthParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UnbindAccountBaseResult;

import java.util.List;

public interface IUserService extends IBaseUserService{

    void queryFamilyInfoList(Callback<List<FamilyInfo>> callback);

    void bindThirdAccount(ThirdAuthParam thirdAuthParam, Callback<BaseResult> callback);

    void unbindAccount(AccountType accountType, Callback<UnbindAccountBaseResult> callback);

    /**
     * Takes the same ThirdAuthParam as bindThirdAccount but yields LoginInfo rather than a plain
     * BaseResult.
     */
    void thirdPartyAuth(ThirdAuthParam thirdAuthParam, Callback<LoginInfo> callback);
    
}
