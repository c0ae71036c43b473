/*
 * Callback contract for an asynchronous request; SimpleCallback supplies empty bodies so callers
 * override only the steps they need.
 */
package org.wb.frame.config;

/**
 * 异步请求回调：开始 -> 成功/失败 -> 结束
 */
public interface Callback<T> {

    void onStart();

    void onSuccess(T t);

    void onFail(Error error);

    void onAfter();

    /**
     * 空实现，按需重写
     */
    class SimpleCallback<T> implements Callback<T> {

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(T t) {
        }

        @Override
        public void onFail(Error error) {
        }

        @Override
        public void onAfter() {
        }
    }
}
