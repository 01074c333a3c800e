package com.garriro.tradingmarket.mvc.home.netty;

import android.text.TextUtils;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.rxevent.DealSymbolEvent;
import com.garriro.tradingmarket.rxevent.KLineSymbolEvent;
import com.garriro.tradingmarket.rxevent.QuoteSymbolEvent;
import com.garriro.tradingmarket.rxevent.SummaryEvent;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.SPUtils;
import com.socks.library.KLog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class SocketClient {

    private WebSocket mWs;

    private static SocketClient mSocketClient;

    private Request mRequest;
    private OkHttpClient mClient;
    private String phone = "222";

    private SocketClient() {
        init();
    }

    public static SocketClient getInstance() {
        if (mSocketClient == null) {
            synchronized (SocketClient.class) {
                if (mSocketClient == null) {
                    mSocketClient = new SocketClient();
                }
            }
        }
        return mSocketClient;
    }


    private void init() {
        SPUtils trading_market = new SPUtils("trading_market", 0);
        String login_phone = trading_market.getString("login_phone");
        mClient = new OkHttpClient.Builder()
                .build();
        if (!TextUtils.isEmpty(login_phone)) {
            phone = login_phone;
        }
        String host = App.WEB_HOST + "/market/ecc/" + phone + "/websocket";
        mRequest = new Request.Builder()
                .url(App.WEB_HOST + "/market/ecc/" + phone + "/websocket")
                .build();
        mWs = mClient.newWebSocket(mRequest, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                KLog.i("open");
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                if (text.length() > "a[\"MESSAGE\\ndestination:/market/".length()) {
                    String text_a = text.substring("a[\"MESSAGE\\ndestination:/market/".length());
                    String json = "";
                    if (text_a.contains("{")) {
                        int startIndex = text_a.indexOf("{");
                        int lastIndex = text_a.lastIndexOf("}") + 1;
                        json = text_a.substring(startIndex, lastIndex).replace("\\","");
                        KLog.i("onMessage" + json);
                    } else {
                        KLog.i("onMessage" + text);
                    }
                    if (text_a.startsWith("summary")) {
                        //盘口信息
                        if (!TextUtils.isEmpty(json)) {
                            RxBus.getInstance().post(new SummaryEvent(json));
                        }
                    } else if (text_a.startsWith("deal/symbol")) {
                        //深度信息
                        if (!TextUtils.isEmpty(json)) {
                            RxBus.getInstance().post(new DealSymbolEvent(json));
                        }
                    } else if (text_a.startsWith("quote/symbol")) {
                        //深度信息
                        if (!TextUtils.isEmpty(json)) {
                            RxBus.getInstance().post(new QuoteSymbolEvent(json));
                        }
                    } else if (text_a.startsWith("candle_stick/symbol") || text_a.startsWith("line_stick/symbol")) {
                        //K线
                        if (!TextUtils.isEmpty(json)) {
                            RxBus.getInstance().post(new KLineSymbolEvent(json));
                        }
                    }
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                KLog.i("onMessage");
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                KLog.i("onClosing");
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                KLog.i("onClosed");
                mWs = mClient.newWebSocket(mRequest, this);
                connect();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                KLog.i("onFailure");
            }
        });
    }


    public void connect() {
        KLog.i("CONNECT");
        String co = "CONNECT\\naccept-version:1.1,1.0\\nheart-beat:10000,10000\\n\\n\\u0000";
        String msgString = "[\"" + co + "\"]";
        mWs.send(msgString);
    }

    /**
     * 盘口信息
     */
    public void summary() {
        KLog.i("summary");
        String co = "SUBSCRIBE\\n" +
                "id:sub-0\\n" +
                "destination:/market/summary\\n\\n\\u0000";
        String msgString = "[\"" + co + "\"]";
        mWs.send(msgString);
    }

    /**
     * 盘口信息--取消
     */
    public void closeSummary() {
        KLog.i("closeSummary");
        String co = "UNSUBSCRIBE\\n" +
                "id:sub-0\\n" +
                "destination:/market/summary\\n\\n\\u0000";
        String msgString = "[\"" + co + "\"]";
        mWs.send(msgString);
    }

    /**
     * 国内 盘口信息
     */
    public void summaryMarket() {
        KLog.i("summaryMarket");
        String co = "SUBSCRIBE\\n" +
                "id:sub-0\\n" +
                "destination:/market/summary/market\\n\\n\\u0000";
        String msgString = "[\"" + co + "\"]";
        mWs.send(msgString);
    }

    /**
     * 国内 盘口信息--取消
     */
    public void closeSummaryMarket() {
        KLog.i("closeSummaryMarket");
        String co = "UNSUBSCRIBE\\n" +
                "id:sub-0\\n" +
                "destination:/market/summary/market\\n\\n\\u0000";
        String msgString = "[\"" + co + "\"]";
        mWs.send(msgString);
    }

    /**
     * 深度信息
     */
    public void dealSymbol(String symbol) {
        KLog.i("dealSymbol");
        String co = "SUBSCRIBE\\n" +
                "id:sub-1\\n" +
                "destination:/market/deal/symbol/" + symbol + "\\n\\n\\u0000";
        String msgString = "[\"" + co + "\"]";
        mWs.send(msgString);
    }

    /**
     * 深度信息--取消
     */
    public void closeDealSymbol(String symbol) {
        KLog.i("closeDealSymbol");
        String co = "UNSUBSCRIBE\\n" +
                "id:sub-1\\n" +
                "destination:/market/deal/symbol/" + symbol + "\\n\\n\\u0000";
        String msgString = "[\"" + co + "\"]";
        mWs.send(msgString);
    }

    /**
     * K线
     */
    public void candleStick(String symbol, String periodUnit, String periodValue) {
        KLog.i("candleStick");
        String co = "SUBSCRIBE\\n" +
                "id:sub-1\\n" +
                "destination:/market/candle_stick/symbol/" + symbol + "?periodUnit=" + periodUnit + "&periodValue=" + periodValue + "\\n\\n\\u0000";
        String msgString = "[\"" + co + "\"]";
        mWs.send(msgString);
    }

    /**
     * K线--取消
     */
    public void closeCandleStick(String symbol, String periodUnit, String periodValue) {
        KLog.i("closeCandleStick");
        String co = "UNSUBSCRIBE\\n" +
                "id:sub-1\\n" +
                "destination:/market/candle_stick/symbol/" + symbol + "?periodUnit=" + periodUnit + "&periodValue=" + periodValue + "\\n\\n\\u0000";
        String msgString = "[\"" + co + "\"]";
        mWs.send(msgString);
    }

    /**
     * 折线
     */
    public void lineStick(String symbol) {
        KLog.i("lineStick");
        String co = "SUBSCRIBE\\n" +
                "id:sub-1\\n" +
                "destination:/market/line_stick/symbol/" + symbol + "\\n\\n\\u0000";
        String msgString = "[\"" + co + "\"]";
        mWs.send(msgString);
    }

    /**
     * 折线--取消
     */
    public void closeLineStick(String symbol) {
        KLog.i("closeLineStick");
        String co = "UNSUBSCRIBE\\n" +
                "id:sub-1\\n" +
                "destination:/market/line_stick/symbol/" + symbol + "\\n\\n\\u0000";
        String msgString = "[\"" + co + "\"]";
        mWs.send(msgString);
    }

    /**
     * 当前交易对
     */
    public void quoteSymbol(String symbol) {
        KLog.i("quoteSymbol");
        String co = "SUBSCRIBE\\n" +
                "id:sub-1\\n" +
                "destination:/market/quote/symbol/" + symbol + "?tradeType=ALL\\n\\n\\u0000";
        String msgString = "[\"" + co + "\"]";
        mWs.send(msgString);
    }

    /**
     * 当前交易对--取消
     */
    public void closeQuoteSymbol(String symbol) {
        KLog.i("closeQuoteSymbol");
        String co = "UNSUBSCRIBE\\n" +
                "id:sub-1\\n" +
                "destination:/market/quote/symbol/" + symbol + "?tradeType=ALL\\n\\n\\u0000";
        String msgString = "[\"" + co + "\"]";
        mWs.send(msgString);
    }

    public void close() {
        mWs.cancel();
        mSocketClient = null;
        KLog.i("close");
    }


}
