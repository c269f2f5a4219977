/*
 * The stand-in server's orders and payment: creating an order for a document or a member plan,
 * the discounts and pay ways offered for it, paying it (the cashier order handed to the pay SDK),
 * the cashier's charges, the order's state read back, and the training API's order for a
 * commodity. No channel can take money here, so an order stays unpaid (status 0) unless its
 * discounts cover the whole price; a commodity paid from the stored value is refused when the
 * balance is short of its price.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

final class PayApi {
    private final Store store;
    private final AtomicInteger serial = new AtomicInteger(1);

    private PayApi(Store store) {
        this.store = store;
    }

    static void register(StubServer server, Store store) {
        PayApi a = new PayApi(store);
        server.route("POST", "/api/v1/order/create", a::createOrder);
        server.route("GET", "/api/v1/pay/privileges", a::privileges);
        server.route("GET", "/api/v1/pay/payways", a::payWays);
        server.route("POST", "/api/v1/order/pay", a::payOrder);
        server.route("GET", "/api/v1/order/paymentinfo", a::paymentInfo);
        server.route("POST", "/v1/charges", a::charge);
        server.route("GET", "/paymobile/api/pay/request", a::yeepayPage);
        server.route("GET", "/train/v1/bill/insert-from-android/{commodityId}/{channel}", a::trainOrder);
        server.route("GET", "/train/v1/bill/insert-user-rmb/{commodityId}", a::payFromBalance);
    }

    private JsonObject orderOf(String orderNo) {
        for (JsonElement e : store.table("payOrders")) {
            if (e.getAsJsonObject().get("orderNo").getAsString().equals(orderNo)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The user's order named by [orderNo], or null. */
    private JsonObject ownOrder(JsonObject user, String orderNo) {
        JsonObject order = orderOf(orderNo);
        if (order == null || order.get("userId").getAsInt() != user.get("userId").getAsInt()) return null;
        return order;
    }

    private JsonObject newOrder(int userId, int productType, int productId, JsonObject product) {
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + serial.getAndIncrement());
        order.addProperty("userId", userId);
        order.addProperty("productType", productType);
        order.addProperty("productId", productId);
        order.addProperty("subject", product.get("title").getAsString());
        order.addProperty("price", product.get("price").getAsDouble());
        order.addProperty("money", product.get("price").getAsDouble());
        order.addProperty("status", 0);
        order.addProperty("channelName", "");
        order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        store.table("payOrders").add(order);
        return order;
    }

    private JsonObject product(String table, int type, int id) {
        for (JsonElement e : store.table(table)) {
            JsonObject p = e.getAsJsonObject();
            if ((type < 0 || p.get("productType").getAsInt() == type) && p.get("id").getAsInt() == id) return p;
        }
        return null;
    }

    private Reply createOrder(Request r) {
        JsonObject user = store.signedIn(r);
        if (user == null) return Reply.error(401, "请先登录");
        JsonObject body = r.json();
        int type = body.has("productType") ? body.get("productType").getAsInt() : 0;
        // a document is named by documentId, a member plan by productId
        String key = type == 3 ? "documentId" : "productId";
        if (!body.has(key) || body.get(key).isJsonNull()) return Reply.error(400, "商品不存在");
        int id = body.get(key).getAsInt();
        synchronized (store) {
            JsonObject product = product("payProducts", type, id);
            if (product == null && type == 3) product = ResourceApi.orderProduct(store, id);
            if (product == null) return Reply.error(400, "商品不存在");
            JsonObject order = newOrder(user.get("userId").getAsInt(), type, id, product);
            JsonObject o = new JsonObject();
            o.add("orderNo", order.get("orderNo"));
            return Reply.ok(o);
        }
    }

    private Reply privileges(Request r) {
        JsonObject user = store.signedIn(r);
        if (user == null) return Reply.error(401, "请先登录");
        synchronized (store) {
            if (ownOrder(user, r.query("orderNo", "")) == null) return Reply.error(400, "订单不存在");
            return Reply.ok(store.object("payPrivileges"));
        }
    }

    private Reply payWays(Request r) {
        JsonObject user = store.signedIn(r);
        if (user == null) return Reply.error(401, "请先登录");
        synchronized (store) {
            if (ownOrder(user, r.query("orderNo", "")) == null) return Reply.error(400, "订单不存在");
            JsonObject o = new JsonObject();
            o.add("payWays", store.table("payWays"));
            return Reply.ok(o);
        }
    }

    private JsonObject payWay(int id) {
        for (JsonElement e : store.table("payWays")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static int intOf(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }

    private Reply payOrder(Request r) {
        JsonObject user = store.signedIn(r);
        if (user == null) return Reply.error(401, "请先登录");
        JsonObject body = r.json();
        synchronized (store) {
            String orderNo = body.has("orderNo") ? body.get("orderNo").getAsString() : "";
            JsonObject order = ownOrder(user, orderNo);
            if (order == null) return Reply.error(400, "订单不存在");
            JsonObject way = payWay(Integer.parseInt(r.query("payWay", "0")));
            if (way == null || !way.get("enable").getAsBoolean()) return Reply.error(400, "不支持该支付方式");
            JsonObject result = new JsonObject();
            JsonObject info = new JsonObject();
            result.add("orderInfo", info);
            if (order.get("status").getAsInt() != 0) {
                info.add("status", order.get("status"));
                return Reply.ok(result);
            }
            // the discounts asked for, as far as the user's privileges allow them
            JsonObject asked = body.has("payPrivilege") && body.get("payPrivilege").isJsonObject()
                    ? body.getAsJsonObject("payPrivilege") : null;
            JsonObject offered = store.object("payPrivileges");
            double money = order.get("price").getAsDouble();
            for (String[] p : new String[][]{{"voucher", "voucherId", "id"}, {"bean", "learnBeanNum", "beanNum"}, {"bonus", "bonusNum", "bonusValue"}}) {
                JsonObject o = offered.getAsJsonObject(p[0]);
                int wanted = intOf(asked, p[1]);
                if (o != null && o.get("enable").getAsBoolean() && wanted > 0 && wanted == intOf(o, p[2])) {
                    money -= o.get("price").getAsDouble();
                }
            }
            money = Math.max(0, Math.round(money * 100) / 100.0);
            order.addProperty("money", money);
            order.add("payWay", way.get("id"));
            if (money == 0) {
                order.addProperty("status", 1);
                order.addProperty("timePaid", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                info.addProperty("status", 1);
                return Reply.ok(result);
            }
            info.addProperty("status", 0);
            JsonObject payment = new JsonObject();
            payment.add("cashierOrder", cashierOrder(order));
            result.add("paymentInfo", payment);
            return Reply.ok(result);
        }
    }

    /** The order as the pay SDK's cashier takes it: amount in fen, no channel yet. */
    private static JsonObject cashierOrder(JsonObject order) {
        JsonObject c = new JsonObject();
        c.add("order_no", order.get("orderNo"));
        c.addProperty("amount", Math.round(order.get("money").getAsDouble() * 100));
        c.add("subject", order.get("subject"));
        return c;
    }

    private Reply paymentInfo(Request r) {
        JsonObject user = store.signedIn(r);
        if (user == null) return Reply.error(401, "请先登录");
        synchronized (store) {
            JsonObject order = ownOrder(user, r.query("orderno", ""));
            if (order == null) return Reply.error(400, "订单不存在");
            JsonObject o = new JsonObject();
            for (String k : new String[]{"orderNo", "status", "channelName", "createTime", "timePaid"}) o.add(k, order.get(k));
            o.addProperty("money", String.format("%.2f", order.get("money").getAsDouble()));
            o.addProperty("price", String.format("%.2f", order.get("price").getAsDouble()));
            return Reply.ok(o);
        }
    }

    /** The cashier's error, as the pay SDK reads it: {code, status, message}. */
    private static Reply cashierError(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "400");
        o.addProperty("status", 400);
        o.addProperty("message", message);
        return new Reply(400, o.toString(), "application/json");
    }

    /**
     * A charge for an order on one channel. An order without a channel gets an empty reply, which
     * sends the app to its cashier screen to choose one.
     */
    private Reply charge(Request r) {
        JsonObject body = r.json();
        String orderNo = body.has("order_no") ? body.get("order_no").getAsString() : "";
        String channel = body.has("channel") && !body.get("channel").isJsonNull() ? body.get("channel").getAsString() : "";
        synchronized (store) {
            JsonObject order = orderOf(orderNo);
            if (order == null) return cashierError("订单不存在");
            if (channel.isEmpty()) return new Reply(200, "", "application/json");
            JsonObject credentials = store.object("cashierCredentials");
            if (!credentials.has(channel)) return cashierError("不支持的支付渠道: " + channel);
            order.addProperty("channelName", channel);
            JsonObject charge = new JsonObject();
            String id = "ch_" + UUID.randomUUID().toString().replace("-", "");
            charge.addProperty("id", id);
            charge.addProperty("order_no", orderNo);
            charge.addProperty("channel", channel);
            charge.addProperty("amount", Math.round(order.get("money").getAsDouble() * 100));
            charge.addProperty("livemode", true);
            charge.addProperty("status", order.get("status").getAsInt() == 1 ? "succeeded" : "pending");
            JsonObject credential = new JsonObject();
            JsonObject c = credentials.getAsJsonObject(channel).deepCopy();
            if ("wx".equals(channel)) {
                c.addProperty("prepayid", "wx" + orderNo);
                c.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                c.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            } else if ("alipay_app".equals(channel)) {
                // the order string the Alipay SDK takes
                credential.addProperty(channel, "app_id=" + c.get("app_id").getAsString() + "&out_trade_no=" + orderNo
                        + "&total_amount=" + order.get("money").getAsDouble());
                c = null;
            } else if ("qpay".equals(channel)) {
                c.addProperty("token_id", id);
                c.addProperty("nonce", UUID.randomUUID().toString().replace("-", ""));
            } else if ("yeepay_wap".equals(channel)) {
                c.addProperty("data", orderNo);
                JsonObject extra = new JsonObject();
                extra.addProperty("result_url", r.headers.getOrDefault("host", "") + "/paymobile/result");
                charge.add("extra", extra);
            }
            if (c != null) credential.add(channel, c);
            charge.add("credential", credential);
            return new Reply(200, charge.toString(), "application/json");
        }
    }

    /** Yeepay's pay page: no payment can be made through it here. */
    private Reply yeepayPage(Request r) {
        return new Reply(200, "<html><body><p>易宝支付暂不可用，请返回选择其他支付方式。</p></body></html>",
                "text/html; charset=utf-8");
    }

    /**
     * A commodity paid from the user's stored value: refused when the balance is short of the
     * price, otherwise the price is taken from it and the order recorded as paid; the balance left.
     */
    private Reply payFromBalance(Request r) {
        JsonObject user = TrainApi.userOf(r, store);
        if (user == null) return TrainApi.tokenInvalid();
        synchronized (store) {
            JsonObject product = product("trainCommodities", -1, Integer.parseInt(r.pathParams.get("commodityId")));
            if (product == null) return Reply.train(8001, "商品不存在", null);
            double balance = user.has("rmb") ? user.get("rmb").getAsDouble() : 0;
            double price = product.get("price").getAsDouble();
            if (balance < price) return Reply.train(8002, "储值不足，请先充值", balance);
            double left = Math.round((balance - price) * 100) / 100.0;
            user.addProperty("rmb", left);
            JsonObject order = newOrder(user.get("userId").getAsInt(), 4, product.get("id").getAsInt(), product);
            order.addProperty("status", 1);
            order.addProperty("channelName", "balance");
            order.add("timePaid", order.get("createTime"));
            return Reply.train(left);
        }
    }

    /** The training API's order for a commodity, handed back as the cashier order for its channel. */
    private Reply trainOrder(Request r) {
        JsonObject user = TrainApi.userOf(r, store);
        if (user == null) return TrainApi.tokenInvalid();
        synchronized (store) {
            int id = Integer.parseInt(r.pathParams.get("commodityId"));
            JsonObject product = product("trainCommodities", -1, id);
            if (product == null) return Reply.train(8001, "商品不存在", null);
            JsonObject order = newOrder(user.get("userId").getAsInt(), 4, id, product);
            JsonObject c = cashierOrder(order);
            c.addProperty("channel", r.pathParams.get("channel"));
            return Reply.train(c);
        }
    }
}
