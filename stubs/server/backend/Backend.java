// Stand-in for the app's servers and for the news sites its script reads: the config, data and
// script server (api.news.example), the news and video sites (news.example, video.news.example),
// the sign-in check, registration, feedback, base config and ads postback servers. It listens on
// 127.0.0.1 and is also the JVM's HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>),
// so requests arrive with their full URL. Answers are computed from the request and data/.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Routes each proxied or direct HTTP request by host, then by path, to a method that builds a
 * Reply from the request and from JSON and HTML files under DATA. handle() works out the host,
 * drops hosts marked down, turns any routing exception into a 500 and logs every exchange to
 * stderr. The volatile flags (sign-in, update, rev_status) can be changed by a test thread while
 * the server runs, and feedback and registration forms are recorded for it to read back. Data
 * files are re-read on every request, while `now` is fixed at startup so article and video times
 * stay the same across requests.
 */
public class Backend {
    /** The project folder; the data files and the script are read relative to it. */
    static final Path ROOT = Paths.get(System.getProperty("backend.root", "."));
    /**
     * json() resolves every data file name against this folder.
     */
    static final Path DATA = ROOT.resolve("stubs/server/data");
    /**
     * Monday first, so WEEKDAYS[getDayOfWeek().getValue() - 1] maps Monday (1) to index 0 and
     * Sunday (7) to index 6.
     */
    static final String[] WEEKDAYS = {"Thứ Hai", "Thứ Ba", "Thứ Tư", "Thứ Năm", "Thứ Sáu", "Thứ Bảy", "Chủ Nhật"};

    private final HttpServer server;
    /**
     * Runs each exchange on its own pooled thread, which is why the shared state below is volatile
     * or synchronized.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Epoch seconds at startup. Article times are now + 7h - n h, and video times are (now - 2n h)
     * in milliseconds.
     */
    private final long now = System.currentTimeMillis() / 1000;
    /**
     * Written by the setters from the caller's thread and read by handler threads, hence volatile.
     */
    private volatile boolean signIn;
    private volatile int latestVersion;
    private volatile boolean forced;
    /**
     * A value of -1 leaves the data file's rev_status alone; config() only overrides when this is
     * 0 or more.
     */
    private volatile int revStatus = -1;
    /**
     * Handler threads append concurrently; feedbacks() and registrations() hand out copies.
     */
    private final List<Map<String, String>> feedbacks = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> registrations = Collections.synchronizedList(new ArrayList<>());
    /**
     * Hosts without port, compared against the host that handle() resolves.
     */
    private final java.util.Set<String> down = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /**
     * The starting flags come from base.json's update object and site.json's sign_in, so a missing
     * file or key fails here, before any socket is bound.
     */
    private Backend(int port) throws IOException {
        JsonObject update = json("base.json").getAsJsonObject("update");
        signIn = json("site.json").get("sign_in").getAsInt() == 1;
        latestVersion = update.get("version").getAsInt();
        forced = update.get("forced").getAsBoolean();
        // Binds only the loopback address. Port 0 picks a free port, which port() then reports,
        // and backlog 0 leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public int port() {
        // The port actually bound, which differs from the argument when 0 was passed.
        return server.getAddress().getPort();
    }

    public void stop() {
        // A delay of 0 stops without waiting for open exchanges, and shutdownNow interrupts
        // handler threads still running.
        server.stop(0);
        executor.shutdownNow();
    }

    /** Whether the sign-in check asks for a Facebook sign-in (status 1). */
    public void setSignIn(boolean signIn) {
        this.signIn = signIn;
    }

    /** The latest app version the base config offers, and whether updating to it is forced. */
    public void setUpdate(int latestVersion, boolean forced) {
        this.latestVersion = latestVersion;
        this.forced = forced;
    }

    /** While a host is down, its requests get no answer: the connection closes (a network error). */
    public void setDown(String host, boolean isDown) {
        // The next request to that host is closed unanswered; removing the host restores normal
        // answers.
        if (isDown) down.add(host); else down.remove(host);
    }

    /** The config's rev_status (1 hides parts of the app), instead of the data file's. */
    public void setRevStatus(int revStatus) {
        this.revStatus = revStatus;
    }

    public List<Map<String, String>> feedbacks() {
        // A snapshot, so forms recorded later do not appear in the returned list.
        return new ArrayList<>(feedbacks);
    }

    public List<Map<String, String>> registrations() {
        return new ArrayList<>(registrations);
    }

    public static void main(String[] args) throws IOException {
        // The optional first argument is the port, otherwise 0. The chosen port goes to stdout so
        // a launching process can read it, since request logs go to stderr.
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backend.port());
    }

    /**
     * Status code, Content-Type value and raw body bytes of one answer.
     */
    static class Reply {
        int code;
        String type;
        byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        // As a proxy, the request line carries the absolute URL, so the host comes from the URI.
        // Direct requests carry only a path, so the Host header is used with its port cut off,
        // e.g. "api.news.example:8080" becomes "api.news.example". A missing header becomes the
        // string "null", which matches no route and gets a 404.
        String host = uri.getHost();
        if (host == null) {
            host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        }
        if (down.contains(host)) {
            // Closing before sending headers gives the client a dropped connection rather than an
            // HTTP error status.
            ex.close();
            return;
        }
        // Read in full before routing so the form handlers get the whole posted body.
        byte[] body = ex.getRequestBody().readAllBytes();
        Reply reply;
        try {
            reply = route(host, uri.getPath(), query(uri.getRawQuery()),
                    ex.getRequestHeaders().getFirst("Content-Type"), body);
        } catch (Exception e) {
            // Covers parse errors, missing data keys and I/O failures alike; the client sees the
            // exception text with status 500.
            reply = text(500, "text/plain", "error: " + e);
        }
        System.err.println("backend: " + ex.getRequestMethod() + " http://" + host + uri.getPath()
                + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()) + " -> " + reply.code);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        // For HttpExchange, length -1 means no body, while 0 would mean chunked, so empty replies
        // must pass -1.
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        // Closing the response stream completes the exchange; writing an empty array is harmless.
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(String host, String path, Map<String, String> q, String type, byte[] body)
            throws IOException {
        switch (host) {
            case "api.news.example":
                if (path.equals("/config.php")) return config();
                if (path.equals("/data/data.json")) return file(DATA.resolve("data.json"), "application/json");
                if (path.equals("/js/js.js")) return file(ROOT.resolve("src/main/assets/js.js"), "application/javascript");
                if (path.equals("/youtube.php")) return youtube(q.get("id"));
                if (path.endsWith("/api_thoi_tiet.php")) return weather(q.get("codeId"));
                if (path.equals("/content/xo_so.php")) return file(DATA.resolve("xo_so.html"), "text/html; charset=utf-8");
                if (path.equals("/content/info.php")) return info(q.get("id"));
                break;
            case "news.example":
                if (path.startsWith("/img/") && path.endsWith(".png")) return png(path);
                if (path.startsWith("/media/")) return text(200, "video/mp4", "media " + path);
                // "/sec" splits into one part and gives a section listing; "/sec/sec-3.html"
                // splits into two and gives that article. Other shapes fall through to the 404.
                String[] parts = path.substring(1).split("/");
                if (parts.length == 1) return listing(parts[0], q.get("page"));
                if (parts.length == 2 && parts[1].endsWith(".html")) return article(parts[0], parts[1].replace(".html", ""));
                break;
            case "video.news.example":
                if (path.equals("/api/list")) return videoList(q.get("cat"), q.get("page"));
                if (path.equals("/api/detail")) return videoDetail(q.get("id"));
                break;
            case "api.service.example":
                if (path.equals("/api/service/check_share.php")) return text(200, "application/json", "{\"status\":" + (signIn ? 1 : 0) + "}");
                break;
            case "sdk.control-service.example":
                if (path.equals("/android/apps/control-new.php")) return baseConfig(q.get("version"));
                // Every other path on this host answers "ok" with status 200.
                return text(200, "text/plain", "ok"); // ads postback, any path
            case "sdk.register.example":
                if (path.equals("/android/apps/register.php")) {
                    // Registrations arrive as multipart/form-data, so the request's Content-Type
                    // is needed for its boundary.
                    Map<String, String> form = multipart(type, body);
                    registrations.add(form);
                    System.err.println("backend: registration " + form);
                    return text(200, "application/json", "{\"status\":true}");
                }
                break;
            case "ios.example":
                if (path.equals("/ios-manager/feedback.php")) {
                    // Feedback arrives URL-encoded, which has the same a=1&b=2 shape that query()
                    // parses.
                    Map<String, String> form = query(new String(body, StandardCharsets.UTF_8));
                    feedbacks.add(form);
                    System.err.println("backend: feedback " + form);
                    return text(200, "application/json", "{\"status\":1}");
                }
                break;
        }
        // Reached for an unknown host, or a known host with an unknown path.
        return text(404, "text/html; charset=utf-8", "<html><body><h1>Not found</h1></body></html>");
    }

    // ---- app servers -------------------------------------------------------------------------

    private Reply baseConfig(String version) throws IOException {
        // Parsed fresh each call, so the edits below never reach the file or later requests.
        JsonObject base = json("base.json");
        JsonObject update = base.getAsJsonObject("update");
        // A missing or non-numeric app version parses as 0, so any latest version above 0 counts
        // as newer.
        boolean newer = latestVersion > parseInt(version);
        update.addProperty("version", String.valueOf(latestVersion));
        // Status is 0 when up to date, 1 when an update is offered and 2 when forced. For example,
        // latest 5 with app version 4 gives 1, or 2 when forced, and app version 5 gives 0.
        update.addProperty("status", newer ? (forced ? 2 : 1) : 0);
        // forced only feeds the status above and is not sent to the app.
        update.remove("forced");
        return text(200, "application/json", base.toString());
    }

    private Reply config() throws IOException {
        JsonObject config = json("config.json");
        // The override is written into a freshly parsed copy, so config.json itself keeps its own
        // value.
        if (revStatus >= 0) config.addProperty("rev_status", revStatus);
        return text(200, "application/json", config.toString());
    }

    /** The YouTube resolver: stream addresses per itag for the ids the site links to. */
    private Reply youtube(String id) throws IOException {
        // An id not listed in site.json still gets status 200, with an empty url object.
        JsonObject urls = new JsonObject();
        for (JsonElement known : json("site.json").getAsJsonArray("youtube")) {
            if (known.getAsString().equals(id)) {
                // Keys are itags: 22 names the 720p address and 18 the 360p one.
                urls.addProperty("22", "http://news.example/media/yt-" + id + "-720.mp4");
                urls.addProperty("18", "http://news.example/media/yt-" + id + "-360.mp4");
            }
        }
        JsonObject out = new JsonObject();
        out.add("url", urls);
        return text(200, "application/json", out.toString());
    }

    private Reply weather(String code) throws IOException {
        // String.valueOf turns a missing codeId into "null", and an absent member gives a null
        // object, so both cases take the 404.
        JsonObject city = json("site.json").getAsJsonObject("weather").getAsJsonObject(String.valueOf(code));
        if (city == null) return text(404, "application/json", "{\"error\":\"unknown city\"}");
        JsonArray status = city.getAsJsonArray("status");
        int low = city.get("low").getAsInt(), high = city.get("high").getAsInt();
        // Dates are taken in UTC+7, so days roll over at midnight on that clock.
        LocalDate today = LocalDate.now(ZoneOffset.ofHours(7));
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate d = today.plusDays(i);
            JsonObject day = new JsonObject();
            // For example, a Monday falling on 3 March gives WEEKDAYS[0] followed by " 03/03".
            day.addProperty("fullDate", WEEKDAYS[d.getDayOfWeek().getValue() - 1] + " "
                    + String.format("%02d/%02d", d.getDayOfMonth(), d.getMonthValue()));
            day.addProperty("time", "07:00");
            // With low 24, days 0 to 2 give 23, 24 and 25, then the pattern repeats. high
            // alternates between high and high + 1.
            day.addProperty("low", String.valueOf(low + i % 3 - 1));
            day.addProperty("high", String.valueOf(high + i % 2));
            day.addProperty("humidity", String.valueOf(70 + i));
            day.addProperty("wind", String.valueOf(2 + i % 3));
            // Gives 05:40 through 05:46 for the seven days.
            day.addProperty("sunrise", "05:4" + i);
            // Cycles through the city's status list, so a list of 3 gives entries 0, 1, 2, 0, 1,
            // 2, 0.
            day.addProperty("status", status.get(i % status.size()).getAsString());
            // Integer average of low and high, the same value for all seven days.
            day.addProperty("temperature", String.valueOf((low + high) / 2));
            days.add(day);
        }
        JsonObject data = new JsonObject();
        data.addProperty("thumbnail", "http://news.example/img/weather-" + code + ".png");
        data.addProperty("videoUrl", "http://news.example/media/weather-" + code + ".mp4");
        data.add("weathers", days);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return text(200, "application/json", out.toString());
    }

    /** The article JSON a notification's url_info names, with the colour and detail function of
     * the data file's source for the article's section. */
    private Reply info(String id) throws IOException {
        JsonObject site = json("site.json");
        // The id has the form "<section>-<n>"; invalid or out-of-range ids give a 404.
        Article a = article(site, id);
        if (a == null) return text(404, "application/json", "{\"error\":\"unknown article\"}");
        String url = "http://news.example/" + a.section;
        String color = "#000000", details = "", topic = "";
        // Scans every category's children for a source whose url is this section's listing URL.
        // The last match wins, and the defaults stay when nothing matches.
        for (JsonElement cat : json("data.json").getAsJsonArray("category")) {
            for (JsonElement child : cat.getAsJsonObject().getAsJsonArray("child")) {
                for (JsonElement src : child.getAsJsonObject().getAsJsonArray("source_api")) {
                    if (src.getAsJsonObject().get("url").getAsString().equals(url)) {
                        color = child.getAsJsonObject().get("color").getAsString();
                        details = src.getAsJsonObject().get("function_details").getAsString();
                        topic = child.getAsJsonObject().get("topic_id").getAsString();
                    }
                }
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("news_id", a.id);
        out.put("title", a.title);
        out.put("url_real", a.url);
        // content carries the article URL as well, not article text.
        out.put("content", a.url);
        out.put("thumbnail", a.thumbnail);
        out.put("time", String.valueOf(a.time));
        out.put("topic", a.sectionName);
        out.put("source", a.publisher);
        out.put("topic_id", topic);
        // A number (7), matching the UTC+7 shift applied to article times.
        out.put("time_zone", 7);
        out.put("function_details", details);
        out.put("color", color);
        // A LinkedHashMap keeps the keys in insertion order in the JSON output.
        return text(200, "application/json", new Gson().toJson(out));
    }

    // ---- news site ---------------------------------------------------------------------------

    static class Article {
        /**
         * Built on demand from the id and site.json; none of these are stored between requests.
         */
        String id, section, sectionName, publisher, title, desc, url, thumbnail;
        int n;
        long time;
    }

    /** Article n of a section (ids are "<section>-<n>", n from 1, newest first). */
    private Article article(JsonObject site, String id) {
        // lastIndexOf lets section keys contain dashes: "a-b-12" gives section "a-b" and n = 12.
        int dash = id == null ? -1 : id.lastIndexOf('-');
        if (dash < 0) return null;
        JsonObject section = site.getAsJsonObject("sections").getAsJsonObject(id.substring(0, dash));
        // A non-numeric suffix parses as 0, which the range check below rejects.
        int n = parseInt(id.substring(dash + 1));
        if (section == null || n < 1 || n > section.get("count").getAsInt()) return null;
        Article a = new Article();
        a.id = id;
        a.n = n;
        a.section = id.substring(0, dash);
        a.sectionName = section.get("name").getAsString();
        a.publisher = site.get("publisher").getAsString();
        a.title = a.sectionName + ": bản tin số " + n;
        a.desc = "Tóm tắt bản tin số " + n + " của mục " + a.sectionName + ".";
        a.url = "http://news.example/" + a.section + "/" + id + ".html";
        a.thumbnail = "http://news.example/img/" + id + ".png";
        // the site gives its times as a clock in Vietnam reads them (UTC+7), the script's timezone
        a.time = now + 7 * 3600L - n * 3600L;
        return a;
    }

    private Reply listing(String section, String page) throws IOException {
        JsonObject site = json("site.json");
        JsonObject sec = site.getAsJsonObject("sections").getAsJsonObject(section);
        if (sec == null) return text(404, "text/html; charset=utf-8", "<html><body><h1>Not found</h1></body></html>");
        int size = site.get("page_size").getAsInt();
        // A missing, invalid or zero page becomes page 1.
        int p = Math.max(1, parseInt(page));
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(sec.get("name").getAsString()).append("</title></head><body>\n")
                .append("<div class=\"site\" data-name=\"").append(site.get("publisher").getAsString())
                .append("\" data-icon=\"http://news.example/img/publisher.png\"></div>\n<h1>")
                .append(sec.get("name").getAsString()).append("</h1>\n<ul class=\"list\" data-section=\"")
                .append(sec.get("name").getAsString()).append("\">\n");
        // With page_size 10 and count 25, page 2 lists 11 to 20 and links to page 3, while page 3
        // lists 21 to 25 and gets no next link. A page past the end lists nothing.
        int last = Math.min(p * size, sec.get("count").getAsInt());
        for (int n = (p - 1) * size + 1; n <= last; n++) {
            // Never null here, because n stays between 1 and the section's count.
            Article a = article(site, section + "-" + n);
            html.append("<li class=\"item\" data-id=\"").append(a.id).append("\" data-time=\"").append(a.time)
                    .append("\"><a href=\"").append(a.url).append("\"><img src=\"").append(a.thumbnail)
                    .append("\" width=\"160\" height=\"120\"></a><h3><a href=\"").append(a.url).append("\">")
                    .append(a.title).append("</a></h3><p class=\"desc\">").append(a.desc).append("</p></li>\n");
        }
        html.append("</ul>\n");
        if (last < sec.get("count").getAsInt()) {
            html.append("<a class=\"next\" href=\"http://news.example/").append(section).append("?page=")
                    .append(p + 1).append("\">Trang sau</a>\n");
        }
        return text(200, "text/html; charset=utf-8", html.append("</body></html>\n").toString());
    }

    private Reply article(String section, String id) throws IOException {
        JsonObject site = json("site.json");
        // The id must belong to the section in the path; a valid id under another section still
        // gets a 404.
        Article a = id.startsWith(section + "-") ? article(site, id) : null;
        if (a == null) return text(404, "text/html; charset=utf-8", "<html><body><h1>Not found</h1></body></html>");
        JsonArray youtube = site.getAsJsonArray("youtube");
        String html = new String(Files.readAllBytes(DATA.resolve("article.html")), StandardCharsets.UTF_8)
                .replace("{title}", a.title).replace("{desc}", a.desc).replace("{publisher}", a.publisher)
                .replace("{section_name}", a.sectionName).replace("{section}", a.section)
                .replace("{id}", a.id).replace("{n}", String.valueOf(a.n))
                .replace("{youtube}", youtube.get(a.n % youtube.size()).getAsString());
        return text(200, "text/html; charset=utf-8", html);
    }

    // ---- video site --------------------------------------------------------------------------

    private Reply videoList(String cat, String page) throws IOException {
        JsonObject site = json("site.json");
        // String.valueOf lets a missing cat look up "null", which gives the 404.
        JsonObject c = site.getAsJsonObject("videos").getAsJsonObject(String.valueOf(cat));
        if (c == null) return text(404, "application/json", "{\"error\":\"unknown category\"}");
        int size = site.get("page_size").getAsInt();
        int p = Math.max(1, parseInt(page));
        JsonArray items = new JsonArray();
        // Same paging arithmetic as listing(), but with no next-page marker; a page past the end
        // gives an empty items array.
        for (int n = (p - 1) * size + 1; n <= Math.min(p * size, c.get("count").getAsInt()); n++) {
            items.add(video(c, cat + "-" + n, n));
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        return text(200, "application/json", out.toString());
    }

    private JsonObject video(JsonObject c, String id, int n) {
        JsonObject v = new JsonObject();
        v.addProperty("id", id);
        v.addProperty("title", c.get("name").getAsString() + " - clip số " + n);
        v.addProperty("image", "http://news.example/img/" + id + ".png");
        v.addProperty("desc", "Clip số " + n + " của mục " + c.get("name").getAsString() + ".");
        // In milliseconds, unlike the article times, with two hours between clips.
        v.addProperty("time", (now - n * 7200L) * 1000);
        v.addProperty("views", 1000 + 37 * n);
        v.addProperty("src", "http://news.example/media/" + id + ".mp4");
        // The same file as src, told apart only by the dl=1 query.
        v.addProperty("download", "http://news.example/media/" + id + ".mp4?dl=1");
        return v;
    }

    private Reply videoDetail(String id) throws IOException {
        int dash = id == null ? -1 : id.lastIndexOf('-');
        JsonObject c = dash < 0 ? null : json("site.json").getAsJsonObject("videos").getAsJsonObject(id.substring(0, dash));
        // A missing id or missing dash leaves n at 0, which the range check turns into a 404.
        int n = dash < 0 ? 0 : parseInt(id.substring(dash + 1));
        if (c == null || n < 1 || n > c.get("count").getAsInt()) {
            return text(404, "application/json", "{\"error\":\"unknown video\"}");
        }
        return text(200, "application/json", video(c, id, n).toString());
    }

    /** A small solid PNG whose colour follows its name. */
    private Reply png(String path) throws IOException {
        BufferedImage img = new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB);
        // The low 24 bits of the path's hash give the colour, so the same path always gets the
        // same colour.
        int rgb = path.hashCode() & 0xFFFFFF;
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 12; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    // ---- helpers -----------------------------------------------------------------------------

    static JsonObject json(String name) throws IOException {
        // Reads from disk on each call, so data edits take effect without a restart and callers
        // may modify the returned object.
        return new JsonParser().parse(new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    static Reply file(Path path, String type) throws IOException {
        return new Reply(200, type, Files.readAllBytes(path));
    }

    static Reply text(int code, String type, String body) {
        return new Reply(code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static int parseInt(String s) {
        try {
            // Null or non-numeric input throws inside the try and yields 0; surrounding spaces are
            // trimmed first.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Form or query text (a=1&b=2) as a map. */
    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        // Null or empty input gives an empty map.
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            // A pair without '=' maps to an empty value, a repeated key keeps the last value, and
            // URLDecoder turns '+' into a space.
            map.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    /** The fields of a multipart/form-data body. */
    static Map<String, String> multipart(String type, byte[] body) {
        Map<String, String> map = new LinkedHashMap<>();
        if (type == null || !type.contains("boundary=")) return map;
        // The quotes around the boundary are removed and "--" is added in front, since that is how
        // each part's delimiter appears in the body.
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        // The text before the first delimiter and the closing "--" piece have no headers or name,
        // so the check below skips them.
        for (String part : new String(body, StandardCharsets.UTF_8).split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            // The name must appear in the part's headers, before the blank line that ends them.
            if (head < 0 || name < 0 || name > head) continue;
            String value = part.substring(head + 4);
            // The CRLF that comes before the next delimiter is removed from the value.
            map.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                    value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return map;
    }
}
