/*
 * Computes candlestick indicators one bar index at a time and appends chart points (Entry or
 * BarEntry with x = index) to lists the caller owns. The per-index methods must be called with
 * increasing index. Each adds nothing until the index fills its window, and macd and kdj carry
 * state forward from the previous call. macd uses the ema lists and the last DEA point; kdj uses
 * the oldK/oldD arguments it gets back from its own result. kdj, wr and cci read the max of a
 * caller-supplied high list and the min of a low list, then remove each list's first element, so
 * the caller refills those sliding windows between calls. The get* helpers compute sums, means and
 * deviations over inclusive index ranges.
 */
package com.garriro.tradingmarket.utils;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.garriro.tradingmarket.mvc.model.CandleStickData;

import java.util.ArrayList;
import java.util.List;

public class KUtils {

    /**
     * @方法描述：标准差(SD) MD=SQRT((1/N)*SUM(CLOSE-MA,N)) UPPER=MID+2*SD LOWER=MID-2*SD
     * @当前参数：N为设定的时间参数，为20;
     * @返回值：以上轨，中轨，下轨分组保存
     */
    public static void boll(int index, List<CandleStickData.StickDealListBean> list,
                            ArrayList<Entry> yVals2, ArrayList<Entry> yVals3, ArrayList<Entry> yVals4) {
        // Uses a 20-bar window, so index 19 is the first with output, covering bars 0..19. ma is
        // the mean close and md the population standard deviation from getMdValue; the bands are
        // ma ± 2·md. For example, ma 10 and md 0.5 give upper 11 and lower 9, stored in yVals2,
        // yVals3 and yVals4 as upper, middle and lower.
        if (index >= 20 - 1) {

            int startIndex = index + 1 - 20;

            float sum = getSum(startIndex, index, list);
            float ma = sum / 20;
            float md = getMdValue(startIndex, index, ma, list);

            float up = (ma + 2 * md);
            float down = (ma - 2 * md);

            yVals3.add(new Entry(index, ma));
            yVals2.add(new Entry(index, up));
            yVals4.add(new Entry(index, down));
        }
    }

    /**
     * @方法描述：VR(成交量变异率)=（AVS+1/2UVS）/「BVS+1/2UVS） AV：N日内股价上涨日的成交量总和
     * BV：N日内股价下跌日的成交量总和（下跌日不包括持平的交易日）
     * CV：N日内股价持平日的成交量总和
     * @参数以及变量说明：VR(26日)
     * @返回值：VR的值
     */
    public static void vr(int index, List<CandleStickData.StickDealListBean> list, ArrayList<Entry> yVals) {
        // Uses a 26-bar window ending at index; the value is getVrData's volume ratio, one point
        // per call.
        if (index >= 26 - 1) {

            int startIndex = index + 1 - 26;

            float result = getVrData(startIndex, index, list);

            yVals.add(new Entry(index, result));
        }
    }

    /**
     * @方法描述：MACD 1、DIF=EMA(12)-EMA(26)
     * 2、MACD=EMA(DIF,9) 3、OSC=DIF-MACD,即为MACD柱形图
     * @参数以及变量说明：短期EMA为12日，长期EMA为26日，DEA为9日，EMA(i)=EMA（i-1）*
     * (i-1)/(i+1) +Close*2/(i+1)
     * @返回值：EMA，DIF,MACD
     */
    public static void macd(int index, List<CandleStickData.StickDealListBean> list, ArrayList<Float> ema12,
                            ArrayList<Float> ema26, ArrayList<Entry> yVals2, ArrayList<Entry> yVals3,
                            ArrayList<BarEntry> yVals4) {
        // The first output is at index 25, where a full 26-bar window exists.
        if (index >= 26 - 1) {
            float lastEma12 = 0;
            float lastEma26 = 0;

            // When the lists hold no earlier values, both previous EMAs stay 0; at index 25 they
            // are not read anyway.
            if (ema12 != null && ema12.size() > 0 && ema26 != null && ema26.size() > 0) {
                lastEma12 = ema12.get(ema12.size() - 1);
                lastEma26 = ema26.get(ema26.size() - 1);
            }

            float EMA12 = 0;
            float EMA26 = 0;

            // At the first index both EMAs are seeded with that bar's close, so DIF starts at 0
            // and DEA is set to 0 below.
            if (index == 26 - 1) {
                EMA12 = (float) list.get(index).getClosePrice();
                EMA26 = (float) list.get(index).getClosePrice();
            } else {
                // Later bars use EMA = prev·(n−1)/(n+1) + close·2/(n+1), where prev is the last
                // element the previous call appended. For example, prev EMA12 10 and close 13 give
                // 10·11/13 + 26/13 ≈ 8.46 + 2 = 10.46.
                EMA12 =
                        lastEma12 * (12 - 1) / (12 + 1)
                                + 2 * (float) list.get(index).getClosePrice() / (12 + 1);

                EMA26 =
                        lastEma26 * (26 - 1) / (26 + 1)
                                + 2 * (float) list.get(index).getClosePrice() / (26 + 1);
            }

            // These appends are what the next call reads as lastEma12 and lastEma26, so the lists
            // must not be changed between calls.
            ema12.add(EMA12);
            ema26.add(EMA26);

            float DIF = EMA12 - EMA26;

            yVals2.add(new Entry(index, DIF));

            float lastDEA = 0;

            // DEA continues from the y of the last yVals3 point, so yVals3 must hold only this
            // series' DEA points in index order.
            if (yVals3 != null && yVals3.size() > 0) {
                lastDEA = yVals3.get(yVals3.size() - 1).getY();
            }

            float DEA;

            if (index == 26 - 1) {
                DEA = 0;
            } else {
                DEA =
                        lastDEA * (9 - 1) / (9 + 1)
                                + 2 * DIF / (9 + 1);
            }

            yVals3.add(new Entry(index, DEA));

            // The histogram value is twice DIF − DEA, and its sign picks the "up" or "down" data
            // tag. For example, DIF 0.3 and DEA 0.1 give 0.4, tagged up.
            float OSC = (DIF - DEA) * 2.0f;

            if (OSC >= 0) {
                yVals4.add(new BarEntry(index, OSC, "up"));
            } else {
                yVals4.add(new BarEntry(index, OSC, "down"));
            }
        }
    }

    /**
     * 随机指标KDJ
     *
     * @param index      索引
     * @param allVisible 全部数据
     * @param yVals2     存k线点
     * @param yVals3     存d线点
     * @param yVals4     存j线点
     * @param hight      9日内最高数据
     * @param low        9日内最低数据
     * @param oldKValue  上一个交易日K线值
     * @param oldDValue  上一个交易日D线值
     * @return 当日的K值和D值
     */
    public static ArrayList<Float> kdj(int index, List<CandleStickData.StickDealListBean> allVisible,
                                       ArrayList<Entry> yVals2, ArrayList<Entry> yVals3, ArrayList<Entry> yVals4,
                                       ArrayList<Double> hight, ArrayList<Double> low, float oldKValue, float oldDValue) {

        ArrayList<Float> result = new ArrayList<>();

        // index ≥ 8 is required; when it is lower, the returned list is empty and the high/low
        // lists are left untouched.
        if (index >= 9 - 1) {// 从第9天开始才有K值
            double close = allVisible.get(index).getClosePrice();

            double maxH = getMax(hight);
            double minL = getMin(low);

            float rsv;
            // A flat window (max equals min) gives RSV 0 instead of dividing by zero.
            if (maxH == minL) {
                rsv = 0;
            } else {
                // For example, close 12, low 10 and high 15 give RSV = 2/5·100 = 40.
                rsv = (float) ((close - minL) / (maxH - minL) * 100);
            }

            float mom1 = 2.0f / 3.0f;
            float mom2 = 1.0f / 3.0f;
            // K and D weight the previous value by 2/3 and the new input by 1/3. With oldK 50 and
            // RSV 40, K = 33.33 + 13.33 ≈ 46.67; J = 3K − 2D can leave the 0..100 range.
            float K = mom1 * oldKValue + (mom2 * rsv);
            yVals2.add(new Entry(index, K));

            float D = mom1 * oldDValue + mom2 * K;
            yVals3.add(new Entry(index, D));

            float J = 3 * K - 2 * D;
            yVals4.add(new Entry(index, J));

            // Returns [K, D] so the caller can pass them back as oldKValue and oldDValue on the
            // next index.
            result.clear();
            result.add(K);
            result.add(D);

            // Drops the oldest high and low after reading them, so the caller's lists act as
            // sliding windows.
            hight.remove(0);
            low.remove(0);
        }

        return result;
    }

    /**
     * @方法描述：相对强弱指标RSI
     * @当前参数：时间周期
     * @返回值：RSI
     */
    public static void rsi(int index, int defaults, List<CandleStickData.StickDealListBean> list,
                           ArrayList<Entry> yVals) {
        // defaults is the window length. Each bar's gain or loss is close minus open within that
        // bar, and the division by defaults in both averages cancels out.
        if (index >= defaults - 1) {

            int startIndex = index + 1 - defaults;
            float sum_plus = 0;
            float sum_reduce = 0;

            for (int i = startIndex; i <= index; i++) {
                CandleStickData.StickDealListBean bean = list.get(i);
                double close = bean.getClosePrice();
                double open = bean.getOpenPrice();

                if (close > open) {
                    sum_plus = (float) (sum_plus + (close - open));
                } else if (close < open) {
                    sum_reduce = (float) (sum_reduce + (open - close));
                }
            }

            // For example, gains 6 and losses 2 give rs 3 and RSI 100 − 100/4 = 75. With gains but
            // no losses, rs is float infinity and the result is 100.
            float rs = (sum_plus / defaults) / (sum_reduce / defaults);
            float result = (100.0f - (100 / (1 + rs)));

            yVals.add(new Entry(index, result));
        }
    }

    /**
     * @param index
     * @param all
     * @param yVals6
     * @param yVals12
     * @方法描述：ROC，分别按6日和12日计算，值为 今日收盘价/(今日收盘价 - N日前收盘价)
     */
    public static void roc(int index, List<CandleStickData.StickDealListBean> all, ArrayList<Entry> yVals6,
                           ArrayList<Entry> yVals12) {
        // From index 5, compares the close with the close 5 bars earlier; from index 11, a second
        // block does the same 11 bars back. Equal closes give 0 instead of dividing by zero. For
        // example, close 11 and earlier close 10 give 11/(11 − 10) = 11.
        if (index >= 6 - 1) {
            double close = all.get(index).getClosePrice();
            double close1 = all.get(index + 1 - 6).getClosePrice();

            float roc = 0;
            if (close == close1) {
                roc = 0;
            } else {
                roc = (float) (close / (close - close1));
            }

            yVals6.add(new Entry(index, roc));
        }

        if (index >= 12 - 1) {
            double close = all.get(index).getClosePrice();
            double close1 = all.get(index + 1 - 12).getClosePrice();

            float roc = 0;
            if (close == close1) {
                roc = 0;
            } else {
                roc = (float) (close / (close - close1));
            }

            yVals12.add(new Entry(index, roc));
        }
    }

    /**
     * @方法描述：威廉指标WR
     * @当前参数：时间周期
     * @返回值：WR
     */
    public static void wr(int index, int day, List<CandleStickData.StickDealListBean> list, ArrayList<Entry> yVals,
                          ArrayList<Double> hign5, ArrayList<Double> low5) {
        // day is the window length, and the window's extremes come from the caller's high and low
        // lists. The result is 100·(high − close)/(high − low), or 0 when the range is flat. For
        // example, high 20, low 10 and close 12 give 80.
        if (index >= day - 1) {
            double close = list.get(index).getClosePrice();

            double htop = getMax(hign5);
            double lBottom = getMin(low5);

            float wr;
            if (htop == lBottom) {
                wr = 0;
            } else {
                wr = (float) (100 * ((htop - close) / (htop - lBottom)));
            }

            yVals.add(new Entry(index, wr));

            hign5.remove(0);
            low5.remove(0);
        }
    }

    /**
     * @方法描述：顺势指标CCI
     * 计算公式 CCI（N日）=（TP－MA）÷MD÷0.015 其中，TP=(最高价+最低价+收盘价)÷3
     * MA=最近N日收盘价的累计之和÷N MD=最近N日(MA－收盘价)的累计之和÷N
     * 0.015为计算系数。
     * @当前参数：N为时间周期，设置为10
     * @返回值：当日的CCI值
     */
    public static void cci(int index, List<CandleStickData.StickDealListBean> list, ArrayList<Entry> yVals,
                           ArrayList<Double> hign7, ArrayList<Double> low7) {
        // Uses a 10-bar window. The numerator is (close + window max high + window min low)/3
        // minus the mean close from getMa, divided by getMd's mean absolute deviation and by
        // 0.015.
        if (index >= 10 - 1) {
            double tp = list.get(index).getClosePrice();
            double htop = getMax(hign7);
            double lBottom = getMin(low7);

            int startIndex = index + 1 - 10;

            double maValue = getMa(startIndex, index, list);
            double mdValue = getMd(startIndex, index, maValue, list);
            float result = (float) (((tp + htop + lBottom) / 3 - maValue) / mdValue / 0.015f);

            yVals.add(new Entry(index, result));

            hign7.remove(0);
            low7.remove(0);
        }
    }

    /**
     * @方法描述：中间值
     * @参数以及变量说明：close总收盘价 N 天数
     * @返回值：中间值
     */
    public static double getMa(int startIndex, int endIndex, List<CandleStickData.StickDealListBean> list) {
        // Mean close over the inclusive range; the count is endIndex − startIndex + 1.
        double total = 0;

        for (int i = startIndex; i <= endIndex; i++) {
            total += list.get(i).getClosePrice();
        }

        return total / (endIndex - startIndex + 1);
    }

    /**
     * @方法描述：平均误差
     * @参数以及变量说明：close总收盘价 N 天数 ma 中间值
     * @返回值：平均误差
     */
    public static double getMd(int startIndex, int endIndex, double ma, List<CandleStickData.StickDealListBean> list) {
        // Mean absolute deviation of closes from ma over the inclusive range.
        double total = 0;

        for (int i = startIndex; i <= endIndex; i++) {
            total += Math.abs(ma - list.get(i).getClosePrice());
        }

        return total / (endIndex - startIndex + 1);
    }

    /**
     * @方法描述：求集合,或者一段区块的最大值
     * @参数以及变量说明：list 集合或者一段区块
     * @返回值：集合,或者一段区块的最大值
     */
    public static double getMax(ArrayList<Double> list) {
        // Starts from 0 rather than the first element, so a null or empty list yields 0 and the
        // result is never below 0.
        double max = 0;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (max > list.get(i)) {
                    continue;
                } else {
                    max = list.get(i);
                }
            }
        }
        return max;
    }

    /**
     * @方法描述：求集合,或者一段区块的最小值
     * @参数以及变量说明：list 集合或者一段区块
     * @返回值：集合,或者一段区块的最小值
     */
    public static double getMin(ArrayList<Double> list) {
        // Starts from the first element, so a non-empty list yields its smallest value and a null
        // or empty list yields 0.
        double min = 0;
        if (list != null && list.size() > 0) {
            min = list.get(0);
            for (int i = 0; i < list.size(); i++) {
                if (min < list.get(i)) {
                    continue;
                } else {
                    min = list.get(i);
                }
            }
        }
        return min;
    }

    public static float getVrData(int sIndex, int eIndex, List<CandleStickData.StickDealListBean> all) {
        // Returns 0 when the list is null or does not reach eIndex.
        if (all == null || all.size() <= eIndex) {
            return 0f;
        }

        float AV = 0, BV = 0, CV = 0;

        for (int i = sIndex; i <= eIndex; i++) {

            CandleStickData.StickDealListBean bean = all.get(i);

            if (bean.getClosePrice() > bean.getOpenPrice()) {
                AV = AV + ((float) bean.getVolume());
            } else if (bean.getClosePrice() == bean.getOpenPrice()) {
                CV = CV + ((float) bean.getVolume());
            } else {
                BV = BV + ((float) bean.getVolume());
            }
        }

        // Up-bar volume goes to AV, flat-bar volume to CV and down-bar volume to BV. For example,
        // AV 300, BV 100 and CV 200 give (300 + 100)/(100 + 100) = 2.
        return (AV + 0.5f * CV) / (BV + 0.5f * CV);
    }

    public static float getSum(int sIndex, int eIndex, List<CandleStickData.StickDealListBean> list) {
        float result = 0;

        // Sum of closes over the inclusive range, or 0 when the list is null or does not reach
        // eIndex.
        if (list != null && list.size() > eIndex) {
            for (int i = sIndex; i <= eIndex; i++) {
                result = (float) (result + list.get(i).getClosePrice());
            }
        }
        return result;
    }

    public static float getMdValue(int sIndex, int eIndex, float ma, List<CandleStickData.StickDealListBean> list) {
        // Population standard deviation: squared deviations from ma are summed and divided by the
        // count before the square root, and the result is 0 when the list does not reach eIndex.
        // For example, closes 9 and 11 with ma 10 give sqrt(2/2) = 1.
        if (list != null && list.size() > eIndex) {
            float result = 0;
            int count = eIndex - sIndex + 1;
            for (int i = sIndex; i <= eIndex; i++) {
                double value = list.get(i).getClosePrice() - ma;
                result = (float) (result + value * value);
            }
            return (float) Math.sqrt(result / count);
        }
        return 0f;
    }

}
