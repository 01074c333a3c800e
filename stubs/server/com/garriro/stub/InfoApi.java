package com.garriro.stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import static com.garriro.stub.State.map;

/**
 * The stand-in trading server's news (server-api.md section 8) and files (section 10): news
 * pages, the OSS settings, multipart image uploads kept in memory and served under img/u/, and
 * a drawn icon per coin under img/coin/.
 */
final class InfoApi {

    static Object route(Req q) {
        State st = q.st;
        if (q.method.equals("GET") && q.path.startsWith("img/")) {
            return image(q);
        }
        switch (q.key) {
            case "POST info/list": {
                List<State.News> sorted = new ArrayList<>(st.news);
                sorted.sort((a, b) -> Long.compare(b.addtime, a.addtime));
                List<Object> out = new ArrayList<>();
                for (State.News n : Req.page(sorted, q.i("page", 0), q.i("rows", 20))) {
                    out.add(map("id", n.id, "title", n.title, "desc", n.desc, "content", n.content, "addtime", n.addtime));
                }
                return q.ok(out);
            }
            case "GET aliyun/oss":
                return q.ok(st.seed.getAsJsonObject("oss"));
            case "POST img/upload":
            case "POST img/upload-batch":
                return upload(q);
            default:
                return null;
        }
    }

    /** Keeps every file part of a multipart body; answers the URLs, comma-separated. */
    private static Object upload(Req q) {
        String type = q.raw.getHeader("Content-Type");
        Req.check(type != null && type.contains("boundary="), 1005);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        Buffer body = q.raw.getBody().clone();
        String all = new String(body.readByteArray(), StandardCharsets.ISO_8859_1);
        String token = q.raw.getHeader("token");
        List<String> urls = new ArrayList<>();
        List<byte[]> files = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end).toLowerCase();
            String content = part.substring(end + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (head.contains("filename=")) {
                String name = part.substring(0, end).replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                names.add(name.replaceAll("[^A-Za-z0-9._-]", "_"));
                files.add(content.getBytes(StandardCharsets.ISO_8859_1));
            } else if (head.contains("name=\"token\"")) {
                token = content.trim();
            }
        }
        Req.check(q.st.byToken(token) != null, 401);
        Req.check(!files.isEmpty(), 1005);
        for (int k = 0; k < files.size(); k++) {
            String name = q.st.newId() + "-" + names.get(k);
            q.st.images.put(name, files.get(k));
            urls.add(State.BASE_URL + "img/u/" + name);
        }
        return q.ok(String.join(",", urls));
    }

    private static Object image(Req q) {
        byte[] data = null;
        if (q.path.startsWith("img/u/")) {
            data = q.st.images.get(q.path.substring(6));
        } else if (q.path.startsWith("img/coin/") && q.path.endsWith(".png")) {
            String coin = q.st.coin(q.path.substring(9, q.path.length() - 4));
            data = coin == null ? null : icon(coin);
        }
        if (data == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", q.path.endsWith(".png") ? "image/png" : "application/octet-stream")
                .setBody(new Buffer().write(data));
    }

    /** A ring in a colour of the coin's name. */
    private static byte[] icon(String coin) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.getHSBColor((coin.hashCode() & 255) / 255f, 0.6f, 0.85f));
        g.fillOval(0, 0, 64, 64);
        g.setColor(Color.WHITE);
        g.fillOval(16, 16, 32, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
