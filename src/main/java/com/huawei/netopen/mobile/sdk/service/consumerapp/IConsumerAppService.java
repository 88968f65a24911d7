package com.huawei.netopen.mobile.sdk.service.consumerapp;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.CommonSignPrivacyStatementResult;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignPrivacyStatementResult;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedPrivacyStatementInfo;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedStatementResult;

/**
 * APP隐私声明接口 <br>
 * 1.查询家庭业务平台隐私声明请求 <br>
 * 2.签署隐私声明 <br>
 * 3.查询完整的隐私声明请求 <br>
 * 4.消费者签署隐私声明请求 <br>
 *
 */
public interface IConsumerAppService
{
    /**
     * 查询完整的隐私声明请求
     *
     * @param url
     *            请求的URL
     * @param callback
     *            回调
     */
    void getCommonPrivacyStatement( final String url,
        final Callback<CommonSignPrivacyStatementResult> callback );

    /**
     * 查询完整的隐私声明请求
     *
     * @param url
     *            请求的URL
     * @param userId
     *            用户名
     * @param callback
     *            回调
     */
    void getCommonPrivacyStatement( final String url, final String userId,
        final Callback<CommonSignPrivacyStatementResult> callback );

    /**
     * 查询家庭业务平台隐私声明请求
     *
     * @param url
     *            请求的URL
     * @param callback
     *            回调
     */
    void getPrivacyStatement( final String url, final Callback<SignedPrivacyStatementInfo> callback );

    /**
     * 签署隐私声明请求
     *
     * @param url
     *            请求的URL
     * @param callback
     *            回调
     */
    void signPrivacyStatement( final String url, final Callback<SignPrivacyStatementResult> callback );

    /**
     * 消费者签署隐私声明请求
     *
     * @param url
     *            请求的URL
     * @param callback
     *            回调
     */
    void consumerSignPrivacyStatement( String url, final Callback<SignedStatementResult> callback );
}
