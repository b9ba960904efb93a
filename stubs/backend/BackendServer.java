/*
 * Stand-in for the app's own backend, which cannot be had here: a small HTTP server on this
 * machine that answers the app's requests from the catalogue in catalogue.json beside this file.
 * Every answer is computed from the request and the catalogue; absolute URLs are built from the
 * request's Host header. Paths and JSON shapes are those of the team contract, plus, for the
 * engine and P2P stand-ins:
 *   GET /auth?username=U&password=P  {"code":0,"msg":"ok"} when P is U's password, else {"code":403,..}
 *   GET /tracker                     the tracker's auth answer: {"code":300} (passed) while the catalogue
 *       has tvbus streams to track, else {"code":200}
 *   GET /tracker?stream=ID[&port=N]  {"code":300,"stream":ID,"peers":[{"ip":..,"port":N}]} for a
 *       tvbus stream of the catalogue (one peer per channel of that stream's live type),
 *       else {"code":200,"stream":ID,"peers":[]}
 * Users: username = "tv" + md5(uid)[0..8], password = md5(username + "#pw")[0..8]; days from the
 * catalogue's users, or its default for a device first seen.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {

    static class Item { int id; String name; }
    static class Category { int id; String name; List<Item> left; }
    static class Filter { int id; String name; List<Item> list; }
    static class User { String uid; int days; }
    static class Type { int classfyId; String name; }
    static class Channel { int channelId, classifyId, order, stream; String channelName; boolean cr; List<String> epg; }
    static class Title { int sid, cls, left, region, type, date, sub, lang, q = 1; String name, pf, autor, actors, detail; }
    static class Catalogue {
        int version, defaultDays; String comment; List<User> users; List<String> colors; List<Category> categories;
        List<Filter> filters; List<Type> types; List<Channel> channels; List<Title> titles;
    }

    static final int PAGE_SIZE = 10;
    /** The app's search asks for pages of 100 (NewSearchActivity.pageSize). */
    static final int SEARCH_PAGE_SIZE = 100;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static HttpServer server;
    static Catalogue cat;
    static LocalDateTime started;
    static byte[] wav, apk, speedTest;
    static final Map<String, Integer> days = new HashMap<>();
    static final Map<Integer, byte[]> banners = new HashMap<>();

    public static synchronized void startOnce(String address) {
        if (server != null) {
            return;
        }
        try {
            int port = URI.create(address).getPort();
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port < 0 ? 80 : port), 0);
            load();
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(executor);
            s.createContext("/", BackendServer::handle);
            s.start();
            server = s;
        } catch (BindException e) {
            // the port is taken: the server is taken as running (another class loader or process)
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        startOnce(args[0]);
        System.out.println("backend stand-in on " + args[0] + (server == null ? " (already running)" : ""));
        if (server != null) {
            Thread.currentThread().join();
        }
    }

    static void load() throws IOException {
        try (InputStreamReader in = new InputStreamReader(
                BackendServer.class.getResourceAsStream("/backend/catalogue.json"), StandardCharsets.UTF_8)) {
            cat = GSON.fromJson(in, Catalogue.class);
        }
        started = LocalDateTime.now();
        for (User u : cat.users) {
            days.put(u.uid, u.days);
        }
        // a 3 s 440 Hz tone, 8 kHz 16-bit mono PCM
        int n = 8000 * 3;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(n * 2);
        for (int i = 0; i < n; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        }
        wav = b.array();
        // the "APK": a zip holding the upgrade's version and comment
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry e = new ZipEntry("version.txt");
            e.setTime(0);
            zip.putNextEntry(e);
            zip.write((cat.version + "\n" + cat.comment + "\n").getBytes(StandardCharsets.UTF_8));
        }
        apk = bytes.toByteArray();
        speedTest = new byte[1 << 20];
        new Random(cat.version).nextBytes(speedTest);
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null || host.isEmpty()) {
                host = "127.0.0.1";
            }
            if (!host.matches(".*:\\d+$")) {
                host += ":" + ex.getLocalAddress().getPort();
            }
            String b = "http://" + host + "/";
            if (path.startsWith("/files/banner") && path.endsWith(".png")) {
                send(ex, "image/png", banner(Integer.parseInt(path.substring(13, path.length() - 4))));
            } else if (path.equals("/files/stream.wav") || path.startsWith("/stream/") && channel(path.substring(8)) != null) {
                send(ex, "audio/wav", wav);
            } else if (path.equals("/files/app.apk")) {
                send(ex, "application/vnd.android.package-archive", apk);
            } else if (path.equals("/files/speedtest.bin")) {
                send(ex, "application/octet-stream", speedTest);
            } else {
                Object answer = answer(path, q, b, ex);
                if (answer == null) {
                    ex.sendResponseHeaders(404, -1);
                } else {
                    send(ex, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            ex.sendResponseHeaders(400, -1);
        } finally {
            ex.close();
        }
    }

    static Object answer(String path, Map<String, String> q, String b, HttpExchange ex) {
        switch (path) {
            case "/config":
                List<Object> ads = new ArrayList<>();
                for (int i = 1; i <= cat.colors.size(); i++) {
                    ads.add(map("imgurl", b + "files/banner" + i + ".png", "openurl", ""));
                }
                return map("code", 0, "VOD", map("login", b + "login?uid=", "upgrade", b + "upgrade?version=",
                        "detail", b + "detail?sid=", "home_type_content", b + "home", "search", b + "search?keyword=",
                        "live_list", b + "live", "second_page", b + "second", "second_right", b + "list/",
                        "filter", b + "filter", "bs_auth", b + "auth", "bs_tm", "local", "bs_broak", b + "stream/",
                        "dl_tracker", b + "tracker", "upgrade_google", "", "ad_imgs", ads, "qrcode", new ArrayList<>()));
            case "/ip":
                return map("code", 0, "ip", ex.getRemoteAddress().getAddress().getHostAddress());
            case "/login":
                return login(q.getOrDefault("uid", ""));
            case "/auth":
                String user = q.getOrDefault("username", "");
                return password(user).equals(q.get("password")) && !user.isEmpty()
                        ? map("code", 0, "msg", "ok") : map("code", 403, "msg", "denied");
            case "/tracker":
                return q.containsKey("stream") ? tracker(q.get("stream"), num(q, "port", 0))
                        : map("code", cat.channels.stream().anyMatch(c -> c.stream != 0) ? 300 : 200);
            case "/home":
                return home(b);
            case "/search":
                String key = q.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
                List<Object> found = new ArrayList<>();
                for (Title t : cat.titles) {
                    if (t.name.toLowerCase(Locale.ROOT).contains(key)) {
                        found.add(map("sid", "" + t.sid, "name", t.name, "logo", logo(b, t), "sortId", "" + t.cls, "q", "" + t.q));
                    }
                }
                return map("code", 0, "data", page(found, q, SEARCH_PAGE_SIZE));
            case "/filter":
                int[] want = new int[6];
                String[] keys = {"classid", "regionid", "typeid", "dateid", "subtitleid", "languageid"};
                for (int i = 0; i < 6; i++) {
                    want[i] = num(q, keys[i], 0);
                }
                List<Object> all = items(b, t -> t.cls == want[0] && (want[1] == 0 || t.region == want[1])
                        && (want[2] == 0 || t.type == want[2]) && (want[3] == 0 || t.date == want[3])
                        && (want[4] == 0 || t.sub == want[4]) && (want[5] == 0 || t.lang == want[5]));
                return map("code", 0, "msg", "ok", "data", page(all, q, PAGE_SIZE));
            case "/live":
                return live(b);
            case "/detail":
                for (Title t : cat.titles) {
                    if (("" + t.sid).equals(q.get("sid"))) {
                        return map("code", 0, "data", map("sid", "" + t.sid, "name", t.name, "autor", t.autor,
                                "actors", t.actors, "detail", t.detail, "url", b + "files/stream.wav"));
                    }
                }
                return map("code", 1, "msg", "not found");
            case "/upgrade":
                return map("code", 0, "msg", "ok", "data", map("isupdate", cat.version > num(q, "version", 0), "code", 0,
                        "url", b + "files/app.apk", "version", cat.version, "comment", cat.comment, "md5", md5(apk)));
        }
        if (path.matches("/second/\\d+\\.txt")) {
            Category c = category(Integer.parseInt(path.substring(8, path.length() - 4)));
            if (c == null || c.left == null) {
                return null;
            }
            List<Object> rows = new ArrayList<>();
            for (Filter f : cat.filters) {
                List<Object> list = new ArrayList<>();
                list.add(map("id", 0, "name", "Todos"));
                for (Item i : f.list) {
                    list.add(map("id", i.id, "name", i.name));
                }
                rows.add(map("id", f.id, "name", f.name, "list", list));
            }
            return map("code", 0, "msg", "ok", "data", map("leftList", c.left, "scrList", rows));
        }
        if (path.matches("/list/.*_\\d+_\\d+\\.txt")) {
            String[] parts = path.substring(0, path.length() - 4).split("_");
            int cls = Integer.parseInt(parts[parts.length - 2]), left = Integer.parseInt(parts[parts.length - 1]);
            Category c = category(cls);
            if (c == null || c.left == null || c.left.stream().noneMatch(i -> i.id == left)) {
                return null;
            }
            return items(b, t -> t.cls == cls && t.left == left);
        }
        return null;
    }

    static synchronized Object login(String uid) {
        if (uid.isEmpty()) {
            return map("code", 1, "msg", "uid required");
        }
        Integer d = days.computeIfAbsent(uid, k -> cat.defaultDays);
        String user = "tv" + md5(uid.getBytes(StandardCharsets.UTF_8)).substring(0, 8);
        return map("code", 0, "username", user, "password", password(user), "days", "" + d);
    }

    static String password(String user) {
        return md5((user + "#pw").getBytes(StandardCharsets.UTF_8)).substring(0, 8);
    }

    static Object tracker(String stream, int port) {
        Channel c = channel(stream);
        List<Object> peers = new ArrayList<>();
        if (c == null) {
            return map("code", 200, "stream", stream, "peers", peers);
        }
        for (Channel o : cat.channels) {
            if (o.classifyId == c.classifyId) {
                peers.add(map("ip", "127.0.0." + (peers.size() + 2), "port", port));
            }
        }
        return map("code", 300, "stream", stream, "peers", peers);
    }

    static Object home(String b) {
        List<Object> home = new ArrayList<>();
        List<Object> groups = new ArrayList<>();
        for (Category c : cat.categories) {
            if (c.left != null) {
                home.add(map("main_" + c.id, map("code", 0, "msg", "ok", "prodata", items(b, t -> t.cls == c.id))));
                // the recommendation page: each category's first left item (its latest releases)
                groups.add(map("title", c.name, "prolist", items(b, t -> t.cls == c.id && t.left == c.left.get(0).id)));
            } else {
                home.add(map("main_" + c.id, map("code", 0, "msg", "ok", "prodata", groups)));
            }
        }
        return home;
    }

    static Object live(String b) {
        DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyy-MM-dd"), hm = DateTimeFormatter.ofPattern("HH:mm");
        // programmes in half-hour slots around the second whole minute after the server started
        // (60-120 s on); the first channel's programme starting then is the reminded one (statue 1)
        LocalDateTime t1 = started.truncatedTo(ChronoUnit.MINUTES).plusMinutes(2);
        List<Object> channels = new ArrayList<>(), epg = new ArrayList<>();
        for (Channel c : cat.channels) {
            String url = c.stream == 0 ? b + "files/stream.wav" : "tvbus://" + c.stream;
            channels.add(map("channelId", c.channelId, "classifyId", c.classifyId, "channelName", c.channelName,
                    "channelIcon", b + "files/banner" + c.channelId + ".png", "order", c.order, "cr", c.cr,
                    "playUrls", List.of(map("path", url))));
            for (int k = -2; k <= 3; k++) {
                LocalDateTime s = t1.plusMinutes(30L * k);
                epg.add(map("channelId", c.channelId, "epgData", s.format(day), "startTime", s.format(hm),
                        "endTime", s.plusMinutes(30).format(hm), "name", c.epg.get((k + 2) % c.epg.size()),
                        "statue", k == 0 && c == cat.channels.get(0) ? 1 : 0));
            }
        }
        return map("code", 0, "types", cat.types, "channels", channels, "epg", epg);
    }

    static List<Object> items(String b, Predicate<Title> which) {
        List<Object> list = new ArrayList<>();
        for (Title t : cat.titles) {
            if (which.test(t)) {
                list.add(map("sid", t.sid, "name", t.name, "pf", t.pf, "logo", logo(b, t), "quality", t.q,
                        "ismultitrack", t.lang == 1 ? 0 : 1, "hassubtitle", t.sub != 3, "updatestatus", t.date == 1,
                        "iscate", false));
            }
        }
        return list;
    }

    static String logo(String b, Title t) {
        return b + "files/banner" + t.sid + ".png";
    }

    static Category category(int id) {
        return cat.categories.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    static Channel channel(String stream) {
        return cat.channels.stream().filter(c -> c.stream != 0 && ("" + c.stream).equals(stream)).findFirst().orElse(null);
    }

    // a solid 320x180 PNG in the catalogue's colour number n (counted from 1, cycling)
    static synchronized byte[] banner(int n) throws IOException {
        byte[] png = banners.get(n);
        if (png == null) {
            BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.decode(cat.colors.get(Math.floorMod(n - 1, cat.colors.size()))).getRGB();
            for (int y = 0; y < 180; y++) {
                for (int x = 0; x < 320; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            banners.put(n, png);
        }
        return png;
    }

    // writes the bytes, or the asked range of them ("Range: bytes=a-[b]")
    static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        int from = 0, to = body.length - 1, code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-\\d*") && body.length > 0) {
            String[] r = range.substring(6).split("-", -1);
            from = Math.min(Integer.parseInt(r[0]), body.length - 1);
            to = r[1].isEmpty() ? to : Math.min(Integer.parseInt(r[1]), to);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            code = 206;
        }
        int len = Math.max(to - from + 1, 0);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", "" + len);
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, len == 0 ? -1 : len);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body, from, len);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    /** The request's page (parameter "page", from 1) of all. */
    static List<Object> page(List<Object> all, Map<String, String> q, int size) {
        int from = Math.min(Math.max(num(q, "page", 1) - 1, 0) * size, all.size());
        return all.subList(from, Math.min(from + size, all.size()));
    }

    // an int parameter; missing or empty gives the default
    static int num(Map<String, String> q, String key, int def) {
        String v = q.get(key);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String md5(byte[] data) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
                s.append(String.format("%02x", x));
            }
            return s.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
