/*
 * Throwable carrying an int code. get returns an Error unchanged and wraps any other Throwable as
 * code 0 with its message, and toString shows only the code.
 */
package org.wb.frame.config;

/**
 * 错误输出封装
 */
public class Error extends Throwable {
    private int code;

    public Error(int theCode) {
        code = theCode;
    }

    public Error(int theCode, String theMessage) {
        super(theMessage);
        code = theCode;
    }

    public int getCode() {
        return code;
    }

    public static Error get(Throwable e) {
        return e instanceof Error ?
                (Error) e :
                new Error(0, e.getMessage());
    }

    @Override
    public String toString() {
        return "Error{" +
                "code=" + code +
                '}';
    }
}
