package com.garriro.tradingmarket.mvc.home.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.animation.SlideExit.SlideTopExit;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.component.DaggerSPComponent;
import com.garriro.tradingmarket.mvc.home.ValueFormatter.VolFormatter;
import com.garriro.tradingmarket.mvc.home.chart.ChartManager;
import com.garriro.tradingmarket.mvc.home.chart.MyBottomMarkerView;
import com.garriro.tradingmarket.mvc.home.chart.MyCombinedChart;
import com.garriro.tradingmarket.mvc.home.chart.MyRightMarkerView;
import com.garriro.tradingmarket.mvc.home.fragment.CurrencyIntroFragment;
import com.garriro.tradingmarket.mvc.home.fragment.DealFragment;
import com.garriro.tradingmarket.mvc.home.fragment.PositionsFragment;
import com.garriro.tradingmarket.mvc.home.fragment.QuoteFragment;
import com.garriro.tradingmarket.mvc.home.listener.CoupleChartGestureListener;
import com.garriro.tradingmarket.mvc.home.netty.SocketClient;
import com.garriro.tradingmarket.mvc.model.CandleStickData;
import com.garriro.tradingmarket.mvc.model.DealSymbol;
import com.garriro.tradingmarket.mvc.model.HomeMarket;
import com.garriro.tradingmarket.mvc.model.LegendData;
import com.garriro.tradingmarket.mvc.model.LineStickData;
import com.garriro.tradingmarket.mvc.model.QuoteSymbol;
import com.garriro.tradingmarket.rxevent.CoinSummaryEvent;
import com.garriro.tradingmarket.rxevent.CoinSymbolChangeEvent;
import com.garriro.tradingmarket.rxevent.DealSymbolEvent;
import com.garriro.tradingmarket.rxevent.KLineSymbolEvent;
import com.garriro.tradingmarket.rxevent.QuoteSymbolEvent;
import com.garriro.tradingmarket.service.HomeService;
import com.garriro.tradingmarket.utils.ClickUtil;
import com.garriro.tradingmarket.utils.DateUtils;
import com.garriro.tradingmarket.utils.DensityUtil;
import com.garriro.tradingmarket.utils.DialogUtil;
import com.garriro.tradingmarket.utils.KUtils;
import com.garriro.tradingmarket.utils.NetUtil;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.SPUtils;
import com.garriro.tradingmarket.utils.StringUtils;
import com.garriro.tradingmarket.utils.ToastUtils;
import com.garriro.tradingmarket.widget.KLineTabLayout;
import com.garriro.tradingmarket.widget.LegendView;
import com.garriro.tradingmarket.widget.TimeTypeWindow;
import com.garriro.tradingmarket.widget.VerticalView;
import com.garriro.tradingmarket.widget.customanim.CustomBounceTopEnter;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MarketActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to tell which
     * screen answered: the moving-average choice, the indicator choice or the market pick.
     */
    private final static int AVERAGE = 1;//均线类型设置
    private final static int TARGETTYPE = 2;//指标类型设置
    private final static int MARKET_SELECT = 3;//行情选择

    @Inject
    SPUtils mSPUtils;

    /**
     * Chart mode and channel key. "LINE" is the time-share line; "MINUTE", "HOUR", "DAY", "WEEK"
     * and "MONTH" are candle modes. It is sent to the socket and REST calls, selects the x-axis
     * date pattern and decides how pushed K-line messages are parsed.
     */
    private String currentType = "LINE";//k线类型
    /**
     * Candle interval sent along with currentType, e.g. "MINUTE" with 15 or "HOUR" with 1. The tab
     * handlers reset it to 1 for the line, day, week and month modes.
     */
    private int mTimeInter = 1;//k线周期值
    /**
     * Selected indicator: 0 MACD, 1 KDJ, 2 BOLL, 3 RSI, 4 VR, 5 ROC, 6 WR, 7 CCI, matching the
     * switches in setTargetData, drawTargetCombineData, setTargetLegendData and onActivityResult.
     */
    private int currentTarget = 0;//指标类型
    /**
     * Quote suffix appended to the base symbol for every request. init overwrites this default
     * with an underscore plus the lowercased quote part, so a pair "ABC/XYZ" yields "_xyz" and
     * request keys look like "ABC_xyz".
     */
    private String currency = App.CURRENCY;

    @BindView(R.id.tablayout)
    KLineTabLayout mTablayout;
    @BindView(R.id.tablayout01)
    TabLayout mTablyout_detailList;
    @BindView(R.id.ll_volume)
    LinearLayout mLlVolume;
    @BindView(R.id.ll_average)
    LinearLayout mLlAverage;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.rv_target)
    RecyclerView mRvTarget;
    @BindView(R.id.combine_chart01)
    MyCombinedChart mCombineChart01;
    @BindView(R.id.tv_volume)
    TextView mTvVolume;
    @BindView(R.id.tv_ma5)
    TextView mTvMa5;
    @BindView(R.id.tv_ma10)
    TextView mTvMa10;
    @BindView(R.id.combine_chart02)
    MyCombinedChart mCombineChart02;
    @BindView(R.id.combine_chart03)
    MyCombinedChart mCombineChart03;
    @BindView(R.id.macd_chart)
    MyCombinedChart mMacdChart;
    @BindView(R.id.fl_market_container)
    FrameLayout mFlMarketContainer;
    @BindView(R.id.ll_target)
    LinearLayout mLlTarget;
    @BindView(R.id.tv_chart_type)
    TextView mTvChartType;
    @BindView(R.id.ll_detail_container)
    LinearLayout mLlDetailContainer;
    @BindView(R.id.rl_operation)
    RelativeLayout mRlOperation;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.tv_sell)
    TextView mTvSell;
    @BindView(R.id.tv_notify)
    TextView mTvNotify;
    @BindView(R.id.tv_volume_price)
    TextView mTvVolumePrice;
    @BindView(R.id.tv_current_money)
    TextView mTvCurrentMoney;
    @BindView(R.id.tv_current_percent)
    TextView mTvCurrentPercent;
    @BindView(R.id.tv_current_change)
    TextView mTvCurrentChange;
    @BindView(R.id.ll_price_container)
    LinearLayout mLlPriceContainer;
    @BindView(R.id.tv_lower_price)
    TextView mTvLowerPrice;
    @BindView(R.id.tv_higher_price)
    TextView mTvHigherPrice;
    @BindView(R.id.rl_xview)
    RelativeLayout mRlXview;
    @BindView(R.id.verticalview)
    VerticalView mVerticalview;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.tv02)
    TextView mTv02;
    @BindView(R.id.tv_set_average)
    TextView mTvSetAverage;

    private QuoteFragment mQuoteFragment;
    private DealFragment mDealFragment;

    private NormalListDialog mCurrencyDialog;
    private String coinName;
    private String coinSymbol;
    /**
     * Coin names offered by the currency dialog, filled in loadData from the cached coin map in
     * the map's iteration order; an empty array when no map is cached.
     */
    private String[] mCurrencys;
    /**
     * Labels of the four minute intervals offered by the time popup; showTimeTypeDialog maps a
     * label back to an interval by comparing it with the same string resources.
     */
    private String[] mTimeType;
    private TimeTypeWindow mTimeTypeWindow;
    /**
     * Label of the interval last picked in the time popup; it starts at the five-minute label.
     */
    private String currentTimeType;
    private CandleDataSet mCandleDataSet;
    private LineDataSet mMa10lineDataSet;
    private LineDataSet mMa5lineDataSet;
    private LineDataSet mMa30lineDataSet;
    private LineDataSet mMa60lineDataSet;
    private LineDataSet mMa120lineDataSet;
    private LineDataSet mMa5BarlineDataSet;
    private LineDataSet mMa10BarlineDataSet;
    private BaseQuickAdapter<LegendData, BaseViewHolder> mLegendAdapter;
    private BaseQuickAdapter<LegendData, BaseViewHolder> mTargetLegendAdapter;
    /**
     * All five moving-average legend rows in MA5, MA10, MA30, MA60, MA120 order, rebuilt by
     * setLegendData with values at the highlighted x. The selection code picks rows from it by
     * position, which is the average code minus one.
     */
    private ArrayList<LegendData> mAllLegendDatas = new ArrayList<>();
    /**
     * Rows the average legend actually shows. The adapter built in initLineLegend holds this very
     * list, so it is only cleared and refilled, never reassigned, and the adapter is notified
     * afterwards.
     */
    private ArrayList<LegendData> mLegendDatas = new ArrayList<>();
    /**
     * Selected moving-average codes, 1 to 5 for MA5, MA10, MA30, MA60 and MA120.
     * setCandleChartData computes a price average only for codes present here; the volume averages
     * do not depend on it.
     */
    private ArrayList<Integer> mCharttype = new ArrayList<>();
    /**
     * Average values shown in the legend for the highlighted candle; each is 0 when the x lies
     * outside the range its entry list covers or the list is empty.
     */
    private float mMa5Ave;
    private float mMa10Ave;
    private float mMa30Ave;
    private float mMa60Ave;
    private float mMa120Ave;

    /**
     * Volume averages shown in the text views above the volume chart, taken at the highlighted x.
     */
    private float mMaBar5Ave;
    private float mMaBar10Ave;

    /**
     * Pair summaries as cached by App; loadData copies the reference and the currency dialog looks
     * up the chosen name in it.
     */
    private Map<String, HomeMarket> coinMap = new HashMap<>();
    private SocketClient mSocketClient;
    /**
     * Latest 24-hour summary from getSummaryData; null until the first successful response, and
     * passed as is to the notification settings screen.
     */
    private HomeMarket mSummaryMarketDate;
    /**
     * Points of the time-share line in x order; the list index is also the chart x value.
     */
    private List<LineStickData> mLineStickList = new ArrayList<>();
    /**
     * Candles in x order; the list index is the chart x value, which is why pushes only replace or
     * append at the end.
     */
    private List<CandleStickData.StickDealListBean> mCandleStickDealList = new ArrayList<>();

    /**
     * Moving-average and volume entry lists. Each is cleared and refilled on every rebuild with
     * one entry per candle from x = period - 1 onward, so list index equals x minus (period - 1);
     * the legend lookups rely on that.
     */
    private ArrayList<Entry> mMa5Entries = new ArrayList<>();
    private ArrayList<Entry> mMa10Entries = new ArrayList<>();
    private ArrayList<Entry> mMa30Entries = new ArrayList<>();
    private ArrayList<Entry> mMa60Entries = new ArrayList<>();
    private ArrayList<Entry> mMa120Entries = new ArrayList<>();
    private ArrayList<BarEntry> mBarEntriesUp = new ArrayList<>();
    private ArrayList<Entry> mMa5BarEntries = new ArrayList<>();
    private ArrayList<Entry> mMa10BarEntries = new ArrayList<>();
    private ArrayList<CandleEntry> mCandleEntries = new ArrayList<>();
    /**
     * Output lists shared by every indicator; their meaning depends on currentTarget (for RSI, the
     * 6, 12 and 24 period lines). They are cleared before each recomputation in setCandleChartData
     * and reloadTargetBar.
     */
    private ArrayList<Entry> mUpEntries = new ArrayList<>();
    private ArrayList<Entry> mMidEntries = new ArrayList<>();
    private ArrayList<Entry> mDownEntries = new ArrayList<>();
    /**
     * Histogram bars, drawn only in the MACD chart.
     */
    private ArrayList<BarEntry> mTargetBarEntries = new ArrayList<>();
    /**
     * Running intermediate values handed to KUtils.macd on each call and cleared with the other
     * indicator lists.
     */
    private ArrayList<Float> mEma12Entries = new ArrayList<>();
    private ArrayList<Float> mEma26Entries = new ArrayList<>();

    /**
     * KDJ seed values carried from one candle to the next: each KUtils.kdj call receives them and,
     * when it returns at least two values, they are replaced by its results. Both are reset to 50
     * before a full pass.
     */
    float startK = 50;
    float startD = 50;

    /**
     * High and low prices collected candle by candle for indicators that need a window of
     * extremes. KDJ and CCI append to the first pair; WR appends to both pairs, using the first
     * pair for its 6-period line and the second for its 10-period line.
     */
    private ArrayList<Double> mKdjHigh = new ArrayList<>();
    private ArrayList<Double> mKdjLow = new ArrayList<>();
    private ArrayList<Double> mWrHigh = new ArrayList<>();
    private ArrayList<Double> mWrLow = new ArrayList<>();

    /**
     * Rows shown by the indicator legend; bound to mTargetLegendAdapter, so it is cleared and
     * refilled in place.
     */
    private ArrayList<LegendData> mTargetLegends = new ArrayList<>();

    /**
     * Favorite state of the current pair; set from the summary, from add or delete results and
     * from "fav_refresh" events, and mirrored in the toolbar by setFavImage.
     */
    private boolean isFav = false;
    /**
     * Latest trade list and order book parsed from socket events; they are stored here and not
     * read elsewhere in this class.
     */
    private ArrayList<DealSymbol> mDealSymbolList;
    private QuoteSymbol mQuoteSymbol;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_market;
    }

    @Override
    protected void inject() {
        // Dagger fills mSPUtils, which initLineLegend and isC2Authenticated read, so injection has
        // to happen before those run.
        DaggerSPComponent.builder().build().inject(this);
    }

    @Override
    protected void init() {
        // The socket client is obtained first because loadData, onResume and the tab handlers all
        // call it.
        mSocketClient = SocketClient.getInstance();
        Intent intent = getIntent();
        coinName = intent.getStringExtra("coinname");
        coinSymbol = intent.getStringExtra("coinsymbol");

        // Without both extras the screen cannot build its request keys, so it closes; the return
        // keeps the rest of init from working with the empty values.
        if (TextUtils.isEmpty(coinName) || TextUtils.isEmpty(coinSymbol)) {
            finish();
            return;
        }

        // The raw symbol must contain a slash here, since index 1 of the split is read. For
        // "ABC/XYZ" the suffix becomes "_xyz".
        currency = "_" + coinSymbol.split("/")[1].toLowerCase();

        Drawable drawable = getResources().getDrawable(R.drawable.home_dropdown_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//非常重要，如果不进行设置的话，icon不显示
        mTitle.setCompoundDrawables(null, null, drawable, null);
        // The title shows a dropdown arrow on its right with 10 dp padding; tapping the title
        // opens the market picker set up in initTextClickListener.
        mTitle.setCompoundDrawablePadding(DensityUtil.dip2px(this, 10));

        // The title uses the full pair before coinSymbol is cut down to its base part below; from
        // then on coinSymbol plus currency forms every request key.
        setTitle(coinName + "(" + coinSymbol.toUpperCase() + ")");

        if (coinSymbol.contains("/")) {
            coinSymbol = coinSymbol.split("/")[0];
        }

        // The popup starts with the five-minute label selected; the array order defines the popup
        // rows and therefore the positions its click listener receives.
        currentTimeType = getString(R.string.common_5_minute);
        mTimeType = new String[4];
        mTimeType[0] = getString(R.string.common_5_minute);
        mTimeType[1] = getString(R.string.common_15_minute);
        mTimeType[2] = getString(R.string.common_30_minute);
        mTimeType[3] = getString(R.string.common_60_minute);

        // Order matters: initLineLegend and initTargetLegend create the adapters that every later
        // legend update notifies, and initRxBus subscribes so that pushes from the channels opened
        // in onResume have a receiver.
        initTabLayout();
        initCombineChart();
        initLineLegend();//初始化折线面板老数据
        initTargetLegend();//初始化指标面板
        initTextClickListener();

        initSymbolFragment();//切换fragment以及传递数据

        initRxBus();

    }

    @Override
    protected void loadData() {
        // The coin map cached by App feeds the currency dialog; without one the dialog has nothing
        // to show and returns at once.
        HashMap<String, HomeMarket> coinMap = App.getCoinMap();
        if (coinMap != null) {
            this.coinMap = coinMap;

            // Names are copied in the map's iteration order, so a dialog position maps to
            // mCurrencys, not to any sorted order.
            mCurrencys = new String[coinMap.size()];

            int i = 0;
            for (Map.Entry<String, HomeMarket> entry : this.coinMap.entrySet()) {
                mCurrencys[i] = entry.getValue().getCoinName();
                i++;
            }
        } else {
            mCurrencys = new String[0];
        }

        // Both REST calls run concurrently; the line series fills the chart at startup because
        // currentType begins as "LINE".
        getSummaryData();
        getLineStickData();//加载折线判断的值

        //加载数据时，判断网络取消socket连接
        switch (App.sRefreshType) {
            case 1: //都刷新
                mSocketClient.closeQuoteSymbol(coinSymbol + currency);
                mSocketClient.closeDealSymbol(coinSymbol + currency);
                break;
            case 2:
                if (!NetUtil.isWifiConnected(this)) {//只在wifi刷新
                    mSocketClient.closeQuoteSymbol(coinSymbol + currency);
                    mSocketClient.closeDealSymbol(coinSymbol + currency);
                }
                break;
            case 3:
                break;
        }
    }

    /**
     * Applies the shared axis styling to all four charts, layers series so lines are drawn over
     * bars and bars over candles, then wires the linked gesture and selection listeners.
     */
    private void initCombineChart() {
        ChartManager.initXAxisStyle(this, mCombineChart01);
        ChartManager.initAxisRightStyle(this, mCombineChart01);
        ChartManager.initXAxisStyle(this, mCombineChart02);
        ChartManager.initAxisRightStyle(this, mCombineChart02);
        ChartManager.initXAxisStyle(this, mCombineChart03);
        ChartManager.initAxisRightStyle(this, mCombineChart03);
        ChartManager.initXAxisStyle(this, mMacdChart);
        ChartManager.initAxisRightStyle(this, mMacdChart);

        mCombineChart01.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });

        mCombineChart02.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });

        mCombineChart03.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });

        mMacdChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });

        setChartListener();
    }

    /**
     * 可见区域
     */
    private void setVisiableNum(int visableNum) {
        // Each chart may show between visableNum - 20 and visableNum x entries, e.g. 40 to 60 for
        // the value 60 used by both rebuilds; the same range on all four charts keeps their zoom
        // aligned.
        mCombineChart01.setVisibleXRange(visableNum - 20, visableNum);
        mCombineChart02.setVisibleXRange(visableNum - 20, visableNum);
        mCombineChart03.setVisibleXRange(visableNum - 20, visableNum);
        mMacdChart.setVisibleXRange(visableNum - 20, visableNum);
    }

    /**
     * 设置分时数据
     */
    private void setLineChartData() {
        // Time-share mode has no moving-average legend, so its row is hidden; the candle rebuild
        // shows it again.
        mLlAverage.setVisibility(View.GONE);

        // Only the volume lists are shared with candle mode and need clearing; the price line is
        // built in a fresh local list.
        mMa5BarEntries.clear();
        mMa10BarEntries.clear();
        mBarEntriesUp.clear();

        ArrayList<Entry> yVals = new ArrayList<>();//分时线

        for (int i = 0; i < mLineStickList.size(); i++) {
            LineStickData datasBean = mLineStickList.get(i);

            yVals.add(new Entry(i, (float) datasBean.getPrice()));

            //量：第一根默认颜色
            if (i == 0) {
                mBarEntriesUp.add(new BarEntry(((float) i), (float) datasBean.getVolume(), "default"));
            } else {
                float upPrice = (float) mLineStickList.get(i - 1).getPrice();
                if ((float) datasBean.getPrice() > upPrice) {
                    mBarEntriesUp.add(new BarEntry(((float) i), (float) datasBean.getVolume(), "up"));
                } else if ((float) datasBean.getPrice() == upPrice) {
                    mBarEntriesUp.add(new BarEntry(((float) i), (float) datasBean.getVolume(), "default"));
                } else {
                    mBarEntriesUp.add(new BarEntry(((float) i), (float) datasBean.getVolume(), "down"));
                }
            }

            // Five-point volume average over indices i - 4 through i, so entries begin at x = 4;
            // at i = 4 the volumes at 0 to 4 are summed and divided by 5. The ten-point average
            // below works the same way from x = 9.
            if (i >= 4) {
                //5均线
                mMa5BarEntries.add(new Entry(((float) i), getLineVolumeSum(i - 4, i, mLineStickList) / 5));
            }

            if (i >= 9) {
                //10均线
                mMa10BarEntries.add(new Entry(((float) i), getLineVolumeSum(i - 9, i, mLineStickList) / 10));
            }
        }

        // The extra right padding is reset to 0 before new data so setOffset measures each chart's
        // natural label width instead of adding to the padding left by the previous rebuild.
        mCombineChart01.setExtraRightOffset(0);

        XAxis xAxis = mCombineChart01.getXAxis();
        // About one label per ten points, e.g. 120 points give 12 labels; an axis maximum of size
        // - 0.5 leaves half a slot after the last point.
        xAxis.setLabelCount(mLineStickList.size() / 10);
        xAxis.setAxisMaximum(mLineStickList.size() - 0.5f);

        YAxis axisRight = mCombineChart01.getAxisRight();

        // Labels only whole x values that fall inside the list; fractional or out-of-range
        // positions get an empty string.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;

                if (value != index) {
                    return "";
                }

                if (mLineStickList.size() - 1 < value) {
                    return "";
                }

                // Line times are multiplied by 1000 before formatting, while the candle formatters
                // pass the time to Date unchanged.
                long time = mLineStickList.get(index).getTime() * 1000L;
                return DateUtils.formatByStyle(new Date(time), "HH:mm");
            }
        });

        axisRight.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return StringUtils.formatNumber(value);
            }
        });

        // Only a LineData is set on the price chart in this mode; no candle or average data sets
        // are attached.
        CombinedData candleData = new CombinedData();

        //分时线数据
        LineDataSet lineDataSet = new LineDataSet(yVals, "line");
        ChartManager.initLineDataSetStyle(this, lineDataSet, R.color.common_text_color85, true, true);

        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setDrawHighlightIndicators(true);

        LineData lineData = new LineData(lineDataSet);
        candleData.setData(lineData);

        mCombineChart01.setData(candleData);
        mCombineChart01.moveViewToX(mLineStickList.size() - 1);

        // The markers receive the line series and null in place of the candle list; the candle
        // rebuild passes them the other way round.
        mCombineChart01.setMarker(new MyRightMarkerView(this), new MyBottomMarkerView(this), null, mLineStickList);

        //设置第二张
        mCombineChart02.setExtraRightOffset(0);

        // The volume chart hides its own x labels, but its axis maximum matches the price chart so
        // both map the same x to the same horizontal position.
        XAxis mCombineXAxis02 = mCombineChart02.getXAxis();
        mCombineXAxis02.setEnabled(false);
        mCombineXAxis02.setAxisMaximum(mLineStickList.size() - 0.5f);

        YAxis mCombineAxisRight = mCombineChart02.getAxisRight();

        CombinedData barData = new CombinedData();

        BarDataSet mBarDataSet01 = new BarDataSet(mBarEntriesUp, "bar");
        ChartManager.initBarDataSetStyle(this, mBarDataSet01, "up");

        BarData barChartData = new BarData(mBarDataSet01);
        barData.setData(barChartData);
        // The volume axis runs from 0 to the highest bar and shows only those two labels,
        // formatted by VolFormatter from that maximum.
        mCombineAxisRight.setAxisMinimum(0);
        mCombineAxisRight.setAxisMaximum(barData.getYMax());
        mCombineAxisRight.setShowOnlyMinMaxlabel(true);
        mCombineAxisRight.setValueFormatter(new VolFormatter(10000, barData.getYMax()));
        mCombineChart02.setData(barData);
        mCombineChart02.moveViewToX(mLineStickList.size() - 1);

        setVisiableNum(60);

        // Called after setData so the viewport offsets reflect the new axis labels.
        setOffset(mCombineChart01, mCombineChart02, mCombineChart03, mMacdChart);

        // notifyDataSetChanged and invalidate make the charts recompute their ranges and redraw
        // with the new data sets.
        invalidateChart();

        //设置默认legend的时候,判断highlight的位置
        Highlight[] highlights = mCombineChart01.getHighlighted();
        int highLightx;

        if (highlights != null && highlights.length > 0) {
            highLightx = (int) highlights[0].getX();
        } else {
            highLightx = mLineStickList.size() - 1;
        }

        KLog.d("highLightx==" + highLightx);
        setLineBarLegendData(highLightx);

    }

    /**
     * 设置k线图数据
     */
    private void setCandleChartData() {

        // All four charts drop their padding first; setOffset near the end adds back only the
        // difference each one needs.
        mCombineChart01.setExtraRightOffset(0);
        mCombineChart02.setExtraRightOffset(0);
        mCombineChart03.setExtraRightOffset(0);
        mMacdChart.setExtraRightOffset(0);

        // The average legend row becomes visible; the indicator row visibility is set by the tab
        // handlers.
        mLlAverage.setVisibility(View.VISIBLE);

        XAxis mCombineXAxis01 = mCombineChart01.getXAxis();
        XAxis mCombineXAxis02 = mCombineChart02.getXAxis();
        XAxis mCombineXAxis03 = mCombineChart03.getXAxis();
        XAxis mMacdXAxis = mMacdChart.getXAxis();

        YAxis mCombineAxisRight = mCombineChart01.getAxisRight();
        YAxis mCombineAxisRight02 = mCombineChart02.getAxisRight();
        YAxis mCombineAxisRight03 = mCombineChart03.getAxisRight();
        YAxis mMacdAxisRight = mMacdChart.getAxisRight();

        // About one x label per ten candles; the other three charts hide their x labels, but every
        // axis maximum is size - 0.5 so the same x lines up across the stacked charts.
        mCombineXAxis01.setLabelCount(mCandleStickDealList.size() / 10);

        mCombineXAxis02.setEnabled(false);
        mCombineXAxis03.setEnabled(false);
        mMacdXAxis.setEnabled(false);

        mCombineXAxis01.setAxisMaximum(mCandleStickDealList.size() - 0.5f);
        mCombineXAxis02.setAxisMaximum(mCandleStickDealList.size() - 0.5f);
        mCombineXAxis03.setAxisMaximum(mCandleStickDealList.size() - 0.5f);
        mMacdXAxis.setAxisMaximum(mCandleStickDealList.size() - 0.5f);

        // Date labels depend on currentType and are reinstalled on each rebuild, so they read the
        // list being drawn.
        setCandleValueFormatters(mCandleStickDealList);

        CombinedData mCombineChart01Data = new CombinedData();
        CombinedData mCombineChart02Data = new CombinedData();

        // Every entry list is appended to inside the loop below, so all are cleared first; leaving
        // one uncleared would duplicate points on the next rebuild.
        mCandleEntries.clear();
        mMa5Entries.clear();
        mMa10Entries.clear();
        mMa30Entries.clear();
        mMa60Entries.clear();
        mMa120Entries.clear();
        mBarEntriesUp.clear();
        mMa5BarEntries.clear();
        mMa10BarEntries.clear();

        mUpEntries.clear();
        mMidEntries.clear();
        mDownEntries.clear();
        mTargetBarEntries.clear();
        mEma12Entries.clear();
        mEma26Entries.clear();

        // KDJ seeds restart at 50 because the loop recomputes the indicator from the first candle.
        startK = 50;
        startD = 50;

        mKdjHigh.clear();
        mKdjLow.clear();
        mWrHigh.clear();
        mWrLow.clear();

        // One pass over the candles builds price, volume, moving-average and indicator entries
        // together, all using the candle index as x.
        for (int i = 0; i < mCandleStickDealList.size(); i++) {
            CandleStickData.StickDealListBean stickDealListBean = mCandleStickDealList.get(i);

            // CandleEntry takes x, high, low, open and close in that order.
            mCandleEntries.add(new CandleEntry(
                    ((float) i), (float)
                    stickDealListBean.getHighPrice()
                    , (float) stickDealListBean.getLowPrice(),
                    (float) stickDealListBean.getOpenPrice(),
                    (float) stickDealListBean.getClosePrice()));

            //量：判断涨跌
            if (stickDealListBean.getClosePrice() > stickDealListBean.getOpenPrice()) {
                mBarEntriesUp.add(new BarEntry(((float) i), (float) stickDealListBean.getVolume(), "up"));//上涨
            } else if (stickDealListBean.getClosePrice() == stickDealListBean.getOpenPrice()) {
                mBarEntriesUp.add(new BarEntry(((float) i), (float) stickDealListBean.getVolume(), "default"));//默认
            } else {
                mBarEntriesUp.add(new BarEntry(((float) i), (float) stickDealListBean.getVolume(), "down"));//下降
            }

            // Price averages are computed only for the periods listed in mCharttype, so an
            // unselected average keeps an empty list and setLineDataSets skips it. getSum adds the
            // closes at i - 4 through i; divided by 5 it gives the average, e.g. closes 1, 2, 3,
            // 4, 5 give 3.
            if (i >= 4) {
                if (mCharttype.contains(1)) {
                    //ma5
                    mMa5Entries.add(new Entry(((float) i), getSum(i - 4, i, mCandleStickDealList) / 5));
                }

                //bar5
                mMa5BarEntries.add(new Entry(((float) i), getVolumeSum(i - 4, i, mCandleStickDealList) / 5));
            }

            if (i >= 9) {
                if (mCharttype.contains(2)) {
                    mMa10Entries.add(new Entry(((float) i), getSum(i - 9, i, mCandleStickDealList) / 10));
                }

                //bar10
                mMa10BarEntries.add(new Entry(((float) i), getVolumeSum(i - 9, i, mCandleStickDealList) / 10));
            }

            // Longer averages follow the same pattern; with fewer than 30, 60 or 120 candles their
            // lists stay empty, no line is drawn and the legend falls back to 0.
            if (i >= 29) {
                if (mCharttype.contains(3)) {
                    mMa30Entries.add(new Entry(((float) i), getSum(i - 29, i, mCandleStickDealList) / 30));
                }
            }

            if (i >= 59) {
                if (mCharttype.contains(4)) {
                    mMa60Entries.add(new Entry(((float) i), getSum(i - 59, i, mCandleStickDealList) / 60));
                }
            }

            if (i >= 119) {
                if (mCharttype.contains(5)) {
                    mMa120Entries.add(new Entry(((float) i), getSum(i - 119, i, mCandleStickDealList) / 120));
                }
            }

            //根据currentTarget选择不同的指标
            setTargetData(i, stickDealListBean);

        }


        //判断highlight的位置
        Highlight[] highlights01 = mCombineChart01.getHighlighted();
        Highlight[] highlights02 = mCombineChart02.getHighlighted();

        int highLightx;

        if (highlights01 != null && highlights01.length > 0) {
            highLightx = (int) highlights01[0].getX();
        } else {
            highLightx = mCandleStickDealList.size() - 1;
        }

        KLog.d("highLightx==" + highLightx);

        // Moving-average lines and candles share one CombinedData; the draw order set in
        // initCombineChart keeps the lines on top of the candles.
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();

        setLineDataSets(lineDataSets);

        mCombineChart01Data.setData(new LineData(lineDataSets));

        mCandleDataSet = new CandleDataSet(mCandleEntries, "kline");
        ChartManager.initCandleDataSetStyle(this, mCandleDataSet);

        CandleData candleData = new CandleData(mCandleDataSet);

        mCombineChart01Data.setData(candleData);

        mCombineChart01.setData(mCombineChart01Data);

        mCombineChart01.moveViewToX(mCandleStickDealList.size() - 1);

        // Markers receive the candle list and null for the line series, the reverse of time-share
        // mode.
        mCombineChart01.setMarker(new MyRightMarkerView(this), new MyBottomMarkerView(this),
                mCandleStickDealList, null);

        setLegendData(highLightx);

        BarDataSet mBarDataSet01 = new BarDataSet(mBarEntriesUp, "up");
        ChartManager.initBarDataSetStyle(this, mBarDataSet01, "up");

        BarData barChartData = new BarData(mBarDataSet01);

        mCombineChart02Data.setData(barChartData);

        // The volume chart overlays its five- and ten-candle average lines on the bars.
        ArrayList<ILineDataSet> mBarLineSets = new ArrayList<>();
        setLineBarData(mBarLineSets);

        mCombineChart02Data.setData(new LineData(mBarLineSets));

        setLineBarLegendData(highLightx);

        // The y range runs from 0 to the highest value in the combined volume data, which includes
        // the average lines as well as the bars.
        mCombineAxisRight02.setAxisMinimum(0);
        mCombineAxisRight02.setAxisMaximum(mCombineChart02Data.getYMax());
        mCombineAxisRight02.setShowOnlyMinMaxlabel(true);
        mCombineAxisRight02.setValueFormatter(new VolFormatter(10000, mCombineChart02Data.getYMax()));

        mCombineChart02.setData(mCombineChart02Data);
        mCombineChart02.moveViewToX(mCandleStickDealList.size() - 1);

        //指标的计算
        drawTargetCombineData();
        //指标老数据 - 默认
        setTargetLegendData(highLightx);
        setVisiableNum(60);

        // Offsets are aligned after all four charts have data and the indicator chart visibility
        // is settled, since setOffset measures only the visible one of the two indicator charts.
        setOffset(mCombineChart01, mCombineChart02, mCombineChart03, mMacdChart);

        invalidateChart();

        // The vertical crosshair view is sized to the current height of its container; before the
        // container has been laid out this height is 0.
        int height = mRlXview.getHeight();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        mVerticalview.setLayoutParams(layoutParams);
    }

    /**
     * Computes the current indicator's values for candle i and appends them to the shared lists,
     * with KUtils doing the arithmetic. Callers invoke it for i = 0, 1, 2 and so on in order,
     * after clearing the lists.
     */
    private void setTargetData(int i, CandleStickData.StickDealListBean stickDealListBean) {

        switch (currentTarget) {
            case 0://macd
                KUtils.macd(i, mCandleStickDealList, mEma12Entries, mEma26Entries, mUpEntries, mMidEntries, mTargetBarEntries);
                break;
            case 1://Kdj

                // KDJ needs the high and low of every candle up to i, so they are appended before
                // the call; the returned pair becomes the K and D seeds for the next candle. When
                // the result is null or shorter than two values, the previous seeds are kept.
                mKdjHigh.add(stickDealListBean.getHighPrice());
                mKdjLow.add(stickDealListBean.getLowPrice());

                ArrayList<Float> kd = KUtils.kdj(i, mCandleStickDealList, mUpEntries, mMidEntries, mDownEntries,
                        mKdjHigh, mKdjLow, startK, startD);

                if (kd != null && kd.size() >= 2) {
                    startK = kd.get(0);
                    startD = kd.get(1);
                }

                break;
            case 2://Boll
                KUtils.boll(i, mCandleStickDealList, mUpEntries, mMidEntries, mDownEntries);

                break;
            case 3://Rsi
                // RSI is computed for periods 6, 12 and 24 into the up, mid and down lists
                // respectively.
                KUtils.rsi(i, 6, mCandleStickDealList, mUpEntries);
                KUtils.rsi(i, 12, mCandleStickDealList, mMidEntries);
                KUtils.rsi(i, 24, mCandleStickDealList, mDownEntries);
                break;
            case 4://VR
                KUtils.vr(i, mCandleStickDealList, mUpEntries);
                break;
            case 5://ROC
                KUtils.roc(i, mCandleStickDealList, mUpEntries, mMidEntries);
                break;
            case 6://WR
                // WR keeps two separate pairs of high/low lists because its 6- and 10-period calls
                // each receive their own history list.
                mKdjHigh.add(stickDealListBean.getHighPrice());
                mKdjLow.add(stickDealListBean.getLowPrice());
                mWrHigh.add(stickDealListBean.getHighPrice());
                mWrLow.add(stickDealListBean.getLowPrice());

                KUtils.wr(i, 6, mCandleStickDealList, mUpEntries, mKdjHigh, mKdjLow);
                KUtils.wr(i, 10, mCandleStickDealList, mMidEntries, mWrHigh, mWrLow);

                break;
            case 7://CCI
                // CCI reuses the first high/low pair.
                mKdjHigh.add(stickDealListBean.getHighPrice());
                mKdjLow.add(stickDealListBean.getLowPrice());

                KUtils.cci(i, mCandleStickDealList, mUpEntries, mKdjHigh, mKdjLow);
                break;
        }
    }

    /**
     * Turns the shared indicator lists into chart data. MACD goes to the dedicated MACD chart with
     * lines plus histogram bars; every other indicator uses the shared indicator chart with lines
     * only. Empty lists are skipped, so an indicator with too few candles draws fewer series.
     */
    private void drawTargetCombineData() {
        CombinedData mCombineChart03Data = new CombinedData();

        List<ILineDataSet> multiLineSet = new ArrayList<>();
        List<IBarDataSet> multiBarSet = new ArrayList<>();

        // The default is the shared chart shown and the MACD chart hidden; the MACD case swaps
        // them. setOffset and invalidateChart depend on these visibility values.
        mCombineChart03.setVisibility(View.VISIBLE);
        mMacdChart.setVisibility(View.GONE);

        // Both indicator axes format their labels with four decimal places.
        mCombineChart03.getAxisRight().setValueFormatter(new DefaultAxisValueFormatter(4));
        mMacdChart.getAxisRight().setValueFormatter(new DefaultAxisValueFormatter(4));

        switch (currentTarget) {
            case 0://Macd
                mCombineChart03.setVisibility(View.GONE);
                mMacdChart.setVisibility(View.VISIBLE);

                LineDataSet vrUpDataSet;
                LineDataSet vrMidDataSet;
                BarDataSet vrDownBarChart;

                if (mUpEntries != null && mUpEntries.size() > 0) {
                    vrUpDataSet = new LineDataSet(mUpEntries, "vr");
                    ChartManager.initLineDataSetStyle(this, vrUpDataSet, R.color.ma5_line, false, true);
                    multiLineSet.add(vrUpDataSet);
                }

                if (mMidEntries != null && mMidEntries.size() > 0) {
                    vrMidDataSet = new LineDataSet(mMidEntries, "mid");
                    ChartManager.initLineDataSetStyle(this, vrMidDataSet, R.color.ma10_line, false, true);
                    multiLineSet.add(vrMidDataSet);
                }

                // The MACD histogram takes the bar styling used for volume, with "up" passed as
                // the style argument.
                if (mTargetBarEntries != null && mTargetBarEntries.size() > 0) {
                    vrDownBarChart = new BarDataSet(mTargetBarEntries, "dev");
                    ChartManager.initBarDataSetStyle(this, vrDownBarChart, "up");
                    multiBarSet.add(vrDownBarChart);
                }

                LineData multiLineData = new LineData(multiLineSet);
                BarData multiBarData = new BarData(multiBarSet);

                mCombineChart03Data.setData(multiLineData);
                mCombineChart03Data.setData(multiBarData);
                break;

            case 1://Kdj
                LineDataSet kdjUpDataSet;
                LineDataSet kdjMidDataSet;
                LineDataSet kdjDownBarChart;

                if (mUpEntries != null && mUpEntries.size() > 0) {
                    kdjUpDataSet = new LineDataSet(mUpEntries, "up");
                    ChartManager.initLineDataSetStyle(this, kdjUpDataSet, R.color.ma5_line, false, true);
                    multiLineSet.add(kdjUpDataSet);
                }

                if (mMidEntries != null && mMidEntries.size() > 0) {
                    kdjMidDataSet = new LineDataSet(mMidEntries, "mid");
                    ChartManager.initLineDataSetStyle(this, kdjMidDataSet, R.color.ma10_line, false, true);
                    multiLineSet.add(kdjMidDataSet);
                }

                if (mDownEntries != null && mDownEntries.size() > 0) {
                    kdjDownBarChart = new LineDataSet(mDownEntries, "down");
                    ChartManager.initLineDataSetStyle(this, kdjDownBarChart, R.color.ma30_line, false, true);
                    multiLineSet.add(kdjDownBarChart);
                }

                mCombineChart03Data.setData(new LineData(multiLineSet));
                break;

            case 2://boll
                LineDataSet bollUpDataSet;
                LineDataSet bollMidDataSet;
                LineDataSet bollDownBarChart;

                if (mUpEntries != null && mUpEntries.size() > 0) {
                    bollUpDataSet = new LineDataSet(mUpEntries, "up");
                    ChartManager.initLineDataSetStyle(this, bollUpDataSet, R.color.ma5_line, false, true);
                    multiLineSet.add(bollUpDataSet);
                }

                if (mMidEntries != null && mMidEntries.size() > 0) {
                    bollMidDataSet = new LineDataSet(mMidEntries, "mid");
                    ChartManager.initLineDataSetStyle(this, bollMidDataSet, R.color.ma10_line, false, true);
                    multiLineSet.add(bollMidDataSet);
                }

                if (mDownEntries != null && mDownEntries.size() > 0) {
                    bollDownBarChart = new LineDataSet(mDownEntries, "down");
                    ChartManager.initLineDataSetStyle(this, bollDownBarChart, R.color.ma30_line, false, true);
                    multiLineSet.add(bollDownBarChart);
                }

                mCombineChart03Data.setData(new LineData(multiLineSet));
                break;

            case 3://rsi
                LineDataSet rsiUp01DataSet;
                LineDataSet rsiMiddleDataSet;
                LineDataSet rsiDownDataSet;

                if (mUpEntries != null && mUpEntries.size() > 0) {
                    rsiUp01DataSet = new LineDataSet(mUpEntries, "up");
                    ChartManager.initLineDataSetStyle(this, rsiUp01DataSet, R.color.ma5_line, false, true);
                    multiLineSet.add(rsiUp01DataSet);
                }

                if (mMidEntries != null && mMidEntries.size() > 0) {
                    rsiMiddleDataSet = new LineDataSet(mMidEntries, "mid");
                    ChartManager.initLineDataSetStyle(this, rsiMiddleDataSet, R.color.ma10_line, false, true);
                    multiLineSet.add(rsiMiddleDataSet);
                }

                if (mDownEntries != null && mDownEntries.size() > 0) {
                    rsiDownDataSet = new LineDataSet(mDownEntries, "down");
                    ChartManager.initLineDataSetStyle(this, rsiDownDataSet, R.color.ma30_line, false, true);
                    multiLineSet.add(rsiDownDataSet);
                }

                mCombineChart03Data.setData(new LineData(multiLineSet));
                break;

            case 4://vr
                LineDataSet vrDataSet;

                if (mUpEntries != null && mUpEntries.size() > 0) {
                    vrDataSet = new LineDataSet(mUpEntries, "vr");
                    ChartManager.initLineDataSetStyle(this, vrDataSet, R.color.ma5_line, false, true);
                    multiLineSet.add(vrDataSet);
                }

                mCombineChart03Data.setData(new LineData(multiLineSet));
                break;

            case 5://roc
                LineDataSet rocUp01DataSet;
                LineDataSet rocMiddleDataSet;

                if (mUpEntries != null && mUpEntries.size() > 0) {
                    rocUp01DataSet = new LineDataSet(mUpEntries, "up");
                    ChartManager.initLineDataSetStyle(this, rocUp01DataSet, R.color.ma5_line, false, true);
                    multiLineSet.add(rocUp01DataSet);
                }

                if (mMidEntries != null && mMidEntries.size() > 0) {
                    rocMiddleDataSet = new LineDataSet(mMidEntries, "mid");
                    ChartManager.initLineDataSetStyle(this, rocMiddleDataSet, R.color.ma10_line, false, true);
                    multiLineSet.add(rocMiddleDataSet);
                }

                mCombineChart03Data.setData(new LineData(multiLineSet));
                break;

            case 6://wr
                LineDataSet wr6DataSet;
                LineDataSet wr10DataSet;

                if (mUpEntries != null && mUpEntries.size() > 0) {
                    wr6DataSet = new LineDataSet(mUpEntries, "up");
                    ChartManager.initLineDataSetStyle(this, wr6DataSet, R.color.ma5_line, false, true);
                    multiLineSet.add(wr6DataSet);
                }

                if (mMidEntries != null && mMidEntries.size() > 0) {
                    wr10DataSet = new LineDataSet(mMidEntries, "mid");
                    ChartManager.initLineDataSetStyle(this, wr10DataSet, R.color.ma10_line, false, true);
                    multiLineSet.add(wr10DataSet);
                }

                mCombineChart03Data.setData(new LineData(multiLineSet));
                break;

            case 7://cci
                LineDataSet cciDataSet;

                if (mUpEntries != null && mUpEntries.size() > 0) {
                    cciDataSet = new LineDataSet(mUpEntries, "up");
                    ChartManager.initLineDataSetStyle(this, cciDataSet, R.color.ma5_line, false, true);
                    multiLineSet.add(cciDataSet);
                }

                mCombineChart03Data.setData(new LineData(multiLineSet));
                break;
        }

        // Data goes to whichever chart the switch made visible, scrolled to the newest candle so
        // it stays aligned with the price chart.
        if (currentTarget == 0) {
            mMacdChart.setData(mCombineChart03Data);

            mMacdChart.moveViewToX(mCandleStickDealList.size() - 1);
        } else {
            mCombineChart03.setData(mCombineChart03Data);
            mCombineChart03.moveViewToX(mCandleStickDealList.size() - 1);
        }
    }

    /**
     * Fills the indicator legend for candle x = highlightX. For every non-empty series it checks
     * that highlightX lies between the series' first and last x, reads the value at list index
     * highlightX minus a fixed per-series offset, and otherwise shows "0.00". Each offset is the x
     * at which the lookup expects that series to start, with one entry per candle after it.
     */
    private void setTargetLegendData(int highlightX) {
        mTargetLegends.clear();

        switch (currentTarget) {
            case 0:
                //MACD
                float difPrice;

                // MACD values are read at index highlightX - 25, so these lookups expect all three
                // MACD series to begin at x = 25. DIF is the up value minus the mid value when the
                // mid series also covers highlightX, and the up value alone otherwise.
                if (mUpEntries != null && mUpEntries.size() > 0) {
                    if (mUpEntries.get(mUpEntries.size() - 1).getX() >= highlightX
                            && highlightX >= mUpEntries.get(0).getX()) {
                        //DIF
                        if (mMidEntries != null && mMidEntries.size() > 0) {
                            if (mMidEntries.get(mMidEntries.size() - 1).getX() >= highlightX
                                    && highlightX >= mMidEntries.get(0).getX()) {
                                difPrice = mUpEntries.get(highlightX - 25).getY() - mMidEntries.get(highlightX - 25).getY();
                                mTargetLegends.add(new LegendData(R.color.ma5_line, "DIF:", 0, StringUtils.formatMoney(difPrice)));
                            } else {
                                difPrice = mUpEntries.get(highlightX - 25).getY();
                                mTargetLegends.add(new LegendData(R.color.ma5_line, "DIF:", 0, StringUtils.formatMoney(difPrice)));
                            }
                        } else {
                            difPrice = mUpEntries.get(highlightX - 25).getY();
                            mTargetLegends.add(new LegendData(R.color.ma5_line, "DIF:", 0, StringUtils.formatMoney(difPrice)));
                        }
                    } else {
                        mTargetLegends.add(new LegendData(R.color.ma5_line, "DIF:", 0, "0.00"));
                    }
                }

                if (mMidEntries != null && mMidEntries.size() > 0) {
                    if (mMidEntries.get(mMidEntries.size() - 1).getX() >= highlightX
                            && highlightX >= mMidEntries.get(0).getX()) {
                        float macdPrice = mMidEntries.get(highlightX - 25).getY();
                        mTargetLegends.add(new LegendData(R.color.ma10_line, "MACD:", 0, StringUtils.formatMoney(macdPrice)));
                    } else {
                        mTargetLegends.add(new LegendData(R.color.ma10_line, "MACD:", 0, "0.00"));
                    }
                }

                if (mTargetBarEntries != null && mTargetBarEntries.size() > 0) {
                    if (mTargetBarEntries.get(mTargetBarEntries.size() - 1).getX() >= highlightX
                            && highlightX >= mTargetBarEntries.get(0).getX()) {
                        float devPrice = mTargetBarEntries.get(highlightX - 25).getY();
                        mTargetLegends.add(new LegendData(R.color.ma30_line, "DEA:", 0, StringUtils.formatMoney(devPrice)));
                    } else {
                        mTargetLegends.add(new LegendData(R.color.ma30_line, "DEA:", 0, "0.00"));
                    }
                }

                break;
            case 1:
                //KDJ
                float kPrice;
                // KDJ series are looked up at index highlightX - 8, i.e. they are expected to
                // start at x = 8. Example: highlightX 20 reads index 12.
                if (mUpEntries != null && mUpEntries.size() > 0) {
                    if (mUpEntries.get(mUpEntries.size() - 1).getX() >= highlightX
                            && highlightX >= mUpEntries.get(0).getX()) {
                        kPrice = mUpEntries.get(highlightX - 8).getY();
                        mTargetLegends.add(new LegendData(R.color.ma5_line, "K:", 0, StringUtils.formatMoney(kPrice)));
                    } else {
                        mTargetLegends.add(new LegendData(R.color.ma5_line, "K:", 0, "0.00"));
                    }
                }

                float dPrice;
                if (mMidEntries != null && mMidEntries.size() > 0) {
                    if (mMidEntries.get(mMidEntries.size() - 1).getX() >= highlightX
                            && highlightX >= mMidEntries.get(0).getX()) {
                        dPrice = mMidEntries.get(highlightX - 8).getY();
                        mTargetLegends.add(new LegendData(R.color.ma10_line, "D:", 0, StringUtils.formatMoney(dPrice)));
                    } else {
                        mTargetLegends.add(new LegendData(R.color.ma10_line, "D:", 0, "0.00"));
                    }
                }

                float jPrice;

                if (mDownEntries != null && mDownEntries.size() > 0) {
                    if (mDownEntries.get(mDownEntries.size() - 1).getX() >= highlightX
                            && highlightX >= mDownEntries.get(0).getX()) {
                        jPrice = mDownEntries.get(highlightX - 8).getY();
                        mTargetLegends.add(new LegendData(R.color.ma30_line, "J:", 0, StringUtils.formatMoney(jPrice)));
                    } else {
                        mTargetLegends.add(new LegendData(R.color.ma30_line, "J:", 0, "0.00"));
                    }
                }
                break;
            case 2:
                //BOLL
                float upperPrice;

                // BOLL bands are looked up at index highlightX - 19, expecting them to start at x
                // = 19.
                if (mUpEntries != null && mUpEntries.size() > 0) {
                    if (mUpEntries.get(mUpEntries.size() - 1).getX() >= highlightX
                            && highlightX >= mUpEntries.get(0).getX()) {
                        upperPrice = mUpEntries.get(highlightX - 19).getY();
                        mTargetLegends.add(new LegendData(R.color.ma5_line, "UPPE:", 0, StringUtils.formatMoney(upperPrice)));
                    } else {
                        mTargetLegends.add(new LegendData(R.color.ma5_line, "UPPE:", 0, "0.00"));
                    }
                }

                float midPrice;
                if (mMidEntries != null && mMidEntries.size() > 0) {
                    if (mMidEntries.get(mMidEntries.size() - 1).getX() >= highlightX
                            && highlightX >= mMidEntries.get(0).getX()) {
                        midPrice = mMidEntries.get(highlightX - 19).getY();
                        mTargetLegends.add(new LegendData(R.color.ma10_line, "MID:", 0, StringUtils.formatMoney(midPrice)));
                    } else {
                        mTargetLegends.add(new LegendData(R.color.ma10_line, "MID:", 0, "0.00"));
                    }
                }

                float lowerPrice;
                if (mDownEntries != null && mDownEntries.size() > 0) {
                    if (mDownEntries.get(mDownEntries.size() - 1).getX() >= highlightX
                            && highlightX >= mDownEntries.get(0).getX()) {
                        lowerPrice = mDownEntries.get(highlightX - 19).getY();
                        mTargetLegends.add(new LegendData(R.color.ma30_line, "LOWER:", 0, StringUtils.formatMoney(lowerPrice)));
                    } else {
                        mTargetLegends.add(new LegendData(R.color.ma30_line, "LOWER:", 0, "0.00"));
                    }
                }
                break;
            case 3:
                //RSI
                float rsi6Price;
                // Each RSI line has its own offset equal to its period minus one: 5, 11 and 23 for
                // periods 6, 12 and 24.
                if (mUpEntries != null && mUpEntries.size() > 0) {
                    if (mUpEntries.get(mUpEntries.size() - 1).getX() >= highlightX
                            && highlightX >= mUpEntries.get(0).getX()) {
                        rsi6Price = mUpEntries.get(highlightX - 5).getY();
                        mTargetLegends.add(new LegendData(R.color.ma5_line, "RSI6:", 0, StringUtils.formatMoney(rsi6Price)));
                    } else {
                        mTargetLegends.add(new LegendData(R.color.ma5_line, "RSI6:", 0, "0.00"));
                    }
                }

                float rsi12Prcice;
                if (mMidEntries != null && mMidEntries.size() > 0) {
                    if (mMidEntries.get(mMidEntries.size() - 1).getX() >= highlightX
                            && highlightX >= mMidEntries.get(0).getX()) {
                        rsi12Prcice = mMidEntries.get(highlightX - 11).getY();
                        mTargetLegends.add(new LegendData(R.color.ma10_line, "RSI12:", 0, StringUtils.formatMoney(rsi12Prcice)));
                    } else {
                        mTargetLegends.add(new LegendData(R.color.ma10_line, "RSI12:", 0, "0.00"));
                    }
                }

                float rsi24Price;
                if (mDownEntries != null && mDownEntries.size() > 0) {
                    if (mDownEntries.get(mDownEntries.size() - 1).getX() >= highlightX
                            && highlightX >= mDownEntries.get(0).getX()) {
                        rsi24Price = mDownEntries.get(highlightX - 23).getY();
                        mTargetLegends.add(new LegendData(R.color.ma30_line, "RSI24:", 0, StringUtils.formatMoney(rsi24Price)));
                    } else {
                        mTargetLegends.add(new LegendData(R.color.ma30_line, "RSI24:", 0, "0.00"));
                    }
                }

                break;
            case 4:
                //VR
                float vrPrice;

                // VR is looked up at index highlightX - 25.
                if (mUpEntries != null && mUpEntries.size() > 0) {
                    if (mUpEntries.get(mUpEntries.size() - 1).getX() >= highlightX
                            && highlightX >= mUpEntries.get(0).getX()) {
                        vrPrice = mUpEntries.get(highlightX - 25).getY();
                        mTargetLegends.add(new LegendData(R.color.ma5_line, "VR:", 0, StringUtils.formatMoney(vrPrice)));
                    } else {
                        mTargetLegends.add(new LegendData(R.color.ma5_line, "VR:", 0, "0.00"));
                    }
                }

                break;

            case 5:
                //ROC
                float roc6Price;

                // ROC lines use offsets 5 and 11.
                if (mUpEntries != null && mUpEntries.size() > 0) {
                    if (mUpEntries.get(mUpEntries.size() - 1).getX() >= highlightX
                            && highlightX >= mUpEntries.get(0).getX()) {
                        roc6Price = mUpEntries.get(highlightX - 5).getY();
                        mTargetLegends.add(new LegendData(R.color.ma5_line, "ROC6:", 0, StringUtils.formatMoney(roc6Price)));
                    } else {
                        mTargetLegends.add(new LegendData(R.color.ma5_line, "ROC6:", 0, "0.00"));
                    }
                }

                float roc12Price;

                if (mMidEntries != null && mMidEntries.size() > 0) {
                    if (mMidEntries.get(mMidEntries.size() - 1).getX() >= highlightX
                            && highlightX >= mMidEntries.get(0).getX()) {
                        roc12Price = mMidEntries.get(highlightX - 11).getY();
                        mTargetLegends.add(new LegendData(R.color.ma10_line, "ROC12:", 0, StringUtils.formatMoney(roc12Price)));
                    } else {
                        mTargetLegends.add(new LegendData(R.color.ma10_line, "ROC12:", 0, "0.00"));
                    }
                }
                break;

            case 6:
                //WR
                float wr6Price;

                // WR lines use offsets 5 and 9, the period minus one for periods 6 and 10.
                if (mUpEntries != null && mUpEntries.size() > 0) {
                    if (mUpEntries.get(mUpEntries.size() - 1).getX() >= highlightX
                            && highlightX >= mUpEntries.get(0).getX()) {
                        wr6Price = mUpEntries.get(highlightX - 5).getY();
                        mTargetLegends.add(new LegendData(R.color.ma5_line, "WR6:", 0, StringUtils.formatMoney(wr6Price)));
                    } else {
                        mTargetLegends.add(new LegendData(R.color.ma5_line, "WR6:", 0, "0.00"));
                    }
                }

                float wr10Price;

                if (mMidEntries != null && mMidEntries.size() > 0) {
                    if (mMidEntries.get(mMidEntries.size() - 1).getX() >= highlightX
                            && highlightX >= mMidEntries.get(0).getX()) {
                        wr10Price = mMidEntries.get(highlightX - 9).getY();
                        mTargetLegends.add(new LegendData(R.color.ma10_line, "WR10:", 0, StringUtils.formatMoney(wr10Price)));
                    } else {
                        mTargetLegends.add(new LegendData(R.color.ma10_line, "WR10:", 0, "0.00"));
                    }
                }
                break;

            case 7:
                //CCI
                float cciPrice;

                // CCI uses offset 9.
                if (mUpEntries != null && mUpEntries.size() > 0) {
                    if (mUpEntries.get(mUpEntries.size() - 1).getX() >= highlightX
                            && highlightX >= mUpEntries.get(0).getX()) {
                        cciPrice = mUpEntries.get(highlightX - 9).getY();
                        mTargetLegends.add(new LegendData(R.color.ma5_line, "CCI:", 0, StringUtils.formatMoney(cciPrice)));
                    } else {
                        mTargetLegends.add(new LegendData(R.color.ma5_line, "CCI:", 0, "0.00"));
                    }
                }
                break;
        }

        // The adapter redraws from mTargetLegends, which was cleared and refilled in place above.
        mTargetLegendAdapter.notifyDataSetChanged();
    }

    /**
     * Sum of closing prices from start to end, both inclusive, as a float. It returns 0 when the
     * list is null or too short to contain end, so callers dividing by the window length get 0
     * rather than an exception. Example: start 5, end 9 adds the closes at indices 5, 6, 7, 8 and
     * 9.
     */
    private float getSum(int start, int end, List<CandleStickData.StickDealListBean> charDatas) {
        float sum = 0;

        if (charDatas == null || charDatas.size() <= end) {
            return 0;
        }

        for (int i = start; i <= end; i++) {
            sum += charDatas.get(i).getClosePrice();
        }

        return sum;
    }

    /**
     * Same inclusive window sum as getSum, but over the volumes of time-share points.
     */
    private float getLineVolumeSum(int start, int end, List<LineStickData> charData) {
        float sum = 0;

        if (charData == null || charData.size() <= end) {
            return 0;
        }

        for (int i = start; i <= end; i++) {
            sum += charData.get(i).getVolume();
        }

        return sum;
    }

    /**
     * Same inclusive window sum over candle volumes; setCandleChartData divides it by 5 or 10 for
     * the volume averages.
     */
    private float getVolumeSum(int start, int end, List<CandleStickData.StickDealListBean> charDatas) {
        float sum = 0;

        if (charDatas == null || charDatas.size() <= end) {
            return 0;
        }

        for (int i = start; i <= end; i++) {
            sum += charDatas.get(i).getVolume();
        }

        return sum;
    }


    /**
     * 均线图例
     */
    private void setLegendData(int highLightx) {
        mAllLegendDatas.clear();
        mLegendDatas.clear();

        if (mMa5Entries != null && mMa5Entries.size() > 0) {
            if (mMa5Entries.get(mMa5Entries.size() - 1).getX() >= highLightx
                    && highLightx >= mMa5Entries.get(0).getX()) {
                mMa5Ave = mMa5Entries.get(highLightx - 4).getY();
            } else {
                mMa5Ave = 0;
            }
        } else {
            mMa5Ave = 0;
        }

        if (mMa10Entries != null && mMa10Entries.size() > 0) {
            if (mMa10Entries.get(mMa10Entries.size() - 1).getX() >= highLightx
                    && highLightx >= mMa10Entries.get(0).getX()) {
                mMa10Ave = mMa10Entries.get(highLightx - 9).getY();
            } else {
                mMa10Ave = 0;
            }
        } else {
            mMa10Ave = 0;
        }

        if (mMa30Entries != null && mMa30Entries.size() > 0) {
            if (mMa30Entries.get(mMa30Entries.size() - 1).getX() >= highLightx
                    && highLightx >= mMa30Entries.get(0).getX()) {
                mMa30Ave = mMa30Entries.get(highLightx - 29).getY();
            } else {
                mMa30Ave = 0;
            }
        } else {
            mMa30Ave = 0;
        }

        if (mMa60Entries != null && mMa60Entries.size() > 0) {
            if (mMa60Entries.get(mMa60Entries.size() - 1).getX() >= highLightx
                    && highLightx >= mMa60Entries.get(0).getX()) {
                mMa60Ave = mMa60Entries.get(highLightx - 59).getY();
            } else {
                mMa60Ave = 0;
            }
        } else {
            mMa60Ave = 0;
        }

        if (mMa120Entries != null && mMa120Entries.size() > 0) {
            if (mMa120Entries.get(mMa120Entries.size() - 1).getX() >= highLightx
                    && highLightx >= mMa120Entries.get(0).getX()) {
                mMa120Ave = mMa120Entries.get(highLightx - 119).getY();
            } else {
                mMa120Ave = 0;
            }
        } else {
            mMa120Ave = 0;
        }

        // All five rows are rebuilt on every call with order keys 1 to 5; only those whose code is
        // in mCharttype are copied into the displayed list.
        mAllLegendDatas.add(new LegendData(R.color.ma5_line, "MA5:", 1, StringUtils.formatMoney(mMa5Ave)));
        mAllLegendDatas.add(new LegendData(R.color.ma10_line, "MA10:", 2, StringUtils.formatMoney(mMa10Ave)));
        mAllLegendDatas.add(new LegendData(R.color.ma30_line, "MA30:", 3, StringUtils.formatMoney(mMa30Ave)));
        mAllLegendDatas.add(new LegendData(R.color.ma60_line, "MA60:", 4, StringUtils.formatMoney(mMa60Ave)));
        mAllLegendDatas.add(new LegendData(R.color.ma120_line, "MA120:", 5, StringUtils.formatMoney(mMa120Ave)));

        if (mCharttype != null && mCharttype.size() > 0) {
            for (int i = 0; i < mCharttype.size(); i++) {
                switch (mCharttype.get(i)) {
                    case 1:
                        mLegendDatas.add(mAllLegendDatas.get(0));
                        break;

                    case 2:
                        mLegendDatas.add(mAllLegendDatas.get(1));
                        break;

                    case 3:
                        mLegendDatas.add(mAllLegendDatas.get(2));
                        break;

                    case 4:
                        mLegendDatas.add(mAllLegendDatas.get(3));
                        break;

                    case 5:
                        mLegendDatas.add(mAllLegendDatas.get(4));
                        break;

                }
            }
        }

        // The displayed rows are sorted with LegendData's own ordering, so the legend order does
        // not depend on the order in which codes appear in mCharttype.
        Collections.sort(mLegendDatas);
        mLegendAdapter.notifyDataSetChanged();

    }

    /**
     * 设置成交量均线数据
     */
    private void setLineBarData(List<ILineDataSet> mDataSets) {
        mMa5BarlineDataSet = new LineDataSet(mMa5BarEntries, "ma5");
        mMa10BarlineDataSet = new LineDataSet(mMa10BarEntries, "ma10");

        if (mMa5BarEntries != null && mMa5BarEntries.size() > 0) {
            ChartManager.initLineDataSetStyle(this, mMa5BarlineDataSet, R.color.ma5_line, false, false);
            mDataSets.add(mMa5BarlineDataSet);
        }

        if (mMa10BarEntries != null && mMa10BarEntries.size() > 0) {
            ChartManager.initLineDataSetStyle(this, mMa10BarlineDataSet, R.color.ma10_line, false, false);
            mDataSets.add(mMa10BarlineDataSet);
        }
    }

    /**
     * Shows the volume and its two averages for x = highLightx. The averages read index highLightx
     * - 4 and highLightx - 9, since they start at x = 4 and x = 9; the bar list starts at x = 0,
     * so its index equals highLightx. Out-of-range highlights show 0.
     */
    private void setLineBarLegendData(int highLightx) {

        if (mMa5BarEntries != null && mMa5BarEntries.size() > 0) {
            if (mMa5BarEntries.get(mMa5BarEntries.size() - 1).getX() >= highLightx
                    && highLightx >= mMa5BarEntries.get(0).getX()) {
                mMaBar5Ave = mMa5BarEntries.get(highLightx - 4).getY();
            } else {
                mMaBar5Ave = 0;
            }
        } else {
            mMaBar5Ave = 0;
        }

        if (mMa10BarEntries != null && mMa10BarEntries.size() > 0) {
            if (mMa10BarEntries.get(mMa10BarEntries.size() - 1).getX() >= highLightx
                    && highLightx >= mMa10BarEntries.get(0).getX()) {
                mMaBar10Ave = mMa10BarEntries.get(highLightx - 9).getY();
            } else {
                mMaBar10Ave = 0;
            }
        } else {
            mMaBar10Ave = 0;
        }

        if (mBarEntriesUp != null && mBarEntriesUp.size() > 0) {
            if (mBarEntriesUp.get(mBarEntriesUp.size() - 1).getX() >= highLightx
                    && highLightx >= mBarEntriesUp.get(0).getX()) {
                mTvVolume.setText(StringUtils.formatMoney(mBarEntriesUp.get(highLightx).getY()));
            } else {
                mTvVolume.setText("0.00");
            }
        } else {
            mTvVolume.setText("0.00");
        }

        mTvMa5.setText(StringUtils.formatMoney(mMaBar5Ave));
        mTvMa10.setText(StringUtils.formatMoney(mMaBar10Ave));
    }

    /**
     * 设置绘制线数据
     */
    private void setLineDataSets(List<ILineDataSet> mDataSets) {

        mMa5lineDataSet = new LineDataSet(mMa5Entries, "ma5");

        mMa10lineDataSet = new LineDataSet(mMa10Entries, "ma10");
        mMa30lineDataSet = new LineDataSet(mMa30Entries, "ma30");
        mMa60lineDataSet = new LineDataSet(mMa60Entries, "ma60");
        mMa120lineDataSet = new LineDataSet(mMa120Entries, "ma120");

        if (mMa5Entries.size() > 0) {
            ChartManager.initLineDataSetStyle(this, mMa5lineDataSet, R.color.ma5_line, false, false);
            mDataSets.add(mMa5lineDataSet);
        }

        if (mMa10Entries.size() > 0) {
            ChartManager.initLineDataSetStyle(this, mMa10lineDataSet, R.color.ma10_line, false, false);
            mDataSets.add(mMa10lineDataSet);
        }

        if (mMa30Entries.size() > 0) {
            ChartManager.initLineDataSetStyle(this, mMa30lineDataSet, R.color.ma30_line, false, false);
            mDataSets.add(mMa30lineDataSet);
        }

        if (mMa60Entries.size() > 0) {
            ChartManager.initLineDataSetStyle(this, mMa60lineDataSet, R.color.ma60_line, false, false);
            mDataSets.add(mMa60lineDataSet);
        }

        if (mMa120Entries.size() > 0) {
            ChartManager.initLineDataSetStyle(this, mMa120lineDataSet, R.color.ma120_line, false, false);
            mDataSets.add(mMa120lineDataSet);
        }
    }

    /**
     * 根据k线类型设置x轴的时间格式
     */
    private void setCandleValueFormatters(List<CandleStickData.StickDealListBean> charDatas) {

        XAxis mCombineXAxsis = mCombineChart01.getXAxis();
        XAxis mCombineXAxsis02 = mCombineChart02.getXAxis();

        if (currentType.equals("MINUTE")) {
            mCombineXAxsis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;

                    if (value != index) {
                        return "";
                    }

                    if (charDatas.size() <= value) {
                        return "";
                    }

                    long time = charDatas.get(index).getTime();
                    return DateUtils.formatByStyle(new Date(time), "HH:mm");
                }
            });

            mCombineXAxsis02.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;

                    if (value != index) {
                        return "";
                    }

                    if (charDatas.size() <= value) {
                        return "";
                    }

                    long time = charDatas.get(index).getTime();
                    return DateUtils.formatByStyle(new Date(time), "HH:mm");
                }
            });
        } else if (currentType.equals("HOUR")) {
            mCombineXAxsis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;

                    if (value != index) {
                        return "";
                    }

                    if (charDatas.size() <= value) {
                        return "";
                    }

                    long time = charDatas.get(index).getTime();
                    return DateUtils.formatByStyle(new Date(time), "HH:mm");
                }
            });

            mCombineXAxsis02.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;

                    if (value != index) {
                        return "";
                    }

                    if (charDatas.size() <= value) {
                        return "";
                    }

                    long time = charDatas.get(index).getTime();
                    return DateUtils.formatByStyle(new Date(time), "HH:mm");
                }
            });
        } else if (currentType.equals("DAY")) {
            mCombineXAxsis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;

                    if (value != index) {
                        return "";
                    }

                    if (charDatas.size() <= value) {
                        return "";
                    }

                    long time = charDatas.get(index).getTime();
                    return DateUtils.formatByStyle(new Date(time), "MM-dd");
                }
            });

            mCombineXAxsis02.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;

                    if (value != index) {
                        return "";
                    }

                    if (charDatas.size() <= value) {
                        return "";
                    }

                    long time = charDatas.get(index).getTime();
                    return DateUtils.formatByStyle(new Date(time), "MM-dd");
                }
            });
        } else if (currentType.equals("WEEK")) {
            mCombineXAxsis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;

                    if (value != index) {
                        return "";
                    }

                    if (charDatas.size() <= value) {
                        return "";
                    }

                    long time = charDatas.get(index).getTime();
                    return DateUtils.formatByStyle(new Date(time), "MM-dd");
                }
            });

            mCombineXAxsis02.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;

                    if (value != index) {
                        return "";
                    }

                    if (charDatas.size() <= value) {
                        return "";
                    }

                    long time = charDatas.get(index).getTime();
                    return DateUtils.formatByStyle(new Date(time), "MM-dd");
                }
            });
        } else if (currentType.equals("MONTH")) {
            mCombineXAxsis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;

                    if (value != index) {
                        return "";
                    }

                    if (charDatas.size() <= value) {
                        return "";
                    }

                    long time = charDatas.get(index).getTime();
                    return DateUtils.formatByStyle(new Date(time), "yyyy-MM");
                }
            });

            mCombineXAxsis02.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;

                    if (value != index) {
                        return "";
                    }

                    if (charDatas.size() <= value) {
                        return "";
                    }

                    long time = charDatas.get(index).getTime();
                    return DateUtils.formatByStyle(new Date(time), "yyyy-MM");
                }
            });
        }
    }

    /**
     * Opens the socket channels for the current pair each time the screen becomes visible: the
     * 24-hour summary, either the time-share or the candle channel depending on currentType, the
     * order book and the trade list. Pushes arrive through the RxBus subscribers set up in
     * initRxBus.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //24h的市场请求
        mSocketClient.summaryMarket();

        if (currentType.equals("LINE")) {
            mSocketClient.lineStick(coinSymbol + this.currency);
        } else {
            mSocketClient.candleStick(coinSymbol + this.currency, currentType, "" + mTimeInter);
        }

        mSocketClient.quoteSymbol(coinSymbol + this.currency);//盘口(深度)请求
        mSocketClient.dealSymbol(coinSymbol + this.currency);//成交明细
    }


    @Override
    protected void onPause() {
        // Closes both the line and the candle channel, whichever was open, using the current type
        // and interval so the keys match what onResume or the last tab switch opened.
        super.onPause();

        mSocketClient.closeSummaryMarket();
        mSocketClient.closeLineStick(coinSymbol + this.currency);
        mSocketClient.closeCandleStick(coinSymbol + this.currency, currentType, "" + mTimeInter);
        mSocketClient.closeQuoteSymbol(coinSymbol + this.currency);//盘口(深度)
        mSocketClient.closeDealSymbol(coinSymbol + this.currency);//成交明细

    }

    /**
     * Sets the title text and replaces the drawable on its right; the drawable needs bounds before
     * it is shown.
     */
    private void setTitle(String title, int id) {
        setTitle(title);

        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//非常重要，如果不进行设置的话，icon不显示
        mTitle.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // Menu items are addressed by position elsewhere: 0 is the full-screen toggle and 1 the
        // favorite toggle.
        mToolbar.inflateMenu(R.menu.market_menu);

        // Item 0 switches between portrait and landscape and swaps its own icon; item 1 adds or
        // removes the pair from favorites based on isFav, and the server result updates the icon
        // through setFavImage.
        mToolbar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.fullscreen:
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        //若横屏则切换为竖屏
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        mToolbar.getMenu().getItem(0).setIcon(R.drawable.selector_fullscreen_menu);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        mToolbar.getMenu().getItem(0).setIcon(R.drawable.selector_smallcreen_menu);
                    }
                    break;
                case R.id.fav_market:
                    if (isFav) {
                        deleteFav();
                    } else {
                        addFav();
                    }
                    break;
            }
            return true;
        });
    }

    /**
     * Hides the price header, the detail area and the buy/sell bar in landscape so the charts can
     * use the screen, and shows them again in portrait. This runs when the activity handles the
     * orientation change itself instead of being recreated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //判断屏幕横竖屏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            mLlPriceContainer.setVisibility(View.GONE);
            mLlDetailContainer.setVisibility(View.GONE);
            mRlOperation.setVisibility(View.GONE);
        } else {
            mLlPriceContainer.setVisibility(View.VISIBLE);
            mLlDetailContainer.setVisibility(View.VISIBLE);
            mRlOperation.setVisibility(View.VISIBLE);
        }
    }

    private void initTabLayout() {
        // Both the average and indicator rows start hidden because the first mode is the
        // time-share line.
        mLlAverage.setVisibility(View.GONE);
        mLlTarget.setVisibility(View.GONE);

        String[] kLineTitles = new String[4];
        kLineTitles[0] = getString(R.string.home_market_tab_1);
        kLineTitles[1] = getString(R.string.home_market_tab_2);
        kLineTitles[2] = getString(R.string.home_market_tab_3);
        kLineTitles[3] = getString(R.string.home_market_tab_4);

        // Chart mode tabs: 0 time-share line, 1 day, 2 week, 3 month candles, 4 opens the minute
        // interval popup. Each switch closes the open channel using the old currentType and
        // mTimeInter before changing them, opens the new one and reloads the full series over
        // REST; pushes then keep it current.
        mTablayout.setOnTabSelectListener(new KLineTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        showProgress();
                        // Switching to the line closes the candle channel, hides the indicator row
                        // and hides the crosshair view, which is used only in candle modes.
                        mSocketClient.closeCandleStick(coinSymbol + currency, currentType, "" + mTimeInter);
                        currentType = "LINE";
                        mSocketClient.lineStick(coinSymbol + currency);

                        mLlTarget.setVisibility(View.GONE);
                        mTimeInter = 1;

                        hideXview();//x线消失
                        getLineStickData();
                        break;
                    case 1:
                        showProgress();
                        if (currentType == "LINE") {
                            mSocketClient.closeLineStick(coinSymbol + currency);
                        } else {
                            mSocketClient.closeCandleStick(coinSymbol + currency, currentType, "" + mTimeInter);
                        }

                        currentType = "DAY";
                        mTimeInter = 1;
                        mSocketClient.candleStick(coinSymbol + currency, currentType, "" + mTimeInter);

                        mLlTarget.setVisibility(View.VISIBLE);
                        mTimeInter = 1;

                        getCandleStickData();
                        break;
                    case 2:
                        showProgress();
                        if (currentType == "LINE") {
                            mSocketClient.closeLineStick(coinSymbol + currency);
                        } else {
                            mSocketClient.closeCandleStick(coinSymbol + currency, currentType, "" + mTimeInter);
                        }

                        currentType = "WEEK";
                        mTimeInter = 1;
                        mSocketClient.candleStick(coinSymbol + currency, currentType, "" + mTimeInter);
                        mLlTarget.setVisibility(View.VISIBLE);
                        mTimeInter = 1;
                        getCandleStickData();
                        break;
                    case 3:
                        showProgress();
                        if (currentType == "LINE") {
                            mSocketClient.closeLineStick(coinSymbol + currency);
                        } else {
                            mSocketClient.closeCandleStick(coinSymbol + currency, currentType, "" + mTimeInter);
                        }

                        currentType = "MONTH";
                        mTimeInter = 1;
                        mSocketClient.candleStick(coinSymbol + currency, currentType, "" + mTimeInter);
                        mLlTarget.setVisibility(View.VISIBLE);
                        mTimeInter = 1;
                        getCandleStickData();
                        break;

                    case 4:
                        // The minute tab changes no channel yet; the switch happens when the popup
                        // is dismissed.
                        mLlTarget.setVisibility(View.VISIBLE);
                        showTimeTypeDialog();
                        break;
                }
            }
        });

        // The first detail tab is added as selected before the selection listener exists, so no
        // fragment transaction runs here; initSymbolFragment supplies the initial order book
        // fragment.
        for (int i = 0; i < kLineTitles.length; i++) {
            TabLayout.Tab newTab = mTablyout_detailList.newTab();
            newTab.setText(kLineTitles[i]);
            mTablyout_detailList.addTab(newTab, i, i == 0);
        }

        mTablyout_detailList.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Each selection creates a new fragment and replaces the container's content. The
                // order book and trade list receive the base symbol and the quote suffix; the
                // positions and introduction fragments receive only the symbol.
                FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();

                switch (tab.getPosition()) {
                    case 0:
                        mQuoteFragment = new QuoteFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("symbol", coinSymbol);
                        bundle.putString("currency", currency);
                        mQuoteFragment.setArguments(bundle);
                        mFragmentTransaction.replace(R.id.fl_market_container, mQuoteFragment);
                        break;

                    case 1:
                        mDealFragment = new DealFragment();

                        Bundle bundle1 = new Bundle();
                        bundle1.putString("symbol", coinSymbol);
                        bundle1.putString("currency", currency);

                        mDealFragment.setArguments(bundle1);
                        mFragmentTransaction.replace(R.id.fl_market_container, mDealFragment);

                        break;

                    case 2:
                        PositionsFragment positionsFragment = new PositionsFragment();

                        Bundle bundle2 = new Bundle();
                        bundle2.putString("symbol", coinSymbol);
                        positionsFragment.setArguments(bundle2);
                        mFragmentTransaction.replace(R.id.fl_market_container, positionsFragment);

                        break;

                    case 3:
                        CurrencyIntroFragment currencyIntroFragment = new CurrencyIntroFragment();

                        Bundle bundle3 = new Bundle();
                        bundle3.putString("symbol", coinSymbol);
                        currencyIntroFragment.setArguments(bundle3);
                        mFragmentTransaction.replace(R.id.fl_market_container, currencyIntroFragment);

                        break;
                }

                mFragmentTransaction.commit();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Places the order book fragment that matches the first, pre-selected detail tab.
     */
    private void initSymbolFragment() {
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        QuoteFragment mQuoteFragment = new QuoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("symbol", coinSymbol);
        bundle.putString("currency", currency);
        mQuoteFragment.setArguments(bundle);
        mFragmentTransaction.replace(R.id.fl_market_container, mQuoteFragment);
        mFragmentTransaction.commit();
    }

    /**
     * Shows a list of coin names and, when a different name is picked, moves every socket channel
     * from the old pair to the new one: all channels are closed with the old keys before
     * coinSymbol changes, then reopened with the new keys.
     */
    private void showCurrencyDialog() {

        mCurrencyDialog = null;

        // Returns without a dialog when loadData found no cached coins.
        if (mCurrencys == null || mCurrencys.length <= 0) return;

        mCurrencyDialog = DialogUtil.creatListNoTitleDialog(this, mCurrencys);

        mCurrencyDialog.show();

        mCurrencyDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCurrencyDialog.superDismiss();

                String name = mCurrencys[position];

                if (coinName != name) {
                    coinName = name;

                    mSocketClient.closeSummaryMarket();
                    mSocketClient.closeQuoteSymbol(coinSymbol + currency);
                    mSocketClient.closeDealSymbol(coinSymbol + currency);

                    if (currentType.equals("LINE")) {
                        mSocketClient.closeLineStick(coinSymbol + currency);
                    } else {
                        mSocketClient.closeCandleStick(coinSymbol + currency, currentType, "" + mTimeInter);
                    }

                    // The new base symbol comes from the cached summary stored under the chosen
                    // name; the quote suffix stays the same.
                    if (coinMap != null) {
                        coinSymbol = coinMap.get(coinName).getCoinName();
                    }

                    mSocketClient.summaryMarket();
                    mSocketClient.quoteSymbol(coinSymbol + currency);
                    mSocketClient.dealSymbol(coinSymbol + currency);
                    if (currentType.equals("LINE")) {
                        mSocketClient.lineStick(coinSymbol + currency);
                    } else {
                        mSocketClient.candleStick(coinSymbol + currency, currentType, "" + mTimeInter);
                    }

                    //切换币种刷新目标界面-推送订阅消息
                    setTitle(coinName + "(" + coinSymbol.toUpperCase() + ")");

                    // After resubscribing, the summary and the current chart series are reloaded
                    // over REST, and other screens learn about the new symbol through
                    // CoinSymbolChangeEvent.
                    showProgress();

                    if (currentType.equals("LINE")) {
                        getSummaryData();
                        getLineStickData();
                    } else {
                        getSummaryData();
                        getCandleStickData();
                    }

                    RxBus.getInstance().post(new CoinSymbolChangeEvent(coinSymbol));

                }
            }
        });
    }

    /**
     * Shows the minute interval popup under the minute tab, with the same width as that tab.
     */
    private void showTimeTypeDialog() {
        mTimeTypeWindow = null;

        int width = mTablayout.getMinuteLayout().getWidth();

        mTimeTypeWindow = new TimeTypeWindow(this,mTimeType,currentTimeType,width);

        // A click only records the label and updates the tab text; the dismiss listener performs
        // the actual switch.
        mTimeTypeWindow.setOnItemClickListener((parent, view, position, id) -> {
            mTimeTypeWindow.superDismiss();
            String timeType = mTimeType[position];
            currentTimeType = timeType;
            mTablayout.setMinuteText(currentTimeType);
        });

        // On every dismissal, whether or not a row was picked, the current label is mapped to a
        // type and interval and the candle series is reloaded. The five-minute label keeps the
        // defaults MINUTE and 5; 15 and 30 minutes keep MINUTE with 15 or 30; 60 minutes becomes
        // HOUR with interval 1.
        mTimeTypeWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //根据选择的时间类型确定新的k线类型和间隔
                int timeInter = 5;
                String timeTypeName = "MINUTE";
                if(currentTimeType.equals(getString(R.string.common_15_minute))){
                    timeInter = 15;
                }else if(currentTimeType.equals(getString(R.string.common_30_minute))){
                    timeInter = 30;
                }else if(currentTimeType.equals(getString(R.string.common_60_minute))){
                    timeInter = 1;
                    timeTypeName="HOUR";
                }

                // If the tab still shows its generic minute caption, it is replaced by the
                // selected label.
                if(mTablayout.getMinuteText().equals(getString(R.string.home_market_minute))){
                    mTablayout.setMinuteText(currentTimeType);
                }

                showProgress();
                if (currentType == "LINE") {
                    mSocketClient.closeLineStick(coinSymbol + currency);
                } else {
                    mSocketClient.closeCandleStick(coinSymbol + currency, currentType, "" + mTimeInter);
                }

                // The new interval and type are stored only after the old channel was closed with
                // the old values.
                mTimeInter = timeInter;
                currentType=timeTypeName;

                mSocketClient.candleStick(coinSymbol + currency, currentType, "" + mTimeInter);

                getCandleStickData();

            }
        });
        // The popup is anchored below the minute tab with no offset and no background dimming,
        // bouncing in from the top and sliding out upward.
        mTimeTypeWindow.offset(0,0)
                .anchorView(mTablayout.getMinuteLayout())
                .gravity(Gravity.BOTTOM)
                .showAnim(new CustomBounceTopEnter())
                .dismissAnim(new SlideTopExit())
                .dimEnabled(false)
                .show();
    }

    /**
     * Recomputes and redraws the price and volume charts, and the shared indicator chart when it
     * is visible.
     */
    private void invalidateChart() {
        mCombineChart01.notifyDataSetChanged();
        mCombineChart01.invalidate();

        mCombineChart02.notifyDataSetChanged();
        mCombineChart02.invalidate();

        if (mCombineChart03.getVisibility() == View.VISIBLE) {
            mCombineChart03.notifyDataSetChanged();
            mCombineChart03.invalidate();
        }
    }

    /**
     * Reads which averages are enabled from preferences (MA5, MA10 and MA30 on, MA60 and MA120 off
     * by default), seeds the legend with "0.00" rows and the matching codes in mCharttype, and
     * binds the legend adapter to mLegendDatas in a three-column grid.
     */
    private void initLineLegend() {
        boolean ma5 = mSPUtils.getBoolean("min5", true);
        boolean ma10 = mSPUtils.getBoolean("min10", true);
        boolean ma30 = mSPUtils.getBoolean("min30", true);
        boolean ma60 = mSPUtils.getBoolean("min60", false);
        boolean ma120 = mSPUtils.getBoolean("min120", false);

        if (ma5) {
            mLegendDatas.add(new LegendData(R.color.ma5_line, "MA5:", 1, "0.00"));
            mCharttype.add(1);
        }

        if (ma10) {
            mLegendDatas.add(new LegendData(R.color.ma10_line, "MA10:", 2, "0.00"));
            mCharttype.add(2);
        }

        if (ma30) {
            mLegendDatas.add(new LegendData(R.color.ma30_line, "MA30:", 3, "0.00"));
            mCharttype.add(3);
        }

        if (ma60) {
            mLegendDatas.add(new LegendData(R.color.ma60_line, "MA60:", 4, "0.00"));
            mCharttype.add(4);
        }

        if (ma120) {
            mLegendDatas.add(new LegendData(R.color.ma120_line, "MA120:", 5, "0.00"));
            mCharttype.add(5);
        }

        // The adapter holds mLegendDatas itself, so the other methods clear and refill that list
        // and then notify this adapter.
        mLegendAdapter = new BaseQuickAdapter<LegendData, BaseViewHolder>(R.layout.item_legend, mLegendDatas) {
            @Override
            protected void convert(BaseViewHolder helper, LegendData item) {
                LegendView legendView = helper.getView(R.id.legendview);
                legendView.setColor(item.getColorId());

                helper.setText(R.id.charttype, item.getChartTypeName());
                helper.setText(R.id.chartnum, item.getNum());
            }
        };

        mRvList.setAdapter(mLegendAdapter);
        mRvList.setLayoutManager(new GridLayoutManager(this, 3));
    }

    /**
     * Binds the indicator legend adapter to mTargetLegends in a three-column grid; rows are added
     * later by setTargetLegendData.
     */
    private void initTargetLegend() {
        mTargetLegendAdapter = new BaseQuickAdapter<LegendData, BaseViewHolder>(R.layout.item_legend, mTargetLegends) {
            @Override
            protected void convert(BaseViewHolder helper, LegendData item) {
                LegendView legendView = helper.getView(R.id.legendview);
                legendView.setColor(item.getColorId());

                helper.setText(R.id.charttype, item.getChartTypeName());
                helper.setText(R.id.chartnum, item.getNum());
            }
        };

        mRvTarget.setAdapter(mTargetLegendAdapter);
        mRvTarget.setLayoutManager(new GridLayoutManager(this, 3));
    }

    /**
     * 设置图表之间的联动监听
     */
    private void setChartListener() {
        // A gesture on the price chart is passed to the volume and both indicator charts through
        // CoupleChartGestureListener, so scrolling and zooming stay in step.
        mCombineChart01.setOnChartGestureListener(new CoupleChartGestureListener(mCombineChart01
                , new Chart[]{mCombineChart02, mCombineChart03, mMacdChart}));

        // A selection on the price chart is mirrored on the volume chart and, in candle modes, on
        // whichever indicator chart is visible; candle modes refresh all three legends, the
        // time-share mode only the volume legend.
        mCombineChart01.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entries, Highlight highlight) {
                mCombineChart02.highlightValue(highlight);//根据x，y轴进行左标定位

                //如果非time段，mCombineChart03也跟着动
                if (!currentType.equals("LINE")) {
                    if (mCombineChart03.getVisibility() == View.VISIBLE) {
                        mCombineChart03.highlightValue(highlight);
                    }

                    if (mMacdChart.getVisibility() == View.VISIBLE) {
                        mMacdChart.highlightValue(highlight);
                    }

                    setHighValueLegendData(entries, true);
                } else {
                    //time
                    setLineHighValueLegendData(entries, true);
                }

                showXview(entries, highlight);
            }

            // Clearing the selection removes the highlight on the other charts and resets the
            // legends to the newest candle.
            @Override
            public void onNothingSelected() {
                mCombineChart02.highlightValue(null);

                if (mCombineChart03.getVisibility() == View.VISIBLE) {
                    mCombineChart03.highlightValue(null);
                }

                if (mMacdChart.getVisibility() == View.VISIBLE) {
                    mMacdChart.highlightValue(null);
                }

                setHighValueLegendData(null, false);
                hideXview();
            }
        });


        mCombineChart02.setOnChartGestureListener(new CoupleChartGestureListener(mCombineChart02,
                new Chart[]{mCombineChart01, mCombineChart03, mMacdChart}));

        // A selection on the volume chart highlights the same x on the price chart and, in candle
        // modes, on the visible indicator chart.
        mCombineChart02.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entries, Highlight highlight) {
                mCombineChart01.highlightValues(new Highlight[]{highlight});

                if (!currentType.equals("LINE")) {
                    if (mCombineChart03.getVisibility() == View.VISIBLE) {
                        mCombineChart03.highlightValues(new Highlight[]{highlight});
                    }

                    if (mMacdChart.getVisibility() == View.VISIBLE) {
                        mMacdChart.highlightValues(new Highlight[]{highlight});
                    }
                }

                setHighValueLegendData(entries, true);

                showXview(entries, highlight);
            }

            @Override
            public void onNothingSelected() {
                mCombineChart01.highlightValue(null);

                if (mCombineChart03.getVisibility() == View.VISIBLE) {
                    mCombineChart03.highlightValue(null);
                }

                if (mMacdChart.getVisibility() == View.VISIBLE) {
                    mMacdChart.highlightValue(null);
                }

                setHighValueLegendData(null, false);
                hideXview();
            }
        });


        // The indicator charts pass gestures and selections back only to the price and volume
        // charts.
        mCombineChart03.setOnChartGestureListener(new CoupleChartGestureListener(mCombineChart03
                , new Chart[]{mCombineChart01, mCombineChart02}));

        mCombineChart03.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entries, Highlight highlight) {
                mCombineChart01.highlightValues(new Highlight[]{highlight});
                mCombineChart02.highlightValues(new Highlight[]{highlight});

                setHighValueLegendData(entries, true);

                showXview(entries, highlight);
            }

            @Override
            public void onNothingSelected() {
                mCombineChart01.highlightValue(null);
                mCombineChart02.highlightValue(null);

                setHighValueLegendData(null, false);
                hideXview();
            }
        });

        mMacdChart.setOnChartGestureListener(new CoupleChartGestureListener(mMacdChart,
                new Chart[]{mCombineChart01, mCombineChart02}));

        // A MACD chart selection moves the highlight on the price and volume charts and the
        // crosshair, leaving the legends as they are.
        mMacdChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entries, Highlight highlight) {
                mCombineChart01.highlightValues(new Highlight[]{highlight});
                mCombineChart02.highlightValues(new Highlight[]{highlight});

                showXview(entries, highlight);

            }

            @Override
            public void onNothingSelected() {
                mCombineChart01.highlightValue(null);
                mCombineChart02.highlightValue(null);

                hideXview();
            }
        });
    }

    /**
     * Draws the vertical crosshair at the highlight's pixel x; in time-share mode nothing is
     * shown.
     */
    private void showXview(Entry entries, Highlight highlight) {
        if (!currentType.equals("LINE")) {
            mVerticalview.setVisibility(View.VISIBLE);
            mVerticalview.setCenterPoint(highlight.getXPx());
        }
    }

    private void hideXview() {
        mVerticalview.setVisibility(View.GONE);
    }

    /**
     * 初始点击监听
     */
    private void initTextClickListener() {
        // Click handlers are bound to the activity lifecycle, so they stop when it ends. The title
        // opens the market picker with the pair written as base plus "/" plus quote, e.g.
        // "ABC/xyz", and its answer arrives in onActivityResult under MARKET_SELECT.
        ClickUtil.sigleClick(mTitle)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> {
                    Intent intent = new Intent(MarketActivity.this, MarketSelectActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("name", coinSymbol + currency.replace("_", "/"));
                    startActivityForResult(intent, MARKET_SELECT);
                });

        //设置均线种类
        ClickUtil.sigleClick(mTvSetAverage)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> {
                    // The averages screen receives the current codes and returns the new selection
                    // under AVERAGE.
                    Intent intent = new Intent(MarketActivity.this, SetAverageActivity.class);
                    intent.putExtra("malineType", mCharttype);
                    startActivityForResult(intent, AVERAGE);
                });

        ClickUtil.sigleClick(mTvChartType)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> {
                    // The indicator screen receives the current indicator index and returns the
                    // choice under TARGETTYPE.
                    Intent intent = new Intent(MarketActivity.this, SetTargetTypeActivity.class);
                    intent.putExtra("charttarget", currentTarget);
                    startActivityForResult(intent, TARGETTYPE);
                });

        //buy and sell
        ClickUtil.sigleClick(mTvBuy)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> {
                    // Buying and selling open only when the stored verification flag is set; both
                    // go to the same trade screen, tab 0 for buy and tab 1 for sell, with the pair
                    // in "/" form.
                    if (isC2Authenticated()) {
                        Intent intent = new Intent(MarketActivity.this, BusinessActivity.class);
                        intent.putExtra("currency", currency);
                        intent.putExtra("coinname", coinName);
                        intent.putExtra("coinsymbol", coinSymbol + currency.replace("_", "/"));
                        intent.putExtra("tab", 0);
                        startActivity(intent);
                    }
                });

        ClickUtil.sigleClick(mTvSell)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> {
                    if (isC2Authenticated()) {
                        Intent intent = new Intent(MarketActivity.this, BusinessActivity.class);
                        intent.putExtra("tab", 1);
                        intent.putExtra("currency", currency);
                        intent.putExtra("coinname", coinName);
                        intent.putExtra("coinsymbol", coinSymbol + currency.replace("_", "/"));
                        startActivity(intent);
                    }
                });

        ClickUtil.sigleClick(mTvNotify)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> {
                    // The notification settings receive the last summary, which is null if
                    // getSummaryData has not returned yet, and the pair key in underscore form.
                    Intent intent = new Intent(MarketActivity.this, NotifySettingActivity.class);
                    intent.putExtra("coin", mSummaryMarketDate);
                    intent.putExtra("coinname", coinName);
                    intent.putExtra("coinsymbol", coinSymbol + currency);
                    startActivity(intent);
                });
    }

    /**
     * Activity 返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data are ignored.
        if (resultCode != RESULT_OK || data == null) return;

        switch (requestCode) {
            case AVERAGE:
                // The returned codes replace the selection, and the displayed legend rows are
                // rebuilt from the five rows in mAllLegendDatas; an empty selection leaves the
                // legend empty.
                mCharttype = data.getIntegerArrayListExtra("charttype");

                //重置老数据
                mLegendDatas.clear();

                if (mCharttype == null || mCharttype.size() == 0) {
                    mLegendAdapter.notifyDataSetChanged();
                    break;
                } else {
                    for (int i = 0; i < mCharttype.size(); i++) {
                        switch (mCharttype.get(i)) {
                            case 1:
                                mLegendDatas.add(mAllLegendDatas.get(0));
                                break;

                            case 2:
                                mLegendDatas.add(mAllLegendDatas.get(1));
                                break;

                            case 3:
                                mLegendDatas.add(mAllLegendDatas.get(2));
                                break;

                            case 4:
                                mLegendDatas.add(mAllLegendDatas.get(3));
                                break;

                            case 5:
                                mLegendDatas.add(mAllLegendDatas.get(4));
                                break;

                        }
                    }

                    Collections.sort(mLegendDatas);
                    mLegendAdapter.notifyDataSetChanged();
                }
                break;
            case TARGETTYPE:
                //更新指标
                int charttarget = data.getIntExtra("charttarget", 0);

                // Choosing the indicator already shown does nothing; otherwise the label is
                // updated and only the indicator chart is recomputed through reloadTargetBar.
                if (currentTarget == charttarget) {
                    return;
                }

                currentTarget = charttarget;
                String targetName = "MACD";

                switch (currentTarget) {
                    case 0:
                        targetName = "MACD";
                        break;

                    case 1:
                        targetName = "KDJ";
                        break;

                    case 2:
                        targetName = "BOLL";
                        break;

                    case 3:
                        targetName = "RSI";
                        break;

                    case 4:
                        targetName = "VR";
                        break;

                    case 5:
                        targetName = "ROC";
                        break;

                    case 6:
                        targetName = "WR";
                        break;

                    case 7:
                        targetName = "CCI";
                        break;
                }

                mTvChartType.setText(targetName);
                reloadTargetBar();
                break;

            // Picking another market writes the new pair into this activity's intent and recreates
            // it, so init reads the new extras and everything is rebuilt; the CoinSummaryEvent
            // carries the new summary to other subscribers.
            case MARKET_SELECT:
                if (data.getSerializableExtra("homemarket") != null) {
                    HomeMarket homeMarket = (HomeMarket) data.getSerializableExtra("homemarket");

                    getIntent().putExtra("coinname", homeMarket.getCoinName());
                    getIntent().putExtra("coinsymbol", homeMarket.getCoinSymbol());

                    recreate();

                    CoinSummaryEvent coinSummaryEvent = new CoinSummaryEvent("business_refresh");
                    coinSummaryEvent.setNewHomeMarket(homeMarket);

                    RxBus.getInstance().post(coinSummaryEvent);
                }
                break;
        }
    }

    //Rxbus
    private void initRxBus() {

        // Trade list pushes are parsed on the main thread and stored.
        RxBus.getInstance().toObservable(DealSymbolEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .subscribe(new Subscriber<DealSymbolEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DealSymbolEvent dealSymbol) {

                        String msg = dealSymbol.getMsg();

                        BaseMoudle<List<DealSymbol>> baseMoudle = JSON.parseObject(msg, new TypeReference<BaseMoudle<List<DealSymbol>>>() {
                        });

                        mDealSymbolList = (ArrayList<DealSymbol>) baseMoudle.getContent();

                    }
                });

        // Order book pushes that fail to parse are dropped.
        RxBus.getInstance().toObservable(QuoteSymbolEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .subscribe(new Action1<QuoteSymbolEvent>() {
                    @Override
                    public void call(QuoteSymbolEvent quoteSymbolEvent) {

                        String msg = quoteSymbolEvent.getMsg();

                        BaseMoudle<QuoteSymbol> moudle;
                        try {
                            moudle = JSON.parseObject(msg, new TypeReference<BaseMoudle<QuoteSymbol>>() {
                            });
                        } catch (Exception e) {
                            return;
                        }

                        mQuoteSymbol = moudle.getContent();
                    }
                });

        // K-line pushes are parsed according to currentType at arrival time. In time-share mode
        // only the first point of a push is appended to an existing list, while an empty list
        // takes the whole push. In candle mode a push whose first candle has the same time as the
        // last stored one replaces it, otherwise it is appended: with last time T, a push at T
        // replaces and a push at T plus one interval appends. Either way the whole chart is
        // rebuilt.
        RxBus.getInstance().toObservable(KLineSymbolEvent.class)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<KLineSymbolEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(KLineSymbolEvent kLineSymbolEvent) {
                        String msg = kLineSymbolEvent.getMsg();
                        // Empty or unparseable messages are ignored so a malformed push leaves the
                        // chart as it was.
                        if (TextUtils.isEmpty(msg)) return;

                        if (currentType.equals("LINE")) {
                            BaseMoudle<List<LineStickData>> baseLineMoudle;
                            try {
                                baseLineMoudle = JSON.parseObject(msg, new TypeReference<BaseMoudle<List<LineStickData>>>() {
                                });
                            } catch (Exception e) {
                                return;
                            }

                            if (baseLineMoudle == null) return;

                            List<LineStickData> lineStickDatas = baseLineMoudle.getContent();

                            if (lineStickDatas == null || lineStickDatas.size() <= 0) return;

                            if (mLineStickList != null && mLineStickList.size() > 0) {
                                mLineStickList.add(lineStickDatas.get(0));
                            } else {
                                //重新创建列表
                                mLineStickList = new ArrayList<>();
                                mLineStickList.addAll(lineStickDatas);
                            }

                            setLineChartData();

                            hideProgress();
                        } else {
                            BaseMoudle<CandleStickData> baseMoudle;
                            try {
                                baseMoudle = JSON.parseObject(msg, new TypeReference<BaseMoudle<CandleStickData>>() {
                                });
                            } catch (Exception e) {
                                return;
                            }

                            if (baseMoudle == null) return;

                            CandleStickData candleStickData = baseMoudle.getContent();

                            List<CandleStickData.StickDealListBean> charDatas = candleStickData.getStickDealList();

                            if (charDatas == null || charDatas.size() <= 0) return;

                            if (mCandleStickDealList != null && mCandleStickDealList.size() > 0) {
                                //同一周期时移除最后一个
                                long lastTime = mCandleStickDealList.get(mCandleStickDealList.size() - 1).getTime();
                                long newTime = charDatas.get(0).getTime();
                                if (lastTime == newTime) {
                                    mCandleStickDealList.remove(mCandleStickDealList.size() - 1);
                                }
                                mCandleStickDealList.add(charDatas.get(0));

                            } else {
                                //重新创建列表
                                mCandleStickDealList = new ArrayList<>();
                                mCandleStickDealList.addAll(charDatas);
                            }

                            // Rebuilding recomputes every average and indicator from scratch over
                            // the whole list.
                            setCandleChartData();

                            hideProgress();
                        }
                    }
                });

        //收藏状态变化时刷新收藏标志
        RxBus.getInstance().toObservable(CoinSummaryEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .subscribe(new Action1<CoinSummaryEvent>() {
                    @Override
                    public void call(CoinSummaryEvent coinSummaryEvent) {
                        // Only "fav_refresh" events change the favorite flag; other messages such
                        // as "business_refresh" pass through untouched.
                        if (coinSummaryEvent.getMsg().equals("fav_refresh")) {
                            isFav = coinSummaryEvent.isSelected();
                            setFavImage();
                        }
                    }
                });
    }

    private void getSummaryData() {
        // Loads the 24-hour summary for the pair; a progress indicator is shown on subscribe and
        // hidden on the response or an error.
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(HomeService.class)
                .summaryMarket(coinSymbol + currency)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress();
                    }
                })
                .compose(this.bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<HomeMarket>>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                        hideProgress();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseMoudle<HomeMarket> homeMarketBaseMoudle) {
                        hideProgress();

                        // checkMoudle yields the summary to display; when it is null nothing on
                        // screen changes.
                        mSummaryMarketDate = checkMoudle(homeMarketBaseMoudle);

                        if (mSummaryMarketDate == null) return;

                        double highPrice = mSummaryMarketDate.getHighPrice();
                        double lowPrice = mSummaryMarketDate.getLowPrice();
                        double amount = mSummaryMarketDate.getAmount();
                        double volume = mSummaryMarketDate.getVolume();
                        double change = mSummaryMarketDate.getChange();
                        double changeRate = mSummaryMarketDate.getChangeRate();
                        double lastPrice = mSummaryMarketDate.getLastPrice();

                        isFav = mSummaryMarketDate.isSelected();
                        setFavImage();

                        mTvCurrentMoney.setText("" + StringUtils.formatNumber(lastPrice));

                        // Colour and sign follow the sign of the value: positive gets green and a
                        // "+" prefix, zero white, negative red with no added prefix. The rate uses
                        // the same rule and gets a "%" suffix, so 2.5 shows as "+", the formatted
                        // 2.5 and "%".
                        String changeStr="";
                        if (change > 0.000) {
                            changeStr = "+";
                            mTvCurrentPercent.setTextColor(getResources().getColor(R.color.textcolor_green));
                        } else if (change == 0.000) {
                            mTvCurrentPercent.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            mTvCurrentPercent.setTextColor(getResources().getColor(R.color.textcolor_red));
                        }

                        String changeRateStr="";

                        if (changeRate > 0) {
                            changeRateStr = "+";
                            mTvCurrentChange.setTextColor(getResources().getColor(R.color.textcolor_green));
                        } else if (changeRate == 0) {
                            mTvCurrentChange.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            mTvCurrentChange.setTextColor(getResources().getColor(R.color.textcolor_red));
                        }

                        mTvCurrentPercent.setText(changeStr + StringUtils.formatNumber(change));
                        mTvCurrentChange.setText(changeRateStr + StringUtils.formatMoney(changeRate) + "%");

                        mTvLowerPrice.setText("" + StringUtils.formatNumber(lowPrice));
                        mTvHigherPrice.setText("" + StringUtils.formatNumber(highPrice));
                        mTvVolumePrice.setText(StringUtils.formatMoney(volume));
                    }
                });
    }

    private void getLineStickData() {
        // Fetches the full time-share series. The response is applied only if the screen is still
        // in "LINE" mode when it arrives, so a late answer cannot overwrite candle data after a
        // tab switch.
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(HomeService.class)
                .lineStick(coinSymbol + this.currency)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<List<LineStickData>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                        hideProgress();
                    }

                    @Override
                    public void onNext(BaseMoudle<List<LineStickData>> moudle) {
                        hideProgress();
                        List<LineStickData> list = checkMoudle(moudle);

                        if (list == null) return;

                        if (list == null || list.size() <= 0) return;

                        // The list is refilled in place, then the chart is rebuilt and the volume
                        // text shows the newest point.
                        if (currentType.equals("LINE")) {
                            mLineStickList.clear();
                            mLineStickList.addAll(list);
                            setLineChartData();

                            //分时取最后一根柱子的vol值
                            double vol = list.get(list.size() - 1).getVolume();
                            mTvVolume.setText(StringUtils.formatMoney(vol));
                        }
                    }
                });
    }

    private void getCandleStickData() {
        // Fetches the full candle series for the current type and interval and, if the screen is
        // still in a candle mode when it arrives, refills mCandleStickDealList in place and
        // rebuilds all charts.
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(HomeService.class)
                .candleStick(coinSymbol + this.currency, currentType, mTimeInter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<CandleStickData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                    }

                    @Override
                    public void onNext(BaseMoudle<CandleStickData> moudle) {
                        hideProgress();
                        CandleStickData candleStickData = checkMoudle(moudle);

                        if (candleStickData == null) return;

                        List<CandleStickData.StickDealListBean> charDatas = candleStickData.getStickDealList();

                        if (charDatas == null || charDatas.size() <= 0) return;

                        if (!currentType.equals("LINE")) {
                            mCandleStickDealList.clear();
                            mCandleStickDealList.addAll(charDatas);

                            setCandleChartData();
                        }
                    }
                });
    }

    //指标选择
    private void reloadTargetBar() {
        // Recomputes only the indicator after its choice changed, leaving price and volume data as
        // they are; padding is reset first so setOffset measures natural widths.
        mCombineChart01.setExtraRightOffset(0);
        mCombineChart02.setExtraRightOffset(0);
        mCombineChart03.setExtraRightOffset(0);
        mMacdChart.setExtraRightOffset(0);

        // All indicator lists and high/low histories are cleared, and the KDJ seeds reset, so the
        // recomputation starts from the first candle just as in setCandleChartData.
        mUpEntries.clear();
        mMidEntries.clear();
        mDownEntries.clear();
        mTargetBarEntries.clear();
        mEma12Entries.clear();
        mEma26Entries.clear();

        mKdjHigh.clear();
        mKdjLow.clear();
        mWrHigh.clear();
        mWrLow.clear();

        if (mCandleStickDealList == null || mCandleStickDealList.size() <= 0) return;

        startK = 50;
        startD = 50;

        for (int i = 0; i < mCandleStickDealList.size(); i++) {
            CandleStickData.StickDealListBean stickDealListBean = mCandleStickDealList.get(i);
            setTargetData(i, stickDealListBean);
        }

        drawTargetCombineData();

        // The indicator legend follows the price chart's highlight, or the newest candle when
        // nothing is highlighted.
        Highlight[] highlights = mCombineChart01.getHighlighted();
        int highlightx = 0;
        if (highlights != null && highlights.length > 0) {
            highlightx = (int) highlights[0].getX();
        } else {
            highlightx = mCandleStickDealList.size() - 1;
        }

        //加载老数据默认老数据（最后一个点的位置）
        setTargetLegendData(highlightx);

        setOffset(mCombineChart01, mCombineChart02, mCombineChart03, mMacdChart);

        // Only the shared indicator chart is refreshed here.
        mCombineChart03.notifyDataSetChanged();
        mCombineChart03.invalidate();
    }

    /**
     * Lines up the right edges of the three chart rows so their y-axis labels sit in one column.
     * The largest natural right offset wins. Each other chart is padded by the difference,
     * converted from px to dp. Example: price 120 px, volume 80 px, indicator 100 px. The offset
     * becomes 120, the volume chart gets dp(40) and the indicator charts get dp(20).
     * indicatorOffset is 0 unless exactly one of the two indicator charts is visible.
     */
    private void setOffset(BarLineChartBase mLineChart01, BarLineChartBase mLineChart02
            , BarLineChartBase mLineChart03, BarLineChartBase mMacdcChart) {
        // Offsets come from each chart's viewport as computed for its current data; callers set
        // that data and reset the extra padding to 0 beforehand.
        float priceOffset = mLineChart01.getViewPortHandler().offsetRight();
        float volumeOffset = mLineChart02.getViewPortHandler().offsetRight();
        float indicatorOffset;

        if (mLineChart03.getVisibility() == View.VISIBLE && mMacdcChart.getVisibility() == View.GONE) {
            indicatorOffset = mLineChart03.getViewPortHandler().offsetRight();
        } else if (mLineChart03.getVisibility() == View.GONE && mMacdcChart.getVisibility() == View.VISIBLE) {
            indicatorOffset = mMacdcChart.getViewPortHandler().offsetRight();
        } else {
            indicatorOffset = 0;
        }

        float offset = 0;

        if (priceOffset > volumeOffset) {
            offset = priceOffset;
        } else {
            offset = volumeOffset;
        }

        // Ties are resolved toward the bottom chart: offset is replaced when it is not strictly
        // greater than indicatorOffset.
        if (!(offset > indicatorOffset)) {
            offset = indicatorOffset;
        }

        // The chart that set the maximum is left untouched. When price and volume tie, the price
        // branch runs and the volume chart gets 0 extra. Both indicator charts receive the same
        // padding whether or not they are visible.
        if (offset == priceOffset) {
            mLineChart02.setExtraRightOffset(Utils.convertPixelsToDp(offset - volumeOffset));
            mLineChart03.setExtraRightOffset(Utils.convertPixelsToDp(offset - indicatorOffset));
            mMacdcChart.setExtraRightOffset(Utils.convertPixelsToDp(offset - indicatorOffset));
        } else if (offset == volumeOffset) {
            mLineChart01.setExtraRightOffset(Utils.convertPixelsToDp(offset - priceOffset));

            mLineChart03.setExtraRightOffset(Utils.convertPixelsToDp(offset - indicatorOffset));
            mMacdcChart.setExtraRightOffset(Utils.convertPixelsToDp(offset - indicatorOffset));
        } else {
            mLineChart01.setExtraRightOffset(Utils.convertPixelsToDp(offset - priceOffset));
            mLineChart02.setExtraRightOffset(Utils.convertPixelsToDp(offset - volumeOffset));
        }


    }

    /**
     * 设置高亮功能
     */
    private void setHighValueLegendData(Entry entry, boolean show) {
        // Updates all three legend areas for the selected candle, or for the newest candle when
        // show is false; entry is not read in that case, so it may be null.
        setLegend01(entry, show);
        setLegend02(entry, show);
        setLegend03(entry, show);
    }

    /**
     * Time-share mode has only the volume legend to update.
     */
    private void setLineHighValueLegendData(Entry entry, boolean show) {
        setLineLegend2(entry, show);
    }

    private void setLegend01(Entry entry, boolean show) {
        if (show) {
            setLegendData((int) entry.getX());
        } else {
            setLegendData(mCandleStickDealList.size() - 1);
        }
    }

    private void setLegend02(Entry entry, boolean show) {
        if (show) {
            setLineBarLegendData((int) entry.getX());
        } else {
            setLineBarLegendData(mCandleStickDealList.size() - 1);
        }
    }

    private void setLineLegend2(Entry entry, boolean show) {
        if (show) {
            setLineBarLegendData((int) entry.getX());
        } else {
            setLineBarLegendData(mLineStickList.size() - 1);
        }

    }

    private void setLegend03(Entry entry, boolean show) {
        if (show) {
            setTargetLegendData((int) entry.getX());
        } else {
            setTargetLegendData(mCandleStickDealList.size() - 1);
        }
    }

    /**
     * 设置收藏标志
     */
    private void setFavImage() {
        // Menu item 1 is the favorite icon; it shows the filled icon when the pair is a favorite.
        if (isFav) {
            mToolbar.getMenu().getItem(1).setIcon(R.drawable.details_pressed_details_collection_collection_icon);
        } else {
            mToolbar.getMenu().getItem(1).setIcon(R.drawable.details_default_collection_icon);
        }
    }

    /**
     * Reads the verification flag stored in preferences, false when absent, and shows a toast when
     * it is not set.
     */
    private boolean isC2Authenticated() {
        if (!mSPUtils.getBoolean("is_c2_verify", false)) {
            ToastUtils.showShortToast(getString(R.string.c2_authenticated));
            return false;
        }
        return true;
    }

    /**
     * 添加收藏
     */
    private void addFav() {
        // Adds the pair to favorites on the server; status code 0 counts as success and sets
        // isFav, any other code shows the server's error message.
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(HomeService.class)
                .addFav(coinSymbol + currency)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<String> moudle) {
                        if (moudle.getStatusCode() == 0) {
                            isFav = true;
                            setFavImage();

                            ToastUtils.showShortToast(R.string.account_add_success);
                        } else {
                            ToastUtils.showShortToast(moudle.getErrorMessage());
                        }
                    }
                });
    }

    /**
     * Removes the pair from favorites with the same status-code rule, clearing isFav on success.
     */
    private void deleteFav() {
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(HomeService.class)
                .deleteFav(coinSymbol + currency)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<String> moudle) {
                        if (moudle.getStatusCode() == 0) {
                            isFav = false;
                            setFavImage();

                            ToastUtils.showLongToast(R.string.account_contact_delete_success);
                        } else {
                            ToastUtils.showShortToast(moudle.getErrorMessage());
                        }
                    }
                });
    }
}
