/*
 * Declares the market-data calls: favourites, market summaries, trade ticks, line and candle
 * charts, order-book quotes, coin info, price alerts and app version checks. Per-symbol endpoints
 * put the symbol into the URL path through @Path, which Retrofit percent-encodes, while filters
 * travel as query parameters. Every method returns an rx Observable of BaseMoudle that requests on
 * subscription. The summary method is overloaded on the same market/summary path, with and without
 * a baseCoin filter.
 */
package com.garriro.tradingmarket.service;

import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.model.CandleStickData;
import com.garriro.tradingmarket.mvc.model.CoinIntroduce;
import com.garriro.tradingmarket.mvc.model.CoinPositions;
import com.garriro.tradingmarket.mvc.model.DealSymbol;
import com.garriro.tradingmarket.mvc.model.HomeMarket;
import com.garriro.tradingmarket.mvc.model.LineStickData;
import com.garriro.tradingmarket.mvc.model.NotifySettingData;
import com.garriro.tradingmarket.mvc.model.QuoteSymbol;
import com.garriro.tradingmarket.mvc.model.VersionData;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Both addFav and deleteFav POST a market string as a query parameter and return only a String
 * payload. To see the effect, the favourites list has to be reloaded with getFavSummary.
 */
public interface HomeService {
    /**
     * 自选-添加
     *
     * @param market
     *
     * @return
     */
    @POST("usermarket/add-market")
    Observable<BaseMoudle<String>> addFav(@Query("market") String market);

    /**
     * 自选-删除
     *
     * @param market
     * @return
     */
    @POST("usermarket/delete-market")
    Observable<BaseMoudle<String>> deleteFav(@Query("market") String market);

    /**
     * 自选-列表
     *
     * @return
     */
    @GET("usermarket/summary")
    Observable<BaseMoudle<List<HomeMarket>>> getFavSummary();

    /**
     * 行情-市场列表
     *
     * @param baseCoin
     * @return
     */
    @GET("market/summary")
    Observable<BaseMoudle<List<HomeMarket>>> summaryByCoin(@Query("baseCoin") String baseCoin);

    /**
     * 行情-市场列表
     *
     * @return
     */
    @GET("market/summary")
    Observable<BaseMoudle<List<HomeMarket>>> summary();

    /**
     * 行情-市场总概要
     *
     * @param market
     * @return
     */
    @GET("market/summary/market/{market}")
    Observable<BaseMoudle<HomeMarket>> summaryMarket(@Path("market") String market);

    /**
     * 行情-成交记录
     *
     * @param symbol
     * @return
     */
    @GET("market/deal/symbol/{symbol}")
    Observable<BaseMoudle<List<DealSymbol>>> dealSymbol(@Path("symbol") String symbol);

    /**
     * 行情-闪电图
     *
     * @param symbol
     * @return
     */
    @GET("market/line_stick/symbol/{symbol}")
    Observable<BaseMoudle<List<LineStickData>>> lineStick(@Path("symbol") String symbol);

    /**
     * 行情-k线图
     *
     * @param symbol
     * @return
     */
    @GET("market/candle_stick/symbol/{symbol} ")
    Observable<BaseMoudle<CandleStickData>> candleStick(@Path("symbol") String symbol, @Query("periodUnit") String periodUnit, @Query("periodValue") int periodValue);

    /**
     * 委托单
     *
     * @param symbol
     * @return
     */
    @GET("market/quote/symbol/{symbol}")
    Observable<BaseMoudle<QuoteSymbol>> quoteSymbol(@Path("symbol") String symbol, @Query("tradeType") String tradeType);

    /**
     * checkVersion
     */
    @GET("finance/qianbao/appVersions")
    Observable<BaseMoudle<VersionData>> checkVersion(@Query("platform")String platformString);
    /**
     * 币种简介
     */
    @GET("finance/coin/coins")
    Observable<BaseMoudle<CoinIntroduce>> coinsIntroduce(@Query("name")String name);

    /**
     * Queries coin positions with a coinname query parameter, which is omitted if null.
     */
    @GET("finance/coin/positons")
    Observable<BaseMoudle<CoinPositions>> coinsPositions(@Query("coinname")String name);

    /**
     * Saves price alerts for one market. The top, bottom and change conditions are each a flag
     * plus a value, all primitives, so all six are always sent. A caller cannot leave any of them
     * out, only set it, for example a flag of 0 with a value of 0.0.
     */
    @POST("finance/coin/alerts")
    Observable<BaseMoudle<NotifySettingData>> postAlert(@Query("market")String market,@Query("topFlag") int topFlag, @Query("topPrice")double topPrice,
                                                        @Query("bottomFlag") int bottomFlag,@Query("bottomPrice") double bottomPrice,@Query("changeFlag") int changeFlag,
                                                        @Query("changeRate") double changeRate);

    /**
     * Reads the alert settings back from the same finance/coin/alerts path with GET. It decodes
     * into the same NotifySettingData that postAlert returns.
     */
    @GET("finance/coin/alerts")
    Observable<BaseMoudle<NotifySettingData>> searchAlert(@Query("market")String market);

    /**
     * 获取市场币种交易对
     */
    @GET("market/market-coins")
    Observable<BaseMoudle<List<String>>> getMarketCoins();

}
