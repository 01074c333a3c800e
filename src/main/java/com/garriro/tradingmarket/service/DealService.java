/*
 * Declares the order calls: listing current orders, placing one, and cancelling by id. Each
 * returns an rx Observable of BaseMoudle that fires its request on subscription.
 */
package com.garriro.tradingmarket.service;

import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.model.TradeBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The trade method is overloaded. The no-argument form GETs the current orders, while the
 * five-argument form POSTs a new one, with price and volume as primitive doubles that are always
 * sent. The cancel method substitutes its long id into the path, so cancel(42) issues PUT
 * trade/cancel/42.
 */
public interface DealService {

    /**
     * 当前委托
     *
     * @return
     */
    @GET("trade")
    Observable<BaseMoudle<List<TradeBean>>> trade();

    /**
     * 下单
     *
     * @param type
     * @param priceType
     * @param marketName
     * @param price
     * @param volume
     * @return
     */
    @POST("trade")
    Observable<BaseMoudle<TradeBean>> trade(@Query("type") String type,
                                            @Query("priceType") String priceType,
                                            @Query("marketName") String marketName,
                                            @Query("price") double price,
                                            @Query("volume") double volume);

    /**
     * 取消下单
     *
     * @param id
     * @return
     */
    @PUT("trade/cancel/{id}")
    Observable<BaseMoudle<String>> cancel(@Path("id")long id);
}
