/*
 * Wraps each backend request of the magazine reader in one method. Each method builds a URL from
 * an ApiContancts endpoint plus query parameters, or a form map for the POST calls. It sends the
 * request with the inherited RESTClient2 get or post and returns the response body as a String,
 * unparsed. An HTTPException is printed and becomes a null return, so callers must treat null as a
 * failed request. Query values are concatenated as given, with no URL encoding, so an ampersand,
 * space or equals sign inside an argument changes the query the server receives.
 */
package com.fentafen.api;

import android.content.Context;

import com.fentafen.util.MD5Util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.droidparts.net.http.HTTPException;
import org.droidparts.net.http.HTTPResponse;
import org.droidparts.net.http.RESTClient2;

/**
 * @Description: 统一管理网络请求
 */
public class APIClient extends RESTClient2 {

    /**
     * Passes the context to RESTClient2; every request below goes through the client this instance
     * inherits.
     */
    public APIClient(Context context) {
        super(context);
    }

    /**
     * 获取所有杂志
     *
     * @param pageSize 每页显示的数量
     * @param page     当前页
     * @param userId   用户id
     * @param type
     * @return XML 数据
     */
    public String GetAllMagazine(int pageSize, int page, String userId, int type) {
        try {
            String strtType = String.valueOf(type);
            // type becomes its decimal text and platform is fixed at 1; e.g. type 2, pageSize 10,
            // page 1, userId "u" gives ?type=2&pagesize=10&page=1&platform=1&userId=u.
            String url = ApiContancts.API_MAGAZINE + "?type=" + strtType + "&pagesize=" + pageSize + "&page=" + page + "&platform=1" + "&userId=" + userId;
            HTTPResponse response = get(url);
            System.out.println("用户id" + userId);
            // Only the body string is returned; the status and headers of the response are
            // dropped.
            return response.body;
        } catch (HTTPException e) {
            e.printStackTrace();
        }
        // Reached only after an HTTPException; null is how these methods report a failed request.
        return null;
    }


    /**
     * 获取已经收藏的文章
     *
     * @param pageSize 每页显示的数量
     * @param page     当前页
     * @return XML 数据
     */
    public String GetCollectList(int pageSize, int page, String userId) {
        try {
            // This endpoint takes pageSize in camel case, unlike the lowercase pagesize that
            // GetAllMagazine, GetArticleList and getCommentList send.
            String url = ApiContancts.API_FAVORITE_LIST +
                    "?pageSize=" + pageSize + "&page=" + page + "&userId=" + userId;
            HTTPResponse response = get(url);
            return response.body;
        } catch (HTTPException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取杂志详情,比所有杂志列表多出志详情介绍
     *
     * @return
     */
    public String GetMyMagazine(String userId) {
        try {
            // type is fixed at 0 for this call.
            String url = ApiContancts.API_MYMAGAZINE + "?type=0&&userId=" + userId;
            HTTPResponse response = get(url);
            return response.body;
        } catch (HTTPException e) {
            e.printStackTrace();
        }
        return null;


    }

    /**
     * 获取指定杂志的分类（部门）
     *
     * @return XML 数据
     */
    public String GetChannel(String userId, String magazineId) {
        try {
            String url = ApiContancts.API_CHANNEl + "?magazineId=" + magazineId + "&userId=" + userId;
            HTTPResponse response = get(url);
            return response.body;
        } catch (HTTPException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 隐藏或显示杂志
     *
     * @param userId
     * @return
     */
    public String HideOrShowBook(String userId, String magazineId) {
        try {
            String url = "";
            // magazineId is parsed as a decimal integer, so "0" and "00" both take this branch,
            // which sends no magazineId and hidden=0. Any other number, e.g. "12", sends
            // magazineId=12 and hidden=1. A non-numeric id throws NumberFormatException, which
            // this catch does not handle, so it reaches the caller.
            if (Integer.valueOf(magazineId) == 0) {
                url = ApiContancts.API_HIDDENMAGAZINE + "?userId=" + userId + "&hidden=" + String.valueOf(0) ;
            } else {
                url = ApiContancts.API_HIDDENMAGAZINE + "?magazineId=" + magazineId +"&userId=" + userId + "&hidden=" + String.valueOf(1);
            }

            HTTPResponse response = get(url);
            return response.body;
        } catch (HTTPException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 我的杂志 添加
     *
     * @return XML 数据
     */
    public String AddBook(String userId, String magazineId, int isDel) {
        try {

            String url = "";
            // isDel 0 leaves the isdel parameter out entirely; any other value is sent as it is,
            // e.g. isDel 1 appends &isdel=1.
            if (isDel == 0) {
                url = ApiContancts.API_SAMPLE + "?magazineId=" + magazineId + "&userId=" + userId;
            } else {
                url = ApiContancts.API_SAMPLE + "?magazineId=" + magazineId + "&userId=" + userId + "&isdel=" + String.valueOf(isDel);
            }

            HTTPResponse response = get(url);
            return response.body;
        } catch (HTTPException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取杂志目录
     *
     * @return XML 数据
     */
    public String GetCatalog(String userId, String magazineId) {
        try {
            // The catalog page size is fixed at 50 and no page number is sent.
            String url = ApiContancts.API_CATALOG + "?magazineId=" + magazineId + "&userId=" + userId + "&pagesize=50";
            HTTPResponse response = get(url);
            return response.body;
        } catch (HTTPException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取文章列表
     *
     * @param pageSize 每页显示的数量
     * @param page     当前页
     * @param cid      部门Id
     * @return XML 数据
     */
    public String GetArticleList(int pageSize, int page, String userId, String cid, String magazineId, int showContent) {
        try {
            // cid picks the section within the magazine, and showContent is passed through as a
            // number.
            String url = ApiContancts.API_ARTICLE + "?magazineId=" + magazineId + "&userId=" + userId + "&cid=" + cid
                    + "&pagesize=" + pageSize + "&page=" + page + "&showContent=" + showContent;
            HTTPResponse response = get(url);
            return response.body;
        } catch (HTTPException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取指定文章
     *
     * @param newsId
     * @return XML 数据
     */
    public String GetArticle(String newsId, String userId) {
        try {

            // The article id goes out under the name aid, with platform fixed at 1 as in
            // GetAllMagazine.
            String url = ApiContancts.API_ARTICLE_CONTENT + "?aid=" + newsId + "&platform=1" + "&userId=" + userId;

            HTTPResponse response = get(url);
            return response.body;
        } catch (HTTPException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取生成的订单
     *
     * @return
     */
    public String GetBill(String userId, String magazineId) {
        try {
            String url = ApiContancts.API_BILL + "?magazineId=" + magazineId + "&userId=" + userId;
            HTTPResponse response = get(url);
            return response.body;
        } catch (HTTPException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 更新账单信息
     *
     * @param userId   用户Id
     * @param billId   账单Id
     * @param billType 账单状态
     * @return XML 数据
     */
    public String UpdateBill(String userId, String billId, int billType) {
        try {
            // billType is sent as billState, and payMethod is always the literal alipay whatever
            // the caller paid with.
            String url = ApiContancts.API_UPDATE_BILL + "?billId=" + billId + "&userId=" + userId + "&billState=" + billType + "&payMethod=" + "alipay";
            HTTPResponse response = get(url);
            return response.body;
        } catch (HTTPException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 文章点赞
     *
     * @param aId 文章ID
     * @return
     */
    public String getPraise(String aId) {
        try {

            // Only the article id is sent; no user id goes with the like.
            String url = ApiContancts.API_UP + "?aId=" + aId;
            HTTPResponse response = get(url);
            return response.body;
        } catch (HTTPException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取推荐文章类别
     *
     * @return XML 数据
     */
    public String getRecommend() {


        try {
            // The recommendation list is a fixed XML file path, so no parameters are added.
            HTTPResponse response = get(ApiContancts.API_RECOMMEND);
            return response.body;
        } catch (HTTPException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param pageSize 每页数量
     * @param page     当前页码
     * @param aid      文章ID
     * @return
     * @Description: 获取评论列表
     */
    public String getCommentList(int pageSize, int page, String aid) {
        try {
            String url = ApiContancts.API_COMMENT_LIST + "?pagesize=" + pageSize + "&page=" + page + "&aid=" + aid;
            HTTPResponse response = get(url);
            return response.body;
        } catch (HTTPException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param userId    用户ID
     * @param articleId 文章ID
     * @return
     * @Description: 文章收藏
     */
    public String doCollectArticle(String userId, String articleId) {
        try {
            String url = ApiContancts.API_FAVORITE + "?userId=" + userId + "&articleId=" + articleId;
            HTTPResponse response = get(url);
            return response.body;
        } catch (HTTPException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param userName
     * @param articleId
     * @param message
     * @return
     * @Description: 发送评论
     */
    public String sendComment(String userName, String articleId, String message) {

        // The comment goes out as a POST form of three fields, so the message text is not placed
        // in the URL.
        HashMap<String, String> params = new HashMap<>();
        try {

            params.put("message", message);
            params.put("userName", userName);
            params.put("aid", articleId);
            HTTPResponse response = post(ApiContancts.API_SEND_COMMENT, params);
            return response.body;
        } catch (HTTPException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param userName
     * @param password
     * @return
     * @Description: 登录
     */
    public String doLogin(String userName, String password) {
        HashMap<String, String> params = new HashMap<>();
        try {

            // The name is URL-decoded twice as UTF-8 before posting, e.g. "a%2520b" becomes
            // "a%20b" and then "a b". A plus sign also turns into a space on each pass. A
            // malformed percent sequence throws IllegalArgumentException, which is not caught
            // here.
            params.put("username", URLDecoder.decode(URLDecoder.decode(userName, "UTF-8"), "UTF-8"));
            // The password field carries MD5Util.Encrypt's result rather than the argument text.
            params.put("password", MD5Util.Encrypt(password, ""));
            HTTPResponse response = post(ApiContancts.API_LOGIN, params);
            return response.body;
        } catch (HTTPException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param username
     * @param password
     * @return
     * @Description: 注册
     */
    public String doRegister(String username, String password) {
        HashMap<String, String> params = new HashMap<>();
        try {
            // Same double decode and password handling as doLogin, posted to the register endpoint
            // instead.
            params.put("username", URLDecoder.decode(URLDecoder.decode(username, "UTF-8"), "UTF-8"));
            params.put("password", MD5Util.Encrypt(password, ""));

            HTTPResponse response = post(ApiContancts.API_Register, params);
            return response.body;
        } catch (HTTPException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取关于小康
     *
     * @return
     */
    public String getAbout() {

        try {
            // MAGAZINEID is sent as magazineClassId; getWelcome, FeedBack and getAssess send the
            // same constant.
            String url = ApiContancts.API_ABOUT + "?magazineClassId=" + String.valueOf(ApiContancts.MAGAZINEID);
            HTTPResponse response = get(url);
            return response.body;

        } catch (HTTPException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取欢迎页
     *
     * @return
     */
    public String getWelcome() {

        try {

            String url = ApiContancts.API_WELCOME + "?magazineClassId=" + String.valueOf(ApiContancts.MAGAZINEID);
            HTTPResponse response = get(url);
            return response.body;
        } catch (HTTPException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 发送意见反馈
     */
    public String FeedBack(String userId, String content) {
        HashMap<String, String> params = new HashMap<>();
        try {

            params.put("content", content);
            params.put("userId", userId);
            // Unlike the GET calls, userId travels here in the form body, along with the fixed
            // magazine class id.
            params.put("magazineClassId", String.valueOf(ApiContancts.MAGAZINEID));

            HTTPResponse response = post(ApiContancts.API_FEEDBACK, params);
            return response.body;


        } catch (HTTPException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取google地址
     *
     * @return
     */
    public String getAssess() {
        try {

            // market is fixed to google, so only that store's address is requested.
            String url = ApiContancts.API_ASSESS + "?magazineClassId=" + String.valueOf(ApiContancts.MAGAZINEID) + "&market=" + "google";
            HTTPResponse response = get(url);

            return response.body;
        } catch (HTTPException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 版本更新
     */
    public String Update(String version) {
        try {


            // Sends type=1 and the caller's version string; the returned body is left for the
            // caller to compare.
            HTTPResponse response = get(ApiContancts.API_UPDATE + "?type=1&version=" + version);
            return response.body;
        } catch (HTTPException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String deleteUser(String userid) {
        try {

            // The parameter name here is lowercase userid, unlike the userId that the other calls
            // send.
            String url = ApiContancts.API_DELETE_USER + "?userid=" + userid;
            HTTPResponse response = get(url);
            return response.body;
        } catch (HTTPException e) {
            e.printStackTrace();
        }
        return null;
    }

}
