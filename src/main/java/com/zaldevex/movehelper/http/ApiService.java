/*
 * Declares the HTTP endpoints that RetrofitClient turns into callable services, with each path
 * resolved against the configured base URL. Every endpoint except getClock is a POST. Its body is
 * a ready-made RequestBody, normally the encrypted JSON from RetrofitClient.buildRequestBody. Its
 * reply is decrypted and parsed into BaseResponse by GsonResponseBodyConverter. Callers hand the
 * returned Call to ResponseCallback, which unwraps BaseResponse.getData().
 */
package com.zaldevex.movehelper.http;

import okhttp3.RequestBody;

import com.zaldevex.movehelper.model.BaseResponse;
import com.zaldevex.movehelper.model.CurrentTime;
import com.zaldevex.movehelper.model.MoverInfo;
import com.zaldevex.movehelper.model.MvToBeAddItem;
import com.zaldevex.movehelper.model.ReturnTag;
import com.zaldevex.movehelper.model.UserInfo;
import com.zaldevex.movehelper.model.WeekViewEvent;
import com.zaldevex.movehelper.model.WorkDetail;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import io.reactivex.Observable;

import java.util.List;

public interface ApiService {
  /**
   * This is the only GET and the only reply not wrapped in BaseResponse, so it suits
   * BasicResponseCallback rather than ResponseCallback, which expects a BaseResponse.
   */
  @GET("clock")
  Call<Long> getClock();
  
  @POST("smsApi/zrs/move/servicerOrder/floors")
  Call<BaseResponse<String>> getFloors(@Body RequestBody body);
  
  @POST("smsApi/zrs/move/servicerOrder/newItems")
  Call<BaseResponse<MvToBeAddItem>> getNewItems(@Body RequestBody body);
  
  @POST("smsApi/zrs/move/servicerOrder/otherPrice")
  Call<BaseResponse<String>> getOtherPrice(@Body RequestBody body);
  
  @POST("smsApi/zrs/move/servicerOrder/planDistance")
  Call<BaseResponse<String>> getPlanDistance(@Body RequestBody body);
  
  @POST("smsApi/sys/sysTime")
  Call<BaseResponse<CurrentTime>> getSystemTime(@Body RequestBody body);
  
  @POST("smsApi/zrs/user/userInfoDetail")
  Call<BaseResponse<MoverInfo>> getUserInfoDetail(@Body RequestBody body);
  
  /**
   * Returns an Observable instead of a Call, so this method works only on a service made by
   * RetrofitClient.createRxService, because the plain Retrofit instance has no RxJava adapter.
   */
  @POST("smsApi/zrs/passport/login")
  Observable<BaseResponse<UserInfo>> login(@Body RequestBody body);
  
  @POST("smsApi/zrs/move/transaction/list")
  Call<BaseResponse<List<WeekViewEvent>>> listTransactions(@Body RequestBody body);
  
  @POST("smsApi/zrs/move/servicerOrder/addItems")
  Call<BaseResponse<String>> addItems(@Body RequestBody body);
  
  @POST("smsApi/zrs/move/servicerOrder/updateItems")
  Call<BaseResponse<String>> updateItems(@Body RequestBody body);

  @POST("smsApi/zrs/move/servicerOrder/updateTime")
  Call<BaseResponse<String>> updateServiceTime(@Body RequestBody body);

  @POST("smsApi/zrs/moveOrder/detail")
  Call<BaseResponse<WorkDetail>> getWorkDetail(@Body RequestBody body);

  @POST("smsApi/zrs/moveOrder/signIn")
  Call<BaseResponse<Boolean>> signOrder(@Body RequestBody body);

  @POST("smsApi/zrs/moveOrder/finish")
  Call<BaseResponse<Boolean>> finishFeedback(@Body RequestBody body);

  /**
   * Uses the cleanApi path prefix, while every other POST here uses smsApi.
   */
  @POST("cleanApi/zrk/commons/dicTag")
  Call<BaseResponse<List<ReturnTag>>> listReturnTags(@Body RequestBody body);

  @POST("smsApi/zrs/moveOrder/return")
  Call<BaseResponse<String>> returnMoveOrder(@Body RequestBody body);

  @POST("smsApi/zrs/move/servicerOrder/completeFeedback")
  Call<BaseResponse<String>> completeFeedback(@Body RequestBody body);

  @POST("smsApi/zrs/move/servicerOrder/incompleteFeedback")
  Call<BaseResponse<String>> incompleteFeedback(@Body RequestBody body);

  @POST("smsApi/zrs/move/servicerOrder/signFlag")
  Call<BaseResponse<String>> returnMvOrder(@Body RequestBody body);
}
