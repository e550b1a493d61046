// Stand-in for the app's backend server: orders (lists, detail, confirm, price, ship, pickup code,
// cancel, return requests) and after-sales returns (see StubServer). An order is stored with its
// "status" (waitPay, unconfirmed, waitShipping, sign = shipped, completed, cancelled) and ids of its
// shipping/payment methods; replies add finalOrderStatus, descModel, shippingMethod and paymentMethod.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stub.server.StubServer.Fail;
import static stub.server.StubServer.copy;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.page;
import static stub.server.StubServer.str;

class OrderApi {
    static final Map<String, String> DESC = new HashMap<>();
    static final Map<String, String> NOTE = new HashMap<>();
    /** member/trade/list.jhtml's "type" → the statuses of the app's tab that sends it. */
    static final Map<String, List<String>> TYPES = new HashMap<>();

    static {
        String[][] rows = {{"waitPay", "待付款", "等待买家付款"}, {"unconfirmed", "待确认", "等待商家确认订单"},
                {"waitShipping", "待发货", "等待商家发货"}, {"sign", "已发货", "商家已发货，等待买家收货"},
                {"completed", "已完成", "交易完成"}, {"cancelled", "已取消", "订单已取消"}};
        for (String[] row : rows) {
            DESC.put(row[0], row[1]);
            NOTE.put(row[0], row[2]);
        }
        TYPES.put("unshipped", Arrays.asList("waitPay", "unconfirmed"));
        TYPES.put("shipped", Arrays.asList("waitShipping"));
        TYPES.put("completed", Arrays.asList("sign"));
        TYPES.put("cancelled", Arrays.asList("completed", "cancelled"));
    }

    static void register(StubServer s) {
        s.on("member/trade/list.jhtml", r -> {
            String type = r.opt("type");
            if (type != null && !TYPES.containsKey(type)) throw new Fail("未知的订单类型: " + type);
            return orders(s, r, o -> type == null || TYPES.get(type).contains(str(o, "status")));
        });
        s.on("member/associator/tradeList.jhtml", r -> {
            long member = s.need("members", r.id("id")).get("id").getAsLong();
            return orders(s, r, o -> o.get("memberId").getAsLong() == member);
        });
        s.on("member/generationOrder/list.jhtml", r -> {
            String type = r.str("type");
            if (!type.equals("unpaid")) throw new Fail("未知的订单类型: " + type);
            return orders(s, r, o -> str(o, "orderType").equals("generationOrder") && str(o, "status").equals("waitPay"));
        });

        s.on("member/order/view.jhtml", r -> ok(view(s, s.need("orders", r.id("id")))));
        s.on("member/trade/scanView.jhtml", r -> {
            String sn = r.str("sn");
            List<JsonObject> found = s.select("orders", o -> str(o, "sn").equals(sn) || str(o, "pickUpCode").equals(sn));
            if (found.isEmpty()) throw new Fail("没有这个订单: " + sn);
            return ok(view(s, found.get(0)));
        });

        s.on("member/trade/getPaymentCode.jhtml", r -> {
            JsonObject o = trade(s, r);
            if (!str(o, "orderType").equals("bookingSaleOrder") || !str(o, "paymentStatus").equals("partialPayment")) {
                throw new Fail("该订单没有待付的尾款");
            }
            return ok(new JsonPrimitive(s.baseUrl() + "img/pay-" + str(o, "sn") + "-balance.png"));
        });

        s.on("member/trade/confirmOrder.jhtml", r -> {
            JsonObject o = inStatus(trade(s, r), "unconfirmed");
            String start = r.opt("start_date");
            if (start != null) o.addProperty("deliveryDate", r.id("start_date"));
            o.addProperty("status", "waitShipping");
            return ok("确认成功", null);
        });
        s.on("member/trade/update_price.jhtml", r -> {
            JsonObject o = inStatus(trade(s, r), "waitPay");
            double freight = r.dbl("freight"), amount = r.dbl("amount");
            if (freight < 0 || amount < 0) throw new Fail("金额不能为负");
            o.addProperty("freight", StubServer.money(freight));
            o.addProperty("amount", StubServer.money(amount));
            return ok("改价成功", null);
        });
        s.on("member/trade/shipping.jhtml", r -> {
            JsonObject o = inStatus(trade(s, r), "waitShipping");
            JsonObject corp = s.need("deliveryCorps", r.id("deliveryCorpId"));
            o.addProperty("trackingNo", r.str("trackingNo"));
            o.addProperty("deliveryCorpName", str(corp, "name"));
            o.addProperty("status", "sign");
            return ok("发货成功", null);
        });
        // pickup at the shop: the code must be the order's pickup code
        s.on("member/trade/cancelSn.jhtml", r -> {
            JsonObject o = inStatus(trade(s, r), "waitShipping");
            if (str(o, "pickUpCode").isEmpty()) throw new Fail("该订单不是到店自提");
            if (!r.str("sn").equals(str(o, "pickUpCode"))) throw new Fail("提货码不正确");
            o.addProperty("status", "completed");
            return ok("核销成功", null);
        });
        // type 3: cancel an unconfirmed order (reason needed) or agree to the buyer's return request;
        // type 4: refuse the return request (reason needed)
        s.on("member/trade/auditRefundApplication.jhtml", r -> {
            JsonObject o = trade(s, r);
            int type = r.num("type", 0);
            if (o.get("refundApplication").getAsInt() == 1) {
                if (type == 3) {
                    o.addProperty("refundApplication", 0);
                    newReturn(s, o);
                    return ok("已同意退货", null);
                }
                if (type != 4) throw new Fail("参数 type 只能是 3 或 4");
                o.addProperty("refuseReason", r.str("reason"));
                o.addProperty("refundApplication", 0);
                return ok("已拒绝退货", null);
            }
            if (type != 3) throw new Fail("该订单没有退货申请");
            inStatus(o, "waitPay", "unconfirmed");
            o.addProperty("cancelReason", r.str("reason"));
            o.addProperty("status", "cancelled");
            return ok("取消成功", null);
        });
        s.on("member/trade/returns.jhtml", r -> {
            inStatus(trade(s, r), "waitPay", "unconfirmed", "waitShipping").addProperty("status", "cancelled");
            return ok("取消成功", null);
        });
        s.on("member/trade/rejected.jhtml", r -> {
            JsonObject o = inStatus(trade(s, r), "unconfirmed");
            o.addProperty("cancelReason", "商家拒单");
            o.addProperty("status", "cancelled");
            return ok("拒绝成功", null);
        });
        s.on("member/delivery_corp/list.jhtml", r -> ok(s.list("deliveryCorps")));

        // after-sales: returnStatus audited/completed/cancelled; returnGoodsStatus "" (waiting for the
        // shop's audit), unrefunded (agreed, buyer hasn't sent the goods), shipped, unreview (refunded)
        s.on("member/order/return/list.jhtml", r -> {
            String status = r.opt("status");
            List<JsonObject> found = s.select("returns", x -> status == null || str(x, "returnStatus").equals(status));
            found.sort(Comparator.comparing((JsonObject x) -> Long.parseLong(str(x, "createDate"))).reversed());
            JsonObject reply = page(r, found);
            for (int i = 0; i < reply.getAsJsonArray("data").size(); i++) {
                JsonObject x = reply.getAsJsonArray("data").get(i).getAsJsonObject(), row = copy(x);
                row.addProperty("usename", str(x, "userName"));
                row.addProperty("mobile", str(x, "userMobile"));
                JsonArray items = new JsonArray();
                for (JsonElement p : x.getAsJsonArray("products")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("thumbnail", str(p.getAsJsonObject(), "pic"));
                    items.add(item);
                }
                row.add("returnsItems", items);
                reply.getAsJsonArray("data").set(i, row);
            }
            return reply;
        });
        s.on("member/order/returnDetail.jhtml", r -> ok(s.need("returns", r.id("id"))));
        s.on("member/order/audiReturnGoods.jhtml", r -> {
            JsonObject x = waitingReturn(s, r);
            if (!str(x, "returnGoodsStatus").isEmpty()) throw new Fail("该退单已审核");
            int type = r.num("type", 0);
            if (type == 1) {
                x.addProperty("returnGoodsStatus", "unrefunded");
            } else if (type == 2) {
                x.addProperty("refuseReason", r.str("reason"));
                x.addProperty("returnStatus", "cancelled");
            } else {
                throw new Fail("参数 type 只能是 1 或 2");
            }
            x.addProperty("modifyDate", "" + System.currentTimeMillis());
            return ok(type == 1 ? "已同意退单" : "已拒绝退单", null);
        });
        s.on("member/order/confirmTheReturn.jhtml", r -> {
            JsonObject x = waitingReturn(s, r);
            if (!str(x, "returnGoodsStatus").equals("shipped")) throw new Fail("顾客未发货暂时不能退款");
            x.addProperty("returnGoodsStatus", "unreview");
            x.addProperty("returnStatus", "completed");
            x.addProperty("modifyDate", "" + System.currentTimeMillis());
            return ok("退款成功", null);
        });
    }

    /** Orders passing the filter and the optional keyword (sn, consignee, phone, goods), newest first, paged. */
    static JsonObject orders(StubServer s, StubServer.Req r, Predicate<JsonObject> filter) {
        String keyword = r.opt("keyword");
        List<JsonObject> found = s.select("orders", o -> filter.test(o) && (keyword == null || words(o).contains(keyword)));
        found.sort(Comparator.comparing((JsonObject o) -> o.get("create_date").getAsLong()).reversed());
        JsonObject reply = page(r, found);
        for (int i = 0; i < reply.getAsJsonArray("data").size(); i++) {
            reply.getAsJsonArray("data").set(i, view(s, reply.getAsJsonArray("data").get(i).getAsJsonObject()));
        }
        return reply;
    }

    private static String words(JsonObject o) {
        JsonObject to = o.getAsJsonObject("receiverModel");
        StringBuilder b = new StringBuilder(str(o, "sn")).append('|').append(str(to, "consignee")).append('|').append(str(to, "phone"));
        for (JsonElement e : o.getAsJsonArray("orderItems")) b.append('|').append(str(e.getAsJsonObject(), "fullName"));
        return b.toString();
    }

    /** The order as the app reads it (OrderDetailEntity / OrderListMainEntity). */
    static JsonObject view(StubServer s, JsonObject o) {
        JsonObject v = copy(o);
        String status = str(o, "status");
        JsonObject fin = new JsonObject();
        fin.addProperty("status", status);
        fin.addProperty("desc", DESC.get(status));
        v.add("finalOrderStatus", fin);
        JsonObject note = new JsonObject();
        note.addProperty("desc", o.get("refundApplication").getAsInt() == 1
                ? "买家申请退货: " + str(o, "refundReason") : NOTE.get(status));
        v.add("descModel", note);
        JsonObject ship = s.need("shippingMethods", o.get("shippingMethodId").getAsLong());
        JsonObject shipping = new JsonObject();
        shipping.addProperty("method", str(ship, "method"));
        shipping.addProperty("name", str(ship, "name"));
        v.add("shippingMethod", shipping);
        JsonObject pay = new JsonObject();
        pay.addProperty("name", str(s.need("paymentMethods", o.get("paymentMethodId").getAsLong()), "name"));
        v.add("paymentMethod", pay);
        v.addProperty("consignee", str(o.getAsJsonObject("receiverModel"), "consignee"));
        return v;
    }

    private static JsonObject trade(StubServer s, StubServer.Req r) {
        return s.need("orders", r.id("tradeId"));
    }

    private static JsonObject inStatus(JsonObject o, String... allowed) {
        if (!Arrays.asList(allowed).contains(str(o, "status"))) {
            throw new Fail("订单" + DESC.get(str(o, "status")) + "，不能进行此操作");
        }
        return o;
    }

    private static JsonObject waitingReturn(StubServer s, StubServer.Req r) {
        JsonObject x = s.need("returns", r.id("id"));
        if (!str(x, "returnStatus").equals("audited")) throw new Fail("该退单已结束");
        return x;
    }

    /** The after-sale return opened when the shop agrees to an order's return request. */
    private static void newReturn(StubServer s, JsonObject o) {
        JsonObject x = new JsonObject();
        long now = System.currentTimeMillis();
        x.addProperty("id", s.newId());
        x.addProperty("orderId", o.get("id").getAsLong());
        x.addProperty("sn", "R" + str(o, "sn"));
        x.addProperty("returnStatus", "audited");
        x.addProperty("returnGoodsStatus", "unrefunded");
        x.addProperty("userName", str(o.getAsJsonObject("receiverModel"), "consignee"));
        x.addProperty("userMobile", str(o.getAsJsonObject("receiverModel"), "phone"));
        x.addProperty("reason", str(o, "refundReason"));
        x.addProperty("amount", o.get("amount").getAsDouble());
        x.addProperty("shippingMethod", str(s.need("shippingMethods", o.get("shippingMethodId").getAsLong()), "name"));
        x.addProperty("trackingNo", "");
        x.addProperty("deliveryCorp", "");
        x.addProperty("createDate", "" + now);
        x.addProperty("modifyDate", "" + now);
        JsonArray products = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("orderItems")) {
            JsonObject item = e.getAsJsonObject(), p = new JsonObject();
            p.addProperty("godsname", str(item, "fullName"));
            p.addProperty("pic", str(item, "thumbnail"));
            p.addProperty("price", item.get("price").getAsDouble());
            p.addProperty("godsamt", item.get("quantity").getAsInt());
            products.add(p);
        }
        x.add("products", products);
        s.list("returns").add(x);
    }
}
