// Stand-in for the shop's HTTP backend, which can't be had: the in-memory state, loaded fresh from shop-data.json for every server.
package com.zq.qk.server;

import static com.zq.qk.server.ShopServer.m;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** 服务端状态: 种子数据 (商品、广告、用户...) 与运行中产生的数据 (会话、购物车、订单...)。 */
public class ShopState {

	// ---------------------------------------------------------------- model

	public static class Country {
		public int id;
		public String name, flag;
	}

	public static class Shop {
		public int id, countryId, selfType, shipType;
		public String name, shipName, bondedAreaName;
		public double firstWeightG, firstWeightPrice, nextWeightG, nextWeightPrice, freeAbove;
		public int shippingTimeMin, shippingTimeMax;
	}

	public static class Cat {
		public int id;
		public String name, img;
		public List<Cat> children = new ArrayList<>();
		transient Cat parent;
		transient int level;
	}

	public static class Brand {
		public int id, countryId;
		public String name, firstName, logo, banner, desc;
	}

	public static class Attr {
		public String id, name, img;
	}

	public static class Sku {
		public int id;
		public String a1, a2;
		public double price, priceO;
		public int inv;
		public double weightG;
		transient Goods goods;

		/** goodsInfo 等对象里的键: 无属性为 defaultKey, 一个属性为属性值 id, 两个为 "id1_id2"。 */
		public String key() {
			if (a1 == null) {
				return "default";
			}
			return a2 == null ? a1 : a1 + "_" + a2;
		}

		String attrName(int n) {
			String id = n == 1 ? a1 : a2;
			List<Attr> list = n == 1 ? goods.attr1 : goods.attr2;
			if (id != null && list != null) {
				for (Attr a : list) {
					if (a.id.equals(id)) {
						return a.name;
					}
				}
			}
			return "";
		}
	}

	public static class Goods {
		public int id, brandId, catId, shopId, orderNum;
		public String title, subTitle, attr1Name, attr2Name;
		public double taxRate;
		public boolean needIdPic;
		public List<Attr> attr1, attr2;
		public List<List<String>> params = new ArrayList<>();
		public List<Sku> skus = new ArrayList<>();

		public Sku defaultSku() {
			for (Sku s : skus) {
				if (s.inv > 0) {
					return s;
				}
			}
			return skus.get(0);
		}

		public int inventory() {
			int n = 0;
			for (Sku s : skus) {
				n += s.inv;
			}
			return n;
		}

		public String img() {
			return "/img/goods_" + id + ".png";
		}
	}

	public static class User {
		public int id, score;
		public String userName, mobile, email, passwordMd5, nick, avatar, question, answer;
		public boolean identify;
		public String openid, thirdType, mobileSign;
	}

	public static class Session {
		public String id;
		public Integer userId;
		public List<CartRow> cart = new ArrayList<>();
		/** 最近一次心跳的时间 (毫秒), 0 为未收到 */
		public long lastHeart;
	}

	public static class CartRow {
		public int cartId, skuId, buyNum;
	}

	public static class Address {
		public int id, userId, idcardStatus;
		public String consignee, mobile, province, address, zipcode, idcard = "", idcard1 = "", idcard2 = "";
		public boolean isDefault;
		public long ct;

		boolean hasIdPic() {
			return idcard1 != null && !idcard1.isEmpty() && idcard2 != null && !idcard2.isEmpty();
		}
	}

	public static class CouponType {
		public int id;
		public String title, code;
		public double amount, doorsill, ratio;
		public long useTimeS, useTimeE;
		public boolean claimable;
	}

	public static class UserCoupon {
		public int id, typeId, userId;
		/** 1 未使用, 2 已使用 */
		public int status;
		public long ct;
	}

	public static class Fav {
		public int id, userId, skuId;
		public long ct;
	}

	public static class Msg {
		public int id, userId, status;
		public String title, content;
		public long ct;
	}

	public static class Reply {
		public int id, userId, toUserId;
		public String content, ct;
	}

	public static class Comment {
		public int id, userId;
		public String content, ct;
		public List<Reply> replies = new ArrayList<>();
	}

	public static class Post {
		public int id, userId, catId, score;
		public String content, ct, location;
		public boolean essence, friend;
		public List<String> imgs = new ArrayList<>();
		public List<Integer> goodsIds = new ArrayList<>();
		public List<Integer> approvals = new ArrayList<>();
		public List<Comment> comments = new ArrayList<>();
		public Map<Integer, String> approvalCt = new HashMap<>();

		int commentCount() {
			int n = comments.size();
			for (Comment c : comments) {
				n += c.replies.size();
			}
			return n;
		}
	}

	public static class OrderGoods {
		public int skuId, buyNum;
		public double price, tax;
	}

	public static class Pack {
		public String id;
		public int shopId, status;
		public long ct;
		public double amount, tax, freight, weightG;
		public List<OrderGoods> goods = new ArrayList<>();
		public String logisticNumber, logisticCompany;
		/** 物流节点 {时间, 内容}, 新的在前 */
		public List<String[]> express = new ArrayList<>();
	}

	public static class Order {
		public String id, payKind;
		public int userId, status, type, couponId, cancelReason;
		public long ct;
		public double goodsAmount, tax, freight, couponAmount, payAmount;
		public Address address;
		public List<Pack> packs = new ArrayList<>();
	}

	public static class Update {
		public String version, url;
		public boolean isForce;
		public int interval;
		public List<String> contents = new ArrayList<>();
	}

	/** 数据文件的形状。 */
	static class Seed {
		List<Country> countries;
		List<Shop> shops;
		List<Cat> categories;
		List<Brand> brands;
		List<Goods> goods;
		List<User> users;
		List<List<Integer>> follows;
		List<Address> addresses;
		List<CouponType> couponTypes;
		List<UserCoupon> userCoupons;
		List<Fav> favs;
		List<Msg> messages;
		List<Post> posts;
		List<String> hotKeywords;
		List<Map<String, String>> suggestTypes;
		Update update;
		JsonObject pages, topics, countryPages;
	}

	// ---------------------------------------------------------------- state

	public final Map<Integer, Country> countries = new LinkedHashMap<>();
	public final Map<Integer, Shop> shops = new LinkedHashMap<>();
	public final List<Cat> categories;
	public final Map<Integer, Cat> catById = new HashMap<>();
	public final Map<Integer, Brand> brands = new LinkedHashMap<>();
	public final Map<Integer, Goods> goods = new LinkedHashMap<>();
	public final Map<Integer, Sku> skus = new LinkedHashMap<>();
	public final List<User> users;
	/** {关注者, 被关注者} */
	public final List<int[]> follows = new ArrayList<>();
	public final List<Address> addresses;
	public final List<CouponType> couponTypes;
	public final List<UserCoupon> userCoupons;
	public final List<Fav> favs;
	public final List<Msg> messages;
	public final List<Post> posts;
	public final List<String> hotKeywords;
	public final List<Map<String, String>> suggestTypes;
	public final Update update;
	public final JsonObject pages, topics, countryPages;

	public final Map<String, Session> sessions = new HashMap<>();
	/** 登录用户的购物车 */
	public final Map<Integer, List<CartRow>> userCarts = new HashMap<>();
	public final List<Order> orders = new ArrayList<>();
	/** 手机号或邮箱 → 最近发送的验证码 */
	public final Map<String, String> codes = new HashMap<>();
	public final Map<String, byte[]> uploads = new HashMap<>();
	public final Map<String, String> uploadTypes = new HashMap<>();
	public final List<Map<String, Object>> reports = new ArrayList<>();
	public final List<Map<String, Object>> suggestions = new ArrayList<>();
	final Random random = new Random();
	private int nextId = 100000;

	private ShopState(Seed s) {
		for (Country c : s.countries) {
			countries.put(c.id, c);
		}
		for (Shop sh : s.shops) {
			shops.put(sh.id, sh);
		}
		categories = s.categories;
		indexCats(categories, null, 1);
		for (Brand b : s.brands) {
			if (b.logo == null) {
				b.logo = "/img/brand_" + b.id + ".png";
			}
			if (b.banner == null) {
				b.banner = "/img/brand_banner_" + b.id + ".png";
			}
			brands.put(b.id, b);
		}
		for (Goods g : s.goods) {
			goods.put(g.id, g);
			for (Sku k : g.skus) {
				k.goods = g;
				skus.put(k.id, k);
			}
		}
		users = s.users;
		for (List<Integer> f : s.follows) {
			follows.add(new int[] {f.get(0), f.get(1)});
		}
		addresses = s.addresses;
		couponTypes = s.couponTypes;
		userCoupons = s.userCoupons;
		favs = s.favs;
		messages = s.messages;
		posts = s.posts;
		for (Post p : posts) {
			for (Integer u : p.approvals) {
				p.approvalCt.put(u, p.ct);
			}
		}
		hotKeywords = s.hotKeywords;
		suggestTypes = s.suggestTypes;
		update = s.update;
		pages = s.pages;
		topics = s.topics;
		countryPages = s.countryPages;
		long now = now();
		for (UserCoupon c : userCoupons) {
			c.ct = now - 86400;
		}
		for (Fav f : favs) {
			f.ct = now - 86400 * (10 - f.id);
		}
		for (Address a : addresses) {
			a.ct = now - 86400 * (10 - a.id);
		}
	}

	private void indexCats(List<Cat> list, Cat parent, int level) {
		if (list == null) {
			return;
		}
		for (Cat c : list) {
			c.parent = parent;
			c.level = level;
			catById.put(c.id, c);
			indexCats(c.children, c, level + 1);
		}
	}

	static ShopState load() {
		try (Reader r = new InputStreamReader(ShopState.class.getResourceAsStream("shop-data.json"), StandardCharsets.UTF_8)) {
			return new ShopState(ShopServer.GSON.fromJson(r, Seed.class));
		} catch (Exception e) {
			throw new IllegalStateException("cannot read shop-data.json", e);
		}
	}

	// ---------------------------------------------------------------- lookups and helpers

	int newId() {
		return ++nextId;
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static String fmt(long seconds, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
	}

	static String nowText() {
		return fmt(now(), "yyyy-MM-dd HH:mm");
	}

	static String money(double v) {
		return String.format("%.2f", v);
	}

	static double round2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static List<Integer> ids(String csv) {
		List<Integer> out = new ArrayList<>();
		if (csv != null) {
			for (String s : csv.split(",")) {
				int v = toInt(s);
				if (v != 0) {
					out.add(v);
				}
			}
		}
		return out;
	}

	/** 找会话; id 为空时新建匿名会话, 未知的 id 也按匿名会话收下。 */
	Session session(String id) {
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
		}
		Session s = sessions.get(id);
		if (s == null) {
			s = new Session();
			s.id = id;
			sessions.put(id, s);
		}
		return s;
	}

	User userById(Integer id) {
		if (id == null) {
			return null;
		}
		for (User u : users) {
			if (u.id == id) {
				return u;
			}
		}
		return null;
	}

	User userByAccount(String account) {
		if (account == null || account.isEmpty()) {
			return null;
		}
		for (User u : users) {
			if (account.equalsIgnoreCase(u.userName) || account.equals(u.mobile) || account.equalsIgnoreCase(u.email)) {
				return u;
			}
		}
		return null;
	}

	User userByMobile(String mobile) {
		for (User u : users) {
			if (mobile != null && !mobile.isEmpty() && mobile.equals(u.mobile)) {
				return u;
			}
		}
		return null;
	}

	/** 按商品 id 或 SKU id 找商品。 */
	Goods goodsOf(int id) {
		Goods g = goods.get(id);
		if (g == null && skus.containsKey(id)) {
			g = skus.get(id).goods;
		}
		return g;
	}

	Post postById(int id) {
		for (Post p : posts) {
			if (p.id == id) {
				return p;
			}
		}
		return null;
	}

	Order orderById(String id) {
		for (Order o : orders) {
			if (o.id.equals(id)) {
				return o;
			}
		}
		return null;
	}

	Pack packById(String id) {
		for (Order o : orders) {
			for (Pack p : o.packs) {
				if (p.id.equals(id)) {
					return p;
				}
			}
		}
		return null;
	}

	Order orderOfPack(Pack p) {
		for (Order o : orders) {
			if (o.packs.contains(p)) {
				return o;
			}
		}
		return null;
	}

	CouponType couponType(int id) {
		for (CouponType t : couponTypes) {
			if (t.id == id) {
				return t;
			}
		}
		return null;
	}

	boolean follows(int from, int to) {
		for (int[] f : follows) {
			if (f[0] == from && f[1] == to) {
				return true;
			}
		}
		return false;
	}

	int followCount(int user, boolean fans) {
		int n = 0;
		for (int[] f : follows) {
			if ((fans ? f[1] : f[0]) == user) {
				n++;
			}
		}
		return n;
	}

	/** 会话当前的购物车: 已登录为用户的, 否则为会话自己的匿名购物车。 */
	List<CartRow> cartOf(Session s) {
		if (s.userId != null) {
			return userCarts.computeIfAbsent(s.userId, k -> new ArrayList<>());
		}
		return s.cart;
	}

	/** 加入购物车 (同一 SKU 合并数量)。 */
	CartRow addToCart(List<CartRow> cart, int skuId, int num) {
		for (CartRow r : cart) {
			if (r.skuId == skuId) {
				r.buyNum += num;
				return r;
			}
		}
		CartRow r = new CartRow();
		r.cartId = newId();
		r.skuId = skuId;
		r.buyNum = num;
		cart.add(r);
		return r;
	}

	/** 登录: 把用户绑到会话上, 匿名购物车并入用户购物车。返回是否合并了商品。 */
	boolean bind(Session s, User u) {
		boolean merged = false;
		if (s.userId == null || s.userId != u.id) {
			List<CartRow> cart = userCarts.computeIfAbsent(u.id, k -> new ArrayList<>());
			for (CartRow r : s.cart) {
				CartRow same = null;
				for (CartRow x : cart) {
					if (x.skuId == r.skuId) {
						same = x;
					}
				}
				if (same != null) {
					same.buyNum += r.buyNum;
				} else {
					cart.add(r);
				}
				merged = true;
			}
			s.cart.clear();
		}
		s.userId = u.id;
		return merged;
	}

	int cartCount(Session s) {
		int n = 0;
		for (CartRow r : cartOf(s)) {
			n += r.buyNum;
		}
		return n;
	}

	List<Address> addressesOf(int userId) {
		List<Address> out = new ArrayList<>();
		for (Address a : addresses) {
			if (a.userId == userId) {
				if (a.isDefault) {
					out.add(0, a);
				} else {
					out.add(a);
				}
			}
		}
		return out;
	}

	Address defaultAddress(int userId) {
		List<Address> list = addressesOf(userId);
		return list.isEmpty() ? null : list.get(0).isDefault ? list.get(0) : null;
	}

	boolean couponExpired(CouponType t) {
		return t.useTimeE < now();
	}

	/** 运费: 满额包邮, 否则首重加续重。 */
	static double freight(Shop shop, double amount, double weightG) {
		if (amount <= 0 || (shop.freeAbove > 0 && amount >= shop.freeAbove)) {
			return 0;
		}
		double extra = Math.max(0, weightG - shop.firstWeightG);
		return shop.firstWeightPrice + Math.ceil(extra / shop.nextWeightG) * shop.nextWeightPrice;
	}

	static double unitTax(Sku k) {
		return round2(k.price * k.goods.taxRate);
	}

	boolean markPaid(String orderId) {
		Order o = orderById(orderId);
		if (o == null || o.status != 1) {
			return false;
		}
		o.status = 2;
		for (Pack p : o.packs) {
			p.status = 2;
			p.express.add(0, new String[] {fmt(now(), "yyyy-MM-dd HH:mm:ss"), "订单已付款，等待发货"});
		}
		return true;
	}

	boolean markShipped(String orderId) {
		Order o = orderById(orderId);
		if (o == null || o.status != 2) {
			return false;
		}
		o.status = 3;
		long t = now();
		for (Pack p : o.packs) {
			Shop shop = shops.get(p.shopId);
			p.status = 3;
			p.logisticCompany = "顺丰速运";
			p.logisticNumber = "SF" + (1000000000L + Long.parseLong(p.id));
			p.express.add(0, new String[] {fmt(t, "yyyy-MM-dd HH:mm:ss"), "【" + shop.name + "】包裹已出库，交由顺丰速运"});
			p.express.add(0, new String[] {fmt(t, "yyyy-MM-dd HH:mm:ss"), "【运输中】包裹已到达转运中心，运单号 " + p.logisticNumber});
		}
		return true;
	}

	// ---------------------------------------------------------------- shared JSON shapes

	/** @GoodsCard */
	Map<String, Object> goodsCard(Goods g) {
		Sku k = g.defaultSku();
		Shop shop = shops.get(g.shopId);
		Country c = countries.get(shop.countryId);
		return m("id", "" + g.id, "goodsId", "" + k.id, "title", g.title, "subTitle", g.subTitle,
			"goodsPrice", "￥" + money(k.price), "goodsPriceO", "￥" + money(k.priceO),
			"goodsImg80", g.img(), "goodsImg190", g.img(), "goodsImg260", g.img(), "goodsImg450", g.img(),
			"shopName", shop.name, "countryName", c.name, "countryflagImg80", c.flag,
			"inventory", g.inventory(), "isRelevance", false, "isAllowRemove", true);
	}

	/**
	 * 广告数据展开: 带 atargetId 的对象补成 @Ad (商品广告附 goods), 只有 goodsId 的对象补成 @AdGoods;
	 * 带 atarget_id 的旧格式元素补成旧 Banner (附 goods_info)。
	 */
	JsonElement expandAds(JsonElement e) {
		if (e.isJsonArray()) {
			JsonArray out = new JsonArray();
			for (JsonElement x : e.getAsJsonArray()) {
				out.add(expandAds(x));
			}
			return out;
		}
		if (!e.isJsonObject()) {
			return e;
		}
		JsonObject o = e.getAsJsonObject();
		JsonObject out = new JsonObject();
		for (Map.Entry<String, JsonElement> en : o.entrySet()) {
			out.add(en.getKey(), expandAds(en.getValue()));
		}
		if (o.has("atargetId")) {
			String id = o.get("id").getAsString();
			addDefault(out, "elemntImg", "/img/ad_" + id + ".png");
			addDefault(out, "elemntImgWidth", 750);
			addDefault(out, "elemntImgHeight", 320);
			addDefault(out, "alt", "");
			addDefault(out, "styleId", 0);
			addDefault(out, "btargetId", "");
			addDefault(out, "btargetExt", "");
			if ("11".equals(o.get("atargetId").getAsString())) {
				Goods g = goodsOf(toInt(o.get("btargetId").getAsString()));
				if (g != null) {
					out.add("goods", ShopServer.GSON.toJsonTree(goodsCard(g)));
				}
			}
		} else if (o.has("goodsId")) {
			Goods g = goodsOf(toInt(o.get("goodsId").getAsString()));
			addDefault(out, "elemntName", g.title);
			addDefault(out, "elemntImg", g.img());
			addDefault(out, "url", "");
			addDefault(out, "type", 2);
			out.add("goods", ShopServer.GSON.toJsonTree(goodsCard(g)));
		} else if (o.has("atarget_id")) {
			addDefault(out, "status", "1");
			addDefault(out, "elemnt_img", "/img/country_ad_" + o.get("id").getAsString() + ".png");
			addDefault(out, "url", "");
			addDefault(out, "btarget_ext", "");
			addDefault(out, "end_time", now() + 86400 * 30);
			if (o.get("atarget_id").getAsInt() == 11) {
				Goods g = goodsOf(toInt(o.get("btarget_id").getAsString()));
				Sku k = g.defaultSku();
				Country c = countries.get(shops.get(g.shopId).countryId);
				out.addProperty("goods_id", g.id);
				out.addProperty("price_cn", money(k.price));
				out.add("goods_info", ShopServer.GSON.toJsonTree(m("id", "" + g.id, "title", g.title, "img_450", g.img(),
					"market_price", money(k.priceO), "price_cn", money(k.price), "country_flag_url", c.flag,
					"country_name", c.name, "type", 2, "price_ut_flag", "￥", "price_purchase", money(k.price),
					"inventory", g.inventory(), "brand_id", g.brandId, "cat_id", g.catId, "shop_name", shops.get(g.shopId).name)));
			}
		}
		return out;
	}

	private static void addDefault(JsonObject o, String key, Object v) {
		if (!o.has(key)) {
			o.add(key, ShopServer.GSON.toJsonTree(v));
		}
	}

	/** @User (关注、粉丝列表里的人) */
	Map<String, Object> userItem(User u, User me) {
		return m("userId", u.id, "nickName", u.nick, "avatarImg", u.avatar, "isFriend", me != null && follows(me.id, u.id));
	}

	List<Map<String, Object>> imgList(Post p) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (String s : p.imgs) {
			out.add(m("bigImg", s, "smallImg", s, "postId", p.id));
		}
		return out;
	}

	Map<String, Object> replyItem(Reply r) {
		User a = userById(r.userId), b = userById(r.toUserId);
		return m("commentId", "" + r.id, "user1Id", "" + r.userId, "user1Name", a == null ? "" : a.nick,
			"user2Id", "" + r.toUserId, "user2Name", b == null ? "" : b.nick, "content", r.content, "ct", r.ct);
	}

	/** @Post */
	Map<String, Object> postItem(Post p, User me) {
		User u = userById(p.userId);
		List<Map<String, Object>> comments = new ArrayList<>();
		for (Comment c : p.comments) {
			User cu = userById(c.userId);
			List<Map<String, Object>> replies = new ArrayList<>();
			for (Reply r : c.replies) {
				replies.add(replyItem(r));
			}
			comments.add(m("commentId", "" + c.id, "userId", "" + c.userId, "userName", cu.nick, "avatarImg", cu.avatar,
				"content", c.content, "ct", c.ct, "shouldFloat", false, "replyList", replies));
		}
		List<Map<String, Object>> approvers = new ArrayList<>();
		for (Integer id : p.approvals) {
			User a = userById(id);
			approvers.add(m("userId", "" + a.id, "nickName", a.nick, "avatarImg", a.avatar, "isFriend", me != null && follows(me.id, a.id)));
		}
		List<Map<String, Object>> goodsList = new ArrayList<>();
		for (Integer gid : p.goodsIds) {
			Goods g = goods.get(gid);
			if (g != null) {
				goodsList.add(m("id", g.id, "img", g.img(), "title", g.title, "subTitle", g.subTitle, "goodsPrice", money(g.defaultSku().price)));
			}
		}
		return m("postId", "" + p.id, "userId", p.userId, "nickName", u.nick, "avatarImg", u.avatar, "content", p.content,
			"ct", p.ct, "location", p.location == null ? "" : p.location, "score", p.score,
			"approvalCount", p.approvals.size(), "commentCount", p.commentCount(),
			"approved", me != null && p.approvals.contains(me.id), "essence", p.essence, "friend", me != null && follows(me.id, p.userId),
			"identify", u.identify, "imgList", imgList(p), "commentList", comments, "approvalUserList", approvers,
			"goodsList", goodsList);
	}

	/** @HotPost */
	Map<String, Object> hotPostItem(Post p, User me) {
		User u = userById(p.userId);
		boolean approved = me != null && p.approvals.contains(me.id);
		return m("postId", p.id, "userId", p.userId, "nickName", u.nick, "avatarImg", u.avatar, "content", p.content,
			"ct", p.ct, "img", p.imgs.isEmpty() ? "" : p.imgs.get(0), "isApproved", approved, "approved", approved,
			"approvalCount", p.approvals.size(), "commentCount", p.commentCount(), "essence", p.essence, "identify", u.identify);
	}

	/** @RecUser */
	Map<String, Object> recUser(User u, User me) {
		List<Map<String, Object>> imgs = new ArrayList<>();
		for (Post p : posts) {
			if (p.userId == u.id) {
				imgs.addAll(imgList(p));
			}
		}
		return m("userId", "" + u.id, "nickName", u.nick, "avatarImg", u.avatar, "isFriend", me != null && follows(me.id, u.id),
			"imgList", imgs.size() > 3 ? imgs.subList(0, 3) : imgs);
	}

	/** 关联了该商品的帖子, 新的在前。 */
	List<Post> postsOfGoods(Goods g) {
		List<Post> out = new ArrayList<>();
		for (Post p : posts) {
			if (p.goodsIds.contains(g.id)) {
				out.add(p);
			}
		}
		out.sort((a, b) -> b.ct.compareTo(a.ct));
		return out;
	}

	/** 商品详情里的可领券 (status 1 可领, 2 已领)。 */
	Map<String, Object> couponItem(CouponType t, User u) {
		boolean claimed = false;
		if (u != null) {
			for (UserCoupon c : userCoupons) {
				if (c.userId == u.id && c.typeId == t.id) {
					claimed = true;
				}
			}
		}
		return m("couponTypeId", t.id, "couponTitle", t.title, "couponAmount", money(t.amount), "amountDoorsill", money(t.doorsill),
			"useTimeS", (int) t.useTimeS, "useTimeE", (int) t.useTimeE, "ratio", t.ratio, "status", claimed ? 2 : 1);
	}

	/** 列表分页, page 从 1 起。 */
	static <T> List<T> page(List<T> list, int page, int size) {
		if (page < 1) {
			page = 1;
		}
		if (size < 1) {
			size = 10;
		}
		int from = (page - 1) * size;
		if (from >= list.size()) {
			return new ArrayList<>();
		}
		return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
	}
}
