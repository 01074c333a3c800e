/*
 * Declares the Retrofit calls for submitting a merchant application, listing merchants and reading
 * merchant cash records. Each returns an rx Observable of BaseMoudle that only issues its request
 * on subscription. Arguments go as query parameters, and reference-typed ones such as Integer or
 * String are dropped from the URL when null.
 */
package com.garriro.tradingmarket.service;

import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.model.CloudshopListBean;
import com.garriro.tradingmarket.mvc.model.CnyData;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface CloudBusinessService {

    /**
     * Posts a merchant application to merchant/apply with identity, contact and payout fields.
     * Type is a boxed Integer, so passing null omits it, and any String field passed as null is
     * likewise absent from the request. For example, nulls for bankName and bankNo leave only the
     * non-null fields in the query.
     */
    @POST("merchant/apply")
    Observable<BaseMoudle<String>> addAlipayCard(@Query("name") String name,
                                                 @Query("realName") String realName,
                                                 @Query("phone") String phone,
                                                 @Query("email")String email,
                                                 @Query("type")Integer type,
                                                 @Query("accountOwner") String accountOwner,
                                                 @Query("bankName")String bankName,
                                                 @Query("bankNo") String bankNo,
                                                 @Query("account")String account);
    /**
     * 云商查询
     * @param amount
     * @param symbol
     * @param page
     * @param payType
     * @param limit
     * @return
     */
    @GET("merchant/cloud-list")
    Observable<BaseMoudle<List<CloudshopListBean>>> getCloudshopList(@Query("amount") double amount, @Query("symbol") String symbol,
                                                                     @Query("page") Integer page, @Query("payType") Integer payType, @Query("limit") Integer limit);


    /**
     * 人民币记录
     *
     * @return
     */
    @GET("merchant/merchant-account")
    Observable<BaseMoudle<CnyData>> cashTrans(@Query("page") String page, @Query("size") String size, @Query("start") Integer start, @Query("end") Integer end);



}
