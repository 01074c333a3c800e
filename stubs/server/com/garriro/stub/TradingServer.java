package com.garriro.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The stand-in trading server the app talks to in tests and in the start command, run in-process:
 * REST on 127.0.0.1:9080 (api.trading.example) and the SockJS/STOMP websocket on 127.0.0.1:9081
 * (ws.market.example), with every reply computed from the in-memory {@link State}, seeded from
 * stubs/server/seed.json (or the file named by -Dstub.seed). {@link #start()} may be called any
 * number of times; {@link #state()} gives the state to tests (lock on it while reading).
 */
public final class TradingServer {

    public static final int REST_PORT = 9080;
    public static final int WS_PORT = 9081;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Logger MOCK_LOG = Logger.getLogger(MockWebServer.class.getName());

    private static MockWebServer rest;
    private static MockWebServer ws;
    private static volatile State state;

    private TradingServer() {
    }

    /** Starts both servers once (later calls do nothing); fails when a port is taken. */
    public static synchronized void start() {
        if (rest != null) {
            return;
        }
        MOCK_LOG.setLevel(Level.WARNING);
        if (state == null) {
            state = State.load(seedFile());
        }
        try {
            // The address that the hosts file (-Djdk.net.hosts.file) gives the app's server name.
            InetAddress local = InetAddress.getByName("api.trading.example");
            rest = new MockWebServer();
            rest.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return handle(request);
                }
            });
            rest.start(local, REST_PORT);
            ws = new MockWebServer();
            ws.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return Socket.upgrade(request);
                }
            });
            ws.start(local, WS_PORT);
        } catch (IOException e) {
            stop();
            throw new IllegalStateException("the stand-in server cannot listen on " + REST_PORT + "/" + WS_PORT, e);
        }
    }

    /** Stops both servers; the state stays until {@link #reset()}. */
    public static synchronized void stop() {
        for (MockWebServer s : new MockWebServer[]{rest, ws}) {
            if (s != null) {
                try {
                    s.shutdown();
                } catch (IOException ignored) {
                    // already closed
                }
            }
        }
        Socket.forgetAll();
        rest = null;
        ws = null;
    }

    /** The state of the running server (started if needed). */
    public static synchronized State state() {
        start();
        return state;
    }

    /** Forgets everything and seeds the state anew (open websockets stay, without subscriptions). */
    public static synchronized void reset() {
        Socket.closeAll();
        state = State.load(seedFile());
    }

    /** The destinations subscribed on the websocket, e.g. "/market/line_stick/symbol/BTC_usdt". */
    public static List<String> subscriptions() {
        return Socket.destinations();
    }

    /** The current state without starting anything (for the servers' own threads). */
    static State current() {
        return state;
    }

    private static Path seedFile() {
        String p = System.getProperty("stub.seed");
        if (p != null) {
            return Paths.get(p);
        }
        Path f = Paths.get("stubs", "server", "seed.json");
        return Files.exists(f) ? f : Paths.get("..", "stubs", "server", "seed.json");
    }

    private static MockResponse handle(RecordedRequest r) {
        State st = state;
        Req q = new Req(r, st);
        Object reply;
        int http = 200;
        synchronized (st) {
            st.lastUnit = r.getHeader("unit");
            try {
                reply = route(q);
                if (reply == null) {
                    http = 404;
                    reply = q.fail(404);
                }
            } catch (Req.Refused e) {
                reply = q.fail(e.code);
            } catch (RuntimeException e) {
                e.printStackTrace();
                http = 500;
                reply = State.map("statusCode", 500, "errorMessage", String.valueOf(e), "content", null);
            }
        }
        if (reply instanceof MockResponse) {
            return (MockResponse) reply;
        }
        return new MockResponse().setResponseCode(http)
                .setHeader("Content-Type", "application/json;charset=UTF-8")
                .setHeader("Cache-Control", "no-store")
                .setBody(GSON.toJson(reply));
    }

    private static Object route(Req q) {
        Object reply = UserApi.route(q);
        reply = reply != null ? reply : MarketApi.route(q);
        reply = reply != null ? reply : TradeApi.route(q);
        reply = reply != null ? reply : WalletApi.route(q);
        reply = reply != null ? reply : MerchantApi.route(q);
        return reply != null ? reply : InfoApi.route(q);
    }
}
