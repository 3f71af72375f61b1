package com.zaldevex.movehelper.http;

import b.ab;

import com.zaldevex.movehelper.model.BaseResponse;
import com.zaldevex.movehelper.model.CurrentTime;
import com.zaldevex.movehelper.model.MoverInfo;
import com.zaldevex.movehelper.model.MvToBeAddItem;
import com.zaldevex.movehelper.model.UserInfo;
import com.zaldevex.movehelper.model.WeekViewEvent;

import d.c.o;

import io.reactivex.f_2;

import java.util.List;

public interface ApiService {
  @d.c.f(a = "clock")
  d.b_2<Long> getClock();
  
  @o(a = "smsApi/zrs/move/servicerOrder/floors")
  d.b_2<BaseResponse<String>> getFloors(@d.c.a_2 ab body);
  
  @o(a = "smsApi/zrs/move/servicerOrder/newItems")
  d.b_2<BaseResponse<MvToBeAddItem>> getNewItems(@d.c.a_2 ab body);
  
  @o(a = "smsApi/zrs/move/servicerOrder/otherPrice")
  d.b_2<BaseResponse<String>> getOtherPrice(@d.c.a_2 ab body);
  
  @o(a = "smsApi/zrs/move/servicerOrder/planDistance")
  d.b_2<BaseResponse<String>> getPlanDistance(@d.c.a_2 ab body);
  
  @o(a = "smsApi/sys/sysTime")
  d.b_2<BaseResponse<CurrentTime>> getSystemTime(@d.c.a_2 ab body);
  
  @o(a = "smsApi/zrs/user/userInfoDetail")
  d.b_2<BaseResponse<MoverInfo>> getUserInfoDetail(@d.c.a_2 ab body);
  
  @o(a = "smsApi/zrs/passport/login")
  f_2<BaseResponse<UserInfo>> login(@d.c.a_2 ab body);
  
  @o(a = "smsApi/zrs/move/transaction/list")
  d.b_2<BaseResponse<List<WeekViewEvent>>> listTransactions(@d.c.a_2 ab body);
  
  @o(a = "smsApi/zrs/move/servicerOrder/addItems")
  d.b_2<BaseResponse<String>> addItems(@d.c.a_2 ab body);
  
  @o(a = "smsApi/zrs/move/servicerOrder/updateItems")
  d.b_2<BaseResponse<String>> updateItems(@d.c.a_2 ab body);

  @o(a = "smsApi/zrs/move/servicerOrder/updateTime")
  d.b_2<BaseResponse<String>> updateServiceTime(@d.c.a_2 ab body);
}
