// Stand-in for RongCloud IMLib's io.rong.imlib.RongIMClient: only the connect callback and its error codes.
package io.rong.imlib;

public class RongIMClient {

    public static abstract class ConnectCallback {

        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        /**
         * Only one code here, unlike RongIMClient's full list.
         */
        RC_NET_UNAVAILABLE("Network is unavailable.");

        private final String msg;

        ErrorCode(String msg) {
            this.msg = msg;
        }

        public String getMessage() {
            return msg;
        }
    }
}
