// Stand-in for the app's backend server: the account, messages, version, logout, areas, tenant, the home
// dashboard's cards, red packets/coupons and the cashier refund paths (see StubServer).
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stub.server.StubServer.Fail;
import static stub.server.StubServer.money;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.str;

/**
 * Registers the handlers for the backend paths listed above on one StubServer; each reads request
 * fields through r and either returns a result built with ok or throws Fail. They keep their state
 * in shared store collections such as payBills, coupons, members and account, reading them with
 * select, list or need and changing them with addProperty. That lets one request's change show up
 * in a later one: a coupon bound here can then be used, and a refunded bill drops out of the
 * receivables card. The dashboard cards go through card, so they fail unless the account is signed
 * in.
 */
class CommonApi {
    static void register(StubServer s) {
        JsonObject store = s.store();

        s.on("member/view.jhtml", r -> ok(s.account()));

        s.on("member/message/count.jhtml", r -> {
            JsonObject counts = new JsonObject();
            // Only these five types are counted, each always present (0 when none is unread);
            // messages of any other type are ignored.
            for (String type : new String[]{"account", "message", "order", "activity", "review"}) {
                counts.addProperty(type, s.select("messages",
                        m -> str(m, "type").equals(type) && !m.get("read").getAsBoolean()).size());
            }
            return ok(counts);
        });

        // data.type: the stored update type ("wake"/"force") when the app's version is older than the
        // latest, else "latest"
        s.on("common/version.jhtml", r -> {
            String app = r.str("appname");
            String version = r.str("version");
            // Only the first stored record for the app is compared, so a second one never affects
            // the answer.
            List<JsonObject> found = s.select("versions", v -> str(v, "appname").equals(app));
            if (found.isEmpty()) throw new Fail("未知的应用: " + app);
            JsonObject latest = StubServer.copy(found.get(0));
            // Only an up-to-date or newer client is rewritten to "latest": for app "2.0.1" against
            // "2.0", compareVersions gives 1 and the type becomes latest, while "1.9" gives -1 and
            // keeps the stored wake/force.
            if (compareVersions(version, str(latest, "version")) >= 0) latest.addProperty("type", "latest");
            return ok(latest);
        });

        s.on("logout.jhtml", r -> {
            String deviceId = r.str("deviceId");
            // A second logout in a row fails, because the first one already cleared loggedIn.
            if (!s.account().get("loggedIn").getAsBoolean()) throw new Fail("您尚未登录");
            s.account().addProperty("loggedIn", false);
            s.account().addProperty("lastDeviceId", deviceId);
            return ok("退出成功", null);
        });

        // An area with parentId 0 is a root.
        s.on("area/roots.jhtml", r -> ok(StubServer.array(s.select("areas", a -> a.get("parentId").getAsLong() == 0))));
        s.on("area/childrens.jhtml", r -> {
            // The parent id is read back from the area found for areaId, and children are the
            // areas whose parentId equals it.
            long id = s.need("areas", r.id("areaId")).get("id").getAsLong();
            return ok(StubServer.array(s.select("areas", a -> a.get("parentId").getAsLong() == id)));
        });

        s.on("member/tenant/update.jhtml", r -> {
            JsonObject tenant = s.account().getAsJsonObject("tenant");
            // Only the account's own tenant can be changed.
            if (r.id("id") != tenant.get("id").getAsLong()) throw new Fail("不存在的店铺: " + r.id("id"));
            String tamPo = r.str("tamPo");
            // Exactly "YES" or "FALSE", case-sensitive; the value is stored as given.
            if (!tamPo.equals("YES") && !tamPo.equals("FALSE")) throw new Fail("参数 tamPo 只能是 YES 或 FALSE");
            tenant.addProperty("tamPo", tamPo);
            return ok(tamPo.equals("YES") ? "已开通担保交易" : "已退出担保交易", null);
        });

        // the home dashboard's cards (HomeListEntity: every figure a String), for a signed-in account only
        s.on("member/index/receivables.jhtml", r -> {
            double income = 0;
            int repeat = 0;
            Set<Long> payers = new HashSet<>();
            // Bills with a non-empty refund are left out, so a bill refunded through aliwx/refund
            // no longer counts here.
            List<JsonObject> bills = s.select("payBills", b -> str(b, "refund").isEmpty());
            for (JsonObject b : bills) {
                income += b.get("amount").getAsDouble();
                // repeat counts each bill whose payer was already seen: payers 7, 8, 7, 7 give
                // payBillCount 4 and payBillRepeatCount 2.
                if (!payers.add(b.get("memberId").getAsLong())) repeat++;
            }
            return card(store, "income", fmt(income), "payBillCount", "" + bills.size(), "payBillRepeatCount", "" + repeat);
        });
        s.on("member/index/tradePartner.jhtml", r -> {
            double income = 0, sales = 0;
            int volume = 0;
            // Every trade partner counts, with no filter.
            for (JsonElement e : s.list("tradePartners")) {
                JsonObject p = e.getAsJsonObject();
                income += p.get("income").getAsDouble();
                sales += p.get("salesMoney").getAsDouble();
                volume += p.get("volume").getAsInt();
            }
            return card(store, "income", fmt(income), "volume", "" + volume, "salesMoney", fmt(sales));
        });
        s.on("member/index/associator.jhtml", r -> {
            long since = store.getAsJsonObject("index").get("since").getAsLong();
            // newAdd counts members created at or after index.since, so one created exactly at
            // since is new.
            return card(store, "newAdd", "" + s.select("members", m -> m.get("createDate").getAsLong() >= since).size(),
                    "activeMemberCount", "" + s.select("members", m -> m.get("active").getAsBoolean()).size(),
                    "memberCount", "" + s.list("members").size());
        });
        // Registers two paths, coupon.jhtml and red.jhtml, each filtering on its own kind. A
        // coupon counts in receives once it is received or used, and in surplus only while
        // unreceived, so receives plus surplus is every coupon of that kind.
        for (String kind : new String[]{"coupon", "red"}) {
            s.on("member/index/" + kind + ".jhtml", r -> card(store,
                    "receives", "" + s.select("coupons", c -> str(c, "kind").equals(kind) && !str(c, "status").equals("unreceived")).size(),
                    "use", "" + s.select("coupons", c -> str(c, "kind").equals(kind) && str(c, "status").equals("used")).size(),
                    "surplus", "" + s.select("coupons", c -> str(c, "kind").equals(kind) && str(c, "status").equals("unreceived")).size()));
        }
        s.on("member/index/cashCoupon.jhtml", r -> {
            double consumption = 0, share = 0;
            List<JsonObject> got = s.select("coupons", c -> str(c, "kind").equals("cashCoupon") && !str(c, "status").equals("unreceived"));
            for (JsonObject c : got) {
                // Only used cash coupons add to consumption, but every received or used one adds
                // its share.
                if (str(c, "status").equals("used")) consumption += c.get("amount").getAsDouble();
                share += c.get("share").getAsDouble();
            }
            return card(store, "receives", "" + got.size(), "consumption", fmt(consumption), "share", fmt(share));
        });

        // a coupon handed to the shop's customer by its code
        s.on("member/coupon/bound.jhtml", r -> {
            JsonObject c = byCode(s, "coupon", r.str("no"));
            // A coupon moves from unreceived to received exactly once; a second bind of the same
            // code fails.
            if (!str(c, "status").equals("unreceived")) throw new Fail("该优惠券已被领取");
            c.addProperty("status", "received");
            return ok("领取成功", null);
        });
        s.on("member/consumer/becomevip.jhtml", r -> {
            JsonObject m = s.need("members", r.id("no"));
            if (m.get("vip").getAsBoolean()) throw new Fail(str(m, "name") + " 已经是会员");
            m.addProperty("vip", true);
            return ok(str(m, "name") + " 已成为会员", null);
        });
        // a received red packet used up at the counter
        s.on("member/redPacket/verification.jhtml", r -> {
            // Only a red packet already received can be used: unreceived, used or unknown codes
            // all fail the same way, and the reply carries the updated packet.
            JsonObject c = byCode(s, "red", r.str("code"));
            if (!str(c, "status").equals("received")) throw new Fail("二维码无效");
            c.addProperty("status", "used");
            return ok("核销成功", c);
        });
        s.on("member/redPacket/extension/bouns.jhtml", r -> {
            JsonObject data = new JsonObject();
            // Counts and sums every red packet, whatever its status.
            List<JsonObject> reds = s.select("coupons", c -> str(c, "kind").equals("red"));
            double total = 0;
            for (JsonObject c : reds) total += c.get("amount").getAsDouble();
            data.addProperty("count", reds.size());
            data.addProperty("amount", money(total));
            return ok(data);
        });

        s.on("member/promotion/list.jhtml", r -> {
            String type = r.str("type");
            List<JsonObject> found = s.select("promotions", p -> str(p, "type").equals(type));
            // Unknown type gives an empty object, not a failure.
            return ok(found.isEmpty() ? new JsonObject() : found.get(0));
        });
        s.on("member/gift/list.jhtml", r -> StubServer.page(r, s.select("gifts", g -> true)));

        // cashier refunds: refund marks the bill, queryRefund reports it
        s.on("aliwx/refund.jhtml", r -> {
            checkTenant(s.account(), r);
            r.str("key");
            String sn = r.str("transactionSn");
            List<JsonObject> bills = s.select("payBills", b -> str(b, "sn").equals(sn));
            JsonObject data = new JsonObject();
            // result_state 0002 means no bill with this sn, 0003 that it was already refunded, and
            // 0000 that the refund was taken.
            if (bills.isEmpty()) {
                data.addProperty("result_state", "0002");
                data.addProperty("result_msg", "交易不存在: " + sn);
            } else if (!str(bills.get(0), "refund").isEmpty()) {
                data.addProperty("result_state", "0003");
                data.addProperty("result_msg", "该交易已退款");
            } else {
                // The refund sn is "RF" plus the transaction sn, stored on the bill; that is what
                // queryRefund later matches.
                bills.get(0).addProperty("refund", "RF" + sn);
                data.addProperty("result_state", "0000");
                data.addProperty("result_sn", "RF" + sn);
                data.addProperty("result_msg", "退款已受理");
            }
            return ok(data);
        });
        s.on("aliwx/queryRefund.jhtml", r -> {
            checkTenant(s.account(), r);
            r.str("key");
            String sn = r.str("paySn");
            JsonObject data = new JsonObject();
            // paySn is matched against the stored refund sn, not the transaction sn: after
            // refunding "123", paySn "RF123" gives 0000 while "123" gives 0001.
            boolean done = !s.select("payBills", b -> str(b, "refund").equals(sn)).isEmpty();
            data.addProperty("result_state", done ? "0000" : "0001");
            data.addProperty("result_msg", done ? "退款成功" : "没有这笔退款");
            return ok(data);
        });
    }

    /**
     * Fails unless the account is signed in, then adds time and the tenant's grade as strName.
     * pairs alternate name and value; an odd count throws ArrayIndexOutOfBoundsException at
     * pairs[i + 1].
     */
    private static JsonObject card(JsonObject store, String... pairs) {
        if (!store.getAsJsonObject("account").get("loggedIn").getAsBoolean()) throw new Fail("您尚未登录");
        JsonObject data = new JsonObject();
        data.addProperty("time", str(store.getAsJsonObject("index"), "time"));
        data.addProperty("strName", str(store.getAsJsonObject("account").getAsJsonObject("tenant"), "grade"));
        for (int i = 0; i < pairs.length; i += 2) data.addProperty(pairs[i], pairs[i + 1]);
        return ok(data);
    }

    private static String fmt(double v) {
        // Two decimals, rounded: 12.5 gives "12.50" and 3.456 gives "3.46".
        return String.format("%.2f", v);
    }

    private static JsonObject byCode(StubServer s, String kind, String code) {
        // The first coupon of that kind with that code is returned; none is a Fail.
        List<JsonObject> found = s.select("coupons", c -> str(c, "kind").equals(kind) && str(c, "code").equals(code));
        if (found.isEmpty()) throw new Fail("二维码无效");
        return found.get(0);
    }

    private static void checkTenant(JsonObject account, StubServer.Req r) {
        // The request's tenantId must equal the account's tenant id.
        if (r.id("tenantId") != account.getAsJsonObject("tenant").get("id").getAsLong()) throw new Fail("店铺不符");
    }

    /** Compares dotted version names number by number ("1.10" is after "1.9"). */
    static int compareVersions(String a, String b) {
        // A missing part counts as 0, so "1.2" equals "1.2.0"; the first differing part decides,
        // so "1.2.9" is before "1.3".
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            // Non-digits are dropped first, so "3beta" reads as 3; a part with no digits, or too
            // large for an int, throws NumberFormatException and reads as 0.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
