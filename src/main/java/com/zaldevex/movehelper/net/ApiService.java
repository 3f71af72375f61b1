/*
 * Retrofit declarations for the app's server calls, each relative path resolved against the
 * client's base URL. Almost every method posts a caller-built RequestBody and returns
 * Observable<BaseResponse<X>>, which callers unwrap with ResponseTransformers.responseTransformer
 * to get X or an ApiException. getClock and fetchUrl return raw bodies, and fetchUrl and postUrl
 * take a full address instead of a fixed path. Paths fall under the innerCleanApi, smsApi and
 * cleanApi prefixes. No method here sets the body format, so each caller must send the fields its
 * endpoint expects.
 */
package com.zaldevex.movehelper.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.zaldevex.movehelper.model.AppointmentTime;
import com.zaldevex.movehelper.model.BaseResponse;
import com.zaldevex.movehelper.model.CompleteOrderInfoModel;
import com.zaldevex.movehelper.model.ExamInfoModel;
import com.zaldevex.movehelper.model.ExamModel;
import com.zaldevex.movehelper.model.ExamStateModel;
import com.zaldevex.movehelper.model.GrabOrder;
import com.zaldevex.movehelper.model.IncomeInfoModel;
import com.zaldevex.movehelper.model.MoverInfo;
import com.zaldevex.movehelper.model.MovingVanItem;
import com.zaldevex.movehelper.model.MvOrderDetail;
import com.zaldevex.movehelper.model.MvServiceItem;
import com.zaldevex.movehelper.model.MyRankDescModel;
import com.zaldevex.movehelper.model.OssToken;
import com.zaldevex.movehelper.model.RankInfoModel;
import com.zaldevex.movehelper.model.RecommendDoc;
import com.zaldevex.movehelper.model.RecommendIncome;
import com.zaldevex.movehelper.model.RecommendOrder;
import com.zaldevex.movehelper.model.ReturnTag;
import com.zaldevex.movehelper.model.VerifiedInfo;
import com.zaldevex.movehelper.model.VerifyRequiredParamsModel;
import com.zaldevex.movehelper.model.WalletDocModel;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import io.reactivex.Observable;

import java.util.List;

public interface ApiService {

    /**
     * Shares ExamModel as its result type with startExam and getExamDetail, so changing that model
     * affects all three calls.
     */
    @POST("innerCleanApi/zrs/examine/gonoExam")
    Observable<BaseResponse<ExamModel>> requestNoExam(@Body RequestBody body);

    /**
     * Returns the same ExamInfoModel as getExamSummary but from a different path; keep the two
     * distinct when editing.
     */
    @POST("innerCleanApi/zrs/examine/examDetailBaseSummary")
    Observable<BaseResponse<ExamInfoModel>> getExamDetailSummary(@Body RequestBody body);


    /**
     * Returns VerifiedInfo, a separate type from the VerifyRequiredParamsModel returned by
     * applyAuthentication.
     */
    @POST("innerCleanApi/zrs/user/findNameAndCard")
    Observable<BaseResponse<VerifiedInfo>> findNameAndCard(@Body RequestBody body);
    /**
     * 申请认证
     */
    @POST("innerCleanApi/zrs/user/authenticationApply")
    Observable<BaseResponse<VerifyRequiredParamsModel>> applyAuthentication(@Body RequestBody body);

    /**
     * 更新用户认证信息
     */
    @POST("innerCleanApi/zrs/user/updateTrueNameAuthentication")
    Observable<BaseResponse<String>> updateTrueNameAuth(@Body RequestBody body);

    /**
     * 查询本月用户收益
     */
    @POST("smsApi/zrs/moveOrder/list/month")
    Observable<BaseResponse<IncomeInfoModel>> listMonthIncome(@Body RequestBody body);

    /**
     * Uses the listMonthIncome path plus a copywrite suffix, and returns WalletDocModel rather
     * than income figures.
     */
    @POST("smsApi/zrs/moveOrder/list/month/copywrite")
    Observable<BaseResponse<WalletDocModel>> getMonthCopywrite(@Body RequestBody body);

    /**
     * 修改密码
     */
    @POST("smsApi/zrs/user/updatePassword ")
    Observable<BaseResponse<String>> updatePassword(@Body RequestBody body);

    /**
     * 保险相关的token
     */
    @POST("smsApi/zrs/user/insure/token")
    Observable<BaseResponse<String>> getInsureToken(@Body RequestBody body);

    /**
     * Unlike getInsureToken, which yields a bare String, this returns a structured OssToken.
     */
    @POST("smsApi/zrs/user/insure/oss/token")
    Observable<BaseResponse<OssToken>> getInsureOssToken(@Body RequestBody body);

    /**
     * 待抢列表
     */
    @POST("smsApi/zrs/grab/order/list")
    Observable<BaseResponse<GrabOrder>> listGrabOrders(@Body RequestBody requestBody);

    /**
     * The result is only a String. Through responseTransformer, null data completes without
     * emitting, so success must be detected in onComplete or onFinished, not onSuccess.
     */
    @POST("smsApi/zrs/grab/order/grab")
    Observable<BaseResponse<String>> grabOrder(@Body RequestBody requestBody);

    /**
     * Returns the same MvOrderDetail type as getOrderDetail, but from the grab path.
     */
    @POST("smsApi/zrs/grab/order/detail")
    Observable<BaseResponse<MvOrderDetail>> getGrabOrderDetail(@Body RequestBody requestBody);

    /**
     * 获取用户信息
     */
    @POST("smsApi/zrs/user/userInfoDetail")
    Observable<BaseResponse<MoverInfo>> getMoverInfo(@Body RequestBody requestBody);

    /**
     * 获取时间
     */
    @GET("clock")
    Observable<Long> getClock();

    /**
     * 获取推荐文案
     */
    @POST("smsApi/zrs/move/servicerOrder/recommendDocs")
    Observable<BaseResponse<RecommendDoc>> getRecommendDocs(@Body RequestBody requestBody);

    /**
     * 按完整地址发起 GET 请求
     */
    @GET
    Observable<ResponseBody> fetchUrl(@Url String url);

    /**
     * 按完整地址发起 POST 请求
     */
    @POST
    Observable<BaseResponse<com.alibaba.fastjson.JSONObject>> postUrl(@Url String url, @Body RequestBody requestBody);

    /**
     * 推荐订单
     */
    @POST("smsApi/zrs/move/servicerOrder/recommendOrders")
    Observable<BaseResponse<List<RecommendOrder>>> listRecommendOrders(@Body RequestBody requestBody);

    /**
     * 获取推荐收益
     */
    @POST("smsApi/zrs/move/servicerOrder/recommendIncome")
    Observable<BaseResponse<RecommendIncome>> getRecommendIncome(@Body RequestBody requestBody);



    /**
     * 完工
     */
    @POST("smsApi/zrs/move/servicerOrder/done")
    Observable<BaseResponse<String>> finishOrder(@Body RequestBody requestBody);

    /**
     * 获取订单
     */
    @POST("smsApi/zrs/move/servicerOrder/list")
    Observable<BaseResponse<List<MovingVanItem>>> listMovingVans(@Body RequestBody requestBody);

    /**
     * Through responseTransformer, a null count ends the stream with no value rather than emitting
     * zero.
     */
    @POST("smsApi/zrs/move/servicerOrder/listCount")
    Observable<BaseResponse<Integer>> getOrderCount(@Body RequestBody requestBody);
    /**
     * As with the other list calls, a null list completes empty, while an empty list is still
     * emitted once.
     */
    @POST("smsApi/zrs/move/servicerOrder/items")
    Observable<BaseResponse<List<MvServiceItem>>> listServiceItems(@Body RequestBody requestBody);

    /**
     * 签到
     */
    @POST("smsApi/zrs/move/servicerOrder/signIn")
    Observable<BaseResponse<String>> signInOrder(@Body RequestBody requestBody);

    /**
     * 退单
     */
    @POST("smsApi/zrs/move/servicerOrder/return")
    Observable<BaseResponse<String>> returnOrder(@Body RequestBody requestBody);

    /**
     * Returns only a String, like the other servicerOrder state changes: done, signIn and return.
     */
    @POST("smsApi/zrs/move/servicerOrder/confirm")
    Observable<BaseResponse<String>> confirmOrder(@Body RequestBody requestBody);

    /**
     * Shares MvOrderDetail with getGrabOrderDetail, so one model covers both order sources.
     */
    @POST("smsApi/zrs/move/servicerOrder/detail")
    Observable<BaseResponse<MvOrderDetail>> getOrderDetail(@Body RequestBody requestBody);

    /**
     * 我的等级信息
     */
    @POST("smsApi/zrs/user/getMyLevelInfo")
    Observable<BaseResponse<RankInfoModel>> getMyLevelInfo(@Body RequestBody requestBody);

    /**
     * Paired with getMyLevelInfo under the same user path, but returns MyRankDescModel.
     */
    @POST("smsApi/zrs/user/getMyLevelDescribe")
    Observable<BaseResponse<MyRankDescModel>> getMyLevelDescribe(@Body RequestBody requestBody);

    /**
     * The only call under the cleanApi prefix; it returns a list typed ReturnTag.
     */
    @POST("cleanApi/zrk/commons/dicTag")
    Observable<BaseResponse<List<ReturnTag>>> listReturnTags(@Body RequestBody requestBody);

    /**
     * 获取完成订单月次数
     */
    @POST("smsApi/zrs/moveOrder/monthOrderNum")
    Observable<BaseResponse<CompleteOrderInfoModel>> getMonthOrderNum(@Body RequestBody requestBody);

    /**
     * The result is a single AppointmentTime object, not a list, even though the path ends in
     * timeList.
     */
    @POST("smsApi/zrs/move/servicerOrder/timeList")
    Observable<BaseResponse<AppointmentTime>> listAppointmentTimes(@Body RequestBody requestBody);

    /**
     * Posts to the moveOrder return path, separate from returnOrder's servicerOrder path; both
     * return a bare String.
     */
    @POST("smsApi/zrs/moveOrder/return")
    Observable<BaseResponse<String>> returnMoveOrder(@Body RequestBody requestBody);

    /**
     * Returns the started exam as an ExamModel; handInExam posts to the matching hand-in path.
     */
    @POST("innerCleanApi/zrs/examine/startExam")
    Observable<BaseResponse<ExamModel>> startExam(@Body RequestBody requestBody);
    @POST("innerCleanApi/zrs/examine/handInExam")
    Observable<BaseResponse<String>> handInExam(@Body RequestBody requestBody);
    /**
     * This call and the next four exam lists all return ExamStateModel lists and differ only in
     * path.
     */
    @POST("innerCleanApi/zrs/examine/recentExamList")
    Observable<BaseResponse<List<ExamStateModel>>> listRecentExams(@Body RequestBody requestBody);

    @POST("innerCleanApi/zrs/examine/completedExamList")
    Observable<BaseResponse<List<ExamStateModel>>> listCompletedExams(@Body RequestBody requestBody);

    @POST("innerCleanApi/zrs/examine/waitForStartExamList")
    Observable<BaseResponse<List<ExamStateModel>>> listWaitForStartExams(@Body RequestBody requestBody);

    @POST("innerCleanApi/zrs/examine/waitForSubmitExamList")
    Observable<BaseResponse<List<ExamStateModel>>> listWaitForSubmitExams(@Body RequestBody requestBody);

    @POST("innerCleanApi/zrs/examine/carryExamList")
    Observable<BaseResponse<List<ExamStateModel>>> listCarryExams(@Body RequestBody requestBody);

    /**
     * Returns ExamModel, the same type as startExam and requestNoExam.
     */
    @POST("innerCleanApi/zrs/examine/examDetail")
    Observable<BaseResponse<ExamModel>> getExamDetail(@Body RequestBody requestBody);
    /**
     * Returns ExamInfoModel, like getExamDetailSummary.
     */
    @POST("innerCleanApi/zrs/examine/summary")
    Observable<BaseResponse<ExamInfoModel>> getExamSummary(@Body RequestBody requestBody);
}
