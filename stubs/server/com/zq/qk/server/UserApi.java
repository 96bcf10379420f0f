// Stand-in for the shop's HTTP backend, which can't be had: account, login, profile, messages, update check, upload.
package com.zq.qk.server;

import static com.zq.qk.server.ShopServer.fail;
import static com.zq.qk.server.ShopServer.m;
import static com.zq.qk.server.ShopServer.ok;
import static com.zq.qk.server.ShopServer.result;

import com.zq.qk.server.ShopServer.Req;
import com.zq.qk.server.ShopState.Msg;
import com.zq.qk.server.ShopState.Order;
import com.zq.qk.server.ShopState.User;
import com.zq.qk.server.ShopState.UserCoupon;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 账号、个人中心、站内信、版本更新、意见反馈、图片上传。 */
class UserApi {
	private final ShopServer server;
	private final ShopState st;

	UserApi(ShopServer server) {
		this.server = server;
		this.st = server.state;
	}

	void register() {
		server.route("/v1/user/login", false, this::login);
		server.route("/v1/user/loginByMobile", false, this::loginByMobile);
		server.route("/v1/user/loginByMobileSign", false, this::loginByMobileSign);
		server.route("/v1/user/loginByThirdParty", false, this::loginByThirdParty);
		server.route("/v1/user/sendVCode", false, this::sendVCode);
		server.route("/v1/user/sendForgetPwdEmail", false, this::sendForgetPwdEmail);
		server.route("/v1/user/checkAccount", false, this::checkAccount);
		server.route("/v1/user/registerByMobile", false, this::registerByMobile);
		server.route("/v1/user/findPwdByMobile", false, r -> findPwd(r, r.p("mobile")));
		server.route("/v1/user/findPwdByEmail", false, r -> findPwd(r, r.p("account")));
		server.route("/v1/user/getUserSafeQuestion", false, this::getUserSafeQuestion);
		server.route("/v1/user/checkUserSafeInfo", false, this::checkUserSafeInfo);
		server.route("/v1/user/bindMobile", true, this::bindMobile);
		server.route("/v1/user/setNickName", true, this::setNickName);
		server.route("/v1/user/setAvatarImg", true, this::setAvatarImg);
		server.route("/app.php?m=user&f=doLoginOut", false, this::doLoginOut);
		server.route("/app.php?m=user&f=doLogin", false, this::doLogin);
		server.route("/app.php?m=home&f=doHeart", false, this::doHeart);
		server.route("/v1/personalCenter/getIndex", true, this::personalCenter);
		server.route("/v1/common/getUpdateInfo", false, this::getUpdateInfo);
		server.route("/app.php?m=user&f=getMsg", false, this::getMsg);
		server.route("/v1/msg/getUserMsgList", true, this::getUserMsgList);
		server.route("/v1/msg/setMsgRead", true, r -> msgOp(r, false));
		server.route("/v1/msg/delUserMsg", true, r -> msgOp(r, true));
		server.route("/v1/msg/clearUserMsg", true, this::clearUserMsg);
		server.route("/app.php?m=home&f=getSuggestTypeList", false, r -> m("status", "1", "msg", "", "data", st.suggestTypes));
		server.route("/app.php?m=home&f=addSuggest", false, this::addSuggest);
		server.route("/aj.php?m=home&f=uploadPic", false, this::uploadPic);
	}

	// ---------------------------------------------------------------- login family

	/** Logininbean: 绑定会话并回登录信息。 */
	private Map<String, Object> loginOk(Req r, User u) {
		boolean merged = st.bind(r.session, u);
		return ok(m("sessionId", r.session.id, "user_name", u.userName, "user_nick", u.nick, "avatar_img", u.avatar,
			"email", u.email == null ? "" : u.email, "userId", "" + u.id, "mergeCart", merged,
			"hasBindMobile", u.mobile != null && !u.mobile.isEmpty()));
	}

	private Object login(Req r) {
		User u = st.userByAccount(r.p("account"));
		if (u == null) {
			return fail("账号不存在");
		}
		if (!u.passwordMd5.equalsIgnoreCase(r.p("password"))) {
			return fail("密码错误");
		}
		return loginOk(r, u);
	}

	private boolean codeOk(String account, String code) {
		String sent = st.codes.get(account);
		return sent != null && !code.isEmpty() && sent.equals(code);
	}

	private Object loginByMobile(Req r) {
		String mobile = r.p("mobile");
		if (!codeOk(mobile, r.p("vcode"))) {
			return fail("验证码错误");
		}
		User u = st.userByMobile(mobile);
		if (u == null) {
			return fail("该手机号未注册");
		}
		st.codes.remove(mobile);
		u.mobileSign = ShopState.md5(mobile + u.userName + u.nick);
		return loginOk(r, u);
	}

	private Object loginByMobileSign(Req r) {
		User u = st.userByAccount(r.p("mobile"));
		if (u == null) {
			return fail("账号不存在");
		}
		String sign = r.p("sign");
		if (!sign.equalsIgnoreCase(ShopState.md5(u.mobile + u.userName + u.nick)) && !sign.equalsIgnoreCase(u.mobileSign)) {
			return fail("登录已失效，请重新登录");
		}
		return loginOk(r, u);
	}

	private Object loginByThirdParty(Req r) {
		String openid = r.p("openid"), type = r.p("type");
		if (openid.isEmpty()) {
			return fail("授权失败");
		}
		User u = null;
		for (User x : st.users) {
			if (openid.equals(x.openid) && type.equals(x.thirdType)) {
				u = x;
			}
		}
		if (u == null) {
			u = new User();
			u.id = st.newId();
			u.openid = openid;
			u.thirdType = type;
			u.userName = "tp" + type + "_" + openid;
			u.passwordMd5 = "";
			u.email = "";
			u.mobile = "";
			u.question = "";
			u.answer = "";
			st.users.add(u);
		}
		if (r.has("nickName")) {
			u.nick = r.p("nickName");
		}
		if (u.nick == null || u.nick.isEmpty()) {
			u.nick = "用户" + u.id;
		}
		if (r.has("avatarImg")) {
			u.avatar = r.p("avatarImg");
		}
		if (u.avatar == null) {
			u.avatar = "/img/avatar_default.png";
		}
		return loginOk(r, u);
	}

	private static boolean isMobile(String s) {
		return s.matches("1\\d{10}");
	}

	private Object sendVCode(Req r) {
		String mobile = r.p("mobile");
		if (!isMobile(mobile)) {
			return fail("手机号码格式不正确");
		}
		st.codes.put(mobile, String.format("%06d", st.random.nextInt(1000000)));
		return ok(true);
	}

	private Object sendForgetPwdEmail(Req r) {
		String account = r.p("account");
		User u = st.userByAccount(account);
		if (u == null || u.email == null || u.email.isEmpty()) {
			return fail("账号不存在或未绑定邮箱");
		}
		st.codes.put(account, String.format("%06d", st.random.nextInt(1000000)));
		return ok(true);
	}

	private Object checkAccount(Req r) {
		User u = st.userByAccount(r.p("account"));
		return ok(m("exist", u != null, "hasSafeInfo", u != null && u.question != null && !u.question.isEmpty(),
			"mobile", u != null && u.mobile != null && !u.mobile.isEmpty(), "userId", u == null ? 0 : u.id));
	}

	private Object registerByMobile(Req r) {
		String mobile = r.p("mobile");
		if (!isMobile(mobile)) {
			return fail("手机号码格式不正确");
		}
		if (st.userByAccount(mobile) != null) {
			return fail("该手机号已注册");
		}
		if (!codeOk(mobile, r.p("vcode"))) {
			return fail("验证码错误");
		}
		if (r.p("password").isEmpty()) {
			return fail("请输入密码");
		}
		st.codes.remove(mobile);
		User u = new User();
		u.id = st.newId();
		u.userName = mobile;
		u.mobile = mobile;
		u.email = "";
		u.passwordMd5 = r.p("password").toLowerCase();
		u.nick = "用户" + mobile.substring(7);
		u.avatar = "/img/avatar_default.png";
		u.question = "";
		u.answer = "";
		st.users.add(u);
		return loginOk(r, u);
	}

	private Object findPwd(Req r, String account) {
		User u = st.userByAccount(account);
		if (u == null) {
			return fail("账号不存在");
		}
		if (!codeOk(account, r.p("vcode"))) {
			return fail("验证码错误");
		}
		if (r.p("password").isEmpty()) {
			return fail("请输入新密码");
		}
		st.codes.remove(account);
		u.passwordMd5 = r.p("password").toLowerCase();
		return loginOk(r, u);
	}

	private Object getUserSafeQuestion(Req r) {
		User u = st.userById(r.pi("userId", 0));
		if (u == null || u.question == null || u.question.isEmpty()) {
			return fail("该账号未设置安全问题");
		}
		return ok(u.question);
	}

	private Object checkUserSafeInfo(Req r) {
		User u = st.userById(r.pi("userId", 0));
		if (u == null) {
			return fail("账号不存在");
		}
		return ok(u.answer != null && !u.answer.isEmpty() && u.answer.equals(r.p("answer")));
	}

	private Object bindMobile(Req r) {
		String mobile = r.p("mobile");
		if (!codeOk(mobile, r.p("vcode"))) {
			return fail("验证码错误");
		}
		User other = st.userByMobile(mobile);
		if (other != null && other != r.user) {
			return fail("该手机号已被其他账号绑定");
		}
		st.codes.remove(mobile);
		r.user.mobile = mobile;
		return ok(true);
	}

	private Object setNickName(Req r) {
		String nick = r.p("nickName");
		if (nick.isEmpty()) {
			return fail("昵称不能为空");
		}
		r.user.nick = nick;
		return ok(true);
	}

	private Object setAvatarImg(Req r) {
		if (!r.has("avatarImg")) {
			return fail("请先上传头像");
		}
		r.user.avatar = server.localPath(r.p("avatarImg"));
		return ok(null);
	}

	private Object doLoginOut(Req r) {
		r.session.userId = null;
		return ok(null);
	}

	/** 心跳: 记下会话的最近心跳时间, 回答会话是否已登录。 */
	private Object doHeart(Req r) {
		r.session.lastHeart = System.currentTimeMillis();
		return ok(r.session.userId != null);
	}

	/** 心跳服务的旧登录: user_name + user_pass (明文或 md5)。 */
	private Object doLogin(Req r) {
		User u = st.userByAccount(r.p("user_name"));
		String pass = r.p("user_pass");
		if (u == null) {
			return fail("账号不存在");
		}
		if (!u.passwordMd5.equalsIgnoreCase(pass) && !u.passwordMd5.equalsIgnoreCase(ShopState.md5(pass))) {
			return fail("密码错误");
		}
		return loginOk(r, u);
	}

	// ---------------------------------------------------------------- personal centre, update, messages

	private Object personalCenter(Req r) {
		User u = r.user;
		int coupons = 0, notPaid = 0, notReceived = 0, unread = 0;
		for (UserCoupon c : st.userCoupons) {
			if (c.userId == u.id && c.status == 1 && !st.couponExpired(st.couponType(c.typeId))) {
				coupons++;
			}
		}
		for (Order o : st.orders) {
			if (o.userId == u.id) {
				if (o.status == 1) {
					notPaid++;
				} else if (o.status == 2 || o.status == 3) {
					notReceived++;
				}
			}
		}
		for (Msg msg : st.messages) {
			if (msg.userId == u.id && msg.status == 0) {
				unread++;
			}
		}
		return ok(m("userCouponCount", coupons, "userOrderCountNotPaid", notPaid, "userOrderCountNotReceived", notReceived,
			"userNick", u.nick, "userMsgCount", unread, "userScore", u.score, "avatarImg", u.avatar,
			"friendNum", st.followCount(u.id, false), "fanNum", st.followCount(u.id, true)));
	}

	private Object getUpdateInfo(Req r) {
		ShopState.Update up = st.update;
		return ok(m("version", up.version, "isForce", up.isForce, "interval", up.interval, "url", up.url, "contents", up.contents));
	}

	private List<Msg> msgsOf(User u) {
		List<Msg> out = new ArrayList<>();
		for (Msg x : st.messages) {
			if (x.userId == u.id) {
				out.add(x);
			}
		}
		out.sort((a, b) -> Long.compare(b.ct, a.ct));
		return out;
	}

	/** app.php getMsg: 未读站内信 (status=0); 未登录时为空列表。 */
	private Object getMsg(Req r) {
		List<Map<String, Object>> list = new ArrayList<>();
		if (r.user != null) {
			String want = r.has("status") ? r.p("status") : null;
			for (Msg x : msgsOf(r.user)) {
				if (want == null || want.equals("" + x.status)) {
					list.add(m("id", "" + x.id, "title", x.title, "content", x.content, "status", "" + x.status,
						"ct", "" + x.ct, "mt", "" + x.ct, "to_user", "" + x.userId, "from_user", "0"));
				}
			}
		}
		return ok(m("list", list));
	}

	private Object getUserMsgList(Req r) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Msg x : ShopState.page(msgsOf(r.user), r.pi("page", 1), r.pi("size", 20))) {
			list.add(m("id", "" + x.id, "title", x.title, "content", x.content, "ct", x.ct, "status", x.status));
		}
		return ok(list);
	}

	private Object msgOp(Req r, boolean delete) {
		int id = r.pi("msgId", 0);
		for (Msg x : st.messages) {
			if (x.id == id && x.userId == r.user.id) {
				if (delete) {
					st.messages.remove(x);
				} else {
					x.status = 1;
				}
				return ok(true);
			}
		}
		return fail("消息不存在");
	}

	private Object clearUserMsg(Req r) {
		st.messages.removeIf(x -> x.userId == r.user.id);
		return ok(true);
	}

	private Object addSuggest(Req r) {
		if (r.p("content").isEmpty()) {
			return fail("请输入反馈内容");
		}
		st.suggestions.add(m("userId", r.user == null ? 0 : r.user.id, "type", r.p("type"), "content", r.p("content"),
			"contact", r.p("contact"), "ct", ShopState.now()));
		return result(1, "感谢您的反馈", null);
	}

	// ---------------------------------------------------------------- upload

	/** multipart 上传 img1..imgN: 存在内存里, 回 {data:{img1:url,...}}。 */
	private Object uploadPic(Req r) {
		if (r.files.isEmpty()) {
			return fail("没有收到图片");
		}
		Map<String, Object> data = new LinkedHashMap<>();
		for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
			String type = r.fileTypes.get(f.getKey());
			String ext = type != null && type.contains("png") ? ".png" : ".jpg";
			String path = "/upload/u" + st.newId() + ext;
			st.uploads.put(path, f.getValue());
			st.uploadTypes.put(path, type);
			data.put(f.getKey(), path);
		}
		return ok(data);
	}
}
