/*
 * Holds the server addresses the app opens, most built by appending a path to Host, plus a debug
 * switch, a mobile-number pattern and two storage settings left non-final so other code can
 * reassign them.
 */
package com.valratec.www.valratec.config;

public class Api {

    public static final boolean DEBUG = false;
public static final String Host = "http://wap.site.example/";
    public static final String Task = Host + "Webview/dailytask";
    public static final String TaskList = Host + "Webview/dailytasklist";
    public static final   String TOUR = Host+"Activity/xuzhi/id/";
    public static final String Question = Host + "Webview/quesstion.html";
    public static final String Feedback = Host + "Help/help/id/123462";
    public static final String EXCHANGE_RULES = "http://www.site.example/index.php/Member/notice.html  ";     //钱数兑换规则
    public static final String Level = Host + "Member/djsm.html";
    public static final String AppVersion = Host + "Webview/app_version.html";
    /**
     * Accepts exactly eleven digits that start with 1 and have a second digit of 3, 4, 5, 7 or 8;
     * 13812345678 matches, 16012345678 does not.
     */
    public static final String REGEX_MOBILE = "^1(3|4|5|7|8)\\d{9}$";
    public static final String COME = Host +"Game/game/id/";
    public static final String MAZIN = "http://www.site.example/Yingkan/detail/id/";
    public static String OssEndPoint = "http://oss-cn-beijing.aliyuncs.com";

    /**
     * OSS 回调 Server 地址
     */
    public static String OssCallback = Host + "OSS/app_response_call_back";

}
