package com.huawei.netopen.module.core.utils;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

/**
 * 回调类型
 *
 */
public class CallbackTypes {
    /**
     * 选择回调
     *
     */
    public interface ChoiceCallback {
        /**
         * 选择时调用
         *
         * @param confirm
         *            是否确认
         * @param thirdParty
         *            是否第三方
         */
        void onResult(boolean confirm, boolean thirdParty);

        /**
         * 当被取消时调用
         */
        void onCancel();
    }

    /**
     * CompletionCallback
     *
     */
    public interface CompletionCallback {
        /**
         * 完成时调用
         */
        void onComplete();
    }

    /**
     * IntCallback
     *
     */
    public interface IntCallback {
        /**
         * 当回调整型数据时调用
         *
         * @param value value
         */
        void onValue(int value);
    }

    /**
     * CallbackAdapter
     *
     * @param <T> 泛型
     */
    public static class CallbackAdapter<T> implements Callback<T> {
        /**
         * 操作成功结果
         *
         * @param result 操作成功结果
         */
        @Override
        public void handle(T result) {
        }

        /**
         * 操作异常结果
         *
         * @param resultEx 操作异常结果
         */
        @Override
        public void exception(ActionException resultEx) {
        }
    }

    /**
     * VoidCallback
     *
     */
    public interface VoidCallback {
        /**
         * 回调
         */
        void callback();
    }

    /**
     * 结果监听
     *
     * @param <T> 泛型
     */
    public static class ResultListener<T> {
        /**
         * 操作成功结果
         *
         * @param result 操作成功结果
         */
        public void onSuccess(T result) {
        }

        /**
         * 操作异常结果
         *
         * @param ex 异常
         */
        public void onError(ActionException ex) {
        }

        /**
         * 完成回调
         */
        public void onFinish() {
        }
    }
}
