/*
 * Declares the app's HTTP API as a Retrofit interface. Each method gives a POST path, its form
 * fields and the model Gson decodes the reply into, usually a TopResponse inside a Retrofit
 * Response. Most paths are relative to the shared base URL. Callers get the implementation through
 * Creator.get(), which builds one Retrofit from NetConfig's client and Gson, creates the proxy
 * once and then returns that same proxy each time. Each call returns a cold rx Observable, so no
 * request is sent until it is subscribed. Some paths, such as search_more and games_imgs, are
 * declared more than once with different fields or result types.
 */
package com.valratec.www.valratec;

import com.valratec.www.valratec.config.NetConfig;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.config.TxResponse;
import com.valratec.www.valratec.model.Banner;
import com.valratec.www.valratec.model.Comment;
import com.valratec.www.valratec.model.Competition;
import com.valratec.www.valratec.model.Discovery;
import com.valratec.www.valratec.model.FavoriteModel;
import com.valratec.www.valratec.model.IsReadCount;
import com.valratec.www.valratec.model.Magazine;
import com.valratec.www.valratec.model.MessageList;
import com.valratec.www.valratec.model.Moment;
import com.valratec.www.valratec.model.Music;
import com.valratec.www.valratec.model.Opus;
import com.valratec.www.valratec.model.PraiseList;
import com.valratec.www.valratec.model.Purse;
import com.valratec.www.valratec.model.Ranking;
import com.valratec.www.valratec.model.SearchResult;
import com.valratec.www.valratec.model.SerchName;
import com.valratec.www.valratec.model.ShareImage;
import com.valratec.www.valratec.model.Tag;
import com.valratec.www.valratec.model.Tour;
import com.valratec.www.valratec.model.TourOrder;
import com.valratec.www.valratec.model.TxTagList;
import com.valratec.www.valratec.model.Type;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.model.Version;
import com.valratec.www.valratec.oss.UploadFile;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Methods that return Observable<Response<...>> emit the Response even for non-2xx status codes,
 * so callers must check isSuccessful() themselves. Only network failures and body-decoding
 * failures reach onError. getQRCode instead returns the raw ResponseBody, so an HTTP error status
 * there arrives as an error rather than as a value.
 */
public interface ApiService {

    // 上传文件
    @FormUrlEncoded
    @POST("MobileAppv2/get_token")
    Observable<Response<TopResponse<UploadFile>>> gUploadFile(@Field("md5") String md5);

    // 文件判断是否已上传
    @FormUrlEncoded
    @POST("MobileAppv2/get_is_cp")
    Observable<Response<TopResponse<Boolean>>> isExistInOpus(@Field("md5") String md5);

    @POST("MobileAppv2/user_tags")
    Observable<Response<TopResponse<Tag>>> getOpusTags();


    /**
     * The reply data is decoded as a list of Type; clarity below declares the same result type
     * against a different path.
     */
    @POST("MobileAppv2/cp_type")
    Observable<Response<TopResponse<List<Type>>>> getOpusType();


    /**
     * Shares the List<Type> result shape with getOpusType but posts to the clarity path with an
     * empty body.
     */
    @POST("MobileAppv2/clarity")
    Observable<Response<TopResponse<List<Type>>>> clarity();


    /**
     * Each map entry is sent as one form field named by its key. Retrofit throws
     * IllegalArgumentException if the map is null or holds a null key or value. The reply data
     * decodes into a String-to-Integer map.
     */
    @FormUrlEncoded
    @POST("MobileAppv2/upload_img")
    Observable<Response<TopResponse<Map<String, Integer>>>> publishOpus(@FieldMap Map<String, String> map);


    /**
     * Has no parameters, so the request has no form body; the reply data decodes into one Banner.
     */
    @POST("MobileAppv2/advert")
    Observable<Response<TopResponse<Banner>>> getAd();

    // 首页
    @FormUrlEncoded
    @POST("MobileAppv2/new_home")
    Observable<Response<TopResponse<List<Moment>>>> getHome(@Field("type") int type, @Field("offset") int offset);


    // 排行版
    @FormUrlEncoded
    @POST("MobileAppv2/leaderboards")
    Observable<Response<TopResponse<List<Ranking>>>> getRanking(@Field("type") int type);

    // 摄影师
    @FormUrlEncoded
    @POST("MobileAppv2/special_user")
    Observable<Response<TopResponse<List<Opus>>>> getPhotographer(@Field("offset") int offset, @Field("size") int size);

    // 作品
    @FormUrlEncoded
    @POST("MobileAppv2/index_bottom_discovery")
    Observable<Response<TopResponse<List<Opus>>>> getOpus(@Field("id") long id, @Field("offset") int offset, @Field("size") int size);

    // 登陆
    @FormUrlEncoded
    @POST("MobileAppv2/login")
    Observable<Response<TopResponse<User>>> login(@Field("account") String account, @Field("password") String password,@Field("push") String push,@Field("device_id") String device_id);

    // 注册

    @FormUrlEncoded
    @POST("MobileAppv2/regedit")
    Observable<Response<TopResponse<User>>> regist(@Field("account") String account, @Field("password") String password, @Field("code") String code);

    //第三方登录
    @FormUrlEncoded
    @POST("MobileAppv2/third_login")
    Observable<Response<TopResponse<User>>> loginByThird(@FieldMap Map<String, String> map);

    // 用户是否登陆
    @POST("MobileAppv2/is_login")
    Observable<Response<TopResponse<Boolean>>> checkUserIsLogin();

    // 短信发送
    @FormUrlEncoded
    @POST("MobileAppv2/new_tel_send")
    Observable<Response<TopResponse<Void>>> sendMsgCode(@Field("account") String account, @Field("type") String type);

    // 语音验证码发送
    @FormUrlEncoded
    @POST("MobileAppv2/new_voice_send")
    Observable<Response<TopResponse<Void>>> sendVoiceMsgCode(@Field("account") String account, @Field("type") String type);

    // 语音发送
    @FormUrlEncoded
    @POST("MobileAppv2/{path}")
    Observable<Response<TopResponse<Void>>> sendVoiceCode(@Path("path") String path, @Field("account") String account);

    // 找回密码check
    @FormUrlEncoded
    @POST("MobileAppv2/send_pwd")
    Observable<Response<TopResponse<Void>>> checkPwd(@Field("account") String account, @Field("password") String password);

    // 找回密码
    @FormUrlEncoded
    @POST("MobileAppv2/find_pwd")
    Observable<Response<TopResponse<User>>> findPwd(@Field("account") String account, @Field("password") String password, @Field("code") String code);

    /**
     * Takes the same account, password and code fields as findPwd and also returns a User, but
     * posts to new_pwd_update instead of find_pwd.
     */
    @FormUrlEncoded
    @POST("MobileAppv2/new_pwd_update")
    Observable<Response<TopResponse<User>>> upDatePwd(@Field("account") String account, @Field("password") String password, @Field("code") String code);


    // 版本更新
    @FormUrlEncoded
    @POST("MobileAppv2/app_version")
    Observable<Response<TopResponse<Version>>> checkAppVersion(@Field("version") int version);

    // 获取我的QR
    @FormUrlEncoded
    @POST("MobileAppv2/my_qrcode")
    Observable<ResponseBody> getQRCode(@Field("user_id") String user_id);

    // 点赞
    @FormUrlEncoded
    @POST("MobileAppv2/img_zang")
    Observable<Response<TopResponse<Boolean>>> praiseOpus(@Field("id") long id);

    // 点赞
    @FormUrlEncoded
    @POST("MobileAppv2/photoMagazine_zang")
    Observable<Response<TopResponse<Boolean>>> praiseMagazine(@Field("id") long id);


    // 删除图片
    @FormUrlEncoded
    @POST("MobileAppv2/del_img")
    Observable<Response<TopResponse<Void>>> delPicFormOpus(@Field("id") long id);


    // 全部标签
    @POST("MobileAppv2/user_magazine_tags")
    Observable<Response<TopResponse<Tag>>> getMagazineTags();

    //活动详情
    @FormUrlEncoded
    @POST("MobileAppv2/games_detail")
    Observable<Response<TopResponse<Competition>>> getCompetitionDetails(@Field("id") long id);

    //发布活动
    @FormUrlEncoded
    @POST("MobileAppv2/upload_game")
    Observable<Response<TopResponse<Map<String, Integer>>>> publishCompetition(@FieldMap Map<String, String> map);

    // 推荐
    @FormUrlEncoded
    @POST("MobileAppv2/img_list")
    Observable<Response<TopResponse<List<Opus>>>> getOpusList(@Field("id") long id, @Field("offset") int offset, @Field("size") int size);

    // 用户详情
    @FormUrlEncoded
    @POST("MobileAppv2/get_user_info")
    Observable<Response<TopResponse<User>>> getUserInfo(@Field("user_id") long user_id);

    // 全部活动
    @FormUrlEncoded
    @POST("MobileAppv2/games")
    Observable<Response<TopResponse<List<Competition>>>> getAllCompetition(@Field("offset") int offset, @Field("size") int size);

    // 获取活动标签作品
    @FormUrlEncoded
    @POST("MobileAppv2/games_imgs")
    Observable<Response<TopResponse<List<Opus>>>> getCompetitionOpus(@Field("id") long id, @Field("offset") int offset, @Field("size") int size);

    // 获取奖品作品
    @FormUrlEncoded
    @POST("MobileAppv2/games_imgs")
    Observable<Response<TopResponse<List<Opus>>>> getCompetitionPrizeOpus(@Field("id") long id, @Field("prize_name") String name, @Field("offset") int offset, @Field("size") int size);

    /**
     * The annotation holds an absolute URL, so Retrofit ignores the base URL for this call and
     * sends it to that external image-tagging host. The reply is read through TxResponse rather
     * than TopResponse, so it is decoded with a different envelope. The image, time_stamp,
     * nonce_str and sign values are passed through exactly as the caller computes them; this
     * interface builds none of them.
     */
    @FormUrlEncoded
    @POST("https://api.ai.qq.com/fcgi-bin/image/image_tag")
    Observable<Response<TxResponse<TxTagList>>> getImageTag(@Field("app_id") String app_id, @Field("image") String image, @Field("time_stamp") String time_stamp, @Field("nonce_str") String nonce_str, @Field("sign") String sign);

    // 图片详情
    @FormUrlEncoded
    @POST("MobileAppv2/get_img_info")
    Observable<Response<TopResponse<Opus>>> getOpusInfo(@Field("id") long id);

    // 图片评论
    @FormUrlEncoded
    @POST("MobileAppv2/img_ping")
    Observable<Response<TopResponse<List<Comment>>>> getCommentList(@Field("id") long id, @Field("offset") int offset);

    // 图片点赞列表
    @FormUrlEncoded
    @POST("MobileAppv2/img_praise")
    Observable<Response<TopResponse<List<PraiseList>>>> getPraiseList(@Field("id") long id, @Field("offset") int offset, @Field("size") int size);

    //画质设置
    @FormUrlEncoded
    @POST("MobileAppv2/img_clarity")
    Observable<Response<TopResponse<Void>>> imgClarity(@Field("clarity") int clarity);

    //系统消息列表
    @FormUrlEncoded
    @POST("MobileAppv2/xitong")
    Observable<Response<TopResponse<List<MessageList>>>>   SysList(@Field("offset") int offset,@Field("size") int size);
    //用户消息列表
    @FormUrlEncoded
    @POST("MobileAppv2/dongtai")
    Observable<Response<TopResponse<List<MessageList>>>>   DyList(@Field("type") String type,@Field("offset") int offset,@Field("size") int size);
    //系统消息已读
    @FormUrlEncoded
    @POST("MobileAppv2/read_system_message")
    Observable<Response<TopResponse<Void>>>   setReadSys(@Field("id") String id);
    //用户消息已读
    @FormUrlEncoded
    @POST("MobileAppv2/read_user_message")
    Observable<Response<TopResponse<Void>>>   setReadDy(@Field("id") String id);
    //系统消息清除
    @POST("MobileAppv2/clear_system_message")
    Observable<Response<TopResponse<Void>>>   clearSys();
    //用户消息清除
    @FormUrlEncoded
    @POST("MobileAppv2/clear_user_message")
    Observable<Response<TopResponse<Void>>>   clearDy(@Field("type") String type);

    //是否订阅摄影类型
    @FormUrlEncoded
    @POST("MobileAppv2/save_tags")
    Observable<Response<TopResponse<Void>>>   saveSubscription(@Field("id") String id);

    //签到
    @POST("MobileAppv2/sign")
    Observable<Response<TopResponse<Integer>>>   sign();

    //更新头像名字签名
    @FormUrlEncoded
    @POST("MobileAppv2/user_update")
    Observable<Response<TopResponse<User>>>  userUpdate(@FieldMap Map<String, String> map);

    //已读未读
    @POST("MobileAppv2/unread")
    Observable<Response<TopResponse<IsReadCount>>>   isReadCount();


    // 关注用户
    @FormUrlEncoded
    @POST("MobileAppv2/new_user_guan")
    Observable<Response<TopResponse<Integer>>> followUser(@Field("user_id") long user_id);

    // 粉丝列表
    @FormUrlEncoded
    @POST("MobileAppv2/user_fans_list")
    Observable<Response<TopResponse<List<User>>>> getMyFans(@Field("user_id") long user_id, @Field("offset") int offset, @Field("size") int size);

    // 关注列表
    @FormUrlEncoded
    @POST("MobileAppv2/user_guan_list")
    Observable<Response<TopResponse<List<User>>>> getMyFollow(@Field("user_id") long user_id, @Field("offset") int offset, @Field("size") int size);

    // 收藏
    @FormUrlEncoded
    @POST("MobileAppv2/img_cang")
    Observable<Response<TopResponse<Boolean>>> cangOpus(@Field("id") long id);

    // 收藏
    @FormUrlEncoded
    @POST("MobileAppv2/photoMagazine_cang")
    Observable<Response<TopResponse<Boolean>>> cangMagazine(@Field("id") long id);


    // 分享用户图片
    @FormUrlEncoded
    @POST("MobileAppv2/share_img")
    Observable<Response<TopResponse<ShareImage>>>  shareperson(@Field("user_id") String user_id);

    // 用户收藏
    @FormUrlEncoded
    @POST("MobileAppv2/user_cang")
    Observable<Response<TopResponse<List<FavoriteModel>>>> getUserFavorite(@Field("type") int type, @Field("user_id") long user_id, @Field("offset") int offset, @Field("size") int size);

    // 推荐摄影师
    @FormUrlEncoded
    @POST("MobileAppv2/user_tui")
    Observable<Response<TopResponse<List<User>>>> getRecommendUser(@Field("offset") int offset, @Field("size") int size);

    // 分享
    @FormUrlEncoded
    @POST("MobileAppv2/share")
    Observable<Response<TopResponse<Void>>>   share(@Field("id") String id,@Field("tag") String tag);


    // 发表评论
    @FormUrlEncoded
    @POST("MobileAppv2/{path}")
    Observable<Response<TopResponse<Comment>>> submitComment(@Path("path") String path, @Field("id") long cp_id, @Field("pid") long pid, @Field("content") String content);

    // 删除评论
    @FormUrlEncoded
    @POST("MobileAppv2/img_ping_del")
    Observable<Response<TopResponse<Void>>> deletping(@Field("id") String id, @Field("cp_id") String cp_id);


    // 杂志列表
    @FormUrlEncoded
    @POST("MobileAppv2/photoMagazine_list")
    Observable<Response<TopResponse<List<Magazine>>>> getAllMagazine(@Field("id") long id, @Field("offset") int offset, @Field("size") int size);

    // 杂志推荐
    @FormUrlEncoded
    @POST("MobileAppv2/photoMagazine_tui")
    Observable<Response<TopResponse<List<Magazine>>>> getRecommendMagazine(@Field("offset") int offset, @Field("size") int size);


    // 获取杂志详情
    @FormUrlEncoded
    @POST("MobileAppv2/photoMagazine_detail")
    Observable<Response<TopResponse<Magazine>>> getMagazineDetails(@Field("id") long id);

    /**
     * Posts every map entry as a form field to photoMagazine_release. The reply carries no data,
     * so success can only be read from the HTTP status and the TopResponse envelope.
     */
    @FormUrlEncoded
    @POST("MobileAppv2/photoMagazine_release")
    Observable<Response<TopResponse<Void>>> postYK(@FieldMap Map<String, String> map);


    /**
     * Deletes a magazine by its long id; as with the other Void calls, only the envelope carries
     * meaning.
     */
    @FormUrlEncoded
    @POST("MobileAppv2/photoMagazine_del")
    Observable<Response<TopResponse<Void>>>   delMagazine(@Field("id") long id);

    // 杂志评论
    @FormUrlEncoded
    @POST("MobileAppv2/photoMagazine_ping")
    Observable<Response<TopResponse<List<Comment>>>> getMagazineComment(@Field("id") long id, @Field("offset") int offset, @Field("size") int size);
    // 杂志点赞列表
    @FormUrlEncoded
    @POST("MobileAppv2/photoMagazine_praise")
    Observable<Response<TopResponse<List<PraiseList>>>> getMagazinePraiseList(@Field("id") long id, @Field("offset") int offset, @Field("size") int size);

    // 发表评论
    @FormUrlEncoded
    @POST("MobileAppv2/photoMagazine_ping_add")
    Observable<Response<TopResponse<Void>>> submitMagazineComment(@Field("id") long id, @Field("pid") long pid, @Field("content") String content);


    // 删除评论
    @FormUrlEncoded
    @POST("MobileAppv2/photoMagazine_ping_del")
    Observable<Response<TopResponse<Void>>> deleteMagaPin(@Field("id") String id, @Field("yingkan_id") String yingkan_id);


    //========================================= 口袋行摄 ====================================================
    // 首页行摄推荐
    @POST("MobileAppv2/xingshe_tuijian")
    Observable<Response<TopResponse<List<Tour>>>> getRecommendTour();
    // 行摄列表
    @FormUrlEncoded
    @POST("MobileAppv2/xingshe_list")
    Observable<Response<TopResponse<List<Tour>>>> getAllTour(@Field("type") long type, @Field("offset") int offset, @Field("size") int size);

    // 查询订单
    @FormUrlEncoded
    @POST("MobileAppv2/ding_info")
    Observable<Response<TopResponse<TourOrder>>> getTourOrder(@Field("id") long id);

    // 生成订单
    @FormUrlEncoded
    @POST("MobileAppv2/add_ding")
    Observable<Response<TopResponse<TourOrder>>> addTourOrder(@Field("id") long id, @Field("name") String name, @Field("tel") String tel, @Field("card") String card, @Field("num") int num);

    // 订单号查询
    @FormUrlEncoded
    @POST("MobileAppv2/my_activity_info")
    Observable<Response<TopResponse<TourOrder>>> getTourOrderDetails(@Field("numbers") String numbers);

    //=============================================口袋行摄·下单==========================================================//


    // 微信支付
    @FormUrlEncoded
    @POST("MobileAppv2/weixin_pay")
    Observable<Response<TopResponse<PayReq>>> getWechatPay(@Field("numbers") String numbers, @Field("usetop") int pay);

    // 支付宝支付
    @FormUrlEncoded
    @POST("MobileAppv2/ali_pay")
    Observable<Response<TopResponse<String>>> getAliPay(@Field("numbers") String numbers, @Field("usetop") int pay);

    // 取消订单
    @FormUrlEncoded
    @POST("MobileAppv2/cancel_order")
    Observable<Response<TopResponse<Void>>> cancelTourOrder(@Field("numbers") String numbers);

    // 删除订单
    @FormUrlEncoded
    @POST("MobileAppv2/del_ding")
    Observable<Response<TopResponse<Void>>> delTourOrder(@Field("numbers") String numbers);

    //===========================================个人中心的订单==========================================================//


    // 我的订单列表
    @FormUrlEncoded
    @POST("MobileAppv2/my_xingshe")
    Observable<Response<TopResponse<List<TourOrder>>>> getUserOrders(@Field("offset") int offset, @Field("size") int size);

    // 用户杂志
    @FormUrlEncoded
    @POST("MobileAppv2/photoMagazine_list")
    Observable<Response<TopResponse<List<Magazine>>>> getUserMagazine(@Field("user_id") long user_id, @Field("offset") int offset, @Field("size") int size);

    //======================================轮播音乐========================================================================

    @POST("MobileAppv2/music_list")
    Observable<Response<Music>> musicList();




    //========================================摄影论坛========================================================//

    // 摄影论坛主页
    @POST("MobileAppv2/find_list")
    Observable<Response<TopResponse<Discovery>>> getDiscovery();


    /**
     * Fetches the blocked-user list for the given user id in a single request. Unlike the fans and
     * follow lists, it sends no offset or size.
     */
    @FormUrlEncoded
    @POST("MobileAppv2/blacklist")
    Observable<Response<TopResponse<List<User>>>> getBlackList(@Field("user_id") long user_id);

    // 添加拉黑用户
    @FormUrlEncoded
    @POST("MobileAppv2/blacklist_add")
    Observable<Response<TopResponse<Void>>> addBlackList(@Field("user_id") long user_id);

    // 移除拉黑用户
    @FormUrlEncoded
    @POST("MobileAppv2/blacklist_remove")
    Observable<Response<TopResponse<Void>>> removeBlackList(@Field("user_id") long user_id);


    /**
     * Sends no form fields; the data field of the reply is decoded as a plain String.
     */
    @POST("MobileAppv2/get_ry_token")
    Observable<Response<TopResponse<String>>> getRongToken();



    /**
     * The Java parameter nickname is sent under the form name "name", together with the numeric
     * type and the long id.
     */
    @FormUrlEncoded
    @POST("MobileAppv2/report")
    Observable<Response<TopResponse<Void>>> report(@Field("type") int type, @Field("id") long id, @Field("name") String nickname);

    //===============================================搜索========================================================//
    // 搜索
    @FormUrlEncoded
    @POST("MobileAppv2/search")
    Observable<Response<TopResponse<SearchResult>>> getSerchResult(@Field("search") String search);

    //搜索热词
     @POST("MobileAppv2/search_hot")
    Observable<Response<TopResponse<List<SerchName>>>>  getSerchHot();

    // 钱包
    @POST("MobileAppv2/purse")
    Observable<Response<TopResponse<Purse>>> getPurse();
    //兑换
    @FormUrlEncoded
    @POST("MobileAppv2/duihuan")
    Observable<Response<TopResponse<Void>>> exchange(@Field("money") long money);
    //我的绑定
    @FormUrlEncoded
    @POST("MobileAppv2/bind_purse")
    Observable<Response<TopResponse<Void>>> bindPurse(@Field("tel") String tel,@Field("purse") String purse);


    //搜索更多作品
    @FormUrlEncoded
    @POST("MobileAppv2/search_more")
    Observable<Response<TopResponse<List<Opus>>>>  getSerchMoreOpus(@Field("search") String search, @Field("type") String type, @Field("offset") int offset, @Field("size") int size);

    /**
     * Uses the same path and the same four fields as the other search_more methods; only the
     * declared result type differs. Gson therefore decodes the data as a list of Magazine, and the
     * server's reply for the given type must fit that shape or decoding fails with onError.
     */
    @FormUrlEncoded
    @POST("MobileAppv2/search_more")
    Observable<Response<TopResponse<List<Magazine>>>>  getSerchMoreMaza(@Field("search") String search, @Field("type") String type, @Field("offset") int offset, @Field("size") int size);

    /**
     * Same path and fields again, decoded here as a list of Competition.
     */
    @FormUrlEncoded
    @POST("MobileAppv2/search_more")
    Observable<Response<TopResponse<List<Competition>>>>  getSerchMoreGame(@Field("search") String search, @Field("type") String type, @Field("offset") int offset, @Field("size") int size);

    //搜索更多行摄
    @FormUrlEncoded
    @POST("MobileAppv2/search_more")
    Observable<Response<TopResponse<List<Tour>>>>  getSerchMoreTour(@Field("search") String search, @Field("type") String type, @Field("offset") int offset, @Field("size") int size);
    //搜索更多用户
    @FormUrlEncoded
    @POST("MobileAppv2/search_more")
    Observable<Response<TopResponse<List<User>>>> getSerchMoreUser(@Field("search") String search, @Field("type") String type, @Field("offset") int offset, @Field("size") int size);

    //搜索更多

    @FormUrlEncoded
    @POST("MobileAppv2/search_more")
    Observable<Response<TopResponse<SearchResult>>>  getSerchMore(@Field("search") String search, @Field("type") String type);



    /**
     * Sends only the type string to unbind_third_account; the reply carries no data.
     */
    @FormUrlEncoded
    @POST("MobileAppv2/unbind_third_account")
    Observable<Response<TopResponse<Void>>> unbindThirdAccount(@Field("type") String type);

    /**
     * Sends the four strings token, uid, type and username as form fields to bind_third_account.
     */
    @FormUrlEncoded
    @POST("MobileAppv2/bind_third_account")
    Observable<Response<TopResponse<Void>>> bindThirdAccount_new(@Field("token") String token, @Field("uid") String uid, @Field("type") String type, @Field("username") String username);



    /**
     * Takes user_id as a String, unlike getUserInfo and the follow calls, which take a long. Both
     * encode to the same decimal text in a form body, so 42L and "42" produce an identical field.
     */
    @FormUrlEncoded
    @POST("MobileAppv2/merge_account")
    Observable<Response<TopResponse<Void>>> mergeAccount_new(@Field("user_id") String user_id,@Field("tag") String tag);



    /**
     * Differs from bindTel by also sending a password field and by posting to new_bind_tel.
     */
    @FormUrlEncoded
    @POST("MobileAppv2/new_bind_tel")
    Observable<Response<TopResponse<Void>>> newBindTel(@Field("account") String account, @Field("password") String password, @Field("code") String code);


    /**
     * Sends only the account and code fields.
     */
    @FormUrlEncoded
    @POST("MobileAppv2/bind_tel")
    Observable<Response<TopResponse<Void>>> bindTel(@Field("account") String account, @Field("code") String code);



    /**
     * Posts account and code to the old_tel path; bindTel and verifyCode send the same pair of
     * fields.
     */
    @FormUrlEncoded
    @POST("MobileAppv2/old_tel")
    Observable<Response<TopResponse<Void>>> unbindTel(@Field("account") String account, @Field("code") String code);

    // 校验验证码
    @FormUrlEncoded
    @POST("MobileAppv2/send_verify")
    Observable<Response<TopResponse<Void>>> verifyCode(@Field("account") String account, @Field("code") String code);

    // 推送开关
    @FormUrlEncoded
    @POST("MobileAppv2/set_push")
    Observable<Response<TopResponse<Void>>> setPushOpen(@Field("information") String information);



    /**
     * A class nested in an interface is implicitly public and static, so callers reach it as
     * ApiService.Creator without needing any ApiService instance.
     */
    class Creator {

        /**
         * Holds the single proxy. It stays null until the first get() and is never reset
         * afterwards.
         */
        private static ApiService apiService;

        /**
         * Returns the cached proxy, building it on the first call; every later call returns the
         * same object.
         */
        public static ApiService get() {
            // An unlocked check, so calls made after creation skip the synchronized create()
            // entirely.
            if (apiService == null) {
                create();
            }
            return apiService;
        }

        /**
         * Synchronized on the Creator class, so only one caller at a time can run the build.
         */
        private synchronized static void create() {
            // Checked again under the lock. Two callers can both pass the check in get() while the
            // field is still null. Without this second check, the later one would build another
            // Retrofit and replace the proxy.
            if (apiService == null) {
                // Retrofit.create returns a dynamic proxy whose methods turn the annotations into
                // requests. Each method's annotations are parsed when that method is first
                // invoked, so a badly annotated method fails then rather than here.
                apiService = getRetrofit().create(ApiService.class);
            }
        }

        /**
         * Builds a fresh Retrofit on every call. Only create() calls it, and only while the proxy
         * is still null.
         */
        private static Retrofit getRetrofit() {
            // Relative paths such as MobileAppv2/login resolve against this base URL, which
            // Retrofit requires to end with a slash. RxJavaCallAdapterFactory.create() adds no
            // scheduler, so each request runs synchronously on the subscribing thread unless the
            // caller applies subscribeOn.
            return new Retrofit.Builder()
                    .baseUrl("https://api.service.example/")
                    .client(NetConfig.getInstance().getClient())
                    .addConverterFactory(GsonConverterFactory.create(NetConfig.getInstance().getGson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();

        }
    }
}
