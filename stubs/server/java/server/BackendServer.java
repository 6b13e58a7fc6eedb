/*
 * Stands in for the app's REST backend (the calls that tools.ApiTool and the pages in assets/html make): a
 * small in-memory server on the loopback address, built on com.sun.net.httpserver and Gson. Its starting
 * state is data.json beside this class; every reply is computed from that state, and the calls change it.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The backend stand-in. {@link #start(int)} runs it in-process (tests, the start); {@link #main} runs it alone.
 */
public final class BackendServer {
    private static final Gson GSON = new Gson();
    /** A 1x1 PNG served for every image URL of the data. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final List<String> SMS_TYPES = List.of("register", "login", "resetPassword", "walletPassword",
            "resetWalletPassword", "bindBankcard");
    private static final Map<String, String> STATE_DESC = Map.of("fresh", "未分派", "dispatched", "已派单",
            "accepted", "已接单", "enroute", "已出发", "pending", "待处理", "working", "进行中", "finished", "已完成",
            "paid", "已支付", "done", "已结束", "cancelled", "已取消");
    /** Labels of a worker's activity sign-up, by the workerActivityState filter index. */
    private static final String[] LINBAO = {"", "已报名", "未开始", "进行中", "已完成", "已取消", "未选中"};
    private static final List<String> CLOSED = List.of("finished", "paid", "done", "cancelled");

    private final HttpServer http;
    private final String url;
    private final JsonObject db;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final Random random = new Random();
    private int seq = 10000;

    private record Route(String method, Pattern path, boolean open, Function<Req, Object> handler) {
    }

    /** One request: the path match, the query, the JSON body or uploaded files, and the caller's account. */
    private static final class Req {
        Matcher m;
        final Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        final List<Map.Entry<String, byte[]>> files = new ArrayList<>();
        JsonObject who;

        int id() {
            return Integer.parseInt(m.group(1));
        }

        /** A query value; empty and the literal "null" mean "not set". */
        String q(String key) {
            String v = query.get(key);
            return v == null || v.isBlank() || v.equals("null") ? null : v.trim();
        }

        /** A body field as text, or null. */
        String b(String key) {
            JsonElement e = body.get(key);
            return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
        }
    }

    /** A refused call, answered as {"code":code,"error":message}. */
    private static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private BackendServer(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            url = "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
            String text = new String(BackendServer.class.getResourceAsStream("data.json").readAllBytes(), UTF_8)
                    .replace("{host}", url);
            text = Pattern.compile("\\{day:([+-]?\\d+)}").matcher(text)
                    .replaceAll(d -> LocalDate.now().plusDays(Integer.parseInt(d.group(1))).toString());
            db = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        routes();
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1 at this port (0 = a free port). */
    public static BackendServer start(int port) {
        return new BackendServer(port);
    }

    /** Runs the server alone on the port given as argument or -Dserver.port (default 8080); SMS codes are printed. */
    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 8080));
        System.out.println("Backend stand-in listening at " + s.url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The host prefix for the app, ending with '/'. */
    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last made for this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return codes.get(phone);
    }

    /** The live state: one array per collection of data.json. */
    public JsonObject state() {
        return db;
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        // CORS for the bundled pages, which call the server from file:// with an X-Auth-Token header
        ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        ex.getResponseHeaders().set("Access-Control-Allow-Headers", "X-Auth-Token, Content-Type");
        if (ex.getRequestMethod().equals("OPTIONS")) {
            ex.sendResponseHeaders(204, -1);
            ex.close();
            return;
        }
        Object res;
        int status = 200;
        try {
            synchronized (this) {
                res = dispatch(ex);
            }
        } catch (Refused e) {
            res = err(e.code, e.getMessage());
            if (e.code == 404) status = 404;
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = err(500, String.valueOf(e));
        }
        String path = ex.getRequestURI().getPath();
        String type = res instanceof byte[] ? URLConnection.guessContentTypeFromName(path)
                : res instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
        byte[] out = res instanceof byte[] bytes ? bytes : res.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1), method = ex.getRequestMethod();
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (!route.method.equals(method) || !m.matches()) continue;
            Req r = new Req();
            r.m = m;
            String query = ex.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) r.query.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), UTF_8));
            }
            r.who = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("X-Auth-Token")));
            if (!route.open) {
                if (r.who == null) throw new Refused(401, "登录已失效，请重新登录");
                String role = path.matches("api/v1/admin/(supers|companies|workers|messages)(/.*)?") ? "admin"
                        : path.matches("api/v1/(companies|company|app/(?!pushes))(/.*)?") ? "tenant" : null;
                if (role != null && !role.equals(str(r.who, "userType"))) throw new Refused(403, "无权访问");
            }
            readBody(ex, r);
            return route.handler.apply(r);
        }
        throw new Refused(404, "Not Found: " + method + " /" + path);
    }

    /** A JSON object body, or the file parts of a multipart form. */
    private static void readBody(HttpExchange ex, Req r) throws IOException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            String text = new String(raw, ISO_8859_1);
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : text.split(Pattern.quote(boundary))) {
                int i = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(i < 0 ? "" : part.substring(0, i));
                if (name.find()) r.files.add(Map.entry(new String(name.group(1).getBytes(ISO_8859_1), UTF_8),
                        part.substring(i + 4, part.length() - 2).getBytes(ISO_8859_1)));
            }
        } else if (raw.length > 0) {
            JsonElement e = JsonParser.parseString(new String(raw, UTF_8));
            if (e.isJsonObject()) r.body = e.getAsJsonObject();
        }
    }

    private void add(String method, String regex, boolean open, Function<Req, Object> handler) {
        routes.add(new Route(method, Pattern.compile(regex), open, handler));
    }

    /** A call that needs a token. */
    private void on(String method, String path, Function<Req, Object> handler) {
        add(method, "api/v1/" + path, false, handler);
    }

    /** A call sent without a token. */
    private void open(String method, String path, Function<Req, Object> handler) {
        add(method, "api/v1/" + path, true, handler);
    }

    // ---------------------------------------------------------------- JSON helpers

    private static JsonObject ok(Object data) {
        JsonObject o = obj("code", 200);
        if (data != null) o.add("data", tree(data));
        return o;
    }

    private static JsonObject err(int code, String error) {
        return obj("code", code, "error", error);
    }

    private static JsonElement tree(Object o) {
        return o == null ? JsonNull.INSTANCE : o instanceof JsonElement e ? e : GSON.toJsonTree(o);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long num(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? 0 : (long) Double.parseDouble(s);
    }

    private static boolean is(JsonObject o, String key) {
        return str(o, key).equals("true");
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o != null && o.get(key) instanceof JsonArray a ? a : new JsonArray();
    }

    private static void merge(JsonObject into, JsonObject from) {
        if (from != null) from.entrySet().forEach(e -> into.add(e.getKey(), e.getValue().deepCopy()));
    }

    /** The values of one field of the objects in an array, comma-joined. */
    private static String join(JsonObject o, String array, String field) {
        List<String> l = new ArrayList<>();
        arr(o, array).forEach(e -> l.add(str(e.getAsJsonObject(), field)));
        return String.join(",", l);
    }

    private static void need(boolean ok, String error) {
        if (!ok) throw new Refused(400, error);
    }

    /** True when the filter is not set or the field equals it. */
    private static boolean eq(JsonObject o, String key, String want) {
        return want == null || str(o, key).equals(want);
    }

    /** True when the keyword is not set or one of the values contains it. */
    private static boolean like(String keyword, String... values) {
        return keyword == null || Stream.of(values).anyMatch(v -> v.contains(keyword));
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** "yyyy-MM-dd[ HH:mm]" as epoch milliseconds, 0 when empty. */
    private static long ms(String time) {
        if (time.isEmpty()) return 0;
        return LocalDateTime.parse(time, TIME)
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static Comparator<JsonObject> newest(String key) {
        return Comparator.comparing((JsonObject o) -> str(o, key)).reversed();
    }

    /** One page: offset is the 1-based page, limit its size (all rows when unset), total the real count. */
    private static JsonObject page(Req r, List<? extends JsonElement> rows) {
        int limit = r.q("limit") == null ? Math.max(rows.size(), 1) : Integer.parseInt(r.q("limit"));
        int page = r.q("offset") == null ? 1 : Integer.parseInt(r.q("offset"));
        JsonArray list = new JsonArray();
        rows.stream().skip((long) Math.max(page - 1, 0) * limit).limit(limit).forEach(list::add);
        return obj("list", list, "total", rows.size());
    }

    private Stream<JsonObject> rows(String collection) {
        List<JsonObject> l = new ArrayList<>();
        db.getAsJsonArray(collection).forEach(e -> l.add(e.getAsJsonObject()));
        return l.stream();
    }

    private JsonObject findOrNull(String collection, long id) {
        return rows(collection).filter(o -> num(o, "id") == id).findFirst().orElse(null);
    }

    private JsonObject find(String collection, long id) {
        JsonObject o = findOrNull(collection, id);
        need(o != null, "数据不存在或已删除");
        return o;
    }

    private JsonObject insert(String collection, JsonObject o) {
        o.addProperty("id", ++seq);
        db.getAsJsonArray(collection).add(o);
        return o;
    }

    private void delete(String collection, JsonObject o) {
        db.getAsJsonArray(collection).remove(o);
    }

    // ---------------------------------------------------------------- accounts and SMS

    private String sms(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        // This stub sends no text message. The code is only stored for checkCode and printed,
        // rather than being delivered to the phone.
        System.out.println("[backend] SMS code for " + phone + " (" + type + "): " + code);
        return code;
    }

    private void checkCode(String phone, String code) {
        need(code != null && code.equals(codes.get(phone)), "验证码错误");
    }

    private JsonObject login(JsonObject account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return ok(obj("token", token, "refreshToken", UUID.randomUUID().toString(), "account",
                obj("id", num(account, "id"), "userType", str(account, "userType"),
                        "mobile", str(account, "mobile"), "account", str(account, "account"))));
    }

    private JsonObject account(String type, String name) {
        return rows("accounts").filter(a -> str(a, "userType").equals(type)
                && (str(a, "mobile").equals(name) || str(a, "account").equals(name))).findFirst().orElse(null);
    }

    private JsonObject passwordLogin(Req r, String type) {
        JsonObject a = account(type, String.valueOf(r.b("mobile")));
        need(a != null && str(a, "password").equals(r.b("password")), "账号或密码错误");
        return login(a);
    }

    private static boolean admin(Req r) {
        return str(r.who, "userType").equals("admin");
    }

    /** The caller's company; 0 for the super admin, whose messages carry companyId 0. */
    private static long cid(Req r) {
        return num(r.who, "companyId");
    }

    private JsonObject company(Req r) {
        return find("companies", cid(r));
    }

    // ---------------------------------------------------------------- views

    private JsonObject companyView(JsonObject c) {
        JsonObject v = c.deepCopy();
        List<JsonObject> orders = ordersOf(num(c, "id"));
        v.add("orderSummary", obj("memberTotal", rows("workers").filter(w -> num(w, "companyId") == num(c, "id")).count(),
                "incomeTotal", income(orders), "orderTotal", orders.size()));
        return v;
    }

    private JsonObject workerView(JsonObject w) {
        JsonObject v = w.deepCopy(), type = w.getAsJsonObject("workType");
        v.addProperty("companyName", str(findOrNull("companies", num(w, "companyId")), "name"));
        v.addProperty("skillName", join(w, "skillTags", "skillName"));
        v.addProperty("serviceTypeName", join(w, "serviceTypes", "name"));
        v.addProperty("serviceAreaName", join(w, "serviceAreas", "areaName"));
        v.addProperty("workerTypeName", str(type, "name"));
        v.add("applyServiceAreas", arr(w, "serviceAreas").deepCopy());
        v.add("applyServiceType", arr(w, "serviceTypes").deepCopy());
        v.add("applySkills", arr(w, "skillTags").deepCopy());
        v.add("enrollingAudit", obj("auditTime", ms(str(w, "auditTime"))));
        return v;
    }

    /** An order as the super admin sees it (flat, createdTime as text). */
    private JsonObject orderView(JsonObject o) {
        JsonObject v = o.deepCopy();
        v.addProperty("stateDesc", STATE_DESC.getOrDefault(str(o, "state"), ""));
        v.add("stateData", o.has("sub") ? obj("sub", o.get("sub")) : new JsonObject());
        JsonObject w = findOrNull("workers", num(o, "workerId")), c = findOrNull("companies", num(o, "companyId"));
        v.add("worker", w == null ? null : obj("id", num(w, "id"), "fullName", str(w, "fullName"), "mobile", str(w, "mobile"),
                "personIdImageUrl", str(w, "personIdImageUrl"), "idFaceUrl", str(w, "idFaceUrl"),
                "workerTypeId", num(w.getAsJsonObject("workType"), "id")));
        v.add("company", c == null ? null : obj("name", str(c, "name")));
        v.add("companyOrder", c == null ? null : obj("name", str(c, "name")));
        v.addProperty("dispatchedCompanyCount", arr(o, "receivers").size());
        if (o.has("workerOrder")) {
            JsonObject wo = o.getAsJsonObject("workerOrder").deepCopy();
            wo.keySet().stream().filter(k -> k.endsWith("Time")).toList()
                    .forEach(k -> wo.addProperty(k, ms(str(wo, k))));
            v.add("workerOrder", wo);
        }
        return v;
    }

    /** An order as a company sees it: the order's own data nested in orderData, times in milliseconds. */
    private JsonObject companyOrder(JsonObject o) {
        JsonObject v = orderView(o), data = o.deepCopy();
        data.addProperty("createdTime", ms(str(o, "createdTime")));
        v.add("orderData", data);
        v.addProperty("createdTime", ms(str(o, "createdTime")));
        return v;
    }

    private JsonObject activity(JsonObject signup) {
        return findOrNull("activities", num(signup, "activityId"));
    }

    /** The sign-ups this caller may see: a company sees its own workers', the super admin all. */
    private boolean mine(Req r, JsonObject signup) {
        JsonObject w = findOrNull("workers", num(signup, "workerId"));
        return w != null && (r.who == null || admin(r) || num(w, "companyId") == cid(r));
    }

    /** The audit state a caller still has to decide: 1 for a company, 4 (re-review) for the super admin. */
    private static String waiting(Req r) {
        return admin(r) ? "4" : "1";
    }

    private JsonObject activityView(Req r, JsonObject a) {
        List<JsonObject> ss = rows("signups").filter(s -> num(s, "activityId") == num(a, "id") && mine(r, s)).toList();
        long waiting = ss.stream().filter(s -> str(s, "auditState").equals(waiting(r))).count();
        JsonObject v = a.deepCopy();
        v.addProperty("enrollNum", ss.size());
        v.addProperty("applyNum", ss.stream().filter(s -> str(s, "auditState").equals("2")).count());
        v.addProperty("submitNum", waiting);
        if (waiting > 0) v.addProperty("workerStateFlag", "8");
        else if (!admin(r)) v.addProperty("workerStateFlag", ss.isEmpty() ? "" : "9");
        return v;
    }

    private JsonObject person(JsonObject signup) {
        JsonObject v = workerView(find("workers", num(signup, "workerId")));
        v.addProperty("applicationId", num(signup, "id"));
        for (String k : List.of("enrollTime", "auditState", "auditComment")) v.addProperty(k, str(signup, k));
        return v;
    }

    /** Where a worker's sign-up stands, as an index of LINBAO. */
    private int linbao(JsonObject signup) {
        String audit = str(signup, "auditState");
        if (audit.equals("3")) return 6;
        if (!audit.equals("2")) return 1;
        return switch (str(activity(signup), "activityState")) {
            case "5" -> 2;
            case "6" -> 3;
            case "7" -> 4;
            case "8" -> 5;
            default -> 1;
        };
    }

    private JsonObject ticketView(JsonObject t) {
        JsonObject v = t.deepCopy();
        v.remove("apply");
        boolean company = str(t, "applicantType").equals("company");
        JsonObject data = company ? companyView(find("companies", num(t, "applicantId")))
                : workerView(find("workers", num(t, "applicantId")));
        if (company) data.add("applyUpdateBasicInfo", new JsonObject());
        merge(data, t.getAsJsonObject("applicationData"));
        v.add("applicationData", data);
        return v;
    }

    // ---------------------------------------------------------------- queries

    private List<JsonObject> ordersOf(long companyId) {
        return rows("orders").filter(o -> ofCompany(o, companyId)).toList();
    }

    /** A company's order: one it holds, or a fresh one that the super admin offered it too. */
    private static boolean ofCompany(JsonObject o, long companyId) {
        return num(o, "companyId") == companyId || str(o, "state").equals("fresh") && arr(o, "receivers").asList().stream()
                .anyMatch(e -> num(e.getAsJsonObject(), "companyId") == companyId);
    }

    private static long income(List<JsonObject> orders) {
        return orders.stream().mapToLong(o -> num(o, "receiveFee")).sum();
    }

    private static JsonObject overview(List<JsonObject> orders) {
        String month = LocalDate.now().toString().substring(0, 7);
        return obj("orderNum", orders.size(), "sumReceiveFee", income(orders),
                "monthOrderNum", orders.stream().filter(o -> str(o, "createdTime").startsWith(month)).count());
    }

    /** Fresh and pending counts, and their sum. */
    private static JsonObject freshAndPending(Stream<JsonObject> orders) {
        Map<String, Long> n = orders.collect(Collectors.groupingBy(o -> str(o, "state"), Collectors.counting()));
        long fresh = n.getOrDefault("fresh", 0L), pending = n.getOrDefault("pending", 0L);
        return obj("freshTotal", fresh, "pendingTotal", pending, "sumFreshAndPendNum", fresh + pending);
    }

    private Stream<JsonObject> orders(Req r, Long companyId) {
        String in = r.q("inStates"), from = r.q("fromDate"), to = r.q("toDate");
        return rows("orders").filter(o -> (companyId == null || ofCompany(o, companyId))
                        && (in == null || List.of(in.split(",")).contains(str(o, "state")))
                        && eq(o, "state", r.q("state")) && eq(o, "executantType", r.q("executantType"))
                        && eq(o, "type", r.q("type")) && eq(o, "workerId", r.q("workerId"))
                        && (from == null || str(o, "createdTime").compareTo(from) >= 0)
                        && (to == null || str(o, "createdTime").substring(0, 10).compareTo(to) <= 0)
                        && like(r.q("keywords"), str(o, "no"), str(o, "name"), str(o, "customerName"),
                        str(o, "address"), str(o, "telephone"), str(findOrNull("workers", num(o, "workerId")), "fullName")))
                .sorted(newest("createdTime"));
    }

    private Stream<JsonObject> workers(Req r) {
        String type = r.q("workerTypeId"), time = r.q("orderTimeType"), states = r.q("orderStates");
        return rows("workers").filter(w -> (type == null || type.equals("-1") || str(w.getAsJsonObject("workType"), "id").equals(type))
                && eq(w, "onlineState", r.q("lineState")) && eq(w, "companyId", r.q("companyId"))
                && eq(w, "enabled", r.q("enabled")) && like(r.q("keywords"), str(w, "fullName"), str(w, "mobile"), str(w, "no"))
                && (time == null && states == null || rows("orders").anyMatch(o -> num(o, "workerId") == num(w, "id")
                && eq(o, "type", time) && (states == null || List.of(states.split(",")).contains(str(o, "state"))))));
    }

    private Stream<JsonObject> companies(Req r) {
        String zone = r.q("serviceAreaIds"), inAreas = r.q("isInAreas"), from = r.q("fromDate"), to = r.q("toDate");
        Stream<JsonObject> s = rows("companies").filter(c -> !List.of("register", "apply", "reject").contains(str(c, "state"))
                && like(r.q("keywords"), str(c, "name"), str(c, "telephone"), str(c, "address"))
                && eq(c, "enabled", r.q("enabled")) && eq(c, "companyTypeId", r.q("companyTypeId"))
                && (from == null || str(c, "createdTime").compareTo(from) >= 0)
                && (to == null || str(c, "createdTime").substring(0, 10).compareTo(to) <= 0)
                && (zone == null || inAreas == null || inAreas.equals(String.valueOf(
                arr(c, "currentServiceAreas").asList().stream().anyMatch(z -> str(z.getAsJsonObject(), "id").equals(zone))))));
        String sort = r.q("orderNumberSort");
        if (sort == null) return s;
        Comparator<JsonObject> byOrders = Comparator.comparing(c -> ordersOf(num(c, "id")).size());
        return s.sorted(sort.equals("desc") ? byOrders.reversed() : byOrders);
    }

    private Stream<JsonObject> tickets(Req r, boolean sup) {
        return rows("tickets").filter(t -> str(t, "stage").equals(sup ? "super" : "company")
                        && (sup || num(t, "companyId") == cid(r)) && eq(t, "applicantType", r.q("applicantType"))
                        && eq(t, "type", r.q("type")) && eq(t, "state", r.q("state")))
                .sorted(newest("submitTimestamp"));
    }

    private JsonObject pendingTickets(Req r, boolean sup) {
        List<JsonObject> all = tickets(r, sup).filter(t -> str(t, "state").equals("submitted")).toList();
        JsonObject d = page(r, all.stream().map(this::ticketView).toList());
        List<String> types = "company".equals(r.q("applicantType")) ? List.of("enroll", "basic", "serviceArea")
                : sup ? List.of("enroll", "tag", "photo", "takeOrder", "level") : List.of("enroll", "tag", "photo", "takeOrder");
        JsonArray pending = new JsonArray();
        types.forEach(t -> pending.add(obj("type", t, "count", all.stream().filter(x -> str(x, "type").equals(t)).count())));
        d.add("extra", obj("pendingTotal", all.size(), "pending", pending));
        return ok(d);
    }

    // ---------------------------------------------------------------- changes

    /** A company's change request for the super admin; it replaces an earlier one of the same kind. */
    private void companyTicket(JsonObject c, String type, JsonObject data, JsonObject apply) {
        rows("tickets").filter(t -> str(t, "applicantType").equals("company") && num(t, "applicantId") == num(c, "id")
                && str(t, "type").equals(type) && str(t, "state").equals("submitted")).forEach(t -> delete("tickets", t));
        insert("tickets", obj("applicantType", "company", "type", type, "state", "submitted", "stage", "super",
                "companyId", num(c, "id"), "applicantId", num(c, "id"), "no", "T" + (seq + 1), "submitTimestamp", now(),
                "applicationData", data, "apply", apply));
    }

    /** A ticket audit: a company passes worker tickets on to the super admin, whose decision is final. */
    private JsonObject examine(Req r, boolean sup) {
        JsonObject t = find("tickets", r.id());
        need(str(t, "state").equals("submitted") && str(t, "stage").equals(sup ? "super" : "company")
                && (sup || num(t, "companyId") == cid(r)), "该申请已处理");
        String op = r.b("operation"), comment = r.b("comment");
        need("approved".equals(op) || "reject".equals(op), "审核操作错误");
        boolean pass = op.equals("approved"), company = str(t, "applicantType").equals("company");
        t.addProperty("comment", comment);
        if (pass && !sup) {
            t.addProperty("stage", "super");
            return ok(null);
        }
        t.addProperty("state", pass ? "approved" : "reject");
        JsonObject target = find(company ? "companies" : "workers", num(t, "applicantId"));
        if (pass) merge(target, t.getAsJsonObject("apply"));
        if (company) {
            target.add("auditResult", obj("state", pass ? "approved" : "reject", "lastAuditComment", comment));
            if (!pass && str(t, "type").equals("enroll")) {
                target.addProperty("state", "reject");
                target.addProperty("lastAuditComment", comment);
            } else if (rows("tickets").noneMatch(x -> str(x, "applicantType").equals("company")
                    && num(x, "applicantId") == num(target, "id") && str(x, "state").equals("submitted"))) {
                target.addProperty("state", "normal");
                if (pass && str(t, "type").equals("enroll")) target.addProperty("enrollingTimeString", now());
            }
        }
        return ok(null);
    }

    /** Gives an order to these workers, the first as its worker; an earlier worker is kept in quitWorkerOrders. */
    private void assign(JsonObject o, List<JsonObject> ws) {
        JsonObject old = findOrNull("workers", num(o, "workerId"));
        if (old != null) {
            if (!o.has("quitWorkerOrders")) o.add("quitWorkerOrders", new JsonArray());
            o.getAsJsonArray("quitWorkerOrders").add(obj("fullName", str(old, "fullName"), "mobile", str(old, "mobile"),
                    "acceptTime", str(o.getAsJsonObject("workerOrder"), "acceptTime"),
                    "serveStartTime", str(o.getAsJsonObject("workerOrder"), "serveStartTime")));
        }
        o.addProperty("workerId", num(ws.get(0), "id"));
        o.addProperty("state", "dispatched");
        o.addProperty("dispatchTime", now());
        o.addProperty("dispatchedWorkerCount", num(o, "dispatchedWorkerCount") + ws.size());
        if (!o.has("dispatchedWorkers")) o.add("dispatchedWorkers", new JsonArray());
        ws.forEach(w -> o.getAsJsonArray("dispatchedWorkers").add(num(w, "id")));
        o.remove("sub");
        o.remove("workerOrder");
    }

    private JsonObject cancel(JsonObject o) {
        need(!CLOSED.contains(str(o, "state")), "当前订单状态不可取消");
        o.addProperty("state", "cancelled");
        o.addProperty("cancelTime", now());
        o.remove("sub");
        return ok(null);
    }

    /** The rows of the ids the dispatch names, each checked by ok. */
    private List<JsonObject> executants(Req r, String collection, Predicate<JsonObject> ok, String refused) {
        JsonArray ids = r.body.getAsJsonArray("executantIds");
        need(ids != null && !ids.isEmpty(), "请选择派单对象");
        List<JsonObject> l = ids.asList().stream().map(id -> find(collection, id.getAsLong())).toList();
        need(l.stream().allMatch(ok), refused);
        return l;
    }

    private JsonObject wallet(Req r) {
        return rows("wallets").filter(w -> num(w, "companyId") == cid(r)).findFirst().orElseGet(() -> insert("wallets",
                obj("companyId", cid(r), "state", "inactive", "stateDesc", "未激活", "balance", 0, "totalInCome", 0,
                        "availableBalance", 0, "bankAccountId", -1, "cpcnId", 0)));
    }

    private JsonObject card(Req r, long id) {
        JsonObject c = find("bankAccounts", id);
        need(num(c, "companyId") == cid(r), "银行卡不存在");
        return c;
    }

    /** A new, not yet active bank card; its activation code goes to the card's phone. */
    private JsonObject newCard(Req r, String account, String name, String bankCode, String branch, String mobile, String kind) {
        String bank = rows("banks").filter(b -> str(b, "code").equals(bankCode)).map(b -> str(b, "name")).findFirst().orElse(branch);
        JsonObject c = insert("bankAccounts", obj("companyId", cid(r), "account", account, "accountName", name,
                "bankCode", bankCode, "bankName", bank, "bankBranchName", branch, "bankLogoUrl", url + "img/bank.png",
                "cardType", kind, "mobile", mobile, "enabled", false));
        sms(mobile, "bindBankcard");
        return c;
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        add("GET", "img/.+", true, r -> PNG);
        add("GET", "files/.+", true, r -> {
            byte[] f = files.get(r.m.group());
            if (f == null) throw new Refused(404, "文件不存在");
            return f;
        });
        add("GET", "pages/(.+)", true, r -> "<html><body><h3>" + r.m.group(1) + "</h3></body></html>");

        // login, register, public
        open("POST", "companies/login", r -> passwordLogin(r, "tenant"));
        open("POST", "admin/login", r -> passwordLogin(r, "admin"));
        open("POST", "companies/loginByMobile", r -> {
            JsonObject a = account("tenant", String.valueOf(r.b("mobile")));
            need(a != null, "该手机号未注册");
            checkCode(r.b("mobile"), r.b("code"));
            return login(a);
        });
        open("POST", "companies/register", r -> {
            String mobile = r.b("mobile"), name = r.b("account");
            checkCode(mobile, r.b("code"));
            need(account("tenant", mobile) == null && (name == null || account("tenant", name) == null), "该手机号或账号已注册");
            JsonObject c = insert("companies", obj("state", "register", "enabled", true, "applyServiceAreas", new JsonArray(),
                    "currentServiceAreas", new JsonArray(), "register", obj("mobile", mobile, "unreadMessages", 0), "createdTime", now()));
            return login(insert("accounts", obj("userType", "tenant", "account", name, "mobile", mobile,
                    "password", r.b("password"), "companyId", num(c, "id"), "deviceTags", r.body.get("deviceTags"))));
        });
        open("POST", "public/sms/([^/]+)/send", r -> {
            String type = r.body.entrySet().stream().map(e -> e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : "")
                    .filter(SMS_TYPES::contains).findFirst().orElse("");
            sms(r.m.group(1), type);
            return ok(null);
        });
        for (String[] who : new String[][]{{"companies", "tenant"}, {"admin", "admin"}}) {
            open("POST", who[0] + "/forgetPassword", r -> {
                JsonObject a = account(who[1], String.valueOf(r.b("mobile")));
                need(a != null, "该手机号未注册");
                checkCode(r.b("mobile"), r.b("code"));
                a.addProperty("password", r.b("password"));
                return ok(null);
            });
        }
        open("GET", "siteOptions/list", r -> ok(obj("list", db.get("siteOptions"))));
        open("GET", "common/companyTypes", r -> ok(obj("list", db.get("companyTypes"))));
        open("GET", "common/zones", r -> ok(obj("list", db.get("zones"))));
        on("POST", "common/(?:images|files/upload)", r -> {
            JsonArray out = new JsonArray();
            r.files.forEach(f -> {
                String path = "files/" + (++seq) + "/";
                files.put(path + f.getKey(), f.getValue());
                out.add(obj("name", f.getKey(), "url", url + path + URLEncoder.encode(f.getKey(), UTF_8).replace("+", "%20")));
            });
            need(!out.isEmpty(), "请选择要上传的文件");
            return ok(out);
        });

        // company profile
        on("GET", "companies/state", r -> {
            JsonObject c = company(r);
            return ok(obj("state", str(c, "state"), "lastAuditComment", c.get("lastAuditComment"), "auditResult", c.get("auditResult")));
        });
        on("GET", "companies/profile", r -> ok(companyView(company(r))));
        on("PUT", "companies/applicant", r -> {
            JsonObject c = company(r);
            merge(c.getAsJsonObject("register"), r.body);
            return ok(null);
        });
        on("POST", "companies/enrolling", r -> {
            JsonObject c = company(r), body = r.body.deepCopy();
            need(List.of("register", "reject").contains(str(c, "state")), "当前状态不可提交入驻资料");
            boolean draft = "1".equals(str(body, "draft"));
            body.remove("draft");
            body.remove("enabled");
            if (body.get("register") instanceof JsonObject reg) {
                body.remove("register");
                merge(c.getAsJsonObject("register"), reg);
            }
            merge(c, body);
            rows("companyTypes").filter(t -> num(t, "id") == num(c, "companyTypeId"))
                    .forEach(t -> c.addProperty("companyTypeName", str(t, "name")));
            if (!draft) {
                c.addProperty("state", "apply");
                c.addProperty("submitTimeString", now());
                companyTicket(c, "enroll", new JsonObject(), obj("currentServiceAreas", arr(c, "applyServiceAreas")));
            }
            return ok(null);
        });
        on("PUT", "companies/basic", r -> {
            JsonObject c = company(r);
            companyTicket(c, "basic", obj("applyUpdateBasicInfo", r.body), r.body);
            c.addProperty("state", "paused");
            return ok(null);
        });
        on("PUT", "companies/areas", r -> {
            JsonObject c = company(r);
            need(r.body.get("areas") instanceof JsonArray, "请选择服务区域");
            JsonArray areas = r.body.getAsJsonArray("areas");
            companyTicket(c, "serviceArea", obj("applyServiceAreas", areas), obj("currentServiceAreas", areas));
            c.add("applyServiceAreas", areas);
            c.addProperty("state", "paused");
            return ok(null);
        });
        on("GET", "companies/workers/workerDataStats", r -> {
            long workers = rows("workers").filter(w -> num(w, "companyId") == cid(r)).count();
            List<JsonObject> orders = ordersOf(cid(r));
            double n = Math.max(workers, 1);
            return ok(obj("workerCount", workers, "averageOrder", orders.size() / n, "averageIncome", income(orders) / n));
        });

        // company orders
        Function<Req, JsonObject> ownOrder = r -> {
            JsonObject o = find("orders", r.id());
            need(ofCompany(o, cid(r)), "订单不存在");
            return o;
        };
        on("GET", "companies/orders", r -> ok(page(r, orders(r, cid(r)).map(this::companyOrder).toList())));
        on("GET", "companies/orders/dataOverview", r -> ok(overview(ordersOf(cid(r)))));
        on("GET", "companies/orders/(?:companyFreshAndPendingNum|sumFreshAndPendingNum)",
                r -> ok(freshAndPending(ordersOf(cid(r)).stream())));
        on("GET", "companies/orders/(\\d+)", r -> ok(companyOrder(ownOrder.apply(r))));
        on("PUT", "companies/orders/(\\d+)/cancel", r -> cancel(ownOrder.apply(r)));
        on("POST", "companies/orders/(\\d+)/dispatch", r -> {
            JsonObject o = ownOrder.apply(r);
            List<JsonObject> ws = executants(r, "workers", w -> num(w, "companyId") == cid(r) && is(w, "enabled"), "该员工不可派单");
            need(List.of("fresh", "dispatched", "pending").contains(str(o, "state")), "当前订单状态不可派单");
            if (o.has("workerId")) {
                need(num(o, "reDispatchedCount") == 0, "改派只能进行一次");
                o.addProperty("reDispatchedCount", 1);
            }
            o.addProperty("companyId", cid(r));
            assign(o, ws);
            return ok(null);
        });
        on("GET", "companies/orders/(\\d+)/workers", r -> {
            List<JsonObject> l = new ArrayList<>();
            arr(ownOrder.apply(r), "dispatchedWorkers").forEach(id -> {
                JsonObject w = findOrNull("workers", id.getAsLong());
                if (w != null) l.add(obj("worker", obj("id", num(w, "id"), "fullName", str(w, "fullName"), "mobile", str(w, "mobile"))));
            });
            return ok(page(r, l));
        });
        on("GET", "companies/workers/available", r -> ok(page(r, rows("workers").filter(w -> num(w, "companyId") == cid(r)
                && is(w, "enabled") && str(w, "onlineState").equals("online")).map(this::workerView).toList())));

        // company workers and their tickets
        on("GET", "companies/workers", r -> ok(page(r, workers(r).filter(w -> num(w, "companyId") == cid(r)).map(this::workerView).toList())));
        on("PUT", "companies/workers/(\\d+)/(enable|disable)", r -> {
            JsonObject w = find("workers", r.id());
            need(num(w, "companyId") == cid(r), "员工不存在");
            w.addProperty("enabled", r.m.group(2).equals("enable"));
            return ok(null);
        });
        on("GET", "companies/tickets/pending", r -> pendingTickets(r, false));
        on("GET", "companies/tickets", r -> ok(page(r, tickets(r, false).map(this::ticketView).toList())));
        on("PUT", "companies/tickets/(\\d+)/audit", r -> examine(r, false));

        // activities
        on("GET", "activities/(?:companies|supers/approvals)", r -> ok(page(r, rows("activities").filter(a -> eq(a, "activityState", r.q("activityState"))
                        && like(r.q("title"), str(a, "title"))).map(a -> activityView(r, a))
                .filter(v -> r.q("auditState") == null || v.get("submitNum").getAsLong() > 0).sorted(newest("createdTime")).toList())));
        for (String list : List.of("companies/auditList", "supers/approvals/auditList", "supers/approvals/superAuditList")) {
            add("GET", "api/v1/activities/" + list, list.startsWith("companies"), r -> {
                String state = r.q("auditState"), id = r.q("id");
                String want = list.equals("supers/approvals/auditList") && "1".equals(state) ? "4" : state;
                JsonObject d = page(r, rows("signups").filter(s -> (id == null || str(s, "activityId").equals(id)) && mine(r, s)
                                && eq(s, "auditState", want)).map(this::person)
                        .filter(p -> like(r.q("nameOrMobile"), str(p, "fullName"), str(p, "mobile"))).toList());
                d.add("auditTotal", d.get("total"));
                return ok(d);
            });
        }
        for (String list : List.of("companies", "supers/approvals")) {
            boolean sup = list.startsWith("supers");
            on("PUT", "activities/" + list + "/(\\d+)/audit", r -> {
                JsonObject s = find("signups", r.id());
                String to = r.b("auditState");
                need("2".equals(to) || "3".equals(to), "审核状态错误");
                need(str(s, "auditState").equals(sup ? "4" : "1") && mine(r, s), "该报名已审核");
                s.addProperty("auditState", !sup && to.equals("2") ? "4" : to);
                if (r.b("auditComment") != null) s.addProperty("auditComment", r.b("auditComment"));
                return ok(null);
            });
        }
        on("GET", "activities/(\\d+)", r -> ok(activityView(r, find("activities", r.id()))));
        on("PUT", "activities/(\\d+)/(online|offline)", r -> {
            JsonObject a = find("activities", r.id());
            boolean online = r.m.group(2).equals("online");
            a.addProperty("activityState", online ? "2" : "8");
            a.addProperty("hasAdvanceOffline", !online);
            a.addProperty("workerStateFlag", online ? "1" : "10");
            return ok(null);
        });
        on("GET", "activities/companies/worker/(\\d+)", r -> ok(workerView(find("workers", r.id()))));
        open("GET", "activities/orders", r -> {
            String state = r.q("workerActivityState");
            return ok(page(r, rows("signups").filter(s -> eq(s, "workerId", r.q("workerId")) && activity(s) != null
                            && (state == null || state.equals(String.valueOf(linbao(s)))))
                    .map(s -> {
                        JsonObject v = activity(s).deepCopy();
                        v.addProperty("workerActivityState", LINBAO[linbao(s)]);
                        return v;
                    }).sorted(newest("createdTime")).toList()));
        });
        on("GET", "activities/signs/record/his", r -> ok(page(r, rows("signs").filter(s -> eq(s, "activityId", r.q("activityId"))
                && eq(s, "workerId", r.q("workerId")) && (r.q("createDate") == null || str(s, "createdTime").startsWith(r.q("createDate"))))
                .sorted(newest("createdTime")).toList())));

        // wallet and bank cards
        on("GET", "app/company/wallets", r -> {
            JsonObject w = wallet(r).deepCopy();
            w.remove("password");
            return ok(w);
        });
        on("POST", "app/company/wallets/(active|resetPassword)", r -> {
            JsonObject w = wallet(r);
            need(r.m.group(1).equals("active") == str(w, "state").equals("inactive"), "钱包状态错误");
            checkCode(r.b("mobile"), r.b("code"));
            need(String.valueOf(r.b("password")).matches("\\d{6}"), "请输入6位数字支付密码");
            w.addProperty("password", r.b("password"));
            w.addProperty("state", "normal");
            w.addProperty("stateDesc", "正常");
            return ok(null);
        });
        on("POST", "app/company/wallets/verifyPassword", r -> {
            JsonObject w = wallet(r), c = findOrNull("bankAccounts", num(w, "bankAccountId"));
            need(!str(w, "password").isEmpty() && str(w, "password").equals(r.b("password")), "支付密码错误");
            int state = num(w, "cpcnId") == 0 ? 1 : c != null && !is(c, "enabled") ? 2 : 0;
            return ok(obj("bankAccountId", num(w, "bankAccountId"), "state", state, "cpcnId", num(w, "cpcnId"), "enabled", is(c, "enabled")));
        });
        on("POST", "app/company/wallets/withdrawApplication", r -> {
            JsonObject w = wallet(r), c = card(r, num(r.body, "bankAccountId"));
            long amount = num(r.body, "amount");
            need(str(w, "state").equals("normal") && is(c, "enabled"), "请先绑定并激活银行卡");
            need(amount > 0 && amount <= num(w, "availableBalance"), "可提现余额不足");
            w.addProperty("availableBalance", num(w, "availableBalance") - amount);
            w.addProperty("balance", num(w, "balance") - amount);
            insert("bills", obj("companyId", cid(r), "type", "outgoing", "amount", -amount, "createdTime", now(), "bankAccountId", num(c, "id")));
            return ok(null);
        });
        on("PUT", "app/company/wallets/bindFirstBankAccount/(\\d+)", r -> {
            JsonObject c = card(r, r.id());
            need(is(c, "enabled"), "该银行卡未激活");
            wallet(r).addProperty("bankAccountId", num(c, "id"));
            return ok(null);
        });
        on("POST", "admin/cpcns/requests/trd1001/createCompanyAccount", r -> {
            JsonObject w = wallet(r), c = newCard(r, r.b("account"), r.b("companyName"), r.b("bankCode"),
                    r.b("bankBranchName"), r.b("mobile"), "对公账户");
            w.addProperty("cpcnId", ++seq);
            w.addProperty("bankAccountId", num(c, "id"));
            return ok(obj("bankAccountId", num(c, "id"), "cpcnAccountId", num(w, "cpcnId")));
        });
        on("GET", "app/banks/list", r -> ok(page(r, rows("banks").toList())));
        on("POST", "app/bankAccounts/company/requestCpcnSmsCode(?:/(\\d+))?", r -> {
            checkCode(r.b("mobile"), r.b("code"));
            JsonObject c = newCard(r, r.b("account"), r.b("accountName"), r.b("bankCode"), r.b("bankBranchName"), r.b("mobile"), "储蓄卡");
            if (r.m.group(1) != null) c.addProperty("replaces", Long.parseLong(r.m.group(1)));
            return ok(obj("bankAccountId", num(c, "id"), "state", "4", "stateDesc", "验证码已发送至银行预留手机号"));
        });
        on("POST", "app/company/bankAccounts/(\\d+)/activeBankCard", r -> {
            JsonObject c = card(r, r.id()), old = findOrNull("bankAccounts", num(c, "replaces"));
            checkCode(str(c, "mobile"), r.b("code"));
            c.addProperty("enabled", true);
            wallet(r).addProperty("bankAccountId", num(c, "id"));
            if (old != null) delete("bankAccounts", old);
            return ok(obj("id", num(c, "id")));
        });
        on("GET", "app/company/bankAccounts", r -> ok(rows("bankAccounts").filter(c -> num(c, "companyId") == cid(r))
                .collect(JsonArray::new, JsonArray::add, JsonArray::addAll)));
        on("GET", "app/company/bankAccounts/(\\d+)", r -> ok(card(r, r.id())));
        on("DELETE", "app/company/bankAccounts/(\\d+)", r -> {
            JsonObject c = card(r, r.id()), w = wallet(r);
            delete("bankAccounts", c);
            if (num(w, "bankAccountId") == num(c, "id")) w.addProperty("bankAccountId", rows("bankAccounts")
                    .filter(x -> num(x, "companyId") == cid(r) && is(x, "enabled")).mapToLong(x -> num(x, "id")).findFirst().orElse(-1));
            return ok(null);
        });
        on("GET", "app/wallets/bills/companyBills", r -> ok(page(r, rows("bills").filter(b -> num(b, "companyId") == cid(r))
                .sorted(newest("createdTime")).toList())));
        on("GET", "app/wallets/bills/companyBillDetails", r -> {
            String month = r.q("yearAndMonth") == null ? "" : r.q("yearAndMonth").replace('/', '-');
            return ok(page(r, rows("billDetails").filter(b -> num(b, "companyId") == cid(r) && eq(b, "type", r.q("type"))
                            && like(r.q("nameOrMobile"), str(b, "fullName"), str(b, "mobile")) && str(b, "createdTime").startsWith(month))
                    .sorted(newest("createdTime")).toList()));
        });
        for (String list : List.of("cities", "industries")) {
            on("GET", "admin/" + list, r -> ok(page(r, rows(list).filter(c -> like(r.q("name"), str(c, "name"))).toList())));
        }

        // messages and push
        on("POST", "app/pushes/tokens", r -> {
            r.who.addProperty("pushToken", r.b("token"));
            return ok(null);
        });
        on("GET", "(?:company/messages|admin/messages/list)", r -> ok(page(r, rows("messages")
                .filter(m -> num(m, "companyId") == cid(r)).sorted(newest("createdTime")).toList())));
        on("PUT", "(?:company|admin)/messages/(\\d+)/read", r -> {
            JsonObject m = find("messages", r.id());
            need(num(m, "companyId") == cid(r), "消息不存在");
            m.addProperty("state", "read");
            return ok(null);
        });
        on("GET", "(?:company|admin)/messages/count", r -> ok(rows("messages")
                .filter(m -> num(m, "companyId") == cid(r) && !str(m, "state").equals("read")).count()));

        // super admin: tickets and companies
        on("GET", "admin/supers/tickets/pending", r -> pendingTickets(r, true));
        on("GET", "admin/supers/tickets", r -> ok(page(r, tickets(r, true).map(this::ticketView).toList())));
        on("PUT", "admin/supers/tickets/(\\d+)/audit", r -> examine(r, true));
        on("GET", "admin/companies", r -> ok(page(r, companies(r).map(this::companyView).toList())));
        on("GET", "admin/companies/available", r -> ok(page(r, companies(r).filter(c -> is(c, "enabled")
                && str(c, "state").equals("normal")).map(this::companyView).toList())));
        on("GET", "admin/companies/(\\d+)", r -> ok(companyView(find("companies", r.id()))));
        on("PUT", "admin/companies/(\\d+)/(enable|disable)", r -> {
            find("companies", r.id()).addProperty("enabled", r.m.group(2).equals("enable"));
            return ok(null);
        });
        on("DELETE", "admin/companies/(\\d+)", r -> {
            JsonObject c = find("companies", r.id());
            delete("companies", c);
            rows("accounts").filter(a -> num(a, "companyId") == num(c, "id")).forEach(a -> delete("accounts", a));
            rows("tickets").filter(t -> num(t, "companyId") == num(c, "id")).forEach(t -> delete("tickets", t));
            tokens.values().removeIf(a -> num(a, "companyId") == num(c, "id"));
            return ok(null);
        });
        on("PUT", "admin/companies/companyManagement", r -> {
            List<JsonObject> settled = rows("companies").filter(c -> str(c, "state").equals("normal")).toList();
            List<JsonObject> all = rows("orders").toList();
            double n = Math.max(settled.size(), 1);
            JsonArray list = new JsonArray();
            settled.stream().map(c -> obj("companyName", str(c, "name"), "orderNum", ordersOf(num(c, "id")).size()))
                    .sorted(Comparator.comparing((JsonObject c) -> num(c, "orderNum")).reversed()).forEach(list::add);
            return ok(obj("settledNum", settled.size(), "averageIncome", income(all) / n, "averageOrder", all.size() / n, "list", list));
        });

        // super admin: workers
        on("GET", "admin/workers", r -> ok(page(r, workers(r).map(this::workerView).toList())));
        on("GET", "admin/workers/allavailable", r -> {
            String type = r.q("workerType"), id = "worker".equals(type) ? "1" : "volunteer".equals(type) ? "2" : null;
            return ok(page(r, workers(r).filter(w -> is(w, "enabled") && (id == null
                    || str(w.getAsJsonObject("workType"), "id").equals(id))).map(this::workerView).toList()));
        });
        on("GET", "admin/workers/report/orders", r -> {
            String month = LocalDate.now().minusMonths(1).toString().substring(0, 7);
            long workers = rows("workers").count(), lastMonth = rows("orders").filter(o -> str(o, "createdTime").startsWith(month)).count();
            return ok(obj("memberTotal", rows("companies").filter(c -> str(c, "state").equals("normal")).count(),
                    "workerTotal", workers, "orderAvgOfLastMonth", lastMonth / Math.max(workers, 1)));
        });
        on("GET", "admin/workers/(\\d+)", r -> {
            JsonObject w = find("workers", r.id()), v = workerView(w);
            String t = str(w, "enrollingTime");
            // WorkerDetailData reads this one as a java.util.Date: ISO 8601 is what plain Gson parses
            v.add("enrollingTime", t.isEmpty() ? null : tree(LocalDateTime.parse(t, TIME).atZone(ZoneId.systemDefault()).toOffsetDateTime().toString()));
            return ok(v);
        });
        on("PUT", "admin/workers/(\\d+)/(enable|disable)", r -> {
            find("workers", r.id()).addProperty("enabled", r.m.group(2).equals("enable"));
            return ok(null);
        });
        on("DELETE", "admin/workers/(\\d+)", r -> {
            JsonObject w = find("workers", r.id());
            delete("workers", w);
            rows("tickets").filter(t -> str(t, "applicantType").equals("worker") && num(t, "applicantId") == r.id()).forEach(t -> delete("tickets", t));
            rows("signups").filter(s -> num(s, "workerId") == r.id()).forEach(s -> delete("signups", s));
            return ok(null);
        });

        // super admin: orders
        on("GET", "admin/supers/orders", r -> ok(page(r, orders(r, null).map(this::orderView).toList())));
        on("GET", "admin/supers/orders/dataOverview", r -> ok(overview(rows("orders").toList())));
        on("GET", "admin/supers/orders/sumSuperFreshAndPendingNum", r -> ok(freshAndPending(rows("orders"))));
        on("GET", "admin/supers/orders/(company|person)FreshAndPendingNum",
                r -> ok(freshAndPending(rows("orders").filter(o -> str(o, "executantType").equals(r.m.group(1))))));
        on("GET", "admin/supers/orders/(\\d+)", r -> ok(orderView(find("orders", r.id()))));
        on("PUT", "admin/supers/orders/(\\d+)/cancel", r -> cancel(find("orders", r.id())));
        on("POST", "admin/supers/orders/(\\d+)/dispatch", r -> {
            JsonObject o = find("orders", r.id());
            need(!CLOSED.contains(str(o, "state")), "当前订单状态不可派单");
            if (str(o, "executantType").equals("person")) {
                assign(o, executants(r, "workers", w -> is(w, "enabled"), "该员工不可派单"));
            } else {
                List<JsonObject> cs = executants(r, "companies", c -> is(c, "enabled") && str(c, "state").equals("normal"), "该公司不可派单");
                o.addProperty("companyId", num(cs.get(0), "id"));
                o.addProperty("state", "fresh");
                o.remove("workerId");
                o.remove("workerOrder");
                o.remove("sub");
                if (!o.has("receivers")) o.add("receivers", new JsonArray());
                List<JsonElement> receivers = o.getAsJsonArray("receivers").asList();
                cs.forEach(c -> {
                    receivers.removeIf(e -> num(e.getAsJsonObject(), "companyId") == num(c, "id"));
                    receivers.add(obj("companyId", num(c, "id"), "superDispatchTime", now()));
                });
            }
            return ok(null);
        });
        on("GET", "admin/supers/orders/(\\d+)/receivers", r -> {
            List<JsonObject> l = new ArrayList<>();
            arr(find("orders", r.id()), "receivers").forEach(e -> {
                JsonObject v = e.getAsJsonObject().deepCopy();
                v.addProperty("name", str(findOrNull("companies", num(v, "companyId")), "name"));
                l.add(v);
            });
            return ok(page(r, l));
        });
    }
}
