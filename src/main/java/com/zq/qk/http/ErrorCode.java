/*
 * Holds the integer error codes used across the http layer, and maps some of them to user-facing
 * messages in getErrMsg.
 */
package com.zq.qk.http;

public class ErrorCode {
    public static final int UNLOGIN = -1; //未登录
    public static final int DEFAULT_ERROR_CODE = 0;
    public static final int DEFAULT_SUCCESS_CODE = 1;

    /**
     * Returns an empty string for any code without a case, which includes both default codes and
     * the Account codes. For example, 1001 gives the no-network message, while -2 gives "".
     */
    public static String getErrMsg(int errorCode) {
        String errMsg = "";

        switch (errorCode) {
            case UNLOGIN:
                errMsg = "请先登录，再重试！";
                break;
            case Common.EXCEPTION_NO_NETWORK:
                errMsg = "当前无网络！";
                break;
            case Common.EXCEPTION_RESPONSE_EMPTY:
                errMsg = "返回结果为空！";
                break;
            case Common.CATCH_MSG_EMPTY:
                errMsg = "we try the catch ,but catchException is empty！";
                break;
            case Common.JSON_PARSER_EXCEPTION:
                errMsg = "数据解析异常";
                break;

        }

        return errMsg;
    }

    public static final class Common {
        /**
         * Common codes sit in the 1000s, apart from the negative login and account codes and the 0
         * and 1 defaults.
         */
        public static final int EXCEPTION_NO_NETWORK = 1001;

        public static final int EXCEPTION_RESPONSE_EMPTY = 1101;
        public static final int CATCH_MSG_EMPTY = 1102;
        public static final int JSON_PARSER_EXCEPTION = 1103;
    }

    public static final class Account {
        public static final int ACCOUNT_NO_EXISIS = -2; //账号不存在
        public static final int PASSWORD_ERROR_CODE = -3; //密码错误
    }

    public static final class Goods {

    }

    public static final class Order {

    }

    public static final class Settings {

    }
}
