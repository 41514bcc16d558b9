/*
 * A file name and key strings for account entries, plus non-final static login state that is
 * shared process-wide and that any class may overwrite.
 */
package com.solsato.smarthome.constant;

public class Account {
    public static final String ACCOUNT_FILE_NAME = "Account";
    public static final String USER_NAME = "userName";
    public static final String PWD = "pwd";
    public static final String IP = "ip";
    public static boolean atLoginActivity = true;
    public static String REMOTE_USERNAME = "";
    public static String REMOTE_PWD = "";

}
