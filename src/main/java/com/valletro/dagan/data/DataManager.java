/*
 * Acts as the app's single gateway to the backend, creating each request as an RxJava Observable
 * that the caller subscribes to. Most methods forward their arguments to the service from
 * HttpClient.getInstance().getService(). User lookup, login and index data go through the
 * IUserModel and IIndexModel instances instead, with null results filtered out. Every public
 * method returns a chain that subscribes on Schedulers.io() and delivers on the Android main
 * thread, so subscribers can touch views in their callbacks. Image uploads first pass through one
 * of the two getRequestBodyDrawableZoom overloads, which wrap compressed image bytes in a
 * multipart form body.
 */
package com.valletro.dagan.data;

import android.graphics.drawable.Drawable;

import com.valletro.dagan.common.http.HttpClient;
import com.valletro.dagan.common.http.HttpConstants;
import com.valletro.dagan.common.utils.UploadPhotoUtil;
import com.valletro.dagan.data.impl.IIndexModel;
import com.valletro.dagan.data.impl.IUserModel;
import com.valletro.dagan.entity.query.QueryAddress;
import com.valletro.dagan.entity.query.QueryComm;
import com.valletro.dagan.entity.query.QueryWeibo;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DataManager {
    /**
     * Lazily created shared instance, assigned only inside the synchronized getInstance, so
     * concurrent first calls cannot build two managers.
     */
    private static DataManager dataManager;

    /**
     * Every call takes the class lock, not just the first one; the null check is safe because it
     * runs under that lock.
     */
    public static synchronized DataManager getInstance() {
        if (dataManager == null) {
            dataManager = new DataManager();
        }
        return dataManager;
    }

    /**
     * Set once in the private constructor and used only by getUserInfo and doLogin; a different
     * model requires changing the constructor.
     */
    private IUserModel userModel;
    /**
     * Used only by getData; the remaining data calls go straight to the HTTP service.
     */
    private IIndexModel indexModel;

    /**
     * Private so that getInstance is the only way to obtain a manager, which keeps a single pair
     * of model references app-wide.
     */
    private DataManager() {
        userModel = IUserModel.getInstance();
        indexModel = IIndexModel.getInstance();
    }

    /**
     * Emits one ResultImage per drawable, and an empty array completes without any request.
     * flatMap merges the uploads as they finish, so the emission order can differ from the array
     * order. subscribeOn sits only on each inner request, so compression inside call runs on
     * whatever thread subscribes to the returned Observable.
     */
    public Observable<ResultImage> postImage(final Drawable[] files) {
        return Observable.from(files).flatMap(new Func1<Drawable, Observable<ResultImage>>() {
            @Override
            public Observable<ResultImage> call(Drawable drawable) {
                // The body is built synchronously here, before the inner request is scheduled, and
                // only the upload itself moves to the io thread.
                return HttpClient.getInstance().getService().postImage(getRequestBodyDrawableZoom(drawable)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        });

    }

    /**
     * Same fan-out as postImage, but reads files from paths through the String overload of
     * getRequestBodyDrawableZoom and yields ResultCommInt per file.
     */
    public Observable<ResultCommInt> postWbImage(final ArrayList<String> files) {
        return Observable.from(files).flatMap(new Func1<String, Observable<ResultCommInt>>() {
            @Override
            public Observable<ResultCommInt> call(String file) {
                return HttpClient.getInstance().getService().postWbImage(getRequestBodyDrawableZoom(file)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        });

    }

    /**
     * Wrapping the username in Observable.just and flat-mapping defers the userModel.getUser call
     * until subscription. Because subscribeOn applies to the whole chain, that call itself runs on
     * the io thread and not on the caller's.
     */
    public Observable<ResultUser> getUserInfo(final String username) {
        return Observable.just(username)
                .flatMap(new Func1<String, Observable<ResultUser>>() {
                    @Override
                    public Observable<ResultUser> call(String username) {
                        // A null ResultUser is dropped, so a lookup that yields null reaches the
                        // subscriber as onCompleted with no onNext, never as onNext(null).
                        return userModel.getUser(username).filter(new Func1<ResultUser, Boolean>() {
                            @Override
                            public Boolean call(ResultUser resultUser) {
                                return resultUser != null;
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //更新用户信息
    public Observable<ResultUser> updateInfo(final Map<String, Object> params) {
        // The params map is passed to the service unchanged; its keys must already match what the
        // endpoint expects.
        return HttpClient.getInstance().getService().updateInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    //修改头像
    public Observable<ResultCommString> changeFace(final Drawable file) {
        // getRequestBodyDrawableZoom runs right away on the calling thread when changeFace is
        // invoked, before any subscription. Only the network request is moved to io.
        return HttpClient.getInstance().getService().chanFace(getRequestBodyDrawableZoom(file))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Same deferral pattern as getUserInfo: userModel.doLogin is called on the io thread at
     * subscription, and a null result completes the stream without emitting.
     */
    public Observable<ResultUser> doLogin(final Map<String, Object> params) {
        return Observable.just(params)
                .flatMap(new Func1<Map<String, Object>, Observable<ResultUser>>() {
                    @Override
                    public Observable<ResultUser> call(Map<String, Object> params) {
                        return userModel.doLogin(params).filter(new Func1<ResultUser, Boolean>() {
                            @Override
                            public Boolean call(ResultUser resultUser) {
                                return resultUser != null;
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Requests a validation code for registration; getCode4Psw below uses a separate service call
     * for password reset.
     */
    public Observable<ResultCode> getCode(final String phone) {
        return HttpClient.getInstance().getService().getValidCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Registration goes straight to the service and is not routed through userModel, unlike
     * doLogin.
     */
    public Observable<ResultUser> register(final Map<String, Object> params) {
        return HttpClient.getInstance().getService().doRegister(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Counterpart of getCode that calls getValidCode4Psw, for use before resetPassword.
     */
    public Observable<ResultCode> getCode4Psw(final String phone) {
        return HttpClient.getInstance().getService().getValidCode4Psw(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultComm> resetPassword(final Map<String, Object> params) {
        return HttpClient.getInstance().getService().resetPassword(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultComm> updatePassword(final Map<String, Object> params) {
        return HttpClient.getInstance().getService().updatePassword(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //学习报告列表
    public Observable<ResultStudyList> studyReportList(final QueryComm params) {
        // Only page and keyWord are read from QueryComm; a null params object throws here, at call
        // time, not inside the stream.
        return HttpClient.getInstance().getService().studyReportList(params.page, params.keyWord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //学习报告详情
    public Observable<ResultStudyItem> studyReportDetl(final int id) {
        return HttpClient.getInstance().getService().studyReportDetl(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //支部换届
    public Observable<ResultComm> changeParty() {
        return HttpClient.getInstance().getService().changeParty()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Paged list; the page number is passed as given with no bounds check.
     */
    public Observable<ResultChangeList> pb_ChangeList(final int page) {
        return HttpClient.getInstance().getService().pb_ChangeList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultPayList> getPayList(final int page) {
        return HttpClient.getInstance().getService().getPayList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //意见反馈
    public Observable<ResultComm> addLetter(final Map<String, Object> params) {
        // Feedback fields are passed through in the caller's map unchanged.
        return HttpClient.getInstance().getService().addLetter(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //文章列表
    public Observable<ResultArticleList> getArticle(final int id, final int page) {
        // The id selects which article list to fetch and page selects the page within it.
        return HttpClient.getInstance().getService().getArticle(id, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //文章收藏列表
    public Observable<ResultArticleList> getArticleCollect(final int page) {
        return HttpClient.getInstance().getService().getArticleCollect(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //文章点赞
    public Observable<ResultDig> articleDig(final int id) {
        // A fresh map holding only the "aid" key is built on each call, so the caller supplies
        // just the article id.
        final Map<String, Object> params = new HashMap<>();
        params.put("aid", id);
        return HttpClient.getInstance().getService().articleDig(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //文章收藏
    public Observable<ResultCollect> articleCollect(final int id) {
        // Same single-key "aid" map as articleDig, sent to the collect endpoint.
        final Map<String, Object> params = new HashMap<>();
        params.put("aid", id);
        return HttpClient.getInstance().getService().articleCollect(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //评论
    public Observable<ResultComment> articleComment(final Map<String, Object> params) {
        return HttpClient.getInstance().getService().articleComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //评论列表
    public Observable<ResultCommentList> getArticleComments(final int id, final int page) {
        // Article comments are served by the service's getReplyList call, keyed by article id and
        // page.
        return HttpClient.getInstance().getService().getReplyList(id, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取点赞列表
    public Observable<ResultDigList> getArticleDigs(final int id, final int page) {
        return HttpClient.getInstance().getService().getDigList(id, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //活动点赞
    public Observable<ResultDig> actDig(final int id) {
        // Activities use the key "actid", not the article key "aid", even though the shape matches
        // articleDig.
        final Map<String, Object> params = new HashMap<>();
        params.put("actid", id);
        return HttpClient.getInstance().getService().actDig(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //活动评论
    public Observable<ResultComment> actComment(final Map<String, Object> params) {
        return HttpClient.getInstance().getService().actComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //活动评论列表
    public Observable<ResultCommentList> getActComments(final int id, final int page) {
        // Activity comments come from getActReplyList, the activity counterpart of
        // getArticleComments.
        return HttpClient.getInstance().getService().getActReplyList(id, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取活动点赞列表
    public Observable<ResultDigList> getActDigs(final int id, final int page) {
        return HttpClient.getInstance().getService().getActDigList(id, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取活动报名列表
    public Observable<ResultMemberList> getMemberList(final int id) {
        // Takes only an activity id, with no paging, unlike the comment and dig lists.
        return HttpClient.getInstance().getService().getMemberList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取其他报名成员
    public Observable<ResultMemberList> getOtherMembers(final int id) {
        return HttpClient.getInstance().getService().getOtherMembers(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取商品
    public Observable<ResultGood> getGood(final int id) {
        return HttpClient.getInstance().getService().getGood(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //购买商品
    public Observable<ResultScore> buyGood(final int id) {
        // Purchase response is typed ResultScore, the same type as getScore's record detail.
        return HttpClient.getInstance().getService().buyGoods(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //积分兑换记录列表
    public Observable<ResultScoreList> getScoreList(final int page) {
        // Lists exchange records through the service call scoreList, one page per call.
        return HttpClient.getInstance().getService().scoreList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //根据记录ID获取详情内容
    public Observable<ResultScore> getScore(final int id) {
        return HttpClient.getInstance().getService().scoreInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Data comes from indexModel, and null items are filtered out before delivery. subscribeOn
     * placed after filter still moves the subscription to indexModel.getData onto the io thread,
     * since it controls where the whole upstream subscribes.
     */
    public Observable<ResultIndex> getData() {
        return indexModel.getData()
                .filter(new Func1<ResultIndex, Boolean>() {
                    @Override
                    public Boolean call(ResultIndex data) {
                        return data != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //图文列表
    public Observable<ResultPicList> getPic() {
        return HttpClient.getInstance().getService().getPicList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultTest> test(final int page) {
        return HttpClient.getInstance().getService().test(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds a multipart form with one part named "file" and filename "file". Its bytes come from
     * UploadPhotoUtil.getUploadBitmapZoomByte and carry HttpConstants.MEDIA_TYPE_PNG. Used by
     * postImage and changeFace.
     */
    private RequestBody getRequestBodyDrawableZoom(Drawable drawable) {
        com.squareup.okhttp.MultipartBuilder builder = new com.squareup.okhttp.MultipartBuilder()
                .type(com.squareup.okhttp.MultipartBuilder.FORM);

        com.squareup.okhttp.RequestBody imageBody = com.squareup.okhttp.RequestBody.create(HttpConstants.MEDIA_TYPE_PNG,
                UploadPhotoUtil.getInstance().getUploadBitmapZoomByte(drawable));
        // The part name "file" is the field the upload endpoints read; changing it here affects
        // both postImage and changeFace.
        builder.addFormDataPart("file", "file", imageBody);
        return builder.build();
    }

    /**
     * Path-based overload used by postWbImage. It reads bytes from
     * UploadPhotoUtil.compressWbImage(path), not from the zoom routine, but builds the same
     * single-part "file" form.
     */
    private RequestBody getRequestBodyDrawableZoom(String path) {
        com.squareup.okhttp.MultipartBuilder builder = new com.squareup.okhttp.MultipartBuilder()
                .type(com.squareup.okhttp.MultipartBuilder.FORM);

        com.squareup.okhttp.RequestBody imageBody = com.squareup.okhttp.RequestBody.create(HttpConstants.MEDIA_TYPE_PNG,
                UploadPhotoUtil.getInstance().compressWbImage(path));
        builder.addFormDataPart("file", "file", imageBody);
        return builder.build();
    }

    //登录测试
    public Observable<TestLogin> testLogin(final Map<String, Object> params) {
        // Map is forwarded as is; the response type TestLogin differs from the ResultUser returned
        // by doLogin.
        return HttpClient.getInstance().getService().testLogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //发现
    public Observable<ResultTweets> publicTweets(final QueryWeibo queryWeibo) {
        // Only since_id, max_id and counts are read from QueryWeibo, and uid is ignored here. A
        // null queryWeibo throws at call time.
        return HttpClient.getInstance().getService().publicTweets(queryWeibo.since_id, queryWeibo.max_id, queryWeibo.counts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //个人与关注
    public Observable<ResultTweets> userPublic(final QueryWeibo queryWeibo) {
        // Same paging fields as publicTweets plus uid, which selects whose posts are listed.
        return HttpClient.getInstance().getService().userPublic(queryWeibo.since_id, queryWeibo.max_id, queryWeibo.counts, queryWeibo.uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //删除微博
    public Observable<ResultCommString> wbDel(final int twid) {
        return HttpClient.getInstance().getService().wbDel(twid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //删除微博某条评论
    public Observable<ResultWbComment> wbCommentDel(final int twid, final int cmid) {
        // Both the post id and the comment id are needed, so a comment is addressed within its
        // post.
        return HttpClient.getInstance().getService().wbCommentDel(twid, cmid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //点赞
    public Observable<ResultCommInt> wbDoDig(final int twid, final String dig) {
        // The dig string is sent verbatim; this method does not check its value.
        return HttpClient.getInstance().getService().wbDoDig(twid, dig)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //评论
    public Observable<ResultWbComment> wbDoComment(final int twid, final String message) {
        return HttpClient.getInstance().getService().wbDoComment(twid, message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //回复
    public Observable<ResultWbComment> wbDoReplyComment(final int twid, final int cmid, final String message) {
        // Like wbDoComment, but cmid names the comment being answered.
        return HttpClient.getInstance().getService().wbDoReplyComment(twid, cmid, message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //发布微博
    public Observable<ResultTweet> addTweet(final Map<String, Object> params) {
        // Post content arrives as a prepared map; any images are uploaded separately through
        // postWbImage.
        return HttpClient.getInstance().getService().addTweet(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取某个人的资料
    public Observable<ResultUser> getWbPerson(final int uid) {
        return HttpClient.getInstance().getService().getWbPerson(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //通讯录
    public Observable<ResultAddressList> getAddressList(final QueryAddress query) {
        // Reads keyWord, isPartyMember and page from QueryAddress in that order for the service
        // call.
        return HttpClient.getInstance().getService().getAddressList(query.keyWord, query.isPartyMember, query.page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //开始学习
    public Observable<ResultStudy> startStudy(final int aid) {
        // Starts a study session for an article id; the returned ResultStudy is what updateStudy
        // later refers to by sid.
        return HttpClient.getInstance().getService().startStudy(aid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //修改学习
    public Observable<ResultStudy> updateStudy(final int sid, final Long stoptime) {
        // stoptime is a boxed Long and is forwarded as is along with the session id.
        return HttpClient.getInstance().getService().updateStudy(sid, stoptime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //删除文章评论
    public Observable<ResultComment> articleCommDel(final int id) {
        return HttpClient.getInstance().getService().articleCommDel(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //删除活动评论
    public Observable<ResultComment> actCommDel(final int id) {
        return HttpClient.getInstance().getService().actCommDel(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //详细一条微博
    public Observable<ResultTweet> detailTweet(final int twid) {
        return HttpClient.getInstance().getService().detailTweet(twid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //活动
    public Observable<ResultActList> actsList(final QueryComm query) {
        // Adds categoryId to the page and keyWord fields that studyReportList also reads from
        // QueryComm.
        return HttpClient.getInstance().getService().actsList(query.page, query.keyWord, query.categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取升级信息
    public Observable<ResultUpgrade> checkVer() {
        // The type sent is fixed at 2 on every call, so callers cannot choose it.
        int type = 2;
        return HttpClient.getInstance().getService().checkVer(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //移除注册id
    public Observable<ResultUser> removeRegId() {
        // Takes no arguments, so the request carries nothing from the caller.
        return HttpClient.getInstance().getService().removeRegId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
