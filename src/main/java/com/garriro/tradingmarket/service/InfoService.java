/*
 * Declares one Retrofit call that POSTs page and rows as query parameters and returns a list of
 * NewsData inside BaseMoudle through an rx Observable.
 */
package com.garriro.tradingmarket.service;

import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.model.NewsData;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface InfoService {

    @POST("info/list ")
    Observable<BaseMoudle<List<NewsData>>> getInfoList(@Query("page") int page,
                                                       @Query("rows") int rows);
}
