/*
 * Stand-in for the app's comic server, which can't be had here. Plain JDK (com.sun.net.httpserver),
 * worked out from the app's callers: GET requests under /OmnipotentComicServer/, JSON answers whose
 * "code" is "200" on success, and pictures. The comics, notices and VIP plans come from a catalogue
 * file (stubs/server/catalogue.txt); devices, accounts with their history and bookshelf, and feedback
 * are kept in memory; covers, pages and notice pictures are drawn here as PNG. VIP is paid for outside
 * the app, so this billing stand-in always answers unpaid.
 *
 * Start: java stubs/server/comic_server/comic_server.java PORT [CATALOGUE]   (binds 127.0.0.1)
 */
package comic_server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class comic_server {

    public static final String ROOT = "/OmnipotentComicServer/";

    //一本漫画:书源,ID,名称,作者,分类,简介,章节名和每章页数
    static class comic {
        String source, id, name, author, text;
        List<String> categories;
        List<String> chapter_names = new ArrayList<>();
        List<Integer> chapter_pages = new ArrayList<>();
    }

    //账号:密码,名称,阅读历史和书架(条目ID到客户端传来的条目文本)
    public static class account {
        public String password, name;
        public final Map<String, String> history = new ConcurrentHashMap<>();
        public final Map<String, String> star = new ConcurrentHashMap<>();
    }

    final List<comic> comics = new ArrayList<>();
    final Map<String, String> break_tips = new HashMap<>();
    String tip = "";
    String[] pay_info = {"", "", "", ""};

    public final Map<String, String> devices = new ConcurrentHashMap<>();
    public final Map<String, account> accounts = new ConcurrentHashMap<>();
    public final List<String> advices = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer server;

    public comic_server(int port, Path catalogue) throws IOException {
        for (String line : Files.readAllLines(catalogue, StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "comic":
                    comic c = new comic();
                    c.source = f[1];
                    c.id = f[2];
                    c.name = f[3];
                    c.author = f[4];
                    c.categories = List.of(f[5].split(","));
                    c.text = f[6];
                    for (String chapter : f[7].split(";")) {
                        if (chapter.isEmpty()) continue;
                        String[] parts = chapter.split(":");
                        c.chapter_names.add(parts[0]);
                        c.chapter_pages.add(Integer.parseInt(parts[1]));
                    }
                    comics.add(c);
                    break;
                case "break_tip":
                    break_tips.put(f[1], f[2]);
                    break;
                case "tip":
                    tip = f[1];
                    break;
                case "pay":
                    pay_info = new String[]{f[1], f[2], f[3], f[4]};
                    break;
            }
        }
        System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(ROOT, this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        comic_server server = new comic_server(Integer.parseInt(args[0]), Path.of(args.length > 1 ? args[1] : "stubs/server/catalogue.txt"));
        System.out.println("comic server stand-in on http://127.0.0.1:" + server.port() + ROOT);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String endpoint = exchange.getRequestURI().getPath().substring(ROOT.length());
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + ROOT;
            if (endpoint.endsWith("Image")) {
                send(exchange, "image/png", picture(endpoint + q));
            } else {
                send(exchange, "application/json; charset=utf-8", answer(endpoint, q, base, exchange.getRemoteAddress().getAddress().getHostAddress()).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, "application/json; charset=utf-8", code("500").getBytes(StandardCharsets.UTF_8));
        }
    }

    String answer(String endpoint, Map<String, String> q, String base, String ip) {
        account user = accounts.get(q.getOrDefault("admin", ""));
        boolean signed_in = user != null && user.password.equals(q.get("password"));
        switch (endpoint) {
            case "GetIP":
                return "{\"code\":\"200\",\"IP\":" + s(ip) + "}";
            case "CreateUser":
                if (q.get("code") == null) return code("400");
                devices.put(q.get("code"), q.get("device_ID") + " / Android " + q.get("android_version") + " / " + q.get("app_version"));
                return code("200");
            case "UserRegister":
                if (user != null) return code("201");
                account created = new account();
                created.password = q.get("password");
                created.name = q.get("name");
                accounts.put(q.get("admin"), created);
                return code("200");
            case "UserLogin":
                return signed_in ? "{\"code\":\"200\",\"name\":" + s(user.name) + "}" : code("403");
            case "GetIsVIP":
                return signed_in ? "{\"code\":\"200\",\"Is_VIP\":false,\"VIP_Type\":\"无套餐\",\"VIP_TimeOut\":\"非VIP\"}" : code("403");
            case "AddUserStar":
                return keep(signed_in ? user.star : null, q.get("star_id"), q.get("star_json"));
            case "DeleteUserStar":
                return keep(signed_in ? user.star : null, q.get("star_id"), null);
            case "AddUserHistory":
                return keep(signed_in ? user.history : null, q.get("history_id"), q.get("history_json"));
            case "DeleteUserHistory":
                return keep(signed_in ? user.history : null, q.get("history_id"), null);
            case "GetUserInfoByAdmin":
                if (user == null) return code("404");
                String info = "{\"history_Json\":" + object(user.history) + ",\"star_Json\":" + object(user.star) + "}";
                return "{\"code\":\"200\",\"info\":" + s(info) + "}";
            case "UserAdvise":
                advices.add(q.get("code") + ": " + q.get("text"));
                return code("200");
            case "GetBreakTip":
                return "{\"code\":\"200\",\"info\":" + s(break_tips.getOrDefault(q.get("version"), "无强制公告")) + "}";
            case "GetTip":
                return "{\"code\":\"200\",\"info\":" + s(tip) + "}";
            case "GetPayInfo":
                return "{\"code\":\"200\",\"Type_One\":" + s(pay_info[0]) + ",\"Type_Two\":" + s(pay_info[1]) + ",\"Type_Three\":" + s(pay_info[2]) + ",\"PayTip\":" + s(pay_info[3]) + "}";
            case "ComicSearch":
                return list(q.get("type"), c -> c.name.contains(q.getOrDefault("keyword", "")), "img", base);
            case "GetHotComic":
                return list(q.get("type"), c -> true, "imgUrl", base);
            case "GetCategoryComic":
                return list(q.get("type"), c -> c.categories.contains(q.get("category")), "imgUrl", base);
            case "GetComicInfo":
                return info(q.get("type"), q.get("id"), base);
            case "GetChapterItemsByID":
                return chapter(q.get("type"), q.getOrDefault("chapterId", ""), base);
            default:
                return code("404");
        }
    }

    //保存或删除账号的一个历史/书架条目,未登录的账号返回403
    private static String keep(Map<String, String> entries, String id, String json) {
        if (entries == null || id == null) return code("403");
        if (json == null) entries.remove(id);
        else entries.put(id, json);
        return code("200");
    }

    //该书源的匹配漫画;该书源没有而其他书源有时,返回第一个有结果的书源的漫画
    private String list(String type, Predicate<comic> match, String image_key, String base) {
        List<comic> found = comics.stream().filter(c -> c.source.equals(type)).filter(match).collect(Collectors.toList());
        for (int source = 1; found.isEmpty() && source <= 6; source++) {
            String other = String.valueOf(source);
            found = comics.stream().filter(c -> c.source.equals(other)).filter(match).collect(Collectors.toList());
        }
        if (found.isEmpty()) return code("404");
        return "{\"code\":\"200\",\"data\":[" + found.stream().map(c -> "{\"" + image_key + "\":" + s(base + "GetURLImage?cover=" + c.id)
                + ",\"name\":" + s(c.name) + ",\"comicID\":" + s(c.id) + ",\"type\":" + s(c.source) + "}").collect(Collectors.joining(",")) + "]}";
    }

    private comic find(String type, String id) {
        return comics.stream().filter(c -> c.source.equals(type) && c.id.equals(id)).findFirst().orElse(null);
    }

    private String info(String type, String id, String base) {
        comic c = find(type, id);
        if (c == null) return code("404");
        List<String> chapters = new ArrayList<>();
        for (int i = 0; i < c.chapter_names.size(); i++) {
            chapters.add("{\"type\":" + s(c.source) + ",\"name\":" + s(c.chapter_names.get(i)) + ",\"ID\":" + s(c.id + "-" + (i + 1)) + "}");
        }
        return "{\"code\":\"200\",\"data\":{\"title\":" + s(c.name) + ",\"cover\":" + s(base + "GetURLImage?cover=" + c.id) + ",\"author\":" + s(c.author)
                + ",\"text\":" + s(c.text) + ",\"type\":" + s(c.source) + ",\"characters\":[" + String.join(",", chapters) + "]}}";
    }

    //章节ID为"漫画ID-章节序号",返回该章节每一页图片的地址
    private String chapter(String type, String chapter_id, String base) {
        int dash = chapter_id.lastIndexOf('-');
        comic c = dash < 0 ? null : find(type, chapter_id.substring(0, dash));
        int index;
        try {
            index = Integer.parseInt(chapter_id.substring(dash + 1)) - 1;
        } catch (NumberFormatException e) {
            return code("404");
        }
        if (c == null || index < 0 || index >= c.chapter_pages.size()) return code("404");
        List<String> pages = new ArrayList<>();
        for (int page = 1; page <= c.chapter_pages.get(index); page++) {
            pages.add("{\"url\":" + s(base + "GetURLImage?page=" + chapter_id + "-" + page) + ",\"type\":" + s(c.source) + "}");
        }
        return "{\"code\":\"200\",\"data\":[" + String.join(",", pages) + "]}";
    }

    //画一张图片:颜色和图形由请求决定,同一请求得到同一张图
    static byte[] picture(String seed) throws IOException {
        int hash = seed.hashCode();
        boolean page = seed.contains("page=");
        BufferedImage image = new BufferedImage(page ? 360 : 240, page ? 520 : 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((hash & 0xff) / 255f, 0.5f, 0.95f));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.getHSBColor(((hash >> 8) & 0xff) / 255f, 0.8f, 0.6f));
        g.fillOval(40, 60, image.getWidth() - 80, image.getWidth() - 80);
        g.fillRect(20, image.getHeight() - 60, 20 + (hash >>> 16) % (image.getWidth() - 60), 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String code(String code) {
        return "{\"code\":\"" + code + "\"}";
    }

    private static String object(Map<String, String> entries) {
        return "{" + entries.entrySet().stream().map(e -> s(e.getKey()) + ":" + s(e.getValue())).collect(Collectors.joining(",")) + "}";
    }

    //JSON字符串
    static String s(String value) {
        if (value == null) return "null";
        StringBuilder out = new StringBuilder("\"");
        for (char ch : value.toCharArray()) {
            switch (ch) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                default:
                    if (ch < 0x20) out.append(String.format("\\u%04x", (int) ch));
                    else out.append(ch);
            }
        }
        return out.append('"').toString();
    }
}
