/*
 * The stand-in server's endpoints for the mine tab (main API, answered with the bean itself):
 * textbook versions, the user's resource setting, profile with services,
 * browse history, collections, assets, bonus, study beans (balance, sign-in, tasks, exchanges,
 * lottery) and vouchers; the latest app version; the page figures, the member pages and the user's
 * orders (read from the orders PayApi keeps); all regions. What a user changes is kept on that user's row.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

import java.text.SimpleDateFormat;
import java.util.Date;

final class MineApi {
    private MineApi() {
    }

    static void register(StubServer server, Store store) {
        // textbook versions of a stage and subject, with their volumes when withTextbook is true
        server.route("GET", "/api/v1/mdm/textbookversions", r -> {
            String stage = r.query("stageId", "");
            String subject = r.query("subjectId", "");
            boolean withTextbook = Boolean.parseBoolean(r.query("withTextbook", "false"));
            JsonArray versions = new JsonArray();
            for (JsonElement e : store.table("textbookVersions")) {
                JsonObject v = e.getAsJsonObject();
                if (!stage.equals(v.get("stageId").getAsString()) || !subject.equals(v.get("subjectId").getAsString())) continue;
                JsonObject copy = v.deepCopy();
                if (!withTextbook) copy.remove("textbooks");
                versions.add(copy);
            }
            return Reply.ok(versions);
        });
        // the signed-in user's stage, subject and textbook
        server.route("GET", "/api/v2/user/setting", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            synchronized (store) {
                JsonObject row = row(store, me);
                return Reply.ok(row.has("setting") ? row.get("setting") : new JsonObject());
            }
        });
        server.route("POST", "/api/v2/user/setting", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            JsonObject body = r.json();
            JsonObject stage = byId(store.table("categoryStages"), body.get("stageId").getAsInt());
            JsonObject subject = byId(store.table("categorySubjects"), body.get("subjectId").getAsInt());
            JsonObject textbook = null;
            JsonObject version = null;
            int textbookId = body.get("textbookId").getAsInt();
            for (JsonElement e : store.table("textbookVersions")) {
                JsonObject v = e.getAsJsonObject();
                JsonObject t = byId(v.getAsJsonArray("textbooks"), textbookId);
                if (t != null) {
                    textbook = t;
                    version = v;
                }
            }
            if (stage == null || subject == null || textbook == null) return Reply.error(400, "学段、学科或教材不存在");
            JsonObject setting = new JsonObject();
            setting.add("stageId", stage.get("id"));
            setting.add("stageName", stage.get("name"));
            setting.add("subjectId", subject.get("id"));
            setting.add("subjectName", subject.get("name"));
            setting.addProperty("textbookId", textbookId);
            JsonObject book = new JsonObject();
            book.addProperty("id", textbookId);
            book.add("volume", textbook.get("volume"));
            book.add("versionId", version.get("id"));
            book.add("versionName", version.get("name"));
            setting.add("textbook", book);
            synchronized (store) {
                row(store, me).add("setting", setting);
            }
            return Reply.ok(true);
        });
        // profile with the user's assets and services
        server.route("GET", "/api/v1/user/userwithservice", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            JsonObject info = new JsonObject();
            for (String k : new String[]{"userId", "userName", "mobile", "avatar", "status"}) info.add(k, me.get(k));
            JsonObject result = new JsonObject();
            result.add("userInfo", info);
            JsonObject assets = account(row(store, me));
            JsonObject userAsset = new JsonObject();
            userAsset.addProperty("userPoint", assets.get("userPoint").getAsString());
            userAsset.addProperty("userAdvPoint", assets.get("userAdvPoint").getAsString());
            userAsset.addProperty("userRmb", assets.get("userRmb").getAsString());
            result.add("userAsset", userAsset);
            result.add("businessService", forUser(store.table("businessServices"), me));
            result.add("consumerService", forUser(store.table("consumerServices"), me));
            return Reply.ok(result);
        });
        // browse history, newest first, by page
        server.route("GET", "/api/v1/history/list", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            JsonObject result = new JsonObject();
            result.add("result", page(forUser(store.table("history"), me), r, "size"));
            return Reply.ok(result);
        });
        // collections, by page: the seed's and the documents collected on their detail page
        server.route("GET", "/api/v4/collect/list", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            JsonObject result = new JsonObject();
            result.add("result", page(collections(store, me), r, "size"));
            return Reply.ok(result);
        });
        // the latest client the update checker offers
        server.route("GET", "/api/v1/app/latest-version", r -> Reply.ok(store.object("appVersion")));
        // assets: amounts, rule, records of a kind (tradeType) in or out (fzType)
        server.route("GET", "/api/v1/capital/account-info", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            return Reply.ok(account(row(store, me)));
        });
        server.route("GET", "/api/v1/capital/list", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            String fz = r.query("fzType", "");
            String trade = r.query("tradeType", "");
            JsonArray matching = new JsonArray();
            for (JsonElement e : forUser(store.table("capitalRecords"), me)) {
                JsonObject rec = e.getAsJsonObject();
                if (fz.equals(rec.get("fzType").getAsString()) && trade.equals(rec.get("tradeType").getAsString())) matching.add(rec);
            }
            JsonObject result = new JsonObject();
            result.add("result", page(matching, r, null));
            return Reply.ok(result);
        });
        // cash exchange with the code sent to the user's mobile: an amount within the cash is
        // taken from it and recorded as an outlay; anything else is refused (false)
        server.route("POST", "/api/v1/capital/exchange", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            JsonObject body = r.json();
            double money = body.get("money").getAsDouble();
            synchronized (store) {
                JsonObject row = row(store, me);
                double cash = account(row).get("userRmbIncome").getAsDouble();
                if (!server.accounts.checkCode(Accounts.str(body, "codeKey"), Accounts.str(me, "mobile"), Accounts.str(body, "vCode"))
                        || money <= 0 || money > cash) return Reply.ok(false);
                row.addProperty("rmbIncome", cash - money);
                JsonObject record = new JsonObject();
                record.add("userId", me.get("userId"));
                record.addProperty("fzType", -1);
                record.addProperty("tradeType", 3);
                record.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                record.addProperty("tradeDec", "兑换");
                record.addProperty("typeName", "现金");
                record.addProperty("income", "");
                record.addProperty("outlay", String.valueOf(money));
                store.table("capitalRecords").add(record);
                return Reply.ok(true);
            }
        });
        // bonus points: total and records of a type
        server.route("GET", "/api/v1/user/bonus/total", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            synchronized (store) {
                JsonObject row = row(store, me);
                return Reply.ok(row.has("bonus") ? row.get("bonus").getAsDouble() : 0.0);
            }
        });
        server.route("GET", "/api/v1/user/bonus/list", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            String type = r.query("type", null);
            JsonArray matching = new JsonArray();
            for (JsonElement e : forUser(store.table("bonus"), me)) {
                if (type == null || type.equals(e.getAsJsonObject().get("type").getAsString())) matching.add(e);
            }
            JsonObject result = new JsonObject();
            result.add("result", page(matching, r, "size"));
            return Reply.ok(result);
        });
        // study beans: balance, sign-in, tasks, exchanges
        server.route("GET", "/api/v1/user/bean/beannum", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            synchronized (store) {
                return Reply.ok(beans(row(store, me)));
            }
        });
        server.route("GET", "/api/v1/user/signin/getsignsetting", r -> Reply.ok(store.table("signSettings")));
        server.route("GET", "/api/v1/user/signin/getsigninfo", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            JsonObject info = new JsonObject();
            synchronized (store) {
                JsonObject row = row(store, me);
                info.addProperty("signedDays", row.has("signedDays") ? row.get("signedDays").getAsInt() : 0);
                info.addProperty("todaySigned", row.has("todaySigned") && row.get("todaySigned").getAsBoolean());
            }
            info.add("historyAwards", new JsonArray());
            return Reply.ok(info);
        });
        server.route("GET", "/api/v1/user/signin/sign", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            synchronized (store) {
                JsonObject row = row(store, me);
                if (row.has("todaySigned") && row.get("todaySigned").getAsBoolean()) return Reply.error(400, "今日已签到");
                int days = (row.has("signedDays") ? row.get("signedDays").getAsInt() : 0) + 1;
                JsonArray settings = store.table("signSettings");
                int award = settings.get((days - 1) % settings.size()).getAsJsonObject().get("beanNum").getAsInt();
                row.addProperty("signedDays", days);
                row.addProperty("todaySigned", true);
                row.addProperty("beans", beans(row) + award);
                logBeans(store, row, "签到", award);
                JsonObject result = new JsonObject();
                result.addProperty("beanNum", award);
                return Reply.ok(result);
            }
        });
        server.route("GET", "/api/v1/user/task/list", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            synchronized (store) {
                // a task whose award the user took shows as done (status 3)
                JsonObject tasks = store.object("tasks").deepCopy();
                JsonArray claimed = claimedTasks(row(store, me));
                for (String group : tasks.keySet()) {
                    for (JsonElement e : tasks.getAsJsonArray(group)) {
                        if (claimed.contains(e.getAsJsonObject().get("id"))) e.getAsJsonObject().addProperty("status", 3);
                    }
                }
                return Reply.ok(tasks);
            }
        });
        // a finished task's award (status 2), taken once: its beans ("+10学豆") go to the balance
        server.route("GET", "/api/v1/user/task/getaward", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            synchronized (store) {
                JsonObject row = row(store, me);
                JsonArray claimed = claimedTasks(row);
                for (String group : store.object("tasks").keySet()) {
                    JsonObject task = byId(store.object("tasks").getAsJsonArray(group), Integer.parseInt(r.query("taskId", "0")));
                    if (task == null) continue;
                    if (task.get("status").getAsInt() != 2 || claimed.contains(task.get("id"))) return Reply.error(400, "任务未完成");
                    int award = Integer.parseInt(task.get("awardName").getAsString().replaceAll("\\D", ""));
                    row.addProperty("beans", beans(row) + award);
                    logBeans(store, row, task.get("name").getAsString(), award);
                    claimed.add(task.get("id"));
                    JsonObject o = new JsonObject();
                    o.addProperty("bean", award);
                    o.addProperty("desc", "领取成功");
                    return Reply.ok(o);
                }
                return Reply.error(404, "任务不存在");
            }
        });
        server.route("GET", "/api/v1/user/bean/exchangelist", r -> Reply.ok(store.table("beanExchanges")));
        server.route("GET", "/api/v1/user/bean/exchange", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            JsonObject exchange = byId(store.table("beanExchanges"), Integer.parseInt(r.query("exchangeId", "0")));
            if (exchange == null) return Reply.error(404, "兑换项不存在");
            synchronized (store) {
                JsonObject row = row(store, me);
                int cost = exchange.get("beanCount").getAsInt();
                if (beans(row) < cost) return Reply.ok(false);
                row.addProperty("beans", beans(row) - cost);
                // stored value (exchangeType 1) goes to the balance
                if (exchange.get("exchangeType").getAsInt() == 1) row.addProperty("rmb", account(row).get("userRmb").getAsDouble() + exchange.get("money").getAsDouble());
                logBeans(store, row, "兑换" + exchange.get("name").getAsString(), -cost);
                return Reply.ok(true);
            }
        });
        // the user's bean records, newest first, by page
        server.route("GET", "/api/v1/user/bean/loglist", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            JsonObject result = new JsonObject();
            synchronized (store) {
                result.add("result", page(forUser(store.table("beanLog"), me), r, "size"));
            }
            return Reply.ok(result);
        });
        // bean lottery: the prizes, draws left, a draw (costs the seed's lottery cost in beans;
        // prizes are given in turn), the user's prizes
        server.route("GET", "/api/v1/lottery/learn/all-prizes", r -> Reply.ok(store.table("lotteryPrizes")));
        server.route("GET", "/api/v1/lottery/learn/lastcount", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            synchronized (store) {
                return Reply.ok(beans(row(store, me)) / lotteryCost(store));
            }
        });
        server.route("GET", "/api/v1/lottery/learn/bean", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            synchronized (store) {
                JsonObject row = row(store, me);
                int cost = lotteryCost(store);
                if (beans(row) < cost) return Reply.error(400, "剩余学豆不足");
                int draws = row.has("draws") ? row.get("draws").getAsInt() : 0;
                JsonArray prizes = store.table("lotteryPrizes");
                JsonObject prize = prizes.get(draws % prizes.size()).getAsJsonObject();
                int left = beans(row) - cost;
                row.addProperty("beans", left);
                logBeans(store, row, "抽奖", -cost);
                row.addProperty("draws", draws + 1);
                JsonObject log = new JsonObject();
                log.add("userId", me.get("userId"));
                log.add("name", prize.get("prizeName"));
                log.addProperty("createTime", "2026-12-17 10:00:00");
                log.add("type", prize.get("type"));
                store.table("lotteryLog").add(log);
                JsonObject result = new JsonObject();
                result.add("prizeId", prize.get("id"));
                result.addProperty("lastBeanNum", left);
                result.addProperty("lastCount", left / cost);
                result.addProperty("isContinue", left >= cost);
                return Reply.ok(result);
            }
        });
        server.route("GET", "/api/v1/lottery/learn/my-prizes", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            JsonObject result = new JsonObject();
            synchronized (store) {
                result.add("result", page(forUser(store.table("lotteryLog"), me), r, "size"));
            }
            return Reply.ok(result);
        });
        // all regions with their level (by depth) and short name, under a hash of the table; a
        // client that sends the current hash is told nothing changed
        server.route("GET", "/api/v1/mdm/areas/all", r -> {
            JsonObject o = new JsonObject();
            synchronized (store) {
                JsonArray regions = store.table("regions");
                String hash = Integer.toHexString(regions.toString().hashCode());
                o.addProperty("hash", hash);
                o.addProperty("hasChanged", !hash.equals(r.query("hash", "")));
                JsonArray areas = new JsonArray();
                for (JsonElement e : o.get("hasChanged").getAsBoolean() ? regions : new JsonArray()) {
                    JsonObject area = e.getAsJsonObject().deepCopy();
                    JsonObject parent = byId(regions, area.get("parentId").getAsInt());
                    area.addProperty("level", parent == null ? "PROVINCE" : byId(regions, parent.get("parentId").getAsInt()) == null ? "CITY" : "COUNTY");
                    area.addProperty("shortName", area.get("name").getAsString().replaceAll("[省市区县]$", ""));
                    areas.add(area);
                }
                o.add("areas", areas);
            }
            return Reply.ok(o);
        });
        // shipping addresses: list (default first), add, update, delete, set default; the region
        // names come from the county's id
        server.route("GET", "/api/v1/user/address/all-address", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            JsonArray rows = new JsonArray();
            synchronized (store) {
                for (JsonElement e : forUser(store.table("addresses"), me)) {
                    if (e.getAsJsonObject().get("isDefault").getAsBoolean()) rows.add(e);
                }
                for (JsonElement e : forUser(store.table("addresses"), me)) {
                    if (!e.getAsJsonObject().get("isDefault").getAsBoolean()) rows.add(e);
                }
            }
            return Reply.ok(rows);
        });
        server.route("POST", "/api/v1/user/address/add-address", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            JsonObject body = r.json();
            synchronized (store) {
                JsonObject address = new JsonObject();
                address.add("userId", me.get("userId"));
                int next = store.table("addresses").size() + 1;
                for (JsonElement e : store.table("addresses")) next = Math.max(next, e.getAsJsonObject().get("id").getAsInt() + 1);
                address.addProperty("id", next);
                String error = fill(store, address, body);
                if (error != null) return Reply.error(400, error);
                boolean first = forUser(store.table("addresses"), me).size() == 0;
                if (first || body.get("default").getAsBoolean()) clearDefault(store, me);
                address.addProperty("isDefault", first || body.get("default").getAsBoolean());
                store.table("addresses").add(address);
                return Reply.ok(forUser(store.table("addresses"), me).size());
            }
        });
        server.route("POST", "/api/v1/user/address/update-address", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            JsonObject body = r.json();
            synchronized (store) {
                JsonObject address = byId(forUser(store.table("addresses"), me), body.get("addressId").getAsInt());
                if (address == null) return Reply.error(404, "地址不存在");
                String error = fill(store, address, body);
                if (error != null) return Reply.error(400, error);
                if (body.get("default").getAsBoolean()) {
                    clearDefault(store, me);
                    address.addProperty("isDefault", true);
                }
                return Reply.ok(true);
            }
        });
        server.route("DELETE", "/api/v1/user/address/del-address", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            synchronized (store) {
                JsonArray table = store.table("addresses");
                JsonObject address = byId(forUser(table, me), Integer.parseInt(r.query("id", "0")));
                if (address == null) return Reply.error(404, "地址不存在");
                table.remove(address);
                return Reply.ok(true);
            }
        });
        server.route("GET", "/api/v1/user/address/set-default", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            synchronized (store) {
                JsonObject address = byId(forUser(store.table("addresses"), me), Integer.parseInt(r.query("id", "0")));
                if (address == null) return Reply.error(404, "地址不存在");
                clearDefault(store, me);
                address.addProperty("isDefault", true);
                return Reply.ok(true);
            }
        });
        // binding the user to a school of the school list
        server.route("POST", "/api/v2/user/bindSchool", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            int schoolId = r.json().get("schoolId").getAsInt();
            synchronized (store) {
                for (JsonElement e : store.table("schools")) {
                    if (e.getAsJsonObject().get("schoolId").getAsInt() == schoolId) {
                        row(store, me).addProperty("boundSchoolId", schoolId);
                        return Reply.ok(true);
                    }
                }
            }
            return Reply.error(404, "学校不存在");
        });
        // the school the user is bound to (0: none)
        server.route("GET", "/api/v2/user/my-school", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            JsonObject school = new JsonObject();
            synchronized (store) {
                JsonElement id = row(store, me).get("boundSchoolId");
                school.addProperty("schoolId", id == null ? 0 : id.getAsInt());
            }
            return Reply.ok(school);
        });
        // joining a school's service with its registration code
        server.route("POST", "/api/v2/user/join-school", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            JsonObject body = r.json();
            synchronized (store) {
                for (JsonElement e : store.table("schoolCodes")) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.get("schoolId").getAsInt() == body.get("schoolId").getAsInt()
                            && c.get("code").getAsString().equals(body.get("code").getAsString())) {
                        row(store, me).add("schoolId", c.get("schoolId"));
                        return Reply.ok(true);
                    }
                }
            }
            return Reply.error(400, "注册码错误");
        });
        // vouchers: status 10 the usable ones, 20 the used and expired ones
        server.route("GET", "/api/v2/voucher/list", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            boolean past = "20".equals(r.query("status", "10"));
            JsonArray matching = new JsonArray();
            for (JsonElement e : forUser(store.table("vouchers"), me)) {
                JsonObject v = e.getAsJsonObject();
                boolean usable = v.get("enable").getAsBoolean() && !v.get("expire").getAsBoolean() && v.get("isUse").getAsInt() == 0;
                if (usable != past) matching.add(v);
            }
            int size = Integer.parseInt(r.query("size", "10"));
            JsonObject result = new JsonObject();
            result.add("result", page(matching, r, "size"));
            result.addProperty("totalPage", (matching.size() + size - 1) / size);
            return Reply.ok(result);
        });
        // the figures of the mine page: balance, usable vouchers, study beans, collections
        server.route("GET", "/api/v1/user/behavior/statistics", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            synchronized (store) {
                JsonObject row = row(store, me);
                int vouchers = 0;
                for (JsonElement e : forUser(store.table("vouchers"), me)) {
                    JsonObject v = e.getAsJsonObject();
                    if (v.get("enable").getAsBoolean() && !v.get("expire").getAsBoolean() && v.get("isUse").getAsInt() == 0) vouchers++;
                }
                JsonObject o = new JsonObject();
                o.addProperty("money", account(row).get("userRmb").getAsString());
                o.addProperty("voucher", String.valueOf(vouchers));
                o.addProperty("learnBean", String.valueOf(beans(row)));
                o.addProperty("favor", collections(store, me).size());
                return Reply.ok(o);
            }
        });
        // membership: a plan counts only once one of its orders is paid
        server.route("GET", "/api/v1/user/monthlystatus", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            JsonObject o = new JsonObject();
            synchronized (store) {
                o.addProperty("status", paidOrders(store, me, 2).size() > 0 ? 1 : 0);
            }
            return Reply.ok(o);
        });
        server.route("GET", "/api/v2/pay/monthly-index", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            synchronized (store) {
                JsonObject o = memberIndex(store, me, 2);
                JsonObject monthly = new JsonObject();
                JsonArray paid = paidOrders(store, me, 2);
                monthly.addProperty("status", paid.size() > 0 ? 1 : 0);
                monthly.addProperty("downloadCount", 0);
                monthly.addProperty("lastCount", 0);
                if (paid.size() > 0) monthly.add("endTime", paid.get(paid.size() - 1).getAsJsonObject().get("timePaid"));
                o.add("monthly", monthly);
                JsonObject info = new JsonObject();
                info.add("userName", me.get("userName"));
                info.add("avatar", me.get("avatar"));
                o.add("userInfo", info);
                return Reply.ok(o);
            }
        });
        server.route("GET", "/api/v2/pay/vip-index", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            synchronized (store) {
                JsonObject o = memberIndex(store, me, 1);
                JsonObject info = new JsonObject();
                for (String k : new String[]{"userName", "avatar", "status"}) info.add(k, me.get(k));
                JsonObject assets = account(row(store, me));
                JsonObject userAsset = new JsonObject();
                for (String k : new String[]{"userRmb", "userPoint", "userAdvPoint"}) userAsset.addProperty(k, assets.get(k).getAsString());
                info.add("userAsset", userAsset);
                o.add("userInfo", info);
                return Reply.ok(o);
            }
        });
        // the user's orders by kind (1 senior member, 2 monthly member, 3 bought documents), newest first
        server.route("GET", "/api/v1/order/paymentlist", r -> orderPage(store, r, 1, false));
        server.route("GET", "/api/v1/order/monthlylist", r -> orderPage(store, r, 2, false));
        server.route("GET", "/api/v1/user/consumelog/list", r -> orderPage(store, r, 3, true));
        server.route("GET", "/api/v1/order/monthlyinfo", r -> {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.error(401, "请先登录");
            synchronized (store) {
                String orderNo = r.query("orderno", "");
                for (JsonElement e : forUser(store.table("payOrders"), me)) {
                    JsonObject order = e.getAsJsonObject();
                    if (order.get("productType").getAsInt() != 2 || !orderNo.equals(order.get("orderNo").getAsString())) continue;
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"status", "orderNo", "channelName", "createTime", "timePaid"}) o.add(k, order.get(k));
                    o.addProperty("price", order.get("money").getAsString());
                    o.addProperty("normalPrice", order.get("price").getAsString());
                    o.addProperty("monthNum", 1);
                    o.addProperty("softCount", 0);
                    return Reply.ok(o);
                }
                return Reply.error(400, "订单不存在");
            }
        });
    }

    /** The user's orders of a product type that were paid (status 1), oldest first. */
    private static JsonArray paidOrders(Store store, JsonObject user, int productType) {
        JsonArray paid = new JsonArray();
        for (JsonElement e : forUser(store.table("payOrders"), user)) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("productType").getAsInt() == productType && order.get("status").getAsInt() == 1) paid.add(order);
        }
        return paid;
    }

    /** A member page's products (the plans of a product type, the first one chosen), rights and tips. */
    private static JsonObject memberIndex(Store store, JsonObject user, int productType) {
        JsonArray products = new JsonArray();
        for (JsonElement e : store.table("payProducts")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("productType").getAsInt() != productType) continue;
            JsonObject product = new JsonObject();
            product.add("id", p.get("id"));
            product.add("name", p.get("title"));
            product.add("price", p.get("price"));
            product.addProperty("isDefault", products.size() == 0);
            products.add(product);
        }
        JsonObject page = store.object("memberPages").getAsJsonObject(productType == 2 ? "monthly" : "senior");
        JsonObject o = new JsonObject();
        o.add("products", products);
        o.add("rights", page.get("rights"));
        o.add("tips", page.get("tips"));
        JsonObject saveMoney = new JsonObject();
        saveMoney.add("description", page.get("saveMoney"));
        o.add("saveMoney", saveMoney);
        return o;
    }

    /** One page of the user's orders of a product type as order rows, with the total; consumptions only when paid. */
    private static Reply orderPage(Store store, Request r, int productType, boolean paidOnly) {
        JsonObject me = store.signedIn(r);
        if (me == null) return Reply.error(401, "请先登录");
        synchronized (store) {
            JsonArray rows = new JsonArray();
            JsonArray orders = forUser(store.table("payOrders"), me);
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i).getAsJsonObject();
                if (order.get("productType").getAsInt() != productType) continue;
                if (paidOnly && order.get("status").getAsInt() != 1) continue;
                JsonObject row = new JsonObject();
                row.add("orderNo", order.get("orderNo"));
                row.add("title", order.get("subject"));
                row.addProperty("price", order.get("money").getAsString());
                row.add("createTime", order.get("createTime"));
                if (productType == 3) {
                    row.add("targetId", order.get("productId"));
                    row.addProperty("targetType", 1);
                }
                rows.add(row);
            }
            JsonObject result = new JsonObject();
            result.add("result", page(rows, r, "size"));
            result.addProperty("total", rows.size());
            return Reply.ok(result);
        }
    }

    /** The user's row of mineAccounts (setting, beans, sign-in, assets), added when missing. */
    private static JsonObject row(Store store, JsonObject user) {
        synchronized (store) {
            JsonArray rows = store.table("mineAccounts");
            for (JsonElement e : rows) {
                if (e.getAsJsonObject().get("userId").getAsString().equals(user.get("userId").getAsString())) return e.getAsJsonObject();
            }
            JsonObject row = new JsonObject();
            row.add("userId", user.get("userId"));
            rows.add(row);
            return row;
        }
    }

    private static JsonObject byId(JsonArray table, int id) {
        for (JsonElement e : table) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** The user's collections: the seed's and the documents collected on their detail page. */
    private static JsonArray collections(Store store, JsonObject me) {
        JsonArray all = forUser(store.table("collections"), me);
        synchronized (store) {
            for (JsonElement c : forUser(store.table("collects"), me)) {
                int id = c.getAsJsonObject().get("documentId").getAsInt();
                for (JsonElement d : store.table("documents")) {
                    if (d.getAsJsonObject().get("documentId").getAsInt() != id) continue;
                    JsonObject row = new JsonObject();
                    row.add("resource", d);
                    all.add(row);
                }
            }
        }
        return all;
    }

    /** The rows of a table that belong to [user] (its userId). */
    private static JsonArray forUser(JsonArray table, JsonObject user) {
        String id = user.get("userId").getAsString();
        JsonArray rows = new JsonArray();
        for (JsonElement e : table) {
            if (id.equals(e.getAsJsonObject().get("userId").getAsString())) rows.add(e);
        }
        return rows;
    }

    /** One page: "index" from 1, and the size parameter (20 when absent or unnamed). */
    private static JsonArray page(JsonArray rows, Request r, String sizeParam) {
        int index = Integer.parseInt(r.query("index", "1"));
        int size = sizeParam == null ? 20 : Integer.parseInt(r.query(sizeParam, "20"));
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i >= 0 && i < rows.size() && i < index * size; i++) page.add(rows.get(i));
        return page;
    }

    /** Copies a posted address (county id, street, name, phone) onto a row; an error text or null. */
    private static String fill(Store store, JsonObject address, JsonObject body) {
        JsonObject county = byId(store.table("regions"), Integer.parseInt(body.get("id").getAsString()));
        if (county == null) return "请选择所在地区";
        JsonObject city = byId(store.table("regions"), county.get("parentId").getAsInt());
        JsonObject province = byId(store.table("regions"), city.get("parentId").getAsInt());
        address.add("name", body.get("consigneeName"));
        address.add("phone", body.get("phoneNumber"));
        address.add("fullAddress", body.get("address"));
        address.addProperty("provinceId", province.get("id").getAsString());
        address.add("provinceName", province.get("name"));
        address.addProperty("cityId", city.get("id").getAsString());
        address.add("cityName", city.get("name"));
        address.addProperty("countyId", county.get("id").getAsString());
        address.add("countyName", county.get("name"));
        return null;
    }

    private static void clearDefault(Store store, JsonObject user) {
        for (JsonElement e : forUser(store.table("addresses"), user)) e.getAsJsonObject().addProperty("isDefault", false);
    }

    private static int lotteryCost(Store store) {
        return store.object("lottery").get("cost").getAsInt();
    }

    /** The ids of the tasks whose award the user took, kept on the user's row. */
    private static JsonArray claimedTasks(JsonObject row) {
        if (!row.has("claimedTasks")) row.add("claimedTasks", new JsonArray());
        return row.getAsJsonArray("claimedTasks");
    }

    private static int beans(JsonObject row) {
        return row.has("beans") ? row.get("beans").getAsInt() : 0;
    }

    /** Records a change of [num] beans on a user's row, newest first, in the log the records list reads. */
    private static void logBeans(Store store, JsonObject row, String remark, int num) {
        JsonObject log = new JsonObject();
        log.add("userId", row.get("userId"));
        log.addProperty("remark", remark);
        log.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        log.addProperty("num", num);
        log.addProperty("currentBeanCount", beans(row));
        JsonArray table = store.table("beanLog");
        table.add(log);
        for (int i = table.size() - 1; i > 0; i--) table.set(i, table.get(i - 1));
        table.set(0, log);
    }

    /** The assets on a user's row and the cash exchange rule. */
    private static JsonObject account(JsonObject row) {
        JsonObject a = new JsonObject();
        a.addProperty("userRmb", row.has("rmb") ? row.get("rmb").getAsDouble() : 0.0);
        a.addProperty("userRmbIncome", row.has("rmbIncome") ? row.get("rmbIncome").getAsDouble() : 0.0);
        a.addProperty("userPoint", row.has("point") ? row.get("point").getAsDouble() : 0.0);
        a.addProperty("userAdvPoint", row.has("advPoint") ? row.get("advPoint").getAsDouble() : 0.0);
        a.addProperty("rule", "满100元可兑换");
        return a;
    }
}
