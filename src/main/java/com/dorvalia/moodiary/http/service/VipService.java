package com.dorvalia.moodiary.http.service;

import com.dorvalia.moodiary.http.response.VipPreOrderResp;
import com.dorvalia.moodiary.http.response.VipPriceListResp;
import com.dorvalia.moodiary.http.response.VipResumeResp;
import com.dorvalia.moodiary.http.response.VipStatusResp;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Description : 会员接口. A null value in a map fails the call (onError) before anything is sent.
 */
public interface VipService {

    /** 查询价格: appId, appSign, applicationId, appTime */
    @FormUrlEncoded
    @POST("vip/price")
    Observable<VipPriceListResp> queryPrice(@FieldMap Map<String, String> params);

    /** 预付单: appId, applicationId, identify, appTime, appSign, fixedPricesId, payTitle, scene */
    @FormUrlEncoded
    @POST("vip/order")
    Observable<VipPreOrderResp> order(@FieldMap Map<String, String> params);

    /** 恢复购买: appId, applicationId, identify, appTime, appSign, orderNo */
    @FormUrlEncoded
    @POST("vip/resume")
    Observable<VipResumeResp> resumeOrder(@FieldMap Map<String, String> params);

    /** 按设备标识查询到期时间: appId, applicationId, identify, appTime, appSign */
    @FormUrlEncoded
    @POST("vip/time")
    Observable<VipStatusResp> queryVipTime(@FieldMap Map<String, String> params);

    /** 按用户id查询到期时间: userId, appId, appTime, appSign */
    @FormUrlEncoded
    @POST("vip/wxTime")
    Observable<VipStatusResp> queryWXVipTime(@FieldMap Map<String, String> params);
}
