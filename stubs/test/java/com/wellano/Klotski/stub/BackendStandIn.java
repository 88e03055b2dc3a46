// Stand-in for the app maker's backend (a game's server, not rebuilt): an in-process HTTP server on 127.0.0.1 answering the framework's requests from backend.json and in-memory state.
package com.wellano.Klotski.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The backend stand-in. {@link #start()} serves on 127.0.0.1, sets the system property
 * "zsxf.base.url" to its address and routes every host the app names to it through
 * OkHttpUtils.initClient. Its content is /backend.json; feedback, accounts, orders and devices
 * are kept in memory. Answers are {"code":"0","msg":..,"data":..,"rows":[..],"total":".."}.
 */
public class BackendStandIn {

    public static final String BASE_URL_PROPERTY = "zsxf.base.url";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final MockWebServer server = new MockWebServer();
    private final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<>());
    private String baseUrl;
    private JsonObject content;

    private final Map<String, List<JsonObject>> feedbackByImei = new HashMap<>();
    private final Map<String, JsonObject> accountsByLogin = new LinkedHashMap<>();
    private final Map<String, JsonObject> accountsByToken = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, String> devices = new HashMap<>();
    private int feedbackCount;

    private BackendStandIn() {
    }

    /** Starts a new stand-in and points the framework and OkHttpUtils at it. */
    public static BackendStandIn start() {
        BackendStandIn standIn = new BackendStandIn();
        try {
            standIn.server.setDispatcher(standIn.new Router());
            standIn.server.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        standIn.baseUrl = "http://127.0.0.1:" + standIn.server.getPort();
        standIn.content = standIn.loadContent();
        System.setProperty(BASE_URL_PROPERTY, standIn.baseUrl);
        final HttpUrl target = HttpUrl.get(standIn.baseUrl);
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(chain.request().url().newBuilder()
                                .scheme(target.scheme())
                                .host(target.host())
                                .port(target.port())
                                .build())
                        .build()))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build());
        return standIn;
    }

    /** Stops the server, clears "zsxf.base.url" and gives OkHttpUtils a plain client again. */
    public void shutdown() {
        System.clearProperty(BASE_URL_PROPERTY);
        OkHttpUtils.initClient(new OkHttpClient());
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Every request received so far, in order. */
    public List<RecordedRequest> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Overrides the configValue of a config row (adds the row when the keyword has none). */
    public synchronized void setConfig(String keyword, String configValue) {
        JsonObject config = content.getAsJsonObject("config");
        JsonObject row = config.has(keyword) ? config.getAsJsonObject(keyword) : new JsonObject();
        row.addProperty("configValue", configValue);
        config.add(keyword, row);
    }

    /** The user of this token becomes VIP: userType "1" and an endDate a year ahead. */
    public synchronized void makeVip(String token) {
        JsonObject account = accountsByToken.get(token);
        if (account == null) {
            throw new IllegalArgumentException("no account for token " + token);
        }
        account.addProperty("userType", "1");
        account.addProperty("endDate", new SimpleDateFormat(DATE_FORMAT)
                .format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(365))));
    }

    private JsonObject loadContent() {
        try (InputStream in = BackendStandIn.class.getResourceAsStream("/backend.json")) {
            if (in == null) {
                throw new IllegalStateException("backend.json is not on the classpath");
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", baseUrl);
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private class Router extends Dispatcher {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            requests.add(request);
            String path = request.getRequestUrl() == null ? request.getPath() : request.getRequestUrl().encodedPath();
            JsonObject body = parseBody(request);
            synchronized (BackendStandIn.this) {
                switch (path) {
                    case "/config/list":
                        return json(config(body));
                    case "/video/list":
                        return json(videos(body));
                    case "/ad/list":
                        return json(adSlot(body));
                    case "/product/list":
                        return json(products(body));
                    case "/order/create":
                        return json(createOrder(body));
                    case "/order/succ/list":
                        return json(paidOrders(body));
                    case "/user/login":
                        return json(login(body));
                    case "/user/info":
                        return json(userInfo(body));
                    case "/feedback/add":
                        return json(addFeedback(body));
                    case "/feedback/list":
                        return json(listFeedback(body));
                    case "/device/add":
                        return json(addDevice(body));
                    case "/version/check":
                        return json(answer("0", "ok", content.get("version").deepCopy()));
                    case "/ad/platform":
                        return json(content.getAsJsonObject("platformAd").deepCopy());
                    default:
                        return other(path);
                }
            }
        }
    }

    private MockResponse other(String path) {
        JsonObject files = content.getAsJsonObject("files");
        if (files.has(path)) {
            JsonObject file = files.getAsJsonObject(path);
            MockResponse response = new MockResponse().setResponseCode(200)
                    .setHeader("Content-Type", file.get("contentType").getAsString());
            if (file.has("base64")) {
                return response.setBody(new Buffer().write(Base64.getDecoder().decode(file.get("base64").getAsString())));
            }
            return response.setBody(file.get("text").getAsString());
        }
        JsonObject fixed = content.getAsJsonObject("fixed");
        if (fixed.has(path)) {
            return json(fixed.getAsJsonObject(path).deepCopy());
        }
        JsonObject notFound = new JsonObject();
        notFound.addProperty("code", "404");
        notFound.addProperty("msg", "not found: " + path);
        return json(notFound).setResponseCode(404);
    }

    // ---- content from backend.json ----

    private JsonObject config(JsonObject req) {
        String keyword = str(req, "keyword");
        JsonArray data = new JsonArray();
        JsonObject config = content.getAsJsonObject("config");
        if (!keyword.isEmpty() && config.has(keyword)) {
            JsonObject row = config.getAsJsonObject(keyword).deepCopy();
            row.addProperty("configKey", keyword);
            data.add(row);
        }
        return answer("0", "ok", data);
    }

    private JsonObject videos(JsonObject req) {
        String category = str(req, "categoryId");
        List<JsonElement> matching = new ArrayList<>();
        for (JsonElement video : content.getAsJsonArray("videos")) {
            if (category.equals(str(video.getAsJsonObject(), "categoryId"))) {
                matching.add(video.deepCopy());
            }
        }
        return page(matching, req);
    }

    private JsonObject adSlot(JsonObject req) {
        JsonObject slots = content.getAsJsonObject("adSlots");
        String code = str(req, "code");
        JsonObject data = new JsonObject();
        data.add("dataList", slots.has(code) ? slots.get(code).deepCopy() : new JsonArray());
        return answer("0", "ok", data);
    }

    private JsonObject products(JsonObject req) {
        JsonObject products = content.getAsJsonObject("products");
        String code = str(req, "productCode");
        return answer("0", "ok", products.has(code) ? products.get(code).deepCopy() : new JsonArray());
    }

    private JsonObject paidOrders(JsonObject req) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement order : content.getAsJsonArray("paidOrders")) {
            rows.add(order.deepCopy());
        }
        return page(rows, req);
    }

    private JsonObject findProduct(String productId) {
        for (Map.Entry<String, JsonElement> entry : content.getAsJsonObject("products").entrySet()) {
            for (JsonElement product : entry.getValue().getAsJsonArray()) {
                if (productId.equals(str(product.getAsJsonObject(), "productId"))) {
                    return product.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---- in-memory state ----

    /** Creates an order for a logged-in user; it is never paid. */
    private JsonObject createOrder(JsonObject req) {
        JsonObject account = accountsByToken.get(str(req, "token"));
        if (account == null) {
            return answer("401", "请先登录", null);
        }
        JsonObject product = findProduct(str(req, "productId"));
        if (product == null) {
            return answer("1", "商品不存在", null);
        }
        String outTradeNo = "KL" + System.currentTimeMillis() + orders.size();
        JsonObject order = new JsonObject();
        order.addProperty("outTradeNo", outTradeNo);
        order.addProperty("prepayid", "prepay_" + outTradeNo);
        order.addProperty("productId", str(product, "productId"));
        order.addProperty("payType", str(req, "payType"));
        order.addProperty("loginAccount", str(account, "loginAccount"));
        order.addProperty("status", "unpaid");
        orders.add(order);

        JsonObject data = new JsonObject();
        data.addProperty("outTradeNo", outTradeNo);
        data.addProperty("prepayid", "prepay_" + outTradeNo);
        // A WeChat order pays in the H5 page; an Alipay order goes through the Alipay SDK.
        data.addProperty("mwebUrl", "1".equals(str(req, "payType")) ? baseUrl + "/pay/h5?outTradeNo=" + outTradeNo : "");
        data.addProperty("payDomain", baseUrl);
        return answer("0", "ok", data);
    }

    /** Logs an account in (creating it on first use) and answers a new token. */
    private JsonObject login(JsonObject req) {
        String loginAccount = str(req, "loginAccount");
        if (loginAccount.isEmpty()) {
            return answer("1", "账号不能为空", null);
        }
        JsonObject account = accountsByLogin.get(loginAccount);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("loginAccount", loginAccount);
            String nickName = str(req, "nickName");
            account.addProperty("userName", nickName.isEmpty() ? loginAccount : nickName);
            account.addProperty("avatar", str(req, "avatar"));
            account.addProperty("userType", "0");
            account.addProperty("endDate", "");
            accountsByLogin.put(loginAccount, account);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        accountsByToken.put(token, account);
        return answer("0", "ok", token);
    }

    private JsonObject userInfo(JsonObject req) {
        JsonObject account = accountsByToken.get(str(req, "token"));
        if (account == null) {
            return answer("401", "登录已失效", null);
        }
        JsonObject data = new JsonObject();
        for (String field : new String[]{"userName", "avatar", "userType", "endDate"}) {
            data.addProperty(field, str(account, field));
        }
        return answer("0", "ok", data);
    }

    private JsonObject addFeedback(JsonObject req) {
        String imei = str(req, "imei");
        JsonObject entry = new JsonObject();
        entry.addProperty("id", String.valueOf(++feedbackCount));
        entry.addProperty("phone", str(req, "phone_num"));
        entry.addProperty("opinion", str(req, "feed_back"));
        entry.addProperty("reply", "");
        entry.addProperty("createTime", new SimpleDateFormat(DATE_FORMAT).format(new Date()));
        // Newest first.
        feedbackByImei.computeIfAbsent(imei, k -> new ArrayList<>()).add(0, entry);
        return answer("0", "反馈成功", null);
    }

    private JsonObject listFeedback(JsonObject req) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject entry : feedbackByImei.getOrDefault(str(req, "imei"), Collections.emptyList())) {
            rows.add(entry.deepCopy());
        }
        return page(rows, req);
    }

    /** Registers a device; the same device number always gets the same id. */
    private JsonObject addDevice(JsonObject req) {
        String deviceNo = str(req, "deviceNo");
        String id = devices.computeIfAbsent(deviceNo, k -> "dev" + (100000 + devices.size() + 1));
        return answer("0", "ok", id);
    }

    // ---- helpers ----

    /** One page (pageIndex from 1, pageSize as the request carries them) as rows, with the total. */
    private static JsonObject page(List<JsonElement> all, JsonObject req) {
        int pageIndex = Math.max(1, num(req, "pageIndex", 1));
        int pageSize = Math.max(1, num(req, "pageSize", 10));
        JsonArray rows = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(all.size(), pageIndex * pageSize); i++) {
            rows.add(all.get(i));
        }
        JsonObject answer = answer("0", "ok", null);
        answer.add("rows", rows);
        answer.addProperty("total", String.valueOf(all.size()));
        return answer;
    }

    private static JsonObject answer(String code, String msg, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        if (data instanceof JsonElement) {
            answer.add("data", (JsonElement) data);
        } else if (data != null) {
            answer.addProperty("data", data.toString());
        }
        return answer;
    }

    private static MockResponse json(JsonObject body) {
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json;charset=UTF-8")
                .setBody(GSON.toJson(body));
    }

    private static JsonObject parseBody(RecordedRequest request) {
        try {
            String text = request.getBody().clone().readUtf8();
            if (text.trim().startsWith("{")) {
                return JsonParser.parseString(text).getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // Not JSON (e.g. a form post): answered as an empty request.
        }
        return new JsonObject();
    }

    private static String str(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int num(JsonObject object, String name, int fallback) {
        try {
            return Integer.parseInt(str(object, name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
