// Stand-in for the shop's HTTP backend, which can't be had: cart, settlement, orders, logistics, coupons, addresses.
package com.zq.qk.server;

import static com.zq.qk.server.ShopServer.fail;
import static com.zq.qk.server.ShopServer.m;
import static com.zq.qk.server.ShopServer.ok;
import static com.zq.qk.server.ShopServer.result;
import static com.zq.qk.server.ShopState.money;
import static com.zq.qk.server.ShopState.round2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zq.qk.server.ShopServer.Req;
import com.zq.qk.server.ShopState.Address;
import com.zq.qk.server.ShopState.CartRow;
import com.zq.qk.server.ShopState.Country;
import com.zq.qk.server.ShopState.CouponType;
import com.zq.qk.server.ShopState.Goods;
import com.zq.qk.server.ShopState.Order;
import com.zq.qk.server.ShopState.OrderGoods;
import com.zq.qk.server.ShopState.Pack;
import com.zq.qk.server.ShopState.Post;
import com.zq.qk.server.ShopState.Shop;
import com.zq.qk.server.ShopState.Sku;
import com.zq.qk.server.ShopState.User;
import com.zq.qk.server.ShopState.UserCoupon;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 购物车、结算、订单、物流、优惠券、收货地址。 */
class OrderApi {
	private final ShopServer server;
	private final ShopState st;

	OrderApi(ShopServer server) {
		this.server = server;
		this.st = server.state;
	}

	void register() {
		server.route("/v1/cart/getCartInfo", false, r -> ok(cartInfo(r)));
		server.route("/v1/cart/addCart", false, this::addCart);
		server.route("/app.php?m=cart&f=addCart", false, this::addCartOld);
		server.route("/v1/cart/modifyCart", false, this::modifyCart);
		server.route("/v1/cart/delCart", false, r -> delCart(r, ShopState.ids(r.p("cartId"))));
		server.route("/v1/cart/delCartBat", false, r -> delCart(r, ShopState.ids(r.p("cartIds"))));
		server.route("/v1/cart/getCartCount", false, r -> ok(m("cartCount", st.cartCount(r.session))));
		server.route("/v1/cart/getCartInfoByCartIds", true, this::settlement);
		server.route("/v1/order/submitOrder", true, this::submitOrder);
		server.route("/v1/order/getOrderList", true, this::getOrderList);
		server.route("/v1/order/getOrderDetail", true, this::getOrderDetail);
		server.route("/v1/order/getPackageDetail", true, this::getPackageDetail);
		server.route("/v1/order/cancelOrder", true, this::cancelOrder);
		server.route("/v1/order/orderBuyAgain", true, this::orderBuyAgain);
		server.route("/v1/order/packageBuyAgain", true, this::packageBuyAgain);
		server.route("/v1/order/confirmPackage", true, this::confirmPackage);
		server.route("/v1/order/getOrderPaySuccessInfo", true, this::paySuccessInfo);
		server.route("/v1/express/getExpressInfo", true, this::getExpressInfo);
		server.route("/v1/coupon/getUserCouponList", true, this::getUserCouponList);
		server.route("/v1/coupon/getCoupon", true, this::getCoupon);
		server.route("/v1/coupon/sendCoupon", true, this::sendCoupon);
		server.route("/app.php?m=coupon&f=getUserCoupon", true, this::getUserCouponOld);
		server.route("/app.php?m=coupon&f=getGoodsDetailCoupon2", false, this::goodsDetailCoupons);
		server.route("/v1/address/getUserAddressList", true, this::getAddressList);
		server.route("/v1/address/addUserAddress", true, r -> saveAddress(r, false));
		server.route("/v1/address/modifyUserAddress", true, r -> saveAddress(r, true));
		server.route("/v1/address/delUserAddress", true, r -> addressOp(r, true));
		server.route("/v1/address/setUserDefaultAddress", true, r -> addressOp(r, false));
		server.route("/v1/address/getUserAddressIdInfoList", true, this::getIdInfoList);
		server.route("/app.php?m=user&f=getAddress", true, this::getAddressOld);
	}

	// ---------------------------------------------------------------- price calculation

	/** 一个包裹 (同一店铺) 的金额。 */
	private static class Calc {
		Shop shop;
		List<CartRow> rows = new ArrayList<>();
		double amount, tax, weight, freight;
		boolean needIdPic;
	}

	/** 按店铺分包并计算金额、税费、运费。 */
	private List<Calc> calc(List<CartRow> rows) {
		Map<Integer, Calc> byShop = new LinkedHashMap<>();
		for (CartRow row : rows) {
			Sku k = st.skus.get(row.skuId);
			Calc c = byShop.get(k.goods.shopId);
			if (c == null) {
				c = new Calc();
				c.shop = st.shops.get(k.goods.shopId);
				byShop.put(c.shop.id, c);
			}
			c.rows.add(row);
			c.amount += k.price * row.buyNum;
			c.tax += ShopState.unitTax(k) * row.buyNum;
			c.weight += k.weightG * row.buyNum;
			c.needIdPic |= k.goods.needIdPic;
		}
		for (Calc c : byShop.values()) {
			c.amount = round2(c.amount);
			c.tax = round2(c.tax);
			c.freight = ShopState.freight(c.shop, c.amount, c.weight);
		}
		return new ArrayList<>(byShop.values());
	}

	/** 结算、物流和支付成功页显示的发货地 (客户端总是写成 "【发货地】"): 保税区, 直邮店铺为店名。 */
	private static String shipFrom(Shop s) {
		return s.bondedAreaName.isEmpty() ? s.name : s.bondedAreaName;
	}

	/** 转运/直邮价为包裹的商品金额, 客户端在它低于包邮金额时提示"满X包邮"。 */
	private Map<String, Object> freightInfo(Calc c) {
		Shop s = c.shop;
		return m("transsportFreePriceCNY", s.freeAbove, "transsportPriceCNY", c.amount, "firstWeightPriceCNY", s.firstWeightPrice,
			"firstWeightG", s.firstWeightG, "nextWeightG", s.nextWeightG, "nextWeightPriceCNY", s.nextWeightPrice,
			"logisticPriceCNY", s.firstWeightPrice, "directPriceCNY", c.amount, "directFreePriceCNY", s.freeAbove,
			"isSetFreePrice", s.freeAbove > 0);
	}

	/** @CartGoods */
	private Map<String, Object> cartGoods(CartRow row) {
		Sku k = st.skus.get(row.skuId);
		Goods g = k.goods;
		double tax = ShopState.unitTax(k);
		return m("cartId", row.cartId, "goodsId", "" + k.id, "goodsName", g.title, "goodsImg", g.img(), "goodsImg80", g.img(),
			"goodsImg190", g.img(), "goodsImg260", g.img(), "goodsImg450", g.img(), "attr1", k.attrName(1), "attr2", k.attrName(2),
			"buyNum", row.buyNum, "goodsInv", k.inv, "goodsPrice", k.price, "goodsPriceAll", round2(k.price * row.buyNum),
			"goodsTax", tax, "goodsTaxAll", round2(tax * row.buyNum), "needIdPic", g.needIdPic);
	}

	/** @CartOrder: type 1 为保税区发货 (自营), 2 为海外店铺发货 (代理), 9 为已售罄 (客户端不计入合计)。 */
	private Map<String, Object> cartOrder(int type, List<CartRow> rows) {
		List<Map<String, Object>> packs = new ArrayList<>();
		double pay = 0, tax = 0, freight = 0;
		for (Calc c : calc(rows)) {
			Country country = st.countries.get(c.shop.countryId);
			List<Map<String, Object>> goods = new ArrayList<>();
			for (CartRow row : c.rows) {
				goods.add(cartGoods(row));
			}
			packs.add(m("shipType", c.shop.shipType, "selfType", c.shop.selfType, "shopId", "" + c.shop.id, "shopName", c.shop.name,
				"shipName", c.shop.shipName, "countryName", country.name, "countryflagImg80", country.flag,
				"bondedAreaName", c.shop.bondedAreaName, "packTax", c.tax, "packWeightG", c.weight, "packFreight", c.freight,
				"packAmount", c.amount, "freightInfo", freightInfo(c), "goodsList", goods));
			pay += c.amount + c.tax + c.freight;
			tax += c.tax;
			freight += c.freight;
		}
		return m("type", type, "payAmount", round2(pay), "orderAmount", round2(pay - tax - freight), "orderTax", round2(tax),
			"orderDirectFreight", round2(freight), "orderFreight", round2(freight), "packList", packs);
	}

	private Map<String, Object> cartInfo(Req r) {
		List<CartRow> bonded = new ArrayList<>(), overseas = new ArrayList<>(), invalid = new ArrayList<>();
		boolean needIdPic = false;
		for (CartRow row : st.cartOf(r.session)) {
			Sku k = st.skus.get(row.skuId);
			if (k.inv > 0) {
				(st.shops.get(k.goods.shopId).bondedAreaName.isEmpty() ? overseas : bonded).add(row);
				needIdPic |= k.goods.needIdPic;
			} else {
				invalid.add(row);
			}
		}
		List<Map<String, Object>> orders = new ArrayList<>();
		if (!bonded.isEmpty()) {
			orders.add(cartOrder(1, bonded));
		}
		if (!overseas.isEmpty()) {
			orders.add(cartOrder(2, overseas));
		}
		if (!invalid.isEmpty()) {
			orders.add(cartOrder(9, invalid));
		}
		Map<String, Object> data = m("orderList", orders, "needIdPic", needIdPic);
		Address a = r.user == null ? null : st.defaultAddress(r.user.id);
		data.put("hasDefaultAddress", a != null);
		if (a != null) {
			data.put("defaultAddress", m("id", "" + a.id, "consignee", a.consignee, "mobile", a.mobile, "province", a.province,
				"address", a.address, "zipcode", a.zipcode, "idcard1", a.idcard1, "idcard2", a.idcard2, "userId", "" + a.userId,
				"ct", a.ct, "isDefault", a.isDefault));
		}
		return data;
	}

	// ---------------------------------------------------------------- cart

	private Object addToCart(Req r, int skuId, int num) {
		Sku k = st.skus.get(skuId);
		if (k == null) {
			return fail("商品不存在或已下架");
		}
		if (num < 1) {
			num = 1;
		}
		List<CartRow> cart = st.cartOf(r.session);
		int have = 0;
		for (CartRow row : cart) {
			if (row.skuId == skuId) {
				have = row.buyNum;
			}
		}
		if (k.inv < have + num) {
			return fail("库存不足");
		}
		st.addToCart(cart, skuId, num);
		return null;
	}

	private Object addCart(Req r) {
		Object err = addToCart(r, r.pi("goodsId", 0), r.pi("buyNum", 1));
		return err != null ? err : ok(m("cartCount", st.cartCount(r.session)));
	}

	private Object addCartOld(Req r) {
		int id = r.has("attr_price_id") ? r.pi("attr_price_id", 0) : r.pi("goods_id", 0);
		if (!st.skus.containsKey(id) && st.goods.containsKey(id)) {
			id = st.goods.get(id).defaultSku().id;
		}
		Object err = addToCart(r, id, r.pi("buy_num", 1));
		return err != null ? err : ok("" + st.cartCount(r.session));
	}

	private Object modifyCart(Req r) {
		int id = r.pi("cartId", 0), num = r.pi("buyNum", 0);
		for (CartRow row : st.cartOf(r.session)) {
			if (row.cartId == id) {
				if (num < 1) {
					return fail("购买数量不能小于1");
				}
				if (num > st.skus.get(row.skuId).inv) {
					return fail("库存不足");
				}
				row.buyNum = num;
				return ok(cartInfo(r));
			}
		}
		return fail("购物车中没有该商品");
	}

	private Object delCart(Req r, List<Integer> ids) {
		if (ids.isEmpty()) {
			return fail("请选择商品");
		}
		st.cartOf(r.session).removeIf(row -> ids.contains(row.cartId));
		return ok(true);
	}

	// ---------------------------------------------------------------- settlement and order creation

	/** 当前用户购物车里的指定行; 有不存在的 id 时返回 null。 */
	private List<CartRow> rowsOf(Req r, List<Integer> ids) {
		List<CartRow> out = new ArrayList<>();
		for (Integer id : ids) {
			CartRow found = null;
			for (CartRow row : st.cartOf(r.session)) {
				if (row.cartId == id) {
					found = row;
				}
			}
			if (found == null) {
				return null;
			}
			out.add(found);
		}
		return out;
	}

	private boolean couponUsable(UserCoupon c, User u, double goodsAmount) {
		CouponType t = st.couponType(c.typeId);
		return c.userId == u.id && c.status == 1 && !st.couponExpired(t) && t.doorsill <= goodsAmount;
	}

	private Object settlement(Req r) {
		List<Integer> ids = ShopState.ids(r.p("cartIds"));
		List<CartRow> rows = ids.isEmpty() ? null : rowsOf(r, ids);
		if (rows == null) {
			return fail("购物车商品不存在，请刷新购物车");
		}
		boolean soldOut = false;
		for (CartRow row : rows) {
			soldOut |= st.skus.get(row.skuId).inv < row.buyNum;
		}
		List<Map<String, Object>> packs = new ArrayList<>();
		double goodsAmount = 0, tax = 0, freight = 0;
		boolean needIdPic = false;
		for (Calc c : calc(rows)) {
			Country country = st.countries.get(c.shop.countryId);
			List<Map<String, Object>> goods = new ArrayList<>();
			for (CartRow row : c.rows) {
				Sku k = st.skus.get(row.skuId);
				goods.add(m("cartId", "" + row.cartId, "goodsId", k.id, "goodsName", k.goods.title, "goodsImg", k.goods.img(),
					"goodsImg190", k.goods.img(), "goodsImg260", k.goods.img(), "goodsImg450", k.goods.img(),
					"goodsPrice", money(k.price), "goodsPriceAll", money(k.price * row.buyNum), "goodsInv", "" + k.inv,
					"buyNum", row.buyNum, "attr1", k.attrName(1), "attr2", k.attrName(2)));
			}
			Shop s = c.shop;
			boolean bonded = !s.bondedAreaName.isEmpty();
			packs.add(m("shipType", s.shipType, "shipName", s.shipName, "shopName", s.name, "countryName", country.name,
				"countryflagImg80", country.flag, "bondedAreaName", shipFrom(s), "packWeightG", "" + (int) c.weight,
				"packFreight", money(c.freight), "packAmount", c.amount, "totalAmount", round2(c.amount + c.tax + c.freight),
				"packTax", c.tax, "freightInfo", m("firstWeightG", "" + (int) s.firstWeightG, "firstWeightPriceCNY", money(s.firstWeightPrice),
					"nextWeightG", "" + (int) s.nextWeightG, "nextWeightPriceCNY", money(s.nextWeightPrice),
					"shippingTimeMin", "" + s.shippingTimeMin, "shippingTimeMax", "" + s.shippingTimeMax,
					"transsportPriceCNY", s.firstWeightPrice, "transsportFreePriceCNY", s.freeAbove, "logisticPriceCNY", s.firstWeightPrice,
					"isSetFreePrice", s.freeAbove > 0, "isBondedWay", bonded, "shippingTimeMinNoSun", s.shippingTimeMin,
					"shippingTimeMaxNoSun", s.shippingTimeMax, "firstWeightGNoSun", s.firstWeightG, "firstWeightPriceCNYNoSun", s.firstWeightPrice,
					"nextWeightGNoSun", s.nextWeightG, "nextWeightPriceCNYNoSun", s.nextWeightPrice, "logisticPriceCNYNoSun", s.firstWeightPrice),
				"goodsList", goods));
			goodsAmount += c.amount;
			tax += c.tax;
			freight += c.freight;
			needIdPic |= c.needIdPic;
		}
		List<Map<String, Object>> coupons = new ArrayList<>();
		for (UserCoupon c : st.userCoupons) {
			if (couponUsable(c, r.user, goodsAmount)) {
				CouponType t = st.couponType(c.typeId);
				coupons.add(m("couponId", c.id, "couponAmount", t.amount, "amountDoorsill", t.doorsill, "couponTitle", t.title,
					"useTimeS", t.useTimeS, "useTimeE", t.useTimeE));
			}
		}
		Address a = st.defaultAddress(r.user.id);
		Map<String, Object> addr = a == null ? m("id", "", "isDefault", false)
			: m("id", "" + a.id, "consignee", a.consignee, "mobile", a.mobile, "province", a.province, "address", a.address,
				"zipcode", a.zipcode, "idcard", a.idcard, "idcard1", a.idcard1, "idcard2", a.idcard2, "idcardStatus", a.idcardStatus,
				"hasIdPic", a.hasIdPic(), "isDefault", a.isDefault, "userId", "" + a.userId, "ct", a.ct);
		Map<String, Object> order = m("type", 1, "payAmount", soldOut ? "" : money(goodsAmount + tax + freight), "orderTax", money(tax),
			"packList", packs);
		List<Map<String, Object>> orders = new ArrayList<>();
		orders.add(order);
		return ok(m("needIdPic", needIdPic, "defaultAddress", addr, "orderList", orders, "userCouponList", coupons));
	}

	private Object submitOrder(Req r) {
		if (r.has("order_id") && !r.has("packListJson")) {
			return deleteOrder(r);
		}
		Address a = null;
		for (Address x : st.addressesOf(r.user.id)) {
			if (("" + x.id).equals(r.p("addressId"))) {
				a = x;
			}
		}
		if (a == null) {
			return fail("请选择收货地址");
		}
		List<Integer> ids = new ArrayList<>();
		try {
			JsonArray arr = JsonParser.parseString(r.p("packListJson")).getAsJsonArray();
			for (JsonElement e : arr) {
				ids.addAll(ShopState.ids(e.getAsJsonObject().get("cartIds").getAsString()));
			}
		} catch (Exception e) {
			return fail("订单数据有误");
		}
		List<CartRow> rows = ids.isEmpty() ? null : rowsOf(r, ids);
		if (rows == null) {
			return fail("购物车商品不存在，请刷新购物车");
		}
		boolean needIdPic = false;
		for (CartRow row : rows) {
			Sku k = st.skus.get(row.skuId);
			if (k.inv < row.buyNum) {
				return fail(k.goods.title + " 库存不足");
			}
			needIdPic |= k.goods.needIdPic;
		}
		if (needIdPic && !a.hasIdPic()) {
			return fail("订单含需要身份证照片的商品，请先上传收货人身份证照片");
		}
		List<Calc> calcs = calc(rows);
		Order o = new Order();
		o.id = "" + st.newId();
		o.userId = r.user.id;
		o.status = 1;
		o.type = r.pi("type", 1);
		o.payKind = r.has("payKind") ? r.p("payKind") : "alipay";
		o.ct = ShopState.now();
		Address snap = new Address();
		snap.consignee = a.consignee;
		snap.mobile = a.mobile;
		snap.province = a.province;
		snap.address = a.address;
		snap.zipcode = a.zipcode;
		snap.idcardStatus = a.idcardStatus;
		snap.idcard1 = a.idcard1;
		snap.idcard2 = a.idcard2;
		o.address = snap;
		for (Calc c : calcs) {
			Pack p = new Pack();
			p.id = "" + st.newId();
			p.shopId = c.shop.id;
			p.status = 1;
			p.ct = o.ct;
			p.amount = c.amount;
			p.tax = c.tax;
			p.freight = c.freight;
			p.weightG = c.weight;
			for (CartRow row : c.rows) {
				Sku k = st.skus.get(row.skuId);
				OrderGoods og = new OrderGoods();
				og.skuId = k.id;
				og.buyNum = row.buyNum;
				og.price = k.price;
				og.tax = ShopState.unitTax(k);
				p.goods.add(og);
			}
			p.express.add(new String[] {ShopState.fmt(o.ct, "yyyy-MM-dd HH:mm:ss"), "订单已提交，等待付款"});
			o.packs.add(p);
			o.goodsAmount += c.amount;
			o.tax += c.tax;
			o.freight += c.freight;
		}
		o.goodsAmount = round2(o.goodsAmount);
		o.tax = round2(o.tax);
		o.freight = round2(o.freight);
		int couponId = r.pi("couponId", 0);
		if (couponId != 0) {
			UserCoupon uc = null;
			for (UserCoupon c : st.userCoupons) {
				if (c.id == couponId) {
					uc = c;
				}
			}
			if (uc == null || !couponUsable(uc, r.user, o.goodsAmount)) {
				return fail("优惠券不可用");
			}
			uc.status = 2;
			o.couponId = uc.id;
			o.couponAmount = st.couponType(uc.typeId).amount;
		}
		o.payAmount = Math.max(0.01, round2(o.goodsAmount + o.tax + o.freight - o.couponAmount));
		for (CartRow row : rows) {
			st.skus.get(row.skuId).inv -= row.buyNum;
		}
		st.cartOf(r.session).removeAll(rows);
		st.orders.add(o);
		return ok(m("orderId", o.id, "getPayAmount", o.payAmount));
	}

	/** 与下单同路径的删除订单 (order_id): 只能删已取消或已完成的订单。 */
	private Object deleteOrder(Req r) {
		Order o = myOrder(r, r.p("order_id"));
		if (o == null) {
			return fail("订单不存在");
		}
		if (o.status < 8) {
			return fail("该订单不能删除");
		}
		st.orders.remove(o);
		return ok(m("orderId", o.id, "getPayAmount", o.payAmount));
	}

	// ---------------------------------------------------------------- orders

	private Order myOrder(Req r, String id) {
		Order o = st.orderById(id);
		return o != null && o.userId == r.user.id ? o : null;
	}

	private Pack myPack(Req r) {
		Pack p = st.packById(r.p("packageId"));
		return p != null && st.orderOfPack(p).userId == r.user.id ? p : null;
	}

	private int postIdFor(User u, Goods g) {
		for (Post p : st.posts) {
			if (p.userId == u.id && p.goodsIds.contains(g.id)) {
				return p.id;
			}
		}
		return 0;
	}

	/** @PkgGoods (订单列表里另加 goodsImg、postId 等) */
	private List<Map<String, Object>> packGoods(Req r, Pack p, long ct) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (OrderGoods og : p.goods) {
			Sku k = st.skus.get(og.skuId);
			Goods g = k.goods;
			out.add(m("goodsId", "" + k.id, "goodsName", g.title, "attr1", k.attrName(1), "attr2", k.attrName(2), "buyNum", og.buyNum,
				"goodsPrice", og.price, "allPrice", round2(og.price * og.buyNum), "goodsImg", g.img(), "goodsImg80", g.img(),
				"goodsImg190", g.img(), "goodsImg260", g.img(), "goodsImg450", g.img(), "ct", ct, "mt", ct, "postId", postIdFor(r.user, g)));
		}
		return out;
	}

	private Map<String, Object> expressHead(Pack p) {
		String[] e = p.express.get(0);
		return m("time", e[0], "context", e[1]);
	}

	/** 订单里的身份证状态 (订单详情读 1 已审核, 0 未审核, 其它未通过): 有照片时为地址的审核状态, 否则 0。 */
	private static int orderIdcardStatus(Address a) {
		return a.hasIdPic() ? a.idcardStatus : 0;
	}

	private Object getOrderList(Req r) {
		int want = r.pi("orderStatus", 0);
		List<Order> mine = new ArrayList<>();
		for (Order o : st.orders) {
			boolean match = want == 0 || o.status == want || (want == 3 && o.status == 2) || (want == 9 && o.status > 8);
			if (o.userId == r.user.id && match) {
				mine.add(0, o);
			}
		}
		List<Map<String, Object>> list = new ArrayList<>();
		for (Order o : ShopState.page(mine, r.pi("page", 1), r.pi("size", 10))) {
			List<Map<String, Object>> packs = new ArrayList<>();
			for (Pack p : o.packs) {
				Shop s = st.shops.get(p.shopId);
				Country c = st.countries.get(s.countryId);
				packs.add(m("id", p.id, "ct", p.ct, "packageStatus", p.status, "shipType", s.shipType, "selfType", s.selfType,
					"countryName", c.name, "countryflagImg80", c.flag, "bondedAreaName", s.bondedAreaName,
					"packageAmount", round2(p.amount + p.tax + p.freight), "needTax", p.tax > 0, "goodsList", packGoods(r, p, o.ct)));
			}
			list.add(m("id", o.id, "orderStatus", o.status, "type", o.type, "ct", o.ct, "payAmount", o.payAmount,
				"payStatus", o.status != 1 && o.status < 9, "hasValidGoods", true, "packList", packs));
		}
		return ok(m("orderList", list));
	}

	private Object getOrderDetail(Req r) {
		Order o = myOrder(r, r.p("orderId"));
		if (o == null) {
			return fail("订单不存在");
		}
		List<Map<String, Object>> packs = new ArrayList<>();
		for (Pack p : o.packs) {
			Shop s = st.shops.get(p.shopId);
			Country c = st.countries.get(s.countryId);
			packs.add(m("id", p.id, "packageStatus", p.status, "shipType", s.shipType, "selfType", s.selfType, "shopId", s.id,
				"shopName", s.name, "countryName", c.name, "countryflagImg80", c.flag, "bondedAreaName", s.bondedAreaName,
				"packageAmount", round2(p.amount + p.tax + p.freight), "packDirectFreight", p.freight,
				"packWeightG", "" + (int) p.weightG, "needTax", p.tax > 0, "expressInfo", expressHead(p),
				"goodsList", packGoods(r, p, o.ct)));
		}
		Address a = o.address;
		return ok(m("id", o.id, "orderStatus", o.status, "ct", o.ct, "timeoutMinute", 30, "payKind", o.payKind,
			"payStatus", o.status != 1 && o.status < 9, "payAmount", o.payAmount, "goodsAmount", o.goodsAmount, "orderTax", o.tax,
			"couponAmount", o.couponAmount, "orderDirectFreight", o.freight, "hasValidGoods", true, "consignee", a.consignee,
			"mobile", a.mobile, "province", a.province, "address", a.address, "zipcode", a.zipcode,
			"idcardStatus", orderIdcardStatus(a), "packList", packs));
	}

	private Object getPackageDetail(Req r) {
		Pack p = myPack(r);
		if (p == null) {
			return fail("包裹不存在");
		}
		Order o = st.orderOfPack(p);
		Shop s = st.shops.get(p.shopId);
		Country c = st.countries.get(s.countryId);
		Address a = o.address;
		return ok(m("id", p.id, "packageStatus", p.status, "orderStatus", o.status, "shipType", s.shipType, "selfType", s.selfType,
			"ct", p.ct, "timeoutMinute", 30, "payKind", o.payKind, "payStatus", o.status != 1 && o.status < 9,
			"payAmount", o.payAmount, "packageAmount", round2(p.amount + p.tax + p.freight), "goodsAmount", p.amount, "packTax", p.tax,
			"packDirectFreight", p.freight, "orderDirectFreight", o.freight, "couponAmount", o.couponAmount,
			"packWeightG", "" + (int) p.weightG, "needTax", p.tax > 0, "hasValidGoods", true, "consignee", a.consignee,
			"mobile", a.mobile, "province", a.province, "address", a.address, "zipcode", a.zipcode,
			"idcardStatus", orderIdcardStatus(a), "shopId", s.id, "shopName", s.name, "countryName", c.name,
			"countryflagImg80", c.flag, "bondedAreaName", s.bondedAreaName, "expressInfo", expressHead(p),
			"goodsList", packGoods(r, p, o.ct)));
	}

	private Object cancelOrder(Req r) {
		Order o = myOrder(r, r.p("orderId"));
		if (o == null) {
			return fail("订单不存在");
		}
		if (o.status != 1) {
			return fail("该订单不能取消");
		}
		o.status = 9;
		o.cancelReason = r.pi("cancelReason", 0);
		for (Pack p : o.packs) {
			p.status = 9;
			for (OrderGoods og : p.goods) {
				st.skus.get(og.skuId).inv += og.buyNum;
			}
		}
		for (UserCoupon c : st.userCoupons) {
			if (c.id == o.couponId) {
				c.status = 1;
			}
		}
		return ok(true);
	}

	private Object buyAgain(Req r, List<Pack> packs) {
		for (Pack p : packs) {
			for (OrderGoods og : p.goods) {
				if (st.skus.get(og.skuId).inv > 0) {
					st.addToCart(st.cartOf(r.session), og.skuId, Math.min(og.buyNum, st.skus.get(og.skuId).inv));
				}
			}
		}
		return ok(true);
	}

	private Object orderBuyAgain(Req r) {
		Order o = myOrder(r, r.p("orderId"));
		return o == null ? fail("订单不存在") : buyAgain(r, o.packs);
	}

	private Object packageBuyAgain(Req r) {
		Pack p = myPack(r);
		return p == null ? fail("包裹不存在") : buyAgain(r, java.util.Collections.singletonList(p));
	}

	private Object confirmPackage(Req r) {
		Pack p = myPack(r);
		if (p == null) {
			return fail("包裹不存在");
		}
		if (p.status != 3) {
			return result(0, "包裹尚未发货，不能确认收货", false);
		}
		p.status = 8;
		p.express.add(0, new String[] {ShopState.fmt(ShopState.now(), "yyyy-MM-dd HH:mm:ss"), "已签收，感谢使用"});
		Order o = st.orderOfPack(p);
		boolean all = true;
		for (Pack x : o.packs) {
			all &= x.status == 8;
		}
		if (all) {
			o.status = 8;
		}
		return ok(true);
	}

	private Object paySuccessInfo(Req r) {
		Order o = myOrder(r, r.p("orderId"));
		if (o == null) {
			return fail("订单不存在");
		}
		List<Map<String, Object>> packs = new ArrayList<>();
		for (Pack p : o.packs) {
			Shop s = st.shops.get(p.shopId);
			packs.add(m("id", p.id, "bondedArea", shipFrom(s), "shippingTimeMin", "" + s.shippingTimeMin,
				"shippingTimeMax", "" + s.shippingTimeMax));
		}
		return ok(m("id", o.id, "type", o.type, "packList", packs));
	}

	private Object getExpressInfo(Req r) {
		Pack p = myPack(r);
		if (p == null) {
			return fail("包裹不存在");
		}
		Shop s = st.shops.get(p.shopId);
		Country c = st.countries.get(s.countryId);
		List<Map<String, Object>> express = new ArrayList<>();
		if (p.logisticNumber != null) {
			List<Map<String, Object>> nodes = new ArrayList<>();
			for (String[] e : p.express) {
				nodes.add(m("time", e[0], "context", e[1]));
			}
			express.add(m("logisticNumber", p.logisticNumber, "logisticCompanyName", p.logisticCompany, "logisticData", nodes));
		}
		return ok(m("selfType", s.selfType, "shopName", s.name, "countryName", c.name, "countryflagImg", c.flag,
			"countryflagImg80", c.flag, "bondedAreaName", shipFrom(s), "expressInfo", express));
	}

	// ---------------------------------------------------------------- coupons

	/** @Coupon */
	private Map<String, Object> coupon(UserCoupon c) {
		CouponType t = st.couponType(c.typeId);
		return m("couponId", c.id, "couponTitle", t.title, "couponAmount", (int) t.amount, "amountDoorsill", (int) t.doorsill,
			"status", c.status, "useTimeS", t.useTimeS, "useTimeE", t.useTimeE, "restrict_site_app", 1);
	}

	private Object getUserCouponList(Req r) {
		List<Map<String, Object>> unused = new ArrayList<>(), used = new ArrayList<>(), expired = new ArrayList<>();
		for (UserCoupon c : st.userCoupons) {
			if (c.userId != r.user.id) {
				continue;
			}
			if (c.status == 2) {
				used.add(coupon(c));
			} else if (st.couponExpired(st.couponType(c.typeId))) {
				Map<String, Object> x = coupon(c);
				x.put("status", 3);
				expired.add(x);
			} else {
				unused.add(coupon(c));
			}
		}
		return ok(m("couponCountUnused", unused.size(), "couponCountUsed", used.size(), "couponCountExpired", expired.size(),
			"couponListUnused", unused, "couponListUsed", used, "couponListExpired", expired));
	}

	private UserCoupon grant(User u, CouponType t) {
		UserCoupon c = new UserCoupon();
		c.id = st.newId();
		c.typeId = t.id;
		c.userId = u.id;
		c.status = 1;
		c.ct = ShopState.now();
		st.userCoupons.add(c);
		return c;
	}

	private boolean hasType(User u, CouponType t) {
		for (UserCoupon c : st.userCoupons) {
			if (c.userId == u.id && c.typeId == t.id) {
				return true;
			}
		}
		return false;
	}

	private Object getCoupon(Req r) {
		CouponType t = st.couponType(r.pi("couponTypeId", 0));
		if (t == null || !t.claimable || st.couponExpired(t)) {
			return fail("优惠券不存在或已过期");
		}
		if (hasType(r.user, t)) {
			return fail("您已领取过该优惠券");
		}
		grant(r.user, t);
		return ok(st.couponItem(t, r.user));
	}

	private Object sendCoupon(Req r) {
		String code = r.p("couponCode");
		CouponType t = null;
		for (CouponType x : st.couponTypes) {
			if (x.code != null && x.code.equalsIgnoreCase(code)) {
				t = x;
			}
		}
		if (t == null || code.isEmpty()) {
			return fail("兑换码无效");
		}
		if (st.couponExpired(t)) {
			return fail("兑换码已过期");
		}
		if (hasType(r.user, t)) {
			return fail("该兑换码已使用过");
		}
		grant(r.user, t);
		// 两处调用方 (CouponActivity, SettlementCoupon) 都用它替换整个可用列表: 回用户全部未使用且未过期的券
		List<Map<String, Object>> list = new ArrayList<>();
		for (UserCoupon c : st.userCoupons) {
			if (c.userId == r.user.id && c.status == 1 && !st.couponExpired(st.couponType(c.typeId))) {
				list.add(coupon(c));
			}
		}
		return ok(list);
	}

	/** 旧格式的用户优惠券 (status: 1 未使用, 2 已使用, 3 已过期; 不传为全部)。 */
	private Object getUserCouponOld(Req r) {
		int want = r.pi("status", 0);
		List<Map<String, Object>> list = new ArrayList<>();
		for (UserCoupon c : st.userCoupons) {
			CouponType t = st.couponType(c.typeId);
			int status = c.status == 2 ? 2 : st.couponExpired(t) ? 3 : 1;
			if (c.userId == r.user.id && (want == 0 || want == status)) {
				list.add(m("id", "" + c.id, "coupon_id", "" + t.id, "status", "" + status, "user_id", "" + c.userId, "ct", "" + c.ct,
					"coupon_info", m("id", "" + t.id, "status", "" + status, "use_time_s", "" + t.useTimeS, "use_time_e", "" + t.useTimeE,
						"coupon_code", t.code == null ? "" : t.code,
						"cat_info", m("id", "" + t.id, "coupon_title", t.title, "coupon_amount", money(t.amount),
							"completion", money(t.doorsill), "use_time_s", "" + t.useTimeS, "use_time_e", "" + t.useTimeE))));
			}
		}
		return ok(list);
	}

	private Object goodsDetailCoupons(Req r) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (CouponType t : st.couponTypes) {
			if (t.claimable && !st.couponExpired(t)) {
				list.add(st.couponItem(t, r.user));
			}
		}
		return ok(list);
	}

	// ---------------------------------------------------------------- addresses

	/** @Address */
	private Map<String, Object> address(Address a) {
		return m("id", a.id, "consignee", a.consignee, "mobile", a.mobile, "province", a.province, "address", a.address,
			"zipcode", a.zipcode, "idcard", a.idcard, "idcard1", a.idcard1, "idcard2", a.idcard2, "idcardStatus", a.idcardStatus,
			"hasIdPic", a.hasIdPic(), "isDefault", a.isDefault, "userId", a.userId);
	}

	private Object getAddressList(Req r) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Address a : st.addressesOf(r.user.id)) {
			list.add(address(a));
		}
		return ok(list);
	}

	private void makeDefault(Address a) {
		for (Address x : st.addresses) {
			if (x.userId == a.userId) {
				x.isDefault = x == a;
			}
		}
	}

	private Object saveAddress(Req r, boolean modify) {
		Address a;
		if (modify) {
			a = null;
			for (Address x : st.addressesOf(r.user.id)) {
				if (x.id == r.pi("id", 0)) {
					a = x;
				}
			}
			if (a == null) {
				return fail("地址不存在");
			}
		} else {
			if (r.p("consignee").isEmpty() || r.p("mobile").isEmpty() || r.p("province").isEmpty() || r.p("address").isEmpty()) {
				return fail("请填写完整的收货信息");
			}
			a = new Address();
			a.id = st.newId();
			a.userId = r.user.id;
			a.ct = ShopState.now();
			a.isDefault = st.addressesOf(r.user.id).isEmpty();
			st.addresses.add(a);
		}
		if (r.has("consignee")) {
			a.consignee = r.p("consignee");
		}
		if (r.has("mobile")) {
			a.mobile = r.p("mobile");
		}
		if (r.has("province")) {
			a.province = r.p("province");
		}
		if (r.has("address")) {
			a.address = r.p("address");
		}
		if (r.has("zipcode") || !modify) {
			a.zipcode = r.p("zipcode");
		}
		if (r.has("idcard")) {
			a.idcard = r.p("idcard");
		}
		if (r.has("idcard1")) {
			a.idcard1 = server.localPath(r.p("idcard1"));
		}
		if (r.has("idcard2")) {
			a.idcard2 = server.localPath(r.p("idcard2"));
		}
		a.idcardStatus = a.hasIdPic() ? 1 : 3;
		if ("true".equals(r.p("isDefault")) || a.isDefault) {
			makeDefault(a);
		}
		return ok(a.id);
	}

	private Object addressOp(Req r, boolean delete) {
		Address a = null;
		for (Address x : st.addressesOf(r.user.id)) {
			if (x.id == r.pi("addressId", 0)) {
				a = x;
			}
		}
		if (a == null) {
			return result(0, "地址不存在", false);
		}
		if (delete) {
			st.addresses.remove(a);
			List<Address> rest = st.addressesOf(r.user.id);
			if (a.isDefault && !rest.isEmpty()) {
				makeDefault(rest.get(0));
			}
		} else {
			makeDefault(a);
		}
		return ok(true);
	}

	private Object getIdInfoList(Req r) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Address a : st.addressesOf(r.user.id)) {
			if (!a.idcard.isEmpty() || a.hasIdPic()) {
				list.add(m("consignee", a.consignee, "idcard", a.idcard, "idcard1", a.idcard1, "idcard2", a.idcard2,
					"idcardStatus", a.idcardStatus));
			}
		}
		return ok(list);
	}

	private Object getAddressOld(Req r) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Address a : st.addressesOf(r.user.id)) {
			list.add(m("id", "" + a.id, "consignee", a.consignee, "mobile", a.mobile, "province", a.province, "address", a.address,
				"zipcode", a.zipcode, "idcard", a.idcard, "idcard_1", a.idcard1, "idcard_2", a.idcard2,
				"idcard_status", "" + a.idcardStatus, "is_default", a.isDefault ? "1" : "0", "user_id", "" + a.userId));
		}
		return ok(list);
	}
}
