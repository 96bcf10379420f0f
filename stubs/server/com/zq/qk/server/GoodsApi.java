// Stand-in for the shop's HTTP backend, which can't be had: home ads, topics, categories, brands, goods lists and detail, favourites.
package com.zq.qk.server;

import static com.zq.qk.server.ShopServer.fail;
import static com.zq.qk.server.ShopServer.m;
import static com.zq.qk.server.ShopServer.ok;
import static com.zq.qk.server.ShopState.money;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zq.qk.server.ShopServer.Req;
import com.zq.qk.server.ShopState.Attr;
import com.zq.qk.server.ShopState.Brand;
import com.zq.qk.server.ShopState.Cat;
import com.zq.qk.server.ShopState.Country;
import com.zq.qk.server.ShopState.CouponType;
import com.zq.qk.server.ShopState.Fav;
import com.zq.qk.server.ShopState.Goods;
import com.zq.qk.server.ShopState.Post;
import com.zq.qk.server.ShopState.Shop;
import com.zq.qk.server.ShopState.Sku;
import com.zq.qk.server.ShopState.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** 首页广告、专题、国家馆、分类、品牌、商品列表与详情、收藏。 */
class GoodsApi {
	private final ShopServer server;
	private final ShopState st;

	GoodsApi(ShopServer server) {
		this.server = server;
		this.st = server.state;
	}

	void register() {
		server.route("/v1/ad/getHomeNav", false, r -> ok(m("app_home_home_nav", ads("nav"))));
		server.route("/app.php?m=ad&f=getHomeNav", false, r -> ok(m("app_home_home_nav", ads("nav"))));
		server.route("/app.php?m=home&f=getHomeNav", false, r -> ok(m("app_home_home_nav", ads("nav"))));
		server.route("/v1/ad/getHomeHome", false, r -> {
			JsonObject data = ads("home").getAsJsonObject();
			data.addProperty("sessionId", r.session.id);
			return ok(data);
		});
		server.route("/v1/ad/getHomeBaby", false, r -> ok(ads("baby")));
		server.route("/v1/ad/getHomeBeauty", false, r -> ok(ads("beauty")));
		server.route("/v1/ad/getHomeHouse", false, r -> ok(ads("house")));
		server.route("/v1/ad/getHomeHealth", false, r -> ok(ads("health")));
		server.route("/v1/ad/getTopic", false, this::getTopic);
		server.route("/app.php?m=ad&f=getAdInfoByPage", false, this::getAdInfoByPage);
		server.route("/v1/goods/getGoodsList", false, this::getGoodsList);
		server.route("/v1/goods/getBrandDetail", false, this::getBrandDetail);
		server.route("/v1/goods/getGoodsDetail", false, this::getGoodsDetail);
		server.route("/v1/goods/getCatList", false, this::getCatList);
		server.route("/v1/goods/getBrandList", false, this::getBrandList);
		server.route("/v1/goods/getBrandFirstNameList", false, r -> ok(brandFilter(new ArrayList<>(st.brands.values()))));
		server.route("/v1/goods/getHotKeywords", false, r -> ok(st.hotKeywords));
		server.route("/v1/goods/getCountryList", false, this::getCountryList);
		server.route("/v1/goods/getShopList", false, this::getShopList);
		server.route("/app.php?m=goods&f=getNewGoodsDetail", false, this::getNewGoodsDetail);
		server.route("/app.php?m=comment&f=getCommentListAndNum", false, this::getCommentListAndNum);
		server.route("/app.php?m=ad&f=pageByShop", false, this::pageByShop);
		server.route("/v1/fav/getUserFavList", true, this::getUserFavList);
		server.route("/v1/fav/addFavBat", true, this::addFavBat);
		server.route("/v1/fav/cancelFav", true, this::cancelFav);
		server.route("/v1/fav/delFavBat", true, this::delFavBat);
		server.route("/app.php?m=user&f=addFav", true, this::addFavOld);
		server.route("/app.php?m=user&f=delFav", true, this::delFavOld);
	}

	// ---------------------------------------------------------------- ads

	private JsonElement ads(String page) {
		return st.expandAds(st.pages.get(page));
	}

	private Object getTopic(Req r) {
		JsonElement t = st.topics.get(r.p("templateId"));
		if (t == null) {
			return fail("专题不存在");
		}
		return ok(st.expandAds(t));
	}

	private Object getAdInfoByPage(Req r) {
		JsonElement blocks = st.countryPages.get(r.p("tmplate_id"));
		if (blocks == null) {
			return fail("页面不存在");
		}
		return ok(m("tmplate_list", m("id", r.p("tmplate_id"), "ct", "" + ShopState.now()), "block_list", st.expandAds(blocks)));
	}

	// ---------------------------------------------------------------- goods lists

	private static JsonObject param(Req r) {
		try {
			JsonElement e = JsonParser.parseString(r.p("param"));
			if (e.isJsonObject()) {
				return e.getAsJsonObject();
			}
		} catch (Exception ignored) {
			// 空或不是 JSON 时当作没有筛选
		}
		return new JsonObject();
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
	}

	/** 商品的分类 (三级) 或它的上级在 ids 中。 */
	private boolean inCats(Goods g, List<Integer> ids) {
		for (Cat c = st.catById.get(g.catId); c != null; c = c.parent) {
			if (ids.contains(c.id)) {
				return true;
			}
		}
		return false;
	}

	private boolean matchKeyword(Goods g, String kw) {
		kw = kw.toLowerCase();
		StringBuilder sb = new StringBuilder(g.title).append(' ').append(g.subTitle).append(' ').append(st.brands.get(g.brandId).name);
		for (Cat c = st.catById.get(g.catId); c != null; c = c.parent) {
			sb.append(' ').append(c.name);
		}
		sb.append(' ').append(st.countries.get(st.shops.get(g.shopId).countryId).name);
		return sb.toString().toLowerCase().contains(kw);
	}

	/** 按 param 筛选; skip 为要忽略的键 (做筛选面板时用)。 */
	private List<Goods> filter(JsonObject p, String skip) {
		List<Integer> brandIds = ShopState.ids(str(p, "brand_id"));
		List<Integer> cat2 = ShopState.ids(str(p, "cat2"));
		List<Integer> catIds = ShopState.ids(str(p, "cat_id"));
		String kw = str(p, "keyword");
		List<Goods> out = new ArrayList<>();
		for (Goods g : st.goods.values()) {
			if (!"brand_id".equals(skip) && !brandIds.isEmpty() && !brandIds.contains(g.brandId)) {
				continue;
			}
			if (!cat2.isEmpty() && !inCats(g, cat2)) {
				continue;
			}
			if (!"cat_id".equals(skip) && !catIds.isEmpty() && !inCats(g, catIds)) {
				continue;
			}
			if (!kw.isEmpty() && !matchKeyword(g, kw)) {
				continue;
			}
			out.add(g);
		}
		return out;
	}

	/** orderBy 为 JSON 数组串: ["order_num desc"] / ["price_cn asc"] / ["price_cn desc"]。 */
	private static void sort(List<Goods> list, String orderBy) {
		Comparator<Goods> c = Comparator.comparingInt(g -> g.id);
		if (orderBy.contains("order_num")) {
			c = Comparator.comparingInt(g -> g.orderNum);
			if (orderBy.contains("desc")) {
				c = c.reversed();
			}
		} else if (orderBy.contains("price_cn")) {
			c = Comparator.comparingDouble(g -> g.defaultSku().price);
			if (orderBy.contains("desc")) {
				c = c.reversed();
			}
		}
		list.sort(c);
	}

	private List<Map<String, Object>> cards(List<Goods> list) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Goods g : list) {
			out.add(st.goodsCard(g));
		}
		return out;
	}

	/** @BrandFilter 列表, 按首字母; 客户端拆箱每项的 isSelected, 所以总要带上。 */
	private List<Map<String, Object>> brandFilter(List<Brand> brands) {
		TreeMap<String, List<Map<String, Object>>> byLetter = new TreeMap<>();
		for (Brand b : brands) {
			byLetter.computeIfAbsent(b.firstName, k -> new ArrayList<>()).add(m("id", b.id, "name", b.name, "firstName", b.firstName, "isSelected", false));
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map.Entry<String, List<Map<String, Object>>> e : byLetter.entrySet()) {
			out.add(m("firstName", e.getKey(), "brandList", e.getValue()));
		}
		return out;
	}

	private List<Map<String, Object>> brandFilterOf(List<Goods> goods) {
		Map<Integer, Brand> brands = new LinkedHashMap<>();
		for (Goods g : goods) {
			brands.put(g.brandId, st.brands.get(g.brandId));
		}
		return brandFilter(new ArrayList<>(brands.values()));
	}

	private List<Map<String, Object>> cat3FilterOf(List<Goods> goods) {
		Map<Integer, Map<String, Object>> cats = new LinkedHashMap<>();
		for (Goods g : goods) {
			Cat c = st.catById.get(g.catId);
			cats.put(c.id, m("id", c.id, "name", c.name, "firstName", "", "isSelected", false));
		}
		return new ArrayList<>(cats.values());
	}

	private Object getGoodsList(Req r) {
		JsonObject p = param(r);
		List<Goods> list = filter(p, null);
		sort(list, r.p("orderBy"));
		return ok(m("goodsList", cards(ShopState.page(list, r.pi("page", 1), r.pi("size", 10))),
			"brandFilter", brandFilterOf(filter(p, "brand_id")), "cat3Filter", cat3FilterOf(filter(p, "cat_id"))));
	}

	private Object getBrandDetail(Req r) {
		JsonObject p = param(r);
		List<Integer> ids = ShopState.ids(str(p, "brand_id"));
		Brand b = ids.isEmpty() ? null : st.brands.get(ids.get(ids.size() - 1));
		if (b == null) {
			return fail("品牌不存在");
		}
		List<Goods> list = filter(p, null);
		sort(list, r.p("orderBy"));
		List<Goods> hot = new ArrayList<>();
		for (Goods g : st.goods.values()) {
			if (g.brandId == b.id) {
				hot.add(g);
			}
		}
		sort(hot, "order_num desc");
		JsonObject noBrand = p.deepCopy();
		noBrand.remove("brand_id");
		return ok(m("name", b.name, "nameFirst", b.firstName, "logo", b.logo, "banner", b.banner, "brandDesc", b.desc,
			"countryflagImg80", st.countries.get(b.countryId).flag,
			"goodsList", cards(ShopState.page(list, r.pi("page", 1), r.pi("size", 10))),
			"goodsHotList", cards(ShopState.page(hot, 1, 3)),
			"brandFilter", brandFilterOf(filter(noBrand, null)), "cat3Filter", cat3FilterOf(filter(p, "cat_id"))));
	}

	// ---------------------------------------------------------------- goods detail

	private boolean isFav(User u, int skuId) {
		if (u == null) {
			return false;
		}
		for (Fav f : st.favs) {
			if (f.userId == u.id && f.skuId == skuId) {
				return true;
			}
		}
		return false;
	}

	/** 主属性 (第一个) 在客户端以图片显示: 没有图片的属性值用该规格的商品图。 */
	private static List<Map<String, Object>> attrs(List<Attr> list, String imgPrefix) {
		List<Map<String, Object>> out = new ArrayList<>();
		if (list != null) {
			for (Attr a : list) {
				String img = a.img != null ? a.img : imgPrefix == null ? "" : imgPrefix + a.id + ".png";
				out.add(m("attrValId", a.id, "attrValName", a.name, "attrValImg", img));
			}
		}
		return out;
	}

	private Object getGoodsDetail(Req r) {
		int id = r.pi("goodsId", 0);
		Goods g = st.goodsOf(id);
		if (g == null) {
			return fail("商品不存在或已下架");
		}
		Sku chosen = st.skus.containsKey(id) ? st.skus.get(id) : g.defaultSku();
		Shop shop = st.shops.get(g.shopId);
		Country c = st.countries.get(shop.countryId);
		Brand b = st.brands.get(g.brandId);
		Map<String, Object> info = new LinkedHashMap<>(), imgs = new LinkedHashMap<>(), content = new LinkedHashMap<>(),
			contentPc = new LinkedHashMap<>(), params = new LinkedHashMap<>();
		for (Sku k : g.skus) {
			String key = k.key();
			info.put(key, m("id", k.id, "brandId", b.id, "brandName", b.name, "brandLogo", b.logo, "title", g.title,
				"subTitle", g.subTitle, "goodsPrice", "￥" + money(k.price), "goodsPriceO", "￥" + money(k.priceO),
				"goodsFreight", money(ShopState.freight(shop, k.price, k.weightG)), "goodsTax", money(ShopState.unitTax(k)),
				"shippingTimeMin", shop.shippingTimeMin, "shippingTimeMax", shop.shippingTimeMax,
				"selfType", shop.bondedAreaName.isEmpty() ? 2 : 1, "countryName", c.name, "countryflagImg80", c.flag,
				"shopName", shop.name, "isFav", isFav(r.user, k.id), "goodsInv", k.inv));
			List<Map<String, Object>> il = new ArrayList<>();
			il.add(m("img", k.a1 == null ? g.img() : "/img/goods_" + g.id + "_" + k.a1 + ".png", "ratio", 1.0));
			il.add(m("img", "/img/goods_" + g.id + "_2.png", "ratio", 1.0));
			imgs.put(key, il);
			List<Map<String, Object>> cl = new ArrayList<>();
			cl.add(m("img", "/img/goods_" + g.id + "_detail1.png", "ratio", 1.5));
			cl.add(m("img", "/img/goods_" + g.id + "_detail2.png", "ratio", 1.5));
			content.put(key, cl);
			contentPc.put(key, cl);
			List<Map<String, Object>> pl = new ArrayList<>();
			pl.add(m("paramName", "品牌", "paramValue", b.name));
			for (List<String> pv : g.params) {
				pl.add(m("paramName", pv.get(0), "paramValue", pv.get(1)));
			}
			if (k.a1 != null) {
				pl.add(m("paramName", g.attr1Name, "paramValue", k.attrName(1)));
			}
			if (k.a2 != null) {
				pl.add(m("paramName", g.attr2Name, "paramValue", k.attrName(2)));
			}
			params.put(key, pl);
		}
		List<Map<String, Object>> recommend = new ArrayList<>();
		for (Goods o : st.goods.values()) {
			if (o != g && recommend.size() < 6) {
				recommend.add(m("id", "" + o.id, "title", o.title, "goodsImg", o.img(), "goodsPrice", money(o.defaultSku().price),
					"goodsInv", o.inventory()));
			}
		}
		List<Map<String, Object>> coupons = new ArrayList<>();
		for (CouponType t : st.couponTypes) {
			if (t.claimable && !st.couponExpired(t)) {
				coupons.add(st.couponItem(t, r.user));
			}
		}
		List<Post> posts = st.postsOfGoods(g);
		List<Map<String, Object>> postList = new ArrayList<>();
		for (Post p : ShopState.page(posts, 1, 2)) {
			postList.add(st.postItem(p, r.user));
		}
		return ok(m("defaultKey", chosen.key(), "goodsAttr1Name", g.attr1Name == null ? "" : g.attr1Name,
			"goodsAttr2Name", g.attr2Name == null ? "" : g.attr2Name, "goodsAttr1Info", attrs(g.attr1, "/img/goods_" + g.id + "_"),
			"goodsAttr2Info", attrs(g.attr2, null), "goodsRecommendInfo", recommend, "userCouponInfo", coupons,
			"goodsInfo", info, "goodsImgInfo", imgs, "goodsContentImgInfo", content, "goodsContentImgInfoPC", contentPc,
			"goodsParamInfo", params, "postCount", posts.size(), "postList", postList));
	}

	// ---------------------------------------------------------------- categories and brands

	private Object getCatList(Req r) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Cat c1 : st.categories) {
			List<Map<String, Object>> l2 = new ArrayList<>();
			for (Cat c2 : c1.children) {
				l2.add(m("cat2Id", c2.id, "cat2Name", c2.name));
			}
			list.add(m("cat1Id", c1.id, "cat1Name", c1.name, "cat1Img", c1.img, "cat2InfoList", l2));
		}
		return ok(m("cat1InfoList", list));
	}

	private Object getBrandList(Req r) {
		List<Map<String, Object>> l1 = new ArrayList<>();
		for (Cat c1 : st.categories) {
			List<Map<String, Object>> l2 = new ArrayList<>();
			for (Cat c2 : c1.children) {
				Map<Integer, List<Map<String, Object>>> byCountry = new LinkedHashMap<>();
				Map<Integer, Boolean> seen = new LinkedHashMap<>();
				for (Goods g : st.goods.values()) {
					if (inCats(g, java.util.Collections.singletonList(c2.id)) && seen.put(g.brandId, true) == null) {
						Brand b = st.brands.get(g.brandId);
						byCountry.computeIfAbsent(b.countryId, k -> new ArrayList<>())
							.add(m("brandId", b.id, "brandName", b.name, "brandLogo", b.logo));
					}
				}
				List<Map<String, Object>> countries = new ArrayList<>();
				for (Map.Entry<Integer, List<Map<String, Object>>> e : byCountry.entrySet()) {
					Country c = st.countries.get(e.getKey());
					countries.add(m("countryId", c.id, "countryName", c.name, "countryflagImg80", c.flag, "brandItemList", e.getValue()));
				}
				l2.add(m("cat2Id", c2.id, "isShow", true, "catName", c2.name, "catImg", c2.img, "brandCountryList", countries));
			}
			l1.add(m("cat1Id", c1.id, "catName", c1.name, "brandCat2List", l2));
		}
		return ok(m("brandCat1List", l1));
	}

	private Object getCountryList(Req r) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Country c : st.countries.values()) {
			list.add(m("id", c.id, "name", c.name, "flagLogo80", c.flag, "flagLogo", c.flag));
		}
		Map<String, Object> res = ok(null);
		res.put("countryList", list);
		return res;
	}

	private Object getShopList(Req r) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Shop s : st.shops.values()) {
			list.add(m("id", s.id, "name", s.name, "countryId", s.countryId));
		}
		Map<String, Object> res = ok(null);
		res.put("shopList", list);
		return res;
	}

	// ---------------------------------------------------------------- old app.php goods calls (nothing current calls them)

	private Map<String, Object> oldGoods(Goods g) {
		Sku k = g.defaultSku();
		Shop shop = st.shops.get(g.shopId);
		Country c = st.countries.get(shop.countryId);
		Brand b = st.brands.get(g.brandId);
		return m("id", "" + g.id, "brand_id", g.brandId, "cat_id", g.catId, "title", g.title, "brand_name", b.name,
			"brand_logo", b.logo, "country_name", c.name, "country_flag_url", c.flag, "sub_title", g.subTitle,
			"market_price", money(k.priceO), "price", money(k.price), "price_cn", money(k.price), "shop_name", shop.name,
			"shop_id", shop.id, "type", 2, "inventory", g.inventory(), "img_80", g.img(), "img_450", g.img(), "weight_g", "" + (int) k.weightG);
	}

	private Object getNewGoodsDetail(Req r) {
		Goods g = st.goodsOf(r.pi("id", 0));
		if (g == null) {
			return fail("商品不存在或已下架");
		}
		List<Map<String, Object>> params = new ArrayList<>();
		for (List<String> pv : g.params) {
			params.add(m("param_name", pv.get(0), "param_val", pv.get(1)));
		}
		List<Map<String, Object>> others = new ArrayList<>();
		for (Goods o : st.goods.values()) {
			if (o != g && others.size() < 4) {
				others.add(oldGoods(o));
			}
		}
		return ok(m("goods_fav", isFav(r.user, g.defaultSku().id) ? 1 : 0, "goods_detail", oldGoods(g),
			"goods_param_list", params, "goods_buy_other", others));
	}

	private Object getCommentListAndNum(Req r) {
		Goods g = st.goodsOf(r.pi("goods_id", 0));
		if (g == null) {
			return fail("商品不存在");
		}
		List<Post> posts = st.postsOfGoods(g);
		int stars = 0;
		List<Map<String, Object>> list = new ArrayList<>();
		for (Post p : posts) {
			stars += p.score;
		}
		for (Post p : ShopState.page(posts, r.pi("p", 1), r.pi("per", 10))) {
			list.add(m("content", p.content, "ct", p.ct, "type", 1, "user_name", st.userById(p.userId).nick, "is_reply", false));
		}
		return ok(m("count", posts.size(), "sum_star", stars, "list", list));
	}

	private Object pageByShop(Req r) {
		Shop s = st.shops.get(r.has("shop_id") ? r.pi("shop_id", 0) : r.pi("id", 1));
		if (s == null) {
			return fail("店铺不存在");
		}
		List<Map<String, Object>> list = new ArrayList<>();
		for (Goods g : st.goods.values()) {
			if (g.shopId == s.id) {
				list.add(oldGoods(g));
			}
		}
		return ok(m("shop_detail", m("id", "" + s.id, "country_id", "" + s.countryId, "name", s.name, "shop_type", "0",
			"shop_logo", "/img/shop_" + s.id + ".png", "shop_desc", s.name, "free_logistic_standard", money(s.freeAbove)),
			"shop_goods_list", m("list", ShopState.page(list, r.pi("p", r.pi("page", 1)), r.pi("per", 20)))));
	}

	// ---------------------------------------------------------------- favourites

	private Object getUserFavList(Req r) {
		List<Map<String, Object>> list = new ArrayList<>();
		List<Fav> mine = new ArrayList<>();
		for (Fav f : st.favs) {
			if (f.userId == r.user.id) {
				mine.add(f);
			}
		}
		mine.sort((a, b) -> Long.compare(b.ct, a.ct) != 0 ? Long.compare(b.ct, a.ct) : b.id - a.id);
		// FavoriteAdapter 把价格拆成 单位字符 + 整数 + 小数 ("￥12.50"), 与商品列表相同
		for (Fav f : mine) {
			Sku k = st.skus.get(f.skuId);
			Goods g = k.goods;
			Shop shop = st.shops.get(g.shopId);
			Country c = st.countries.get(shop.countryId);
			String title = g.title + (k.a1 == null ? "" : " " + k.attrName(1)) + (k.a2 == null ? "" : " " + k.attrName(2));
			list.add(m("id", f.id, "goodsId", k.id, "title", title, "goodsPrice", "￥" + money(k.price), "goodsPriceO", money(k.priceO),
				"goodsInv", k.inv, "goodsImg190", g.img(), "goodsImg260", g.img(), "goodsImg450", g.img(), "shopName", shop.name,
				"countryName", c.name, "countryflagImg80", c.flag, "ct", f.ct, "userId", f.userId));
		}
		return ok(list);
	}

	/** 收藏一个 SKU (也接受商品 id, 取默认 SKU); 已收藏时不重复。 */
	private boolean addFav(User u, int id) {
		Sku k = st.skus.get(id);
		if (k == null) {
			Goods g = st.goods.get(id);
			if (g == null) {
				return false;
			}
			k = g.defaultSku();
		}
		if (!isFav(u, k.id)) {
			Fav f = new Fav();
			f.id = st.newId();
			f.userId = u.id;
			f.skuId = k.id;
			f.ct = ShopState.now();
			st.favs.add(f);
		}
		return true;
	}

	private Object addFavBat(Req r) {
		List<Integer> ids = ShopState.ids(r.p("goodsIds"));
		if (ids.isEmpty()) {
			return fail("请选择商品");
		}
		for (Integer id : ids) {
			if (!addFav(r.user, id)) {
				return fail("商品不存在");
			}
		}
		return ok(true);
	}

	private Object addFavOld(Req r) {
		return addFav(r.user, r.pi("goods_id", 0)) ? ok("1") : fail("商品不存在");
	}

	private Object cancelFav(Req r) {
		int id = r.pi("goodsId", 0);
		Goods g = st.goods.get(id);
		boolean removed = st.favs.removeIf(f -> f.userId == r.user.id && (f.skuId == id || (g != null && st.skus.get(f.skuId).goods == g)));
		return removed ? ok(true) : fail("该商品未收藏");
	}

	private Object delFavBat(Req r) {
		List<Integer> ids = ShopState.ids(r.p("favIds"));
		st.favs.removeIf(f -> f.userId == r.user.id && ids.contains(f.id));
		return ok(true);
	}

	private Object delFavOld(Req r) {
		int id = r.pi("id", 0);
		return st.favs.removeIf(f -> f.userId == r.user.id && f.id == id) ? ok("1") : fail("收藏不存在");
	}
}
