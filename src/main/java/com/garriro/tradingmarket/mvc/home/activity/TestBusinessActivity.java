/*
 * Shows a candlestick chart for one trading pair, fed from a socket connection. onResume opens the
 * shared SocketClient and requests summary, daily candle, quote and deal streams for ltc_cny;
 * onPause closes it. init subscribes on RxBus to candle messages, which arrive as
 * KLineSymbolEvent, for as long as the activity lifecycle lasts. Each JSON message is parsed, and
 * its candle list is reversed and passed to setChartData. setChartData picks the axis label format
 * from currentType, loads one CandleEntry per candle and redraws. hasData makes the chart scroll
 * to the end only on the first load.
 */
package com.garriro.tradingmarket.mvc.home.activity;

import android.graphics.Canvas;
import android.text.TextUtils;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.home.chart.ChartManager;
import com.garriro.tradingmarket.mvc.home.chart.MyBottomMarkerView;
import com.garriro.tradingmarket.mvc.home.netty.SocketClient;
import com.garriro.tradingmarket.mvc.model.CandleStickData;
import com.garriro.tradingmarket.rxevent.KLineSymbolEvent;
import com.garriro.tradingmarket.utils.DateUtils;
import com.garriro.tradingmarket.utils.RxBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TestBusinessActivity extends BaseActivity {

    /**
     * Obtained in onResume and closed in onPause; it is null until the first onResume.
     */
    private SocketClient mSocketClient;
    @BindView(R.id.linechart)
    CombinedChart mLinechart;
    /**
     * Chooses the x-axis date pattern in setChartData. MINUTE gives HH:mm, DAY and WEEK give
     * MM-dd, and MONTH gives yyyy-MM; any other value leaves the current formatter in place.
     * Nothing in this class reassigns it, which matches the DAY stream requested in onResume.
     */
    private String currentType = "DAY";
    /**
     * False until the first setChartData call; after that, later refreshes no longer move the
     * viewport.
     */
    private boolean hasData;


    @Override
    protected void init() {
        // The subscription is tied to the activity lifecycle through bindToLifecycle. observeOn
        // delivers each event on the main thread, which setChartData needs because it touches the
        // chart view.
        RxBus.getInstance().toObservable(KLineSymbolEvent.class)
                .compose(this.<KLineSymbolEvent>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<KLineSymbolEvent>() {
                    @Override
                    public void call(KLineSymbolEvent klineSymbolEvent) {
                        String symbolMsg = klineSymbolEvent.getMsg();

                        // Null or empty messages are dropped before any parsing.
                        if (TextUtils.isEmpty(symbolMsg)) return;
                        // The TypeReference keeps the full generic type, so fastjson builds the
                        // nested CandleStickData content and not plain maps.
                        BaseMoudle<CandleStickData> symbolData = JSON.parseObject(symbolMsg, new TypeReference<BaseMoudle<CandleStickData>>(){});
                        if (null == symbolData) return;

                        List<CandleStickData.StickDealListBean> chartDatas = symbolData.getContent().getStickDealList();

                        if (null != chartDatas && chartDatas.size() > 0) {
                            // The parsed list is reversed in place, and this same list is captured
                            // by the formatters and the marker, so x index i always refers to
                            // element i after the reversal.
                            Collections.reverse(chartDatas);
                            setChartData(chartDatas);
                        }
                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_test;
    }

    @Override
    protected void loadData() {

    }


    /**
     * Rebuilds the whole chart from stickDealList. The axis formatter and the marker keep a
     * reference to this list, so its order and size must stay as they are after the call. Must be
     * called on the main thread.
     */
    private void setChartData(final List<CandleStickData.StickDealListBean> stickDealList) {
        //设置TOP X轴样式
        ChartManager.initXAxisStyle(this, mLinechart);
        //设置TOP Y轴样式
        ChartManager.initAxisRightStyle(this, mLinechart);

        XAxis xAxis = mLinechart.getXAxis();

        if (currentType.equals("MINUTE")) {
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Axis values arrive as floats and only whole values name a candle. For
                    // example, 2.5 gives an empty label while 2.0 gives the time of element 2. A
                    // value at or past the size, such as 30.0 with 30 candles, also gives an empty
                    // label.
                    if (value != ((int) value)) return "";
                    if (stickDealList.size() <= value) return "";

                    long time = stickDealList.get((int) value).getTime();
                    return DateUtils.formatByStyle(new Date(time), "HH:mm");
                }
            });

        } else if (currentType.equals("DAY")) {

            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {

                    if (value != ((int) value)) return "";
                    if (stickDealList.size() <= value) return "";

                    long time = stickDealList.get((int) value).getTime();
                    return DateUtils.formatByStyle(new Date(time), "MM-dd");
                }
            });
        } else if (currentType.equals("WEEK")) {

            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {

                    if (value != ((int) value)) return "";
                    if (stickDealList.size() <= value) return "";

                    long time = stickDealList.get((int) value).getTime();
                    return DateUtils.formatByStyle(new Date(time), "MM-dd");
                }
            });
        } else if (currentType.equals("MONTH")) {

            // Monthly candles are labelled by year and month only.
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {

                    if (value != ((int) value)) return "";
                    if (stickDealList.size() <= value) return "";

                    long time = stickDealList.get((int) value).getTime();
                    return DateUtils.formatByStyle(new Date(time), "yyyy-MM");
                }
            });
        }

        //初始化：y
        CombinedData combinedData = new CombinedData();

        ArrayList<CandleEntry> deals = new ArrayList<>();
        ArrayList<Entry> ma5_vals = new ArrayList<>();
        ArrayList<Entry> ma10_vals = new ArrayList<>();
        ArrayList<Entry> ma30_vals = new ArrayList<>();
        ArrayList<Entry> ma60_vals = new ArrayList<>();
        ArrayList<Entry> ma120_vals = new ArrayList<>();

        //往k线集合存入数据
        for (int i = 0; i < stickDealList.size(); i++) {
            CandleStickData.StickDealListBean stickDealListBean = stickDealList.get(i);
            // Each candle's x is its list index i, which is the index the formatters look up.
            // CandleEntry takes high, low, open and close in that order, with each double narrowed
            // to float.
            deals.add(new CandleEntry(i, (float) stickDealListBean.getHighPrice(), (float) stickDealListBean.getLowPrice(), (float) stickDealListBean.getOpenPrice(), (float) stickDealListBean.getClosePrice()));
        }

        CandleDataSet set1 = new CandleDataSet(deals, "kline");
        ChartManager.initCandleDataSetStyle(this, set1);
        CandleData candleData = new CandleData(set1);
        // Only the candle data is placed into combinedData, so the chart draws the candles alone.
        combinedData.setData(candleData);

        //MA5数据
        LineDataSet ma5LineDataSet = new LineDataSet(ma5_vals, "ma5");
        //MA10数据
        LineDataSet ma10LineDataSet = new LineDataSet(ma5_vals, "ma10");
        //MA30数据
        LineDataSet ma30LineDataSet = new LineDataSet(ma5_vals, "ma30");
        //MA60数据
        LineDataSet ma60LineDataSet = new LineDataSet(ma5_vals, "ma60");
        //MA120数据
        LineDataSet ma120LineDataSet = new LineDataSet(ma5_vals, "ma120");
        LineData lineData1 = new LineData(ma5LineDataSet);
        LineData lineData2 = new LineData(ma10LineDataSet);
        LineData lineData3 = new LineData(ma30LineDataSet);
        LineData lineData4 = new LineData(ma60LineDataSet);
        LineData lineData5 = new LineData(ma120LineDataSet);

        // setData replaces the data from any earlier message, so each event redraws the full list
        // instead of appending to it.
        mLinechart.setData(combinedData);

        mLinechart.setMarker(new IMarker() {
            @Override
            public MPPointF getOffset() {
                return null;
            }

            @Override
            public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
                return null;
            }

            @Override
            public void refreshContent(Entry e, Highlight highlight) {
                stickDealList.get((int) e.getX()).getTime();
                stickDealList.get((int) e.getX()).getClosePrice();
            }

            @Override
            public void draw(Canvas canvas, float posX, float posY) {
                this.draw(canvas, posX, posY);
            }
        });

        // set a marker that will be displayed

        MyBottomMarkerView mv =  new MyBottomMarkerView(this);
      // setMarker keeps only the last marker set, so MyBottomMarkerView is the one in place when
      // this method returns.
      mLinechart.setMarker(mv);


        // Only the first load jumps to the last candle, for example x 59 when there are 60
        // candles; later loads keep the current viewport.
        if (!hasData) {
            mLinechart.moveViewToX(stickDealList.size() - 1);
        }
        hasData = true;
        //通知刷新
        mLinechart.notifyDataSetChanged();
        mLinechart.invalidate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SocketClient instance is shared. Because onPause closes the connection, every resume
        // reconnects and sends all the requests again.
        mSocketClient = SocketClient.getInstance();
        mSocketClient.connect();
        mSocketClient.summaryMarket();//交易简况
        // Requests daily candles, which matches the default currentType of DAY, so the axis labels
        // use MM-dd.
        mSocketClient.candleStick("ltc_cny", "DAY", "1");//k线
        mSocketClient.quoteSymbol("ltc_cny");//报价
        mSocketClient.dealSymbol("ltc_cny");//成交


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with connect in onResume, which runs before every onPause, so mSocketClient is
        // already set here.
        mSocketClient.close();

    }
}
