/*
 * Holds the backend endpoint strings that APIClient combines with query parameters. Each endpoint
 * is built by concatenating API_HOST with a path while the class initializes. The api.host system
 * property must therefore be set before this class is first used, and changing it afterwards does
 * not move the endpoints.
 */
package com.fentafen.api;

public class ApiContancts {


    /**
     * The backend's address; the system property api.host points the app at another server.
     */
    public static final String API_HOST = System.getProperty("api.host", "https://app.reader-service.example/");

    public static final String PORT = "80";


    /**
     * Alipay_Notify
     */
    public static final String URL_ASYN_NOTIFY = "/aServer/bill/asynNotify";

    /**
     * Sent by APIClient as magazineClassId in the about, welcome, feedback and market-address
     * requests.
     */
    public static final int MAGAZINEID = 1;


    /**
     * The endpoint fields from here on are static but not final, so assigning one at runtime
     * changes every later APIClient request that reads it.
     */
    public static String API_MAGAZINE = API_HOST + "/aServer/magazine/maglist";

    public static String API_MYMAGAZINE = API_HOST + "/aServer/magazine/myMagazines";
    // 栏目
    public static String API_CATALOG = API_HOST + "/aServer/magazine/catalog";
    // 文章详情
    public static String API_ARTICLE_CONTENT = API_HOST + "/aServer/article/client/name";

    // 文章列表
    public static String API_ARTICLE = API_HOST + "/aServer/article/client";

    public static String API_BILL = API_HOST + "/aServer/bill/createBill";

    public static String API_UPDATE_BILL = API_HOST + "/aServer/bill/updateBill";

    public static String API_UP = API_HOST + "/aServer/article/up";

    public static String API_CHANNEl = API_HOST + "/aServer/section/client";

    public static String API_UPDATE = API_HOST + "/aServer/magazine/checkVersion";

    public static String API_SAMPLE = API_HOST + "/aServer/sample";

    public static String API_HIDDENMAGAZINE = API_HOST + "/aServer/bill/hiddenMagazine";

    public static String API_Register = API_HOST + "/aServer/user/register";

    public static String API_LOGIN = API_HOST + "/aServer/user/checkLogin";

    public static String API_COMMENT_LIST = API_HOST + "/aServer/comment/client";

    public static String API_SEND_COMMENT = API_HOST + "/aServer/comment/sendComment";


    /*
     *关于小康
     */
    public static String API_ABOUT = API_HOST + "aServer/magazine/aboutus";
    /*
     *欢迎页
     */
    public static String API_WELCOME = API_HOST + "/aServer/config/loadingImage";
    /*
    * 发送意见反馈
    * */
    public static String API_FEEDBACK = API_HOST + "/aServer/opinion/createOpinion";

    public static String API_ASSESS = API_HOST + "/aServer/market/url";

    /**
     * Points at a static XML file rather than a service path; getRecommend fetches it with no
     * parameters.
     */
    public static String API_RECOMMEND = API_HOST + "/aServer/static/recommend/android.xml";

    public static String API_DELETE_USER = API_HOST + "/aServer/user/deleteUserById";

    public static String API_FAVORITE = API_HOST + "/aServer/article/favorite";// 文章收藏

    public static String API_FAVORITE_LIST = API_HOST + "/aServer/article/favorite/list";// 当前用户文章收藏列表
}
