/*
 * Part of the replacement server (see StubServer). Stands in for the backend's coupons: a shop's
 * valid coupons (paged), one coupon with its shop (a one-item list whose "_shopID" is the shop
 * object; any status), and the count of a coupon's uses. Data: seed.json "coupons", "shops".
 */
package com.melderel.saojie.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class CouponRoutes implements Routes {

	@Override
	public void register(StubServer server) {
		Catalogue.route(server, "/app/coupons/getCouponList", call -> {
			String shopId = call.str("shopID");
			if (Catalogue.byId(server, "shops", shopId) == null) {
				call.fail(-2, "商店不存在");
				return;
			}
			JsonArray data = new JsonArray();
			for (JsonObject coupon : Catalogue.page(Catalogue.couponsOf(server, shopId, false), call.body(), 20))
				data.add(Catalogue.couponReply(server, coupon, false));
			call.ok(data);
		});
		Catalogue.route(server, "/app/coupons/getCouponInfo", call -> {
			JsonObject coupon = Catalogue.byId(server, "coupons", call.str("couponID"));
			if (coupon == null) {
				call.fail(-2, "优惠券不存在");
				return;
			}
			JsonArray data = new JsonArray();
			data.add(Catalogue.couponReply(server, coupon, true));
			call.ok(data);
		});
		Catalogue.route(server, "/app/coupons/useCoupon", call -> {
			JsonObject coupon = Catalogue.byId(server, "coupons", call.str("couponID"));
			if (coupon == null) {
				call.fail(-2, "优惠券不存在");
				return;
			}
			coupon.addProperty("useNum", coupon.get("useNum").getAsInt() + 1);
			call.reply(0, "", null);
		});
	}
}
