package com.valratec.www.valratec.config;

/**
 * 接口返回的统一格式 {code, info, data}, code 为 200 表示成功
 */
public class TopResponse<T> {

    /**
     * 200 means success. Any other value becomes an Error in FlatMapTopRes.
     */
    private int code;
    private String info;
    private T data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }
}
