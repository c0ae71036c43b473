/*
 * Response wrapper whose getError builds a new Error from ret and msg on each call, for use when
 * ret is not zero.
 */
package com.valratec.www.valratec.config;

import org.wb.frame.config.Error;

/**
 * 腾讯AI接口返回的格式 {ret, msg, data}, ret 为 0 表示成功
 */
public class TxResponse<T> {

    private int ret;
    private String msg;
    private T data;

    public int getRet() {
        return ret;
    }

    public T getData() {
        return data;
    }

    public Error getError() {
        return new Error(ret, msg);
    }
}
