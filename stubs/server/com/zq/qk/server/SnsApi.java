// Stand-in for the shop's HTTP backend, which can't be had: community posts, comments, likes, follows, rankings.
package com.zq.qk.server;

import static com.zq.qk.server.ShopServer.fail;
import static com.zq.qk.server.ShopServer.m;
import static com.zq.qk.server.ShopServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zq.qk.server.ShopServer.Req;
import com.zq.qk.server.ShopState.Comment;
import com.zq.qk.server.ShopState.Goods;
import com.zq.qk.server.ShopState.Order;
import com.zq.qk.server.ShopState.OrderGoods;
import com.zq.qk.server.ShopState.Pack;
import com.zq.qk.server.ShopState.Post;
import com.zq.qk.server.ShopState.Reply;
import com.zq.qk.server.ShopState.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区。帖子频道 catId: 1 亲子, 2 美妆, 3 居家, 4 健康; 推荐为全部帖子。
 * submitPost 的 postData 为 JSON 对象: {content, imgList:[图片地址 或 {img,text}], goodsIds:"101,1031" 或 [..],
 * location, catId, score, friend}; 图片地址是上传接口返回的地址。
 */
class SnsApi {
	private static final int PAGE = 10;
	private static final String[] CHANNELS = {"Recommend", "Baby", "Beauty", "House", "Health", "Friend"};
	private final ShopServer server;
	private final ShopState st;

	SnsApi(ShopServer server) {
		this.server = server;
		this.st = server.state;
	}

	void register() {
		server.route("/v1/sns/getSnsHome", false, this::getSnsHome);
		for (int i = 0; i < CHANNELS.length; i++) {
			final int channel = i;
			server.route("/v1/sns/getPostList" + CHANNELS[i], channel == 5, r -> ok(m("postList",
				postItems(ShopState.page(channelPosts(r.user, channel), r.pi("page", 1), PAGE), r.user))));
		}
		server.route("/v1/sns/getGoodsDetailPostList", false, this::getGoodsDetailPostList);
		server.route("/v1/sns/addApproval", true, r -> approval(r, true));
		server.route("/v1/sns/cancelApproval", true, r -> approval(r, false));
		server.route("/v1/sns/addFriend", true, r -> friend(r, true));
		server.route("/v1/sns/cancelFriend", true, r -> friend(r, false));
		server.route("/v1/sns/getHomePage", true, r -> homePage(r, r.user));
		server.route("/v1/sns/getUserHomePage", false, r -> homePage(r, st.userById(r.pi("otherUserId", 0))));
		server.route("/v1/sns/getHomePagePostList", true, r -> ok(m("postList", hotPosts(r, r.user))));
		server.route("/v1/sns/getUserHomePagePostList", false, r -> ok(m("postList", hotPosts(r, st.userById(r.pi("otherUserId", 0))))));
		server.route("/v1/sns/getFansList", false, r -> follows(r, true));
		server.route("/v1/sns/getFriendsList", false, r -> follows(r, false));
		server.route("/v1/sns/getTopUserList", false, this::getTopUserList);
		server.route("/v1/msg/getUserCommentList", true, this::getUserCommentList);
		server.route("/v1/msg/getUserApprovalList", true, this::getUserApprovalList);
		server.route("/v1/sns/getPostDetail", false, this::getPostDetail);
		server.route("/v1/sns/addComment", true, this::addComment);
		server.route("/v1/sns/addReply", true, this::addReply);
		server.route("/v1/sns/delPost", true, this::delPost);
		server.route("/v1/sns/reportPost", true, this::reportPost);
		server.route("/v1/sns/delComment", true, this::delComment);
		server.route("/v1/sns/getSubmitPostInfo", true, r -> ok(m("userRecentBuy", recentBuy(r.user),
			"contentScoreRule", "发帖即得10积分", "identifyScoreRule", "认证用户发帖额外得5积分")));
		server.route("/v1/goods/getUserRecentBuy", true, r -> ok(recentBuy(r.user)));
		server.route("/v1/sns/submitPost", true, this::submitPost);
	}

	// ---------------------------------------------------------------- lists

	private List<Post> newestFirst() {
		List<Post> list = new ArrayList<>(st.posts);
		list.sort((a, b) -> b.ct.compareTo(a.ct) != 0 ? b.ct.compareTo(a.ct) : b.id - a.id);
		return list;
	}

	/** 频道 0 推荐 (全部), 1..4 按 catId, 5 我关注的人。 */
	private List<Post> channelPosts(User me, int channel) {
		List<Post> out = new ArrayList<>();
		for (Post p : newestFirst()) {
			if (channel == 0 || (channel < 5 && p.catId == channel) || (channel == 5 && me != null && st.follows(me.id, p.userId))) {
				out.add(p);
			}
		}
		return out;
	}

	private List<Map<String, Object>> postItems(List<Post> posts, User me) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Post p : posts) {
			out.add(st.postItem(p, me));
		}
		return out;
	}

	private Object getSnsHome(Req r) {
		User me = r.user;
		List<Post> hot = new ArrayList<>(st.posts);
		hot.sort((a, b) -> (b.essence ? 1 : 0) - (a.essence ? 1 : 0) != 0 ? (b.essence ? 1 : 0) - (a.essence ? 1 : 0)
			: b.approvals.size() - a.approvals.size());
		List<Map<String, Object>> hotList = new ArrayList<>();
		for (Post p : ShopState.page(hot, 1, 5)) {
			hotList.add(st.hotPostItem(p, me));
		}
		List<Map<String, Object>> topUsers = new ArrayList<>(), recommend = new ArrayList<>();
		for (User u : ranked()) {
			topUsers.add(m("userId", "" + u.id, "avatarImg", u.avatar));
			if (me == null || (u.id != me.id && !st.follows(me.id, u.id))) {
				recommend.add(st.recUser(u, me));
			}
		}
		return ok(m("bannerList", st.expandAds(st.pages.get("sns_banner")), "hotPost", hotList, "topUserList", topUsers,
			"postListRecommend", postItems(ShopState.page(channelPosts(me, 0), 1, PAGE), me),
			"postListBaby", postItems(ShopState.page(channelPosts(me, 1), 1, PAGE), me),
			"postListBeauty", postItems(ShopState.page(channelPosts(me, 2), 1, PAGE), me),
			"postListHouse", postItems(ShopState.page(channelPosts(me, 3), 1, PAGE), me),
			"postListHealth", postItems(ShopState.page(channelPosts(me, 4), 1, PAGE), me),
			"postListFriend", postItems(ShopState.page(channelPosts(me, 5), 1, PAGE), me),
			"postListRecommendForYou", recommend));
	}

	/** 有帖子的用户按积分排行。 */
	private List<User> ranked() {
		List<User> out = new ArrayList<>();
		for (User u : st.users) {
			for (Post p : st.posts) {
				if (p.userId == u.id) {
					out.add(u);
					break;
				}
			}
		}
		out.sort((a, b) -> b.score - a.score);
		return out;
	}

	private Object getGoodsDetailPostList(Req r) {
		Goods g = st.goodsOf(r.pi("goodsId", 0));
		if (g == null) {
			return fail("商品不存在");
		}
		List<Post> posts = st.postsOfGoods(g);
		int sum = 0;
		for (Post p : posts) {
			sum += p.score;
		}
		return ok(m("score", posts.isEmpty() ? 5 : Math.round(sum / (float) posts.size()),
			"postList", postItems(ShopState.page(posts, r.pi("page", 1), PAGE), r.user)));
	}

	private Object getTopUserList(Req r) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (User u : ShopState.page(ranked(), r.pi("page", 1), PAGE)) {
			list.add(st.recUser(u, r.user));
		}
		return ok(m("banner", st.expandAds(st.pages.get("ranking_banner")), "topUserList", list));
	}

	// ---------------------------------------------------------------- homepages and follows

	private List<Map<String, Object>> hotPosts(Req r, User owner) {
		List<Map<String, Object>> out = new ArrayList<>();
		if (owner != null) {
			List<Post> mine = new ArrayList<>();
			for (Post p : newestFirst()) {
				if (p.userId == owner.id) {
					mine.add(p);
				}
			}
			for (Post p : ShopState.page(mine, r.pi("page", 1), PAGE)) {
				out.add(st.hotPostItem(p, r.user));
			}
		}
		return out;
	}

	private Object homePage(Req r, User u) {
		if (u == null) {
			return fail("用户不存在");
		}
		return ok(m("userId", u.id, "nickName", u.nick, "avatarImg", u.avatar, "friendsCount", st.followCount(u.id, false),
			"fansCount", st.followCount(u.id, true), "isFriend", r.user != null && st.follows(r.user.id, u.id),
			"postList", hotPosts(r, u)));
	}

	private Object follows(Req r, boolean fans) {
		int id = r.pi("otherUserId", 0);
		User u = id == 0 ? r.user : st.userById(id);
		if (u == null) {
			return id == 0 ? ShopServer.result(-1, "请先登录", null) : fail("用户不存在");
		}
		List<User> list = new ArrayList<>();
		for (int[] f : st.follows) {
			if (fans ? f[1] == u.id : f[0] == u.id) {
				list.add(st.userById(fans ? f[0] : f[1]));
			}
		}
		List<Map<String, Object>> items = new ArrayList<>();
		for (User x : ShopState.page(list, r.pi("page", 1), 20)) {
			items.add(st.userItem(x, r.user));
		}
		return fans ? ok(m("fansCount", list.size(), "fansNew", 0, "userList", items)) : ok(m("friendsList", items));
	}

	private Object friend(Req r, boolean add) {
		User u = st.userById(r.pi("friendUserId", 0));
		if (u == null) {
			return fail("用户不存在");
		}
		if (u.id == r.user.id) {
			return fail("不能关注自己");
		}
		boolean had = st.follows(r.user.id, u.id);
		if (add && !had) {
			st.follows.add(new int[] {r.user.id, u.id});
		} else if (!add) {
			st.follows.removeIf(f -> f[0] == r.user.id && f[1] == u.id);
		}
		return ok(m("result", add != had));
	}

	// ---------------------------------------------------------------- post, likes, comments

	private Object approval(Req r, boolean add) {
		Post p = st.postById(r.pi("postId", 0));
		if (p == null) {
			return fail("帖子不存在");
		}
		boolean had = p.approvals.contains(r.user.id);
		if (add && !had) {
			p.approvals.add(r.user.id);
			p.approvalCt.put(r.user.id, ShopState.nowText());
		} else if (!add && had) {
			p.approvals.remove(Integer.valueOf(r.user.id));
			p.approvalCt.remove(r.user.id);
		}
		return ok(m("result", add != had));
	}

	private Object getPostDetail(Req r) {
		Post p = st.postById(r.pi("postId", 0));
		return p == null ? fail("帖子不存在或已删除") : ok(st.postItem(p, r.user));
	}

	private Object addComment(Req r) {
		Post p = st.postById(r.pi("postId", 0));
		if (p == null) {
			return fail("帖子不存在或已删除");
		}
		if (r.p("content").isEmpty()) {
			return fail("评论内容不能为空");
		}
		Comment c = new Comment();
		c.id = st.newId();
		c.userId = r.user.id;
		c.content = r.p("content");
		c.ct = ShopState.nowText();
		p.comments.add(c);
		return ok(m("commentId", "" + c.id, "replyId", "", "ct", c.ct));
	}

	private Object addReply(Req r) {
		int id = r.pi("commentId", 0);
		if (r.p("content").isEmpty()) {
			return fail("回复内容不能为空");
		}
		for (Post p : st.posts) {
			for (Comment c : p.comments) {
				Reply target = null;
				for (Reply x : c.replies) {
					if (x.id == id) {
						target = x;
					}
				}
				if (c.id == id || target != null) {
					Reply rp = new Reply();
					rp.id = st.newId();
					rp.userId = r.user.id;
					rp.toUserId = target != null ? target.userId : c.userId;
					rp.content = r.p("content");
					rp.ct = ShopState.nowText();
					c.replies.add(rp);
					return ok(m("commentId", "" + c.id, "replyId", "" + rp.id, "ct", rp.ct));
				}
			}
		}
		return fail("评论不存在");
	}

	private Object delComment(Req r) {
		int id = r.pi("commentId", 0);
		for (Post p : st.posts) {
			boolean postMine = p.userId == r.user.id;
			for (Comment c : p.comments) {
				if (c.id == id) {
					if (!postMine && c.userId != r.user.id) {
						return fail("只能删除自己的评论");
					}
					p.comments.remove(c);
					return ok(m("result", true));
				}
				for (Reply x : c.replies) {
					if (x.id == id) {
						if (!postMine && x.userId != r.user.id) {
							return fail("只能删除自己的回复");
						}
						c.replies.remove(x);
						return ok(m("result", true));
					}
				}
			}
		}
		return fail("评论不存在");
	}

	private Object delPost(Req r) {
		Post p = st.postById(r.pi("postId", 0));
		if (p == null) {
			return fail("帖子不存在或已删除");
		}
		if (p.userId != r.user.id) {
			return fail("只能删除自己的帖子");
		}
		st.posts.remove(p);
		return ok(m("result", true));
	}

	private Object reportPost(Req r) {
		Post p = st.postById(r.pi("postId", 0));
		if (p == null) {
			return fail("帖子不存在或已删除");
		}
		st.reports.add(m("postId", p.id, "userId", r.user.id, "content", r.p("content"), "ct", ShopState.now()));
		return ok(m("result", true));
	}

	/** 评论我的帖子的、回复我的评论的。 */
	private Object getUserCommentList(Req r) {
		User me = r.user;
		List<Object[]> items = new ArrayList<>();
		for (Post p : st.posts) {
			for (Comment c : p.comments) {
				User cu = st.userById(c.userId);
				List<Map<String, Object>> replies = new ArrayList<>();
				for (Reply x : c.replies) {
					replies.add(st.replyItem(x));
				}
				if (p.userId == me.id && c.userId != me.id) {
					items.add(new Object[] {c.ct, commentItem(p, c.id, "", cu, c.content, c.content, c.ct, replies)});
				}
				for (Reply x : c.replies) {
					if (x.toUserId == me.id && x.userId != me.id) {
						items.add(new Object[] {x.ct, commentItem(p, c.id, "" + x.id, st.userById(x.userId), x.content, c.content, x.ct, replies)});
					}
				}
			}
		}
		items.sort((a, b) -> ((String) b[0]).compareTo((String) a[0]));
		List<Object> list = new ArrayList<>();
		for (Object[] x : ShopState.page(items, r.pi("page", 1), PAGE)) {
			list.add(x[1]);
		}
		return ok(m("commentList", list));
	}

	private Map<String, Object> commentItem(Post p, int commentId, String replyId, User from, String content, String commentContent,
		String ct, List<Map<String, Object>> replies) {
		User owner = st.userById(p.userId);
		return m("commentId", commentId, "postId", p.id, "userId", "" + from.id, "nickName", from.nick, "avatarImg", from.avatar,
			"ct", ct, "content", content, "commentContent", commentContent, "postImg", p.imgs.isEmpty() ? "" : p.imgs.get(0),
			"postContent", p.content, "replyId", replyId, "commentUserId", "" + from.id, "commentUserNickName", from.nick,
			"postUserId", owner.id, "postUserNickName", owner.nick, "replyList", replies);
	}

	/** 赞了我的帖子的。 */
	private Object getUserApprovalList(Req r) {
		List<Object[]> items = new ArrayList<>();
		for (Post p : st.posts) {
			if (p.userId != r.user.id) {
				continue;
			}
			for (Integer uid : p.approvals) {
				if (uid == r.user.id) {
					continue;
				}
				User u = st.userById(uid);
				String ct = p.approvalCt.getOrDefault(uid, p.ct);
				items.add(new Object[] {ct, commentItem(p, 0, "", u, "赞了你的帖子", "", ct, new ArrayList<>())});
			}
		}
		items.sort((a, b) -> ((String) b[0]).compareTo((String) a[0]));
		List<Object> list = new ArrayList<>();
		for (Object[] x : ShopState.page(items, r.pi("page", 1), PAGE)) {
			list.add(x[1]);
		}
		return ok(m("commentList", list));
	}

	// ---------------------------------------------------------------- publishing

	/** 用户买过的商品 (新订单在前, 去重, 不含已取消订单)。 */
	private List<Map<String, Object>> recentBuy(User u) {
		Map<Integer, Goods> seen = new LinkedHashMap<>();
		for (int i = st.orders.size() - 1; i >= 0; i--) {
			Order o = st.orders.get(i);
			if (o.userId != u.id || o.status >= 9) {
				continue;
			}
			for (Pack p : o.packs) {
				for (OrderGoods og : p.goods) {
					Goods g = st.skus.get(og.skuId).goods;
					seen.putIfAbsent(g.id, g);
				}
			}
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (Goods g : seen.values()) {
			out.add(st.goodsCard(g));
		}
		return out;
	}

	private Object submitPost(Req r) {
		JsonObject d;
		try {
			d = JsonParser.parseString(r.p("postData")).getAsJsonObject();
		} catch (Exception e) {
			return fail("帖子数据有误");
		}
		Post p = new Post();
		StringBuilder text = new StringBuilder(d.has("content") ? d.get("content").getAsString() : "");
		JsonElement imgs = d.has("imgList") ? d.get("imgList") : d.get("imgs");
		if (imgs != null && imgs.isJsonArray()) {
			for (JsonElement e : imgs.getAsJsonArray()) {
				if (e.isJsonObject()) {
					JsonObject o = e.getAsJsonObject();
					JsonElement img = o.has("img") ? o.get("img") : o.has("url") ? o.get("url") : o.get("bigImg");
					if (img != null) {
						p.imgs.add(server.localPath(img.getAsString()));
					}
					if (o.has("text") && !o.get("text").getAsString().isEmpty()) {
						text.append(text.length() > 0 ? "\n" : "").append(o.get("text").getAsString());
					}
				} else {
					p.imgs.add(server.localPath(e.getAsString()));
				}
			}
		}
		JsonElement goods = d.has("goodsIds") ? d.get("goodsIds") : d.get("goodsList");
		List<Integer> goodsIds = new ArrayList<>();
		if (goods != null && goods.isJsonArray()) {
			for (JsonElement e : (JsonArray) goods) {
				goodsIds.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsInt() : ShopState.toInt(e.getAsString()));
			}
		} else if (goods != null) {
			goodsIds.addAll(ShopState.ids(goods.getAsString()));
		}
		for (Integer id : goodsIds) {
			Goods g = st.goodsOf(id);
			if (g != null && !p.goodsIds.contains(g.id)) {
				p.goodsIds.add(g.id);
			}
		}
		if (text.length() == 0 && p.imgs.isEmpty()) {
			return fail("请添加图片或文字");
		}
		p.id = st.newId();
		p.userId = r.user.id;
		p.content = text.toString();
		p.ct = ShopState.nowText();
		p.location = d.has("location") ? d.get("location").getAsString() : "";
		p.catId = d.has("catId") ? d.get("catId").getAsInt() : catOf(p);
		p.score = d.has("score") ? d.get("score").getAsInt() : 5;
		p.friend = d.has("friend") && d.get("friend").getAsBoolean();
		st.posts.add(p);
		r.user.score += 10 + (r.user.identify ? 5 : 0);
		return ok(m("postId", "" + p.id));
	}

	/** 没给频道时按第一个关联商品的一级分类: 母婴 1, 美妆 2, 家居 3, 保健 4。 */
	private int catOf(Post p) {
		if (p.goodsIds.isEmpty()) {
			return 0;
		}
		ShopState.Cat c = st.catById.get(st.goods.get(p.goodsIds.get(0)).catId);
		while (c.parent != null) {
			c = c.parent;
		}
		return c.id == 1 ? 1 : c.id == 2 ? 2 : c.id == 4 ? 3 : c.id == 3 ? 4 : 0;
	}
}
