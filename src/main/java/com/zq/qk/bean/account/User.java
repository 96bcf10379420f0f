/*
 * String constants naming keys for user fields, so the code that stores a value and the code that
 * reads it share one spelling.
 */
package com.zq.qk.bean.account;

public class User {

    public static final String IS_LOGIN = "IS_LOGIN";
    public static final String ACCOUNT = "user_name";
    public static final String PASSWORD = "user_pass";
    public static final String SESSION_ID = "s_app_id";
    public static final String USER_HEADER = "avatar_img";
    public static final String EMAIL = "uesr_email";
    public static final String USER_ID = "user_id";
    public static final String THIRDPARTY_LOGIN_WAY = "type";
    /**
     * ACCOUNT_REQUEST and PASSWORD_REQUEST have different text from ACCOUNT and PASSWORD, so the
     * two pairs of keys are not interchangeable.
     */
    public static final String ACCOUNT_REQUEST = "account";
    public static final String PASSWORD_REQUEST = "password";
    public static final String USER_NICK = "user_nick";
}
