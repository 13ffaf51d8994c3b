// Stand-in for the pay, order and membership paths of the content API, run inside ContentServer:
// sales pricing, order create and query, purchase history, auto-renew contracts, member info and
// authentication, member-card redemption, a phone number's data usage and data-package orders, and
// the member pages. The data set is stubdata/pay.json (stubs/server/data/pay.json); each user's
// orders and contracts are kept in memory. No pay channel reaches this server, so an order stays
// WAIT_PAY and no membership term is granted; every card code is refused and no data package is
// ordered.
package stubs.server;

import static stubs.server.ContentServer.ok;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PayHandler {

    private static final Pattern PAGE = Pattern.compile("/display/v1/layout/pages/([^/]+)");
    /** Status of an order whose payment was never confirmed. */
    private static final String WAIT_PAY = "WAIT_PAY";

    private static JsonObject data;
    private static final Map<String, Account> accounts = new HashMap<>();
    private static final AtomicLong orderNumbers = new AtomicLong(100000000L);

    /** One user's orders, contracts and membership terms. */
    private static final class Account {
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> contracts = new ArrayList<>();
        final JsonObject memberTerm = new JsonObject();
    }

    private PayHandler() {
    }

    /** Answers the request if it is one of these paths; returns false otherwise. */
    static boolean handle(HttpExchange exchange, String rawPath, String method) throws IOException {
        String path = rawPath.replaceAll("/{2,}", "/");
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        JsonObject data = data();
        Matcher m;
        if ("GET".equals(method) && (m = PAGE.matcher(path)).matches()) {
            JsonObject pages = data.getAsJsonObject("pages");
            if (!pages.has(m.group(1))) {
                return false;
            }
            answer(exchange, ok(pages.get(m.group(1))));
        } else if ("GET".equals(method) && "/order/v1/sales-pricing".equals(path)) {
            answer(exchange, ok(pricing(jsonParam(query(exchange).get("request")))));
        } else if ("POST".equals(method) && "/order/v1/order-info".equals(path)) {
            JsonObject request = jsonParam(form(exchange).get("request")).getAsJsonObject();
            answer(exchange, ok(createOrder(account(exchange, request), request)));
        } else if ("GET".equals(method) && "/order/v1/order-info".equals(path)) {
            JsonObject request = jsonParam(query(exchange).get("request")).getAsJsonObject();
            answer(exchange, ok(queryOrder(account(exchange, request), request)));
        } else if ("GET".equals(method) && "/order/v1/order-infos".equals(path)) {
            JsonObject request = jsonParam(query(exchange).get("request")).getAsJsonObject();
            answer(exchange, ok(listOrders(account(exchange, request), request)));
        } else if ("GET".equals(method) && "/order/v1/contract/queryNormalMonthFullContract".equals(path)) {
            answer(exchange, ok(contracts(account(exchange, null), null)));
        } else if ("GET".equals(method) && "/order/v1/contract/queryNormalMonthContractByTag".equals(path)) {
            answer(exchange, ok(contracts(account(exchange, null), query(exchange).get("assetType"))));
        } else if ("POST".equals(method) && "/order/v1/contract/stopAutoSubscription".equals(path)) {
            JsonObject request = jsonParam(form(exchange).get("request")).getAsJsonObject();
            answer(exchange, ok(stopContract(account(exchange, null), request)));
        } else if ("GET".equals(method) && "/user/v1/member-info".equals(path)) {
            answer(exchange, ok(memberInfo(account(exchange, null))));
        } else if ("GET".equals(method) && "/user/v1/wcauthen/wcmember".equals(path)) {
            answer(exchange, ok(memberTypes(account(exchange, null))));
        } else if ("GET".equals(method) && "/authen/auth".equals(path)) {
            answer(exchange, authenticate(account(exchange, null), jsonParam(query(exchange).get("request")).getAsJsonObject()));
        } else if ("POST".equals(method) && "/gateway/api/videoMember/gatewayCharge".equals(path)) {
            answer(exchange, redeemCard(JsonParser.parseString(body(exchange)).getAsJsonObject()));
        } else if ("POST".equals(method) && "/account/v1/card/memberCharge".equals(path)) {
            answer(exchange, chargeCard(form(exchange).get("cardPass")));
        } else if ("GET".equals(method) && "/flow-service/flowX/allInfo".equals(path)) {
            answer(exchange, ok(flowInfo(query(exchange).get("phone"))));
        } else if ("POST".equals(method) && "/flowX/v2/sendSms".equals(path)) {
            answer(exchange, flow("sms", JsonParser.parseString(body(exchange)).getAsJsonObject()));
        } else if ("POST".equals(method) && "/flowX/v2/productChangePlanProd".equals(path)) {
            answer(exchange, flow("order", JsonParser.parseString(body(exchange)).getAsJsonObject()));
        } else if ("POST".equals(method) && "/private/guangdongX/bigvideo/bookFlow".equals(path)) {
            answer(exchange, flow("bookFlow", JsonParser.parseString(body(exchange)).getAsJsonObject()));
        } else {
            return false;
        }
        return true;
    }

    /**
     * The pricing of each requested goods id: its entries in the data set, each with its service,
     * delivery item and payments; a payment by phone bill only when the request carries a phone
     * number. An unknown goods id gets no entry.
     */
    private static JsonObject pricing(JsonElement requests) {
        JsonObject pricing = new JsonObject();
        JsonArray list = requests.isJsonArray() ? requests.getAsJsonArray() : single(requests);
        for (JsonElement e : list) {
            JsonObject request = e.getAsJsonObject();
            String goodsId = string(request, "goodsId");
            JsonObject properties = request.has("goodsProperties") && request.get("goodsProperties").isJsonObject()
                    ? request.getAsJsonObject("goodsProperties") : new JsonObject();
            boolean hasPhone = !string(properties, "phoneNumber").isEmpty();
            if (!data().getAsJsonObject("goods").has(goodsId)) {
                continue;
            }
            JsonArray entries = new JsonArray();
            for (JsonElement g : data().getAsJsonObject("goods").getAsJsonArray(goodsId)) {
                JsonObject goods = g.getAsJsonObject();
                JsonObject service = goods.getAsJsonObject("serviceInfo");
                JsonArray payments = new JsonArray();
                for (JsonElement p : goods.getAsJsonArray("payments")) {
                    JsonObject payment = p.getAsJsonObject().deepCopy();
                    if (payment.has("needsPhone")) {
                        payment.remove("needsPhone");
                        if (!hasPhone) {
                            continue;
                        }
                    }
                    payment.addProperty("paymentId", goodsId + "-" + string(service, "code") + "-" + string(payment, "code"));
                    payments.add(payment);
                }
                JsonObject delivery = new JsonObject();
                delivery.addProperty("name", string(service, "name"));
                delivery.add("authorization", goods.get("authorization"));
                JsonObject entry = new JsonObject();
                entry.addProperty("resultCode", payments.size() > 0 ? "SUCCESS" : "FAILED");
                if (payments.size() == 0) {
                    entry.addProperty("resultDesc", "no payment method for this user");
                }
                entry.addProperty("lastPrice", service.get("price").getAsInt());
                entry.add("serviceInfo", service);
                entry.add("mainDeliveryItem", delivery);
                entry.add("payments", payments);
                entries.add(entry);
            }
            pricing.add(goodsId, entries);
        }
        JsonObject body = new JsonObject();
        body.addProperty("resultCode", "ACCEPTED");
        body.add("pricing", pricing);
        return body;
    }

    /**
     * Creates an order for a known goods id and service at the price of the bid's payment. The
     * order waits for a payment that never comes here, so it stays WAIT_PAY.
     */
    private static JsonObject createOrder(Account account, JsonObject request) {
        JsonObject goodsInfo = request.has("goodsInfo") ? request.getAsJsonObject("goodsInfo") : new JsonObject();
        String goodsId = string(goodsInfo, "id");
        String serviceCode = request.has("serviceInfo") ? string(request.getAsJsonObject("serviceInfo"), "code") : "";
        JsonObject goods = goods(goodsId, serviceCode);
        JsonArray bids = request.has("bids") ? request.getAsJsonArray("bids") : new JsonArray();
        JsonObject bid = bids.size() > 0 ? bids.get(0).getAsJsonObject() : null;
        JsonObject payment = goods == null || bid == null ? null : payment(goods, string(bid, "paymentCode"));
        JsonObject body = new JsonObject();
        body.addProperty("externalOrderId", string(request, "externalOrderId"));
        if (goods == null || payment == null || payment.get("amount").getAsInt() != bid.get("amount").getAsInt()) {
            body.addProperty("resultCode", "FAILED");
            body.addProperty("resultDesc", goods == null ? "unknown goods " + goodsId + "/" + serviceCode
                    : payment == null ? "payment not offered for " + serviceCode : "price does not match the pricing");
            return body;
        }
        String orderId = String.valueOf(orderNumbers.incrementAndGet());
        int amount = payment.get("amount").getAsInt();
        JsonObject extData = new JsonObject();
        extData.addProperty("transactionCode", "T" + orderId);
        extData.addProperty("subject", string(goods.getAsJsonObject("serviceInfo"), "name"));
        extData.addProperty("notifyUrl", "{base}order/v1/notify/" + orderId);
        if ("ALI_CONTRACT_PAY".equals(string(payment, "code"))) {
            extData.addProperty("orderInfo", "alipays://platformapi/startapp?appId=contract&out_trade_no=" + orderId);
        }
        JsonObject sub = new JsonObject();
        sub.addProperty("paymentCode", string(payment, "code"));
        sub.addProperty("status", WAIT_PAY);
        sub.addProperty("amount", amount);
        sub.add("extData", extData);
        JsonArray subs = new JsonArray();
        subs.add(sub);
        JsonObject paymentInfo = new JsonObject();
        paymentInfo.addProperty("paymentId", "P" + orderId);
        paymentInfo.addProperty("code", string(payment, "code"));
        paymentInfo.addProperty("amount", amount);
        paymentInfo.add("subPaymentInfoList", subs);
        long now = System.currentTimeMillis();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("externalOrderId", string(request, "externalOrderId"));
        order.addProperty("userId", string(request, "userId"));
        order.addProperty("channelId", string(request, "channelId"));
        order.addProperty("status", WAIT_PAY);
        order.addProperty("rawPrice", goods.getAsJsonObject("serviceInfo").get("price").getAsInt());
        order.addProperty("salesPrice", amount);
        order.addProperty("createTime", now);
        order.addProperty("createTimeFormat", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
        order.addProperty("autoSubscription", request.has("autoSubscription") && request.get("autoSubscription").getAsBoolean());
        order.addProperty("serviceCode", serviceCode);
        order.add("goodsInfo", goodsInfo);
        order.add("currentPaymentInfo", paymentInfo);
        synchronized (account) {
            account.orders.add(order);
        }
        body.addProperty("resultCode", "ACCEPTED");
        body.add("order", order);
        return body;
    }

    /** One of the user's orders, by orderId or externalOrderId. */
    private static JsonObject queryOrder(Account account, JsonObject request) {
        String orderId = string(request, "orderId");
        String externalOrderId = string(request, "externalOrderId");
        JsonObject body = new JsonObject();
        synchronized (account) {
            for (JsonObject order : account.orders) {
                if ((!orderId.isEmpty() && orderId.equals(string(order, "orderId")))
                        || (orderId.isEmpty() && !externalOrderId.isEmpty() && externalOrderId.equals(string(order, "externalOrderId")))) {
                    body.addProperty("resultCode", "ACCEPTED");
                    body.addProperty("externalOrderId", string(order, "externalOrderId"));
                    body.add("order", order);
                    return body;
                }
            }
        }
        body.addProperty("resultCode", "FAILED");
        body.addProperty("resultDesc", "no order " + orderId + " for this user");
        return body;
    }

    /**
     * The user's orders whose status is in orderStatus (a comma list; all when empty), newest
     * first unless sort is "asc", one page of pageSize from pageNum (1 based).
     */
    private static JsonObject listOrders(Account account, JsonObject request) {
        String statuses = string(request, "orderStatus");
        List<String> wanted = statuses.isEmpty() ? null : Arrays.asList(statuses.split(","));
        List<JsonObject> found = new ArrayList<>();
        synchronized (account) {
            for (JsonObject order : account.orders) {
                if (wanted == null || wanted.contains(string(order, "status"))) {
                    found.add(order);
                }
            }
        }
        final boolean ascending = "asc".equalsIgnoreCase(string(request, "sort"));
        found.sort((a, b) -> ascending ? Long.compare(a.get("createTime").getAsLong(), b.get("createTime").getAsLong())
                : Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        int pageNum = Math.max(1, request.has("pageNum") ? request.get("pageNum").getAsInt() : 1);
        int pageSize = request.has("pageSize") && request.get("pageSize").getAsInt() > 0 ? request.get("pageSize").getAsInt() : 10;
        JsonArray orders = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < found.size() && i < pageNum * pageSize; i++) {
            orders.add(found.get(i));
        }
        JsonObject body = new JsonObject();
        body.addProperty("resultCode", "ACCEPTED");
        body.addProperty("totalCount", found.size());
        body.addProperty("pageNum", pageNum);
        body.add("orders", orders);
        return body;
    }

    /** The user's contracts in force, all of them or those of one asset type. */
    private static JsonObject contracts(Account account, String assetType) {
        JsonArray list = new JsonArray();
        synchronized (account) {
            for (JsonObject contract : account.contracts) {
                if ("NORMAL".equals(string(contract, "contractStatus"))
                        && (assetType == null || assetType.equals(string(contract, "assetType")))) {
                    list.add(contract);
                }
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("resultCode", "SUCCESS");
        body.addProperty("pageNum", 1);
        body.addProperty("totalCount", list.size());
        body.add("fullcontracts", list);
        return body;
    }

    /** Cancels the user's contract with the given id and orderId; it is kept as CANCELLED. */
    private static JsonObject stopContract(Account account, JsonObject request) {
        JsonObject body = new JsonObject();
        synchronized (account) {
            for (JsonObject contract : account.contracts) {
                if (string(contract, "id").equals(string(request, "id")) && string(contract, "orderId").equals(string(request, "orderId"))
                        && "NORMAL".equals(string(contract, "contractStatus"))) {
                    contract.addProperty("contractStatus", "CANCELLED");
                    contract.addProperty("endTime", System.currentTimeMillis());
                    body.addProperty("resultCode", "SUCCESS");
                    return body;
                }
            }
        }
        body.addProperty("resultCode", "FAILED");
        body.addProperty("resultDesc", "no contract " + string(request, "id") + " in force for this user");
        return body;
    }

    /** The user's membership terms by member type (none: no order is paid here). */
    private static JsonObject memberInfo(Account account) {
        JsonObject memberInfo = new JsonObject();
        synchronized (account) {
            memberInfo.add("memberTerm", account.memberTerm.deepCopy());
        }
        JsonObject body = new JsonObject();
        body.addProperty("resultCode", "SUCCESS");
        body.add("memberInfo", memberInfo);
        return body;
    }

    /** Whether the user with this id holds a membership term (none does: no order is paid here). */
    static boolean isMember(String userId) {
        Account account;
        synchronized (accounts) {
            account = accounts.get(userId == null ? "" : userId);
        }
        if (account == null) {
            return false;
        }
        synchronized (account) {
            return account.memberTerm.size() > 0;
        }
    }

    /** The member types the user holds. */
    private static JsonObject memberTypes(Account account) {
        JsonArray types = new JsonArray();
        synchronized (account) {
            for (Map.Entry<String, JsonElement> e : account.memberTerm.entrySet()) {
                types.add(e.getKey());
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("resultCode", "SUCCESS");
        body.add("memberTypes", types);
        return body;
    }

    /**
     * Whether the user may use the requested resource: only with a membership term, otherwise the
     * answer is not authorised.
     */
    private static JsonObject authenticate(Account account, JsonObject request) {
        JsonObject answer = new JsonObject();
        synchronized (account) {
            for (Map.Entry<String, JsonElement> e : account.memberTerm.entrySet()) {
                JsonObject authInfo = new JsonObject();
                authInfo.addProperty("expiredTime", e.getValue().getAsString());
                answer.addProperty("resultCode", "SUCCESS");
                answer.add("authInfo", authInfo);
                return answer;
            }
        }
        answer.addProperty("resultCode", "NOT_AUTHORIZED");
        answer.addProperty("resultDesc", "no membership for resource " + string(request, "resourceId"));
        return answer;
    }

    /** Redeeming a member card by its 20-character code: the data set has no valid card. */
    private static JsonObject redeemCard(JsonObject request) {
        JsonObject refusal = data().getAsJsonObject("cardRefusal");
        JsonObject answer = new JsonObject();
        answer.addProperty("result", false);
        answer.addProperty("rspdesc", string(refusal, "gatewayRspdesc"));
        answer.addProperty("transId", string(request, "transId"));
        return answer;
    }

    /** Charging a member card by its code: refused, as no code is known. */
    private static JsonObject chargeCard(String cardPass) {
        JsonObject refusal = data().getAsJsonObject("cardRefusal");
        JsonObject answer = new JsonObject();
        answer.addProperty("code", refusal.get("chargeCode").getAsInt());
        answer.addProperty("message", string(refusal, "chargeMessage") + " (" + (cardPass == null ? "" : cardPass) + ")");
        answer.addProperty("timeStamp", System.currentTimeMillis());
        return answer;
    }

    /**
     * Data-package requests: no SMS code can be sent, so an order with a code is refused as a
     * wrong code, and a token order is refused.
     */
    private static JsonObject flow(String kind, JsonObject request) {
        JsonObject refusal = data().getAsJsonObject("flowRefusal");
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", string(refusal, kind + "ResultCode"));
        answer.addProperty("resultDesc", string(refusal, kind + "ResultDesc"));
        answer.addProperty("prodId", string(request, "prodId"));
        return answer;
    }

    /**
     * The data usage of a phone number: its carrier ("cm" for a number of the data set's China
     * Mobile prefixes, else "other"), and for a China Mobile number the month's usage by class, its
     * package items and the data packages it can order.
     */
    private static JsonObject flowInfo(String phone) {
        JsonObject info = data().getAsJsonObject("flowInfo");
        boolean cm = false;
        for (JsonElement prefix : info.getAsJsonArray("cmPrefixes")) {
            cm |= phone != null && phone.length() == 11 && phone.startsWith(prefix.getAsString());
        }
        JsonObject province = new JsonObject();
        province.addProperty("resultcode", "0");
        province.addProperty("provinceid", string(info, "provinceid"));
        province.addProperty("carrier", cm ? "cm" : "other");
        JsonObject body = new JsonObject();
        body.add("privinceinfo", province);
        if (cm) {
            JsonObject usage = new JsonObject();
            for (String key : new String[] {"provinceid", "accountdate", "totalflow", "usedflow", "exceedflow"}) {
                usage.addProperty(key, string(info, key));
            }
            usage.addProperty("carrier", "cm");
            usage.add("flowclasslist", info.get("flowclasslist").deepCopy());
            usage.add("tclist", info.get("tclist").deepCopy());
            JsonObject canOrder = new JsonObject();
            canOrder.addProperty("resultcode", "0");
            canOrder.addProperty("accountdate", string(info, "accountdate"));
            canOrder.add("tclist", info.get("canorder").deepCopy());
            body.add("flowdimension", usage);
            body.add("canorderlist", canOrder);
        }
        return body;
    }

    private static JsonObject goods(String goodsId, String serviceCode) {
        if (!data().getAsJsonObject("goods").has(goodsId)) {
            return null;
        }
        for (JsonElement g : data().getAsJsonObject("goods").getAsJsonArray(goodsId)) {
            if (serviceCode.equals(string(g.getAsJsonObject().getAsJsonObject("serviceInfo"), "code"))) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject payment(JsonObject goods, String code) {
        for (JsonElement p : goods.getAsJsonArray("payments")) {
            if (code.equals(string(p.getAsJsonObject(), "code"))) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The account of the request's user: the userId of the request, else the userId header, else
     * the signed-out user "". A new account starts with the data set's contracts.
     */
    private static Account account(HttpExchange exchange, JsonObject request) {
        String userId = request == null ? "" : string(request, "userId");
        if (userId.isEmpty()) {
            String header = exchange.getRequestHeaders().getFirst("userId");
            userId = header == null ? "" : header;
        }
        synchronized (accounts) {
            Account account = accounts.get(userId);
            if (account == null) {
                account = new Account();
                if (!userId.isEmpty()) {
                    for (JsonElement c : data().getAsJsonArray("contracts")) {
                        JsonObject contract = c.getAsJsonObject().deepCopy();
                        contract.addProperty("userId", userId);
                        account.contracts.add(contract);
                    }
                }
                accounts.put(userId, account);
            }
            return account;
        }
    }

    /**
     * A JSON parameter as the app sends it: URL-encoded once by the transport and, for most
     * requests, once more by the app itself.
     */
    private static JsonElement jsonParam(String value) {
        String text = value == null ? "" : value.trim();
        if (!text.startsWith("{") && !text.startsWith("[")) {
            text = decode(text).trim();
        }
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
    }

    private static JsonArray single(JsonElement e) {
        JsonArray array = new JsonArray();
        array.add(e);
        return array;
    }

    private static String string(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static synchronized JsonObject data() {
        if (data == null) {
            InputStream in = PayHandler.class.getResourceAsStream("/stubdata/pay.json");
            if (in == null) {
                throw new IllegalStateException("stubdata/pay.json is not on the class path");
            }
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return data;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        return pairs(exchange.getRequestURI().getRawQuery());
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        return pairs(body(exchange));
    }

    private static Map<String, String> pairs(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Always HTTP 200: the app reads the outcome from the answer's own codes. */
    private static void answer(HttpExchange exchange, JsonObject answer) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        byte[] bytes = new Gson().toJson(answer).replace("{base}", "http://" + host + "/").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
