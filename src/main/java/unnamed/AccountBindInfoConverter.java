/*
 * Turns a JSON array into a list of BindInfoHolder objects, and a list of AccountBindInfo into a
 * JSON string. Parsing runs five string fields through AppDecryptUtil.decrypt. Serializing first
 * copies the list and runs the same five fields through AppEncryptUtil.encrypt. accountType is
 * copied unchanged in both directions.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.netopen.common.utils.JsonUtil;
import com.huawei.netopen.module.core.utils.AppDecryptUtil;
import com.huawei.netopen.module.core.utils.AppEncryptUtil;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountBindInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts lists of account bind info to and from JSON, decrypting and
 * encrypting the account fields.
 */
public final class AccountBindInfoConverter {

    private AccountBindInfoConverter() {
    }

    /**
     * Null or empty input gives a new empty list, which also covers a null result from
     * JsonUtil.parseArray.
     */
    private static List<BindInfoHolder> convertToAccountInfos(List<AccountBindInfo> source) {
        List<BindInfoHolder> result;

        if (source == null || source.isEmpty()) {
            result = new ArrayList<>();
        } else {
            result = new ArrayList<>();
            for (AccountBindInfo data : source) {
                BindInfoHolder target = new BindInfoHolder();
                target.setAccountId(AppDecryptUtil.decrypt(data.getAccountId()));
                target.setAccountType(data.getAccountType());
                target.setEmail(AppDecryptUtil.decrypt(data.getEmail()));
                target.setNickName(AppDecryptUtil.decrypt(data.getNickName()));
                target.setPhone(AppDecryptUtil.decrypt(data.getPhone()));
                target.setUserAccount(AppDecryptUtil.decrypt(data.getUserAccount()));
                // Every parsed entry is marked verified, whatever the JSON held.
                target.setVerified(true);
                result.add(target);
            }
        }

        return result;
    }

    /**
     * Builds new objects and sets fields only on them, so the caller's objects keep their own
     * values. source must be non-null, which toJson checks before calling.
     */
    private static List<AccountBindInfo> copyBindInfos(List<AccountBindInfo> source) {
        List<AccountBindInfo> newList = new ArrayList<>();
        for (AccountBindInfo data : source) {
            AccountBindInfo newData = new AccountBindInfo();
            newData.setAccountId(AppEncryptUtil.encrypt(data.getAccountId()));
            newData.setAccountType(data.getAccountType());
            newData.setEmail(AppEncryptUtil.encrypt(data.getEmail()));
            newData.setNickName(AppEncryptUtil.encrypt(data.getNickName()));
            newData.setPhone(AppEncryptUtil.encrypt(data.getPhone()));
            newData.setUserAccount(AppEncryptUtil.encrypt(data.getUserAccount()));
            newList.add(newData);
        }
        return newList;
    }

    /**
     * Null or empty text skips parsing and returns an empty list.
     */
    public static List<BindInfoHolder> parseAccountBindInfos(String source) {
        if (TextUtils.isEmpty(source)) {
            return new ArrayList<>();
        } else {
            List<AccountBindInfo> data = JsonUtil.parseArray(source, AccountBindInfo.class);
            return convertToAccountInfos(data);
        }
    }

    /**
     * Returns null, not "[]", for a null or empty list. Otherwise fastjson serializes the
     * encrypted copy, never the given objects.
     */
    public static String toJson(List<AccountBindInfo> source) {
        String result;

        if (source == null || source.isEmpty()) {
            result = null;
        } else {
            result = com.alibaba.fastjson.JSON.toJSONString(copyBindInfos(source));
        }

        return result;
    }

}
