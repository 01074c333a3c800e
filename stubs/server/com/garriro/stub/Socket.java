package com.garriro.stub;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static com.garriro.stub.State.map;

/**
 * The stand-in trading server's websocket (server-api.md section 11): SockJS framing ("o", then
 * a["…"] arrays of one STOMP frame each) at /market/{server}/{session}/websocket, one leading
 * slash or two. CONNECT is answered with CONNECTED; each SUBSCRIBE at once with a MESSAGE for its
 * destination (destination the first header, as SocketClient cuts it), and again whenever a
 * trade or an order changes that pair (its line and candles on a trade alone).
 */
final class Socket {

    private static final List<Session> SESSIONS = new CopyOnWriteArrayList<>();
    private static final AtomicInteger IDS = new AtomicInteger();

    static MockResponse upgrade(RecordedRequest r) {
        String path = r.getPath() == null ? "" : r.getPath().replaceAll("^/+", "/");
        if (!path.matches("/market/[^/]+/[^/]+/websocket")) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().withWebSocketUpgrade(new Session());
    }

    /**
     * Pushes the summaries and this pair's destinations again to every subscriber; its line and
     * candle streams only when a trade added a point (the app appends every line push).
     */
    static void changed(State st, String pair, boolean traded) {
        for (Session s : SESSIONS) {
            for (String[] sub : s.subs) {
                String d = sub[1].substring("/market/".length());
                int at = d.indexOf("/symbol/");
                State.Pair p = at < 0 ? null : st.pair(d.substring(at + 8));
                boolean chart = d.startsWith("line_stick/") || d.startsWith("candle_stick/");
                if (d.startsWith("summary") || p != null && p.name.equals(pair) && (traded || !chart)) {
                    s.push(st, sub[0], sub[1]);
                }
            }
        }
    }

    /** Closes the live sessions: a fresh seed starts with no subscribers. */
    static void closeAll() {
        for (Session s : SESSIONS) {
            if (s.ws != null) {
                s.ws.close(1001, null);
            }
        }
        SESSIONS.clear();
    }

    /** The destinations subscribed on all open sockets. */
    static List<String> destinations() {
        List<String> out = new java.util.ArrayList<>();
        for (Session s : SESSIONS) {
            for (String[] sub : s.subs) {
                out.add(sub[1]);
            }
        }
        return out;
    }

    /** Forgets the sessions (the server's shutdown closes their sockets). */
    static void forgetAll() {
        SESSIONS.clear();
    }

    static final class Session extends WebSocketListener {
        final int id = IDS.incrementAndGet();
        final List<String[]> subs = new CopyOnWriteArrayList<>();
        private final AtomicInteger seq = new AtomicInteger();
        WebSocket ws;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            ws = webSocket;
            SESSIONS.add(this);
            ws.send("o");
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            String[] frames;
            try {
                frames = TradingServer.GSON.fromJson(text, String[].class);
            } catch (RuntimeException e) {
                return;
            }
            for (String f : frames == null ? new String[0] : frames) {
                frame(f);
            }
        }

        private void frame(String f) {
            String[] lines = f.replace("\u0000", "").replaceFirst("^\n+", "").split("\n");
            Map<String, String> h = new HashMap<>();
            for (int k = 1; k < lines.length && !lines[k].isEmpty(); k++) {
                int c = lines[k].indexOf(':');
                if (c > 0 && !h.containsKey(lines[k].substring(0, c))) {
                    h.put(lines[k].substring(0, c), lines[k].substring(c + 1));
                }
            }
            String dest = h.get("destination"), subId = h.getOrDefault("id", "sub-0");
            switch (lines[0].trim()) {
                case "CONNECT":
                case "STOMP":
                    send("CONNECTED\nversion:1.1\nheart-beat:0,0\n\n\u0000");
                    break;
                case "SUBSCRIBE":
                    if (dest != null && dest.startsWith("/market/")) {
                        subs.add(new String[]{subId, dest});
                        State st = TradingServer.current();
                        // A line push is a new point that the app appends: none on subscribe.
                        synchronized (st) {
                            if (!dest.startsWith("/market/line_stick/")) {
                                push(st, subId, dest);
                            }
                        }
                    }
                    break;
                case "UNSUBSCRIBE":
                    subs.removeIf(s -> dest != null ? s[1].equals(dest) : s[0].equals(subId));
                    break;
                case "DISCONNECT":
                    if (h.containsKey("receipt")) {
                        send("RECEIPT\nreceipt-id:" + h.get("receipt") + "\n\n\u0000");
                    }
                    subs.clear();
                    break;
                default:
                    break;
            }
        }

        void push(State st, String subId, String dest) {
            Object content = MarketApi.push(st, dest.substring("/market/".length()));
            if (content == null) {
                return;
            }
            String body = TradingServer.GSON.toJson(map("statusCode", 0, "errorMessage", "", "content", content));
            send("MESSAGE\ndestination:" + dest + "\ncontent-type:application/json;charset=UTF-8\nsubscription:" + subId
                    + "\nmessage-id:" + id + "-" + seq.getAndIncrement()
                    + "\ncontent-length:" + body.getBytes(StandardCharsets.UTF_8).length + "\n\n" + body + "\u0000");
        }

        private void send(String stompFrame) {
            ws.send("a" + TradingServer.GSON.toJson(new String[]{stompFrame}));
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            SESSIONS.remove(this);
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            SESSIONS.remove(this);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            SESSIONS.remove(this);
        }
    }
}
