package com.valletro.dagan.common.http;

import com.valletro.dagan.entity.result.ResultActList;
import com.valletro.dagan.entity.result.ResultAddressList;
import com.valletro.dagan.entity.result.ResultArticleList;
import com.valletro.dagan.entity.result.ResultChangeList;
import com.valletro.dagan.entity.result.ResultCode;
import com.valletro.dagan.entity.result.ResultCollect;
import com.valletro.dagan.entity.result.ResultComm;
import com.valletro.dagan.entity.result.ResultCommInt;
import com.valletro.dagan.entity.result.ResultCommString;
import com.valletro.dagan.entity.result.ResultComment;
import com.valletro.dagan.entity.result.ResultCommentList;
import com.valletro.dagan.entity.result.ResultDig;
import com.valletro.dagan.entity.result.ResultDigList;
import com.valletro.dagan.entity.result.ResultGood;
import com.valletro.dagan.entity.result.ResultImage;
import com.valletro.dagan.entity.result.ResultIndex;
import com.valletro.dagan.entity.result.ResultMemberList;
import com.valletro.dagan.entity.result.ResultPayList;
import com.valletro.dagan.entity.result.ResultPicList;
import com.valletro.dagan.entity.result.ResultScore;
import com.valletro.dagan.entity.result.ResultScoreList;
import com.valletro.dagan.entity.result.ResultStudy;
import com.valletro.dagan.entity.result.ResultStudyItem;
import com.valletro.dagan.entity.result.ResultStudyList;
import com.valletro.dagan.entity.result.ResultTest;
import com.valletro.dagan.entity.result.ResultTweet;
import com.valletro.dagan.entity.result.ResultTweets;
import com.valletro.dagan.entity.result.ResultUpgrade;
import com.valletro.dagan.entity.result.ResultUser;
import com.valletro.dagan.entity.result.ResultWbComment;
import com.valletro.dagan.entity.result.TestLogin;
import com.squareup.okhttp.RequestBody;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * 底层网络请求类
 */
public interface HttpService {


    //--------------------------------------------微博-------------------------------------//

    /**
     * 拉取最新的微博，since_id~max_id 之间的微博可通过加载老内容的请求获得
     */
    @GET("tweet/public_tweets")
    rx.Observable<ResultTweets> publicTweets(@Query("since_id") int since_id, @Query("max_id") int max_id, @Query("count") int count);

    /**
     * 拉取用户自己的微博，使用方式与 public_tweets相同
     *
     * @param uid 用户id
     */
    @GET("tweet/user_public")
    rx.Observable<ResultTweets> userPublic(@Query("since_id") int since_id, @Query("max_id") int max_id, @Query("count") int count, @Query("uid") int uid);

    /**
     * 上传图片
     */
    @POST("tweet/image")
    rx.Observable<ResultCommInt> postWbImage(@Body RequestBody file);

    /**
     * 提交一条微博
     */
    @FormUrlEncoded
    @POST("tweet/addTweet")
    rx.Observable<ResultTweet> addTweet(@FieldMap Map<String, Object> maps);

    /**
     * 删除自己的某条微博
     */
    @DELETE("tweet/{tid}")
    rx.Observable<ResultCommString> wbDel(@Path("tid") int tid);


    /**
     * 给某条微博评论
     */
    @FormUrlEncoded
    @POST("tweet/{tid}/comment")
    rx.Observable<ResultWbComment> wbDoComment(@Path("tid") int tid, @Field("content") String content);

    /**
     * 给某条微博点赞或取消
     */
    @POST("tweet/{tid}/dig/{dig}")
    rx.Observable<ResultCommInt> wbDoDig(@Path("tid") int tid, @Path("dig") String dig);

    /**
     * 回复某条微博评论
     */
    @FormUrlEncoded
    @POST("tweet/{tid}/reply_comment/{cid}")
    rx.Observable<ResultWbComment> wbDoReplyComment(@Path("tid") int tid, @Path("cid") int cid, @Field("content") String content);

    /**
     * 删除某条微博的评论
     */
    @DELETE("tweet/{tid}/comment/{cid}")
    rx.Observable<ResultWbComment> wbCommentDel(@Path("tid") int tid, @Path("cid") int cid);

    /**
     * 查看某条微博详情
     */
    @GET("tweet/detailTweet/{tid}")
    rx.Observable<ResultTweet> detailTweet(@Path("tid") int tid);


    //--------------------------------------------活动-----------------------------------//


    /**
     * 获得活动列表
     */
    @GET("party/actList")
    rx.Observable<ResultActList> actsList(@Query("page") int page, @Query("keyWord") String keyWord, @Query("categoryId") int type);

    /**
     * 活动点赞
     *
     * @param maps actid
     */
    @FormUrlEncoded
    @POST("party/dig")
    rx.Observable<ResultDig> actDig(@FieldMap Map<String, Object> maps);

    /**
     * 获取活动点赞列表
     */
    @GET("party/getDigList")
    rx.Observable<ResultDigList> getActDigList(@Query("actid") int actId, @Query("page") int page);


    /**
     * 获取活动报名成员列表
     */
    @GET("party/getMemberList")
    rx.Observable<ResultMemberList> getMemberList(@Query("actid") int actId);

    /**
     * 获取活动参与人员列表
     */
    @GET("party/getOtherMembers")
    rx.Observable<ResultMemberList> getOtherMembers(@Query("actid") int actId);

    /**
     * 获取活动留言列表
     */
    @GET("party/getComments")
    rx.Observable<ResultCommentList> getActReplyList(@Query("actid") int actId, @Query("page") int page);


    /**
     * 添加活动留言
     */
    @FormUrlEncoded
    @POST("party/comment")
    rx.Observable<ResultComment> actComment(@FieldMap Map<String, Object> maps);

    /**
     * 删除活动留言
     */
    @DELETE("party/comment/delete")
    rx.Observable<ResultComment> actCommDel(@Query("id") int id);


    //--------------------------------------------登录注册等----------------------------------//


    /**
     * 版本升级检测
     *
     * @param type 检测类型
     */
    @GET("api/getVersion")
    rx.Observable<ResultUpgrade> checkVer(@Query("type") int type);

    /**
     * 获得首页数据
     */
    @GET("api/index")
    rx.Observable<ResultIndex> getData();

    /**
     * 获得资讯列表
     */
    @GET("api/article/list")
    rx.Observable<ResultArticleList> getArticle(@Query("categoryId") int type, @Query("page") int page);

    /**
     * 获得用户收藏的资讯文章列表
     */
    @GET("article/listByCollect")
    rx.Observable<ResultArticleList> getArticleCollect(@Query("page") int page);


    /**
     * 获得安全教育类信息列表
     */
    @GET("avoidance/list")
    rx.Observable<ResultTest> test(@Query("page") int page);

    /**
     * 根据用户名加载个人信息
     */
    @GET("user/info/{username}")
    rx.Observable<ResultUser> getUser(@Path("username") String username);

    /**
     * 更新个人信息
     */
    @FormUrlEncoded
    @POST("user/updateInfo")
    rx.Observable<ResultUser> updateInfo(@FieldMap Map<String, Object> params);

    /**
     * 更新头像
     */
    @POST("user/face")
    rx.Observable<ResultCommString> chanFace(@Body RequestBody body);


    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("user/updatePassword")
    rx.Observable<ResultComm> updatePassword(@FieldMap Map<String, Object> params);

    /**
     * 添加上报信息
     */
    @FormUrlEncoded
    @POST("api/letter")
    rx.Observable<ResultComm> addLetter(@FieldMap Map<String, Object> params);

    /**
     * 获取上报列表
     *
     * @param groupType 0：普通群众上报 1：党员上报
     */
    @GET("address/getAddressList")
    rx.Observable<ResultAddressList> getAddressList(@Query("keyWord") String keyword, @Query("isPartyMember") int groupType, @Query("page") int page);


    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("api/login")
    rx.Observable<ResultUser> doLogin(@FieldMap Map<String, Object> params);


    /**
     * 用户注册接口
     */
    @FormUrlEncoded
    @POST("api/register")
    rx.Observable<ResultUser> doRegister(@FieldMap Map<String, Object> params);


    /**
     * 获取验证码
     *
     * @param phone 手机号
     */
    @GET("api/validCode")
    rx.Observable<ResultCode> getValidCode(@Query("username") String phone);

    /**
     * 忘记密码获取验证码
     *
     * @param phone 手机号
     */
    @GET("api/validCode4Psw")
    rx.Observable<ResultCode> getValidCode4Psw(@Query("username") String phone);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("api/resetPassword")
    rx.Observable<ResultComm> resetPassword(@FieldMap Map<String, Object> params);


    /**
     * 获取图片轮播接口
     */
    @GET("api/pic")
    rx.Observable<ResultPicList> getPicList();


    //-----------------------------------------------教育学习-----------------------------------//

    /**
     * 加载学习信息列表
     */
    @GET("user/studyReportList")
    rx.Observable<ResultStudyList> studyReportList(@Query("page") int page, @Query("title") String urlTitle);

    /**
     * 根据唯一id号加载文章详情
     */
    @GET("user/studyReportDetl/{aid}")
    rx.Observable<ResultStudyItem> studyReportDetl(@Path("aid") int aid);

    /**
     * 开始学习某篇文章
     */
    @POST("user/insertStudy/{aid}")
    rx.Observable<ResultStudy> startStudy(@Path("aid") int aid);

    /**
     * 更新学习信息
     */
    @FormUrlEncoded
    @POST("user/updateStudy/{id}")
    rx.Observable<ResultStudy> updateStudy(@Path("id") int id, @Field("studyTime") Long studyTime);



    //--------------------------------------------文章-----------------------------------//

    /**
     * 文章点赞
     */
    @FormUrlEncoded
    @POST("article/dig")
    rx.Observable<ResultDig> articleDig(@FieldMap Map<String, Object> maps);

    /**
     * 获取文章点赞列表
     */
    @GET("article/getDigList")
    rx.Observable<ResultDigList> getDigList(@Query("aid") int aid, @Query("page") int page);

    /**
     * 获取文章评论列表
     */
    @GET("article/getReplyList")
    rx.Observable<ResultCommentList> getReplyList(@Query("aid") int aid, @Query("page") int page);


    /**
     * 文章留言
     */
    @FormUrlEncoded
    @POST("article/comment")
    rx.Observable<ResultComment> articleComment(@FieldMap Map<String, Object> maps);

    /**
     * 文章收藏
     */
    @FormUrlEncoded
    @POST("article/collect")
    rx.Observable<ResultCollect> articleCollect(@FieldMap Map<String, Object> maps);


    /**
     * 删除文章留言
     */
    @DELETE("article/comment/delete")
    rx.Observable<ResultComment> articleCommDel(@Query("id") int id);


    //------------------------------------------------积分相关-----------------------------------//


    /**
     * 获取积分列表
     */
    @GET("score/getList")
    rx.Observable<ResultScoreList> scoreList(@Query("page") int page);


    /**
     * 获取某条积分详情
     */
    @GET("score/getInfo")
    rx.Observable<ResultScore> scoreInfo(@Query("id") int id);


    /**
     * 获取积分商品详情
     */
    @GET("Goods/getInfo")
    rx.Observable<ResultGood> getGood(@Query("gid") int gid);

    /**
     * 兑换
     */
    @FormUrlEncoded
    @POST("Goods/buyGoods")
    rx.Observable<ResultScore> buyGoods(@Field("gid") int gid);


    /**
     * 获取兑换记录
     */
    @GET("party/getPayList")
    rx.Observable<ResultPayList> getPayList(@Query("page") int page);


    //-------------------------------------------------个人中心--------------------------------//

    /**
     * 获取其他人的个人信息
     */
    @GET("user/infoByid/{uid}")
    rx.Observable<ResultUser> getWbPerson(@Path("uid") int uid);

    /**
     * 获取党员移交列表
     */
    @GET("party/Transfer/pb_ChangeList")
    rx.Observable<ResultChangeList> pb_ChangeList(@Query("page") int page);

    /**
     * 提交移交关系申请
     */
    @POST("party/Transfer/commitInfo")
    rx.Observable<ResultComm> changeParty();


    /**
     * 退出登录
     */
    @POST("api/removeRegId")
    rx.Observable<ResultUser> removeRegId();

    /**
     * 上传图片
     */
    @POST("tracing/pic")
    rx.Observable<ResultImage> postImage(@Body RequestBody file);

    /**
     * 登录测试
     */
    @FormUrlEncoded
    @POST("api/members/login")
    rx.Observable<TestLogin> testLogin(@FieldMap Map<String, Object> params);


}
