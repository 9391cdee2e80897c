/*
 * Holds the service base URL, which the party.baseurl system property can override, together with
 * response codes, loading texts and detail-page URL prefixes.
 */
package com.valletro.dagan.common.http;

import com.squareup.okhttp.MediaType;

/**
 * BASEURL, ACTINFO and ARTICLEINFO are fixed when the class loads, so the property must be set
 * before then. Callers append an id to the two prefixes.
 */
public class HttpConstants {
    /**
     * 服务地址，可用系统属性 party.baseurl 指向别的服务（如本机的测试服务）
     */
    public static final String BASEURL = System.getProperty("party.baseurl", "http://www.party-service.example/DGSQ-party-http/");


    public static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * 响应数据为0
     */
    public static int RESULT_OK = 0;
    /**
     * 被迫下线
     */
    public static int RESULT_NOTLOGIN = 1000;

    /**
     * 加载默认显示语句
     */
    public static final String DEFAULT_LOADING_EXP = "请稍后...";
    /**
     * 登录显示语句
     */
    public static final String LOGIN_LOADING_EXP = "登录中...";

    /**
     * 活动
     */
    public static final String ACTINFO = BASEURL + "party/actInfo?actid=";

    /**
     * 文章
     */
    public static final String ARTICLEINFO = BASEURL + "article/articleInfo?articleId=";
}
