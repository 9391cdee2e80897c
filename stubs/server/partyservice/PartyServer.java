// Stand-in for the party service, written from the client's calls alone, for tests and local runs:
// HTTP plumbing, sessions and routing on the JDK's built-in server.
package partyservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PartyServer {
    public static final String PREFIX = "/DGSQ-party-http/";
    public static final String ALT_PREFIX = "/party-http/";
    public static final String COOKIE = "dgsid";

    enum Auth { LOGIN, PUBLIC }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    record Route(String method, Pattern pattern, Auth auth, Handler handler) {
    }

    /** A raw (non-JSON) answer: pages and files. */
    record Raw(int code, String type, byte[] body) {
    }

    /** One parsed request. */
    static final class Req {
        String method, path, host, token, setCookie;
        final Map<String, String> params = new HashMap<>();
        final List<String> vars = new ArrayList<>();
        byte[] file;
        int uid;

        String str(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int num(String key) {
            try {
                return Integer.parseInt(str(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int var(int i) {
            try {
                return Integer.parseInt(vars.get(i));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        String base() {
            return "http://" + host + PREFIX;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final State state;
    private final Handlers handlers;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService pool;
    private volatile boolean offline;

    private PartyServer(State state) {
        this.state = state;
        this.handlers = new Handlers(state);
        routes();
    }

    public static PartyServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        PartyServer s = new PartyServer(State.loadSeed());
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "party-service");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + PREFIX;
    }

    public void reset() {
        offline = false;
        synchronized (state) {
            try {
                state.reload();
            } catch (IOException e) {
                throw new IllegalStateException("cannot reload seed", e);
            }
        }
    }

    /** While offline every request fails with no answer the app can read, as when the network is down. */
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public String lastCode(String phone) {
        synchronized (state) {
            return state.lastCodes.get(phone);
        }
    }

    public State state() {
        return state;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        PartyServer s = start(port);
        System.out.println("party service stand-in at " + s.baseUrl());
        Thread.currentThread().join();
    }

    private void routes() {
        Handlers h = handlers;
        Auth L = Auth.LOGIN, P = Auth.PUBLIC;
        add("GET", "tweet/public_tweets", L, h::publicTweets);
        add("GET", "tweet/user_public", L, h::userPublic);
        add("POST", "tweet/image", L, h::tweetImage);
        add("POST", "tweet/addTweet", L, h::addTweet);
        add("DELETE", "tweet/(\\d+)", L, h::deleteTweet);
        add("POST", "tweet/(\\d+)/comment", L, h::tweetComment);
        add("POST", "tweet/(\\d+)/dig/([^/]+)", L, h::tweetDig);
        add("POST", "tweet/(\\d+)/reply_comment/(\\d+)", L, h::tweetReply);
        add("DELETE", "tweet/(\\d+)/comment/(\\d+)", L, h::deleteTweetComment);
        add("GET", "tweet/detailTweet/(\\d+)", L, h::detailTweet);

        add("GET", "party/actList", L, h::actList);
        add("POST", "party/dig", L, h::actDig);
        add("GET", "party/getDigList", L, h::actDigList);
        add("GET", "party/getMemberList", L, h::actMembers);
        add("GET", "party/getOtherMembers", L, h::actOtherMembers);
        add("GET", "party/getComments", L, h::actComments);
        add("POST", "party/comment", L, h::actComment);
        add("DELETE", "party/comment/delete", L, h::actCommentDelete);

        add("GET", "api/getVersion", P, h::version);
        add("GET", "api/article/list", P, h::articleList);
        add("GET", "article/listByCollect", L, h::collectList);
        add("GET", "user/info/([^/]+)", L, h::userInfo);
        add("POST", "user/updateInfo", L, h::updateInfo);
        add("POST", "user/face", L, h::face);
        add("POST", "user/updatePassword", L, h::updatePassword);
        add("POST", "api/letter", L, h::letter);
        add("GET", "address/getAddressList", L, h::addressList);
        add("POST", "api/login", P, h::login);
        add("POST", "api/register", P, h::register);
        add("GET", "api/validCode", P, h::validCode);
        add("GET", "api/validCode4Psw", P, h::validCode4Psw);
        add("POST", "api/resetPassword", P, h::resetPassword);
        add("GET", "api/pic", P, h::pic);

        add("GET", "user/studyReportList", L, h::studyReportList);
        add("GET", "user/studyReportDetl/(\\d+)", L, h::studyReportDetl);
        add("POST", "user/insertStudy/(\\d+)", L, h::insertStudy);
        add("POST", "user/updateStudy/(\\d+)", L, h::updateStudy);

        add("POST", "article/dig", L, h::articleDig);
        add("GET", "article/getDigList", P, h::articleDigList);
        add("GET", "article/getReplyList", P, h::articleReplyList);
        add("POST", "article/comment", L, h::articleComment);
        add("POST", "article/collect", L, h::articleCollect);
        add("DELETE", "article/comment/delete", L, h::articleCommentDelete);

        add("GET", "score/getList", L, h::scoreList);
        add("GET", "score/getInfo", L, h::scoreInfo);
        add("GET", "Goods/getInfo", P, h::goodsInfo);
        add("POST", "Goods/buyGoods", L, h::buyGoods);
        add("GET", "party/getPayList", L, h::payList);
        add("GET", "user/infoByid/(\\d+)", L, h::infoById);
        add("GET", "party/Transfer/pb_ChangeList", L, h::changeList);
        add("POST", "party/Transfer/commitInfo", L, h::commitInfo);
        add("POST", "api/removeRegId", P, h::removeRegId);

        add("GET", "party/actInfo", P, h::actPage);
        add("GET", "article/articleInfo", P, h::articlePage);
        add("GET", "art/([^/]+)", P, h::art);
        add("GET", "files/([^/]+)", P, h::file);
    }

    private void add(String method, String path, Auth auth, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), auth, handler));
    }

    private void serve(HttpExchange ex) {
        try (ex) {
            if (offline) {
                // Offline mode still completes the HTTP exchange with a 503 status and no body. In
                // a real network outage the connection itself fails and no status ever arrives, so
                // client code that branches on status codes sees something different here.
                ex.sendResponseHeaders(503, -1);
                return;
            }
            Object out;
            Req r = parse(ex);
            try {
                out = dispatch(r);
            } catch (Exception e) {
                e.printStackTrace();
                out = Handlers.fail(500, "服务器内部错误", null);
            }
            write(ex, r, out);
        } catch (IOException e) {
            System.err.println("party service: " + e);
        }
    }

    private Object dispatch(Req r) throws Exception {
        if (r.path == null) {
            return new Raw(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
        for (Route route : routes) {
            Matcher m = route.pattern().matcher(r.path);
            if (!route.method().equals(r.method) || !m.matches()) {
                continue;
            }
            for (int i = 1; i <= m.groupCount(); i++) {
                r.vars.add(m.group(i));
            }
            synchronized (state) {
                Integer uid = r.token == null ? null : state.sessions.get(r.token);
                r.uid = uid != null && state.user(uid) != null ? uid : 0;
                if (route.auth() == Auth.LOGIN && r.uid == 0) {
                    return Handlers.fail(1000, "您还没有登录", null);
                }
                return route.handler().handle(r);
            }
        }
        return new Raw(404, "application/json; charset=utf-8",
                GSON.toJson(Handlers.fail(404, "接口不存在", null)).getBytes(StandardCharsets.UTF_8));
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host == null || host.isEmpty() ? "127.0.0.1:" + getPort() : host;
        String path = ex.getRequestURI().getPath();
        if (path.startsWith(PREFIX)) {
            r.path = path.substring(PREFIX.length());
        } else if (path.startsWith(ALT_PREFIX)) {
            r.path = path.substring(ALT_PREFIX.length());
        }
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String line : cookies) {
                for (String part : line.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(COOKIE) && !kv[1].isEmpty()) {
                        r.token = kv[1];
                    }
                }
            }
        }
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) {
            return r;
        }
        String lower = type.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (lower.startsWith("multipart/form-data")) {
            parseMultipart(body, type, r);
        }
        return r;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            String key = URLDecoder.decode(kv[0], StandardCharsets.UTF_8);
            into.put(key, kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static void parseMultipart(byte[] body, String type, Req r) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) {
            return;
        }
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + blank.length;
            int dataEnd = Math.max(dataStart, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            String field = name.find() ? name.group(1) : "";
            if (headers.contains("filename=")) {
                if (r.file == null || field.equals("file")) {
                    r.file = Arrays.copyOfRange(body, dataStart, dataEnd);
                }
            } else {
                r.params.put(field, new String(body, dataStart, dataEnd - dataStart, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void write(HttpExchange ex, Req r, Object out) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        if (out instanceof Raw raw) {
            code = raw.code();
            type = raw.type();
            body = raw.body();
        } else {
            body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if (r.setCookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
        }
        boolean head = r.method.equals("HEAD");
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }
}
