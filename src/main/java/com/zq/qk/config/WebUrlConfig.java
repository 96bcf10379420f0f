/*
 * Builds the app's server endpoint strings from a few candidate host roots, one switch field that
 * picks the active root, and nested groups for account, goods, cart, order, other, settings and
 * posts. Each group field joins the active root with a path. The JVM computes each field once,
 * when its nested class is first initialized, so the field keeps whatever CURRENT_IP held at that
 * moment. A change to CURRENT_IP only reaches groups that have not been touched yet, so the host
 * must be switched before any group is first read. The two WeChat endpoints in Other are absolute
 * and ignore the switch.
 */
package com.zq.qk.config;

/**
 * 接口地址
 */
public class WebUrlConfig {
    /**
     * 服务器地址
     */
    public static String IP_DEBUG = "http://192.168.0.16";
    /**
     * LAN root, a candidate for CURRENT_IP only; in this class nothing reads it except as a value
     * to assign to the switch.
     */
    public static String IP_LAN_TEST = "http://192.168.0.12";
    public static String IP_NET_TEST = "https://pre.shop-api.example"; // 预发布环境
    /**
     * The switch below starts from this root, and it copies the reference when the outer class is
     * initialized, so reassigning IP_ONLINE later does not move CURRENT_IP.
     */
    public static String IP_ONLINE = "https://www.shop-api.example"; // 正式环境
    /**
     * Unlike the other roots, this one carries a path segment, so every appended endpoint path
     * lands under that segment instead of at the server root. It has no trailing slash because
     * each endpoint path supplies its own leading slash.
     */
    public static String IP_LAN_TEST2 = "http://192.168.0.13/ceshi";
    /**
     * 客户端请求的IP开关
     */
    public static String CURRENT_IP = IP_ONLINE;

    /**
     * Returns the switch as it stands now. Goods uses it for its first field while every other
     * field reads CURRENT_IP directly, and both give the same value at the moment Goods is
     * initialized.
     */
    public static String getCurrentIp() {
        return CURRENT_IP;
    }

    /**
     * Login, registration, verification-code and password-recovery endpoints. For example, with
     * CURRENT_IP unchanged, LOGIN_MOBILE_SIGN_URL becomes the online root followed by the
     * loginByMobileSign path, computed the first time any Account field is read.
     */
    public static class Account {

        // 手机号签名登录
        public static String LOGIN_MOBILE_SIGN_URL = CURRENT_IP + "/v1/user/loginByMobileSign";
        // 账号密码登录
        public static String ACCOUNT_LOGININ_URL = CURRENT_IP + "/v1/user/login";
        // 手机号登录
        public static String PHONE_LOGININ_URL = CURRENT_IP + "/v1/user/loginByMobile";
        // 发送短信验证码
        public static String SEND_VERIFY_CODE_URL = CURRENT_IP + "/v1/user/sendVCode";
        // 发送忘记密码邮件(邮件修改密码)
        public static String SEND_FORGET_PWD_EMAIL_URL = CURRENT_IP + "/v1/user/sendForgetPwdEmail";
        /**
         * Binds a phone number to the account. It is computed in the same class initialization as
         * the login paths, so it resolves against the same host as them.
         */
        public static String BIND_MOBILE_URL = CURRENT_IP + "/v1/user/bindMobile";
        // 注册
        public static String PHONE_REGISTER_URL = CURRENT_IP + "/v1/user/registerByMobile";
        // 检查账户状态
        public static String CHECK_ACCOUNT_STATE_URL = CURRENT_IP + "/v1/user/checkAccount";
        // 重置密码
        public static String PHONE_RESET_PWD_URL = CURRENT_IP + "/v1/user/findPwdByMobile";
        // 使用邮箱修改密码
        public static String EMAIL_RESET_PWD_URL = CURRENT_IP + "/v1/user/findPwdByEmail";
        // 获取用户安全问题
        public static String GET_SAFE_QUESTION_URL = CURRENT_IP + "/v1/user/getUserSafeQuestion";
        // 检查用户答案
        public static String CHECK_SAFE_INFO_URL = CURRENT_IP + "/v1/user/checkUserSafeInfo";
        // 第三方登录
        public static String THIRDPARTY_LOGIN_URL = CURRENT_IP + "/v1/user/loginByThirdParty";

        /**
         * Sets the user's nickname. Unlike its neighbours the name has no _URL suffix, but it
         * holds a full endpoint just the same.
         */
        public static String SET_USER_NICKNAME = CURRENT_IP + "/v1/user/setNickName";
    }

    /**
     * Home page, catalogue, brand, category, favourites and search endpoints. Two styles coexist:
     * versioned paths under /v1, and routes on app.php where the m and f query parameters select
     * module and function. Because those app.php strings already contain a query, any extra
     * parameters must be joined with & rather than ?.
     */
    public static class Goods {

        /**
         * 新版首页
         */
        public static String GET_FRIST_PAGE_DATA_URL_V205 = getCurrentIp() + "/v1/ad/getHomeHome";
        /**
         * 获取健康馆子tag
         */
        public static String GET_FRIST_PAGE_NAV_HEALTH = CURRENT_IP + "/v1/ad/getHomeHealth";
        /**
         * 获取优家馆子Tag
         */
        public static String GET_FRIST_PAGE_NAV_HOUSE = CURRENT_IP + "/v1/ad/getHomeHouse";

        /**
         * 获取首页9宫格、数据 OK
         */
        public static String GET_HOME_PAGE_NAV_URL = CURRENT_IP + "/v1/ad/getHomeNav";

        /**
         * 育儿馆页面 OK --
         */
        public static String GET_HOME_BABY_URL = CURRENT_IP + "/v1/ad/getHomeBaby";
        /**
         * 颜越馆页面 OK--
         */
        public static String GET_HOME_PAGE_NAV_BEAUTY_URL = CURRENT_IP + "/v1/ad/getHomeBeauty";
        /**
         * 首页ProductListFragment OK 参数{id:} 获取商品列表，显示多个商品列表
         */
        public static String GET_GOODS_LIST_URL = CURRENT_IP + "/v1/goods/getGoodsList";


        /**
         * 获取首页9宫格、数据 接口参数为cat_id
         */
        public static String GET_FRIST_PAGE_SUB_TAG_URL = CURRENT_IP + "/app.php?a=app&f=getHomeNav&m=ad";

        /**
         * 获取商品详情
         */
        public static String GET_GOODS_DETAIL_URL = CURRENT_IP + "/app.php?a=app&m=goods&f=getNewGoodsDetail";
        /**
         * 获取商品详情评论列表
         */
        public static String GET_GOODS_COMMENT_LIST_URL = CURRENT_IP + "/app.php?a=app&m=comment&f=getCommentListAndNum";
        /**
         * 获取品牌
         */
        public static String GET_CLASSIFICATION_BRAND_URL = CURRENT_IP + "/v1/goods/getBrandList";
        /**
         * 获取分类
         */
        public static String GET_CATEGORY_LIST_URL = CURRENT_IP + "/v1/goods/getCatList";

        /**
         * Resolves to the brand-detail path under /v1/goods.
         */
        public static String GET_BRAND_GOODS_LIST = CURRENT_IP + "/v1/goods/getBrandDetail";

        /**
         * The v=2 parameter is baked into the fixed string, so this app.php route is always
         * requested with that version value.
         */
        public static String GET_MALL_GOODS_LIST = CURRENT_IP + "/app.php?a=app&f=pageByShop&m=ad&v=2";

        /**
         * Brand first-name list, a sibling of the brand list above under the same /v1/goods
         * prefix.
         */
        public static String GET_BRAND_FIRST_NAME = CURRENT_IP + "/v1/goods/getBrandFirstNameList";

        /**
         * Favourites list under /v1/fav, the same prefix used by the batch delete below and the
         * add and cancel endpoints in Settings.
         */
        public static String GET_USER_FAVLIST = CURRENT_IP + "/v1/fav/getUserFavList";
        /**
         * 批量删除收藏
         */
        public static String DELETE_FAVLIST_BATCH_URL = CURRENT_IP + "/v1/fav/delFavBat";

        /**
         * Hot search keywords, a plain /v1/goods path with no query part, so parameters start with
         * ?.
         */
        public static String GET_HOT_KEYWORD = CURRENT_IP + "/v1/goods/getHotKeywords";
        /**
         * 首页,专题数据
         */
        public static String GET_TOPICS_DATA_URL = CURRENT_IP + "/v1/ad/getTopic";

        /**
         * 商品详情
         */
        public static String GET_GOODS_DETAIL_DATA_URL = CURRENT_IP + "/v1/goods/getGoodsDetail";

    }

    /**
     * 购物车
     */
    public static class ShoppingCart {

        /**
         * Shop list lives under the goods module even though it is grouped here with the cart.
         */
        public static String GET_SHOPLIST = CURRENT_IP + "/v1/goods/getShopList";

        /**
         * Country list, also under /v1/goods rather than /v1/cart.
         */
        public static String GET_COUNTRYLIST = CURRENT_IP + "/v1/goods/getCountryList";
        /**
         * m=cart&f=addCart
         */
        public static String ADD_CART = CURRENT_IP + "/v1/cart/addCart";
        /**
         * m=cart&f=modifyCart
         */
        public static String MODIFY_CART = CURRENT_IP + "/v1/cart/modifyCart";

        /**
         * m=cart&f=delCart
         */
        public static String DEL_CART = CURRENT_IP + "/v1/cart/delCart";
        /**
         * m=cart&f=delCartBat
         */
        public static String DEL_CART_BAT = CURRENT_IP + "/v1/cart/delCartBat";
        /**
         * m=cart&f=getCartCount
         */
        public static String GET_CARTCOUNT = CURRENT_IP + "/v1/cart/getCartCount";
        /**
         * m=cart&f=getCartInfo
         */
        public static String GET_CARTINFO = CURRENT_IP + "/v1/cart/getCartInfo";

    }

    /**
     * 订单(Order)
     */
    public static class Order {

        /**
         * 优惠券列表
         */
        public static String GET_COUPON_INFO_URL = CURRENT_IP + "/app.php?a=app&m=coupon&f=getGoodsDetailCoupon2";

        /**
         * 领取优惠券
         */
        public static String RECEIVE_COUPON_URL = CURRENT_IP + "/v1/coupon/getCoupon";

        /**
         * 添加购物车
         */
        public static String ADD_CART_URL = CURRENT_IP + "/app.php?a=app&m=cart&f=addCart";

        /**
         * 获取购物车数据
         */
        public static String QUERY_SETTLEMENT_LIST_INFO_URL = CURRENT_IP + "/v1/cart/getCartInfoByCartIds";

        /**
         * 提交订单,根据购物车id提交生成订单
         */
        public static String CREATE_ORDER_URL = CURRENT_IP + "/v1/order/submitOrder";

        /**
         * 取消订单（作废订单）
         */
        public static String DELETE_ORDER_URL = CURRENT_IP + "/v1/order/submitOrder";

        /**
         * 订单列表
         */
        public static String GET_ORDER_LIST_URL = CURRENT_IP + "/v1/order/getOrderList";

        /**
         * 订单详情
         */
        public static String GET_ORDER_DETAIL_URL = CURRENT_IP + "/v1/order/getOrderDetail";


        /**
         * 查询包裹详情，用于查询物流信息
         */
        public static String GET_PACKAGE_DETAIL_URL = CURRENT_IP + "/v1/order/getPackageDetail";

        /**
         * 优惠券
         */
        public static String QUERY_COUPON_LIST_INFO_URL_OLD = CURRENT_IP + "/app.php?a=app&m=coupon&f=getUserCoupon";

        /**
         * 获取用户优惠券
         */
        public static String GET_USER_COUPON_URL = CURRENT_IP + "/v1/coupon/getUserCouponList";

        /**
         * 优惠券
         */
        public static String QUERY_COUPON_LIST_INFO_URL = CURRENT_IP + "/v1/coupon/getUserCouponList";


        /**
         * 取消订单
         */
        public static String CANCEL_ORDER_URL = CURRENT_IP + "/v1/order/cancelOrder";

        /**
         * 再次购买(订单)
         */
        public static String BUY_AGAIN_FOR_ORDER_URL = CURRENT_IP + "/v1/order/orderBuyAgain";

        /**
         * 再次购买(包裹),从包裹或者订单中选中商品添加至购物车
         */
        public static String BUY_AGAIN_FOR_PACAKGE_URL = CURRENT_IP + "/v1/order/packageBuyAgain";

        /**
         * 查询包裹物流信息
         */
        public static String QUERY_LOGISTIC_INFO_URL = CURRENT_IP + "/v1/express/getExpressInfo";
        /**
         * 成功支付页面
         */
        public static String PAY_SUCCESS_INFO = CURRENT_IP + "/v1/order/getOrderPaySuccessInfo";

        /**
         * 确认包裹
         */
        public static String CONFIRM_PACKAGE = CURRENT_IP + "/v1/order/confirmPackage";
    }

    /**
     * 其他(Other)
     */
    public static class Other {

        // 微信获取AccessToken
        public static String GET_WX_ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID";

        // 微信获取UserInfo
        public static String GET_WX_USER_INFO_URL = "https://api.weixin.qq.com/sns/userinfo";
        // 登录界面背景图片
        public static String GET_AD_INFO_BYPAGE = CURRENT_IP + "/app.php?a=app&f=getAdInfoByPage&m=ad&v=2";

    }

    /**
     * 设置(Settings)
     */
    public static class Settings {

        /**
         * 通过验证码领取
         */
        public static String RECEIVE_COUPON_WITH_CODE_URL = CURRENT_IP + "/v1/coupon/sendCoupon";

        /**
         * 添加收藏
         */
        public static String ADD_TO_FAVOURITE_URL = CURRENT_IP + "/app.php?a=app&m=user&f=addFav";

        /**
         * Batch counterpart of ADD_TO_FAVOURITE below. Both use /v1/fav, whereas
         * ADD_TO_FAVOURITE_URL above goes through the app.php user module.
         */
        public static String ADD_TO_FAVOURITE_MUL_URL = CURRENT_IP + "/v1/fav/addFavBat";

        /**
         * Single-item add under /v1/fav. It shares the prefix with the cancel endpoint
         * CANCEL_FAVOURITE_JAVA_URL, not with the app.php-based cancel.
         */
        public static String ADD_TO_FAVOURITE = CURRENT_IP + "/v1/fav/addFav";
        /**
         * 取消收藏
         */
        public static String CANCEL_FAVOURITE_URL = CURRENT_IP + "/app.php?a=app&m=user&f=delFav";
        /**
         * 取消收藏
         */
        public static String CANCEL_FAVOURITE_JAVA_URL = CURRENT_IP + "/v1/fav/cancelFav";

        /**
         * 获取地址列表
         */
        public static String GET_ADDRESS_URL = CURRENT_IP + "/app.php?a=app&f=getAddress&m=user";
        /**
         * 获取消息 , 参数:token ,type, p (page)
         */
        public static String GET_MSG_URL = CURRENT_IP + "/app.php?a=app&f=getMsg&m=user";

        /**
         * 获取消息列表(type)
         */
        public static String GET_MSG_LIST_URL = CURRENT_IP + "/v1/msg/getUserMsgList";

        /**
         * 清除消息记录(type)
         */
        public static String CLEAR_MSG_URL = CURRENT_IP + "/v1/msg/clearUserMsg";

        /**
         * 查询消息详情(id)
         */
        public static String GET_MSG_DETAIL_URL = CURRENT_IP + "/v1/msg/getMsgDetail";

        /**
         * 将消息设置为已读(id)
         */
        public static String SET_MSG_HAD_READ_URL = CURRENT_IP + "/v1/msg/setMsgRead";

        /**
         * 删除消息(id)
         */
        public static String DELETE_MSG_URL = CURRENT_IP + "/v1/msg/delUserMsg";

        /**
         * 个人中心信息
         */
        public static String GET_PERSONALCENTER_INFO = CURRENT_IP + "/v1/personalCenter/getIndex";

        /**
         * 获取版本信息
         */
        public static String GET_VERSION_INFO = CURRENT_IP + "/v1/common/getUpdateInfo";

        /**
         * 收货地址
         */
        public static String ADD_ADDRESS = CURRENT_IP + "/v1/address/addUserAddress";

        /**
         * Address edit, delete and set-default share the /v1/address prefix with the add and list
         * endpoints around them, so all address calls resolve against one host.
         */
        public static String MODIFY_ADDRESS = CURRENT_IP + "/v1/address/modifyUserAddress";

        /**
         * Deletes a saved address on the same /v1/address prefix.
         */
        public static String DEL_ADDRESS = CURRENT_IP + "/v1/address/delUserAddress";

        /**
         * Marks one address as default, again under /v1/address.
         */
        public static String SET_DAULT_ADDRESS = CURRENT_IP + "/v1/address/setUserDefaultAddress";
        /**
         * 收货地址列表
         */
        public static String GET_ADDRESS_LIST = CURRENT_IP + "/v1/address/getUserAddressList";
        /*
		 * 上传身份证
		 */
        public static String UPLOAD_ID = CURRENT_IP + "/aj.php?f=uploadPic&m=home&a=info";

        /**
         * ID information list attached to user addresses, kept under /v1/address rather than
         * beside the app.php-style upload above.
         */
        public static String GET_IDS = CURRENT_IP + "/v1/address/getUserAddressIdInfoList";

        /**
         * Avatar update goes to the user module, the same prefix as the Account login paths.
         */
        public static String SET_AVATAR_IMG = CURRENT_IP + "/v1/user/setAvatarImg";

    }

    /**
     * 发帖(Post)
     */
    public static class Post {

        /**
         * 发现界面的数据
         */
        public static String FIND_FIRSTPAGE_DATA_URL = CURRENT_IP + "/v1/sns/getSnsHome";

        /**
         * 评价数据
         */
        public static String GOODS_DETAIL_COMMENT_DATA_URL = CURRENT_IP + "/v1/sns/getGoodsDetailPostList";

        /**
         * Post group fields carry their description as a trailing comment. Most resolve under
         * /v1/sns. The exceptions are USER_RECENT_BUY, which goes into /v1/goods, and the approval
         * and comment lists, which go into /v1/msg.
         */
        public static String POST_DETAIL_URL = CURRENT_IP + "/v1/sns/getPostDetail";// 获取帖子

        public static String ADD_FRIEND_URL = CURRENT_IP + "/v1/sns/addFriend";// 添加好友URL

        public static String CANCEL_FRIEND_URL = CURRENT_IP + "/v1/sns/cancelFriend";// 取消好友URL

        /**
         * Like and unlike are separate paths, so the caller picks the endpoint by the current
         * state rather than sending a toggle.
         */
        public static String ADD_APPROVAL = CURRENT_IP + "/v1/sns/addApproval";// 点赞

        public static String CANCEL_APPROVAL = CURRENT_IP + "/v1/sns/cancelApproval";// 取消点赞

        public static String PUBLISH_COMMENT_URL = CURRENT_IP + "/v1/sns/addComment"; // 发布评论

        public static String ADD_REPLY_URL = CURRENT_IP + "/v1/sns/addReply"; // 发布回复

        /**
         * The six feed list endpoints, from here down to FRIEND_LIST_RUL, each give one channel
         * its own path, so a channel is chosen by picking the field.
         */
        public static String RECOMMEND_LIST_RUL = CURRENT_IP + "/v1/sns/getPostListRecommend"; // 推荐 的 列表请求

        public static String BABY_LIST_RUL = CURRENT_IP + "/v1/sns/getPostListBaby"; // 育儿的 列表请求

        public static String BEAUTY_LIST_RUL = CURRENT_IP + "/v1/sns/getPostListBeauty"; // 美颜的 列表请求

        public static String HOUSE_LIST_RUL = CURRENT_IP + "/v1/sns/getPostListHouse"; // 优家的 列表请求

        public static String HEALTH_LIST_RUL = CURRENT_IP + "/v1/sns/getPostListHealth"; // 健康的 列表请求

        public static String FRIEND_LIST_RUL = CURRENT_IP + "/v1/sns/getPostListFriend"; // 朋友的 列表请求

        public static String DELETE_POST_URL = CURRENT_IP + "/v1/sns/delPost"; //删除自己的帖子

        public static String REPORT_POST_URL = CURRENT_IP + "/v1/sns/reportPost"; //举报别人的帖子

        /**
         * A single path serves both comments and replies, even though they are created through two
         * different endpoints above.
         */
        public static String DELETE_COMMENT_OR_REPLY_URL = CURRENT_IP + "/v1/sns/delComment"; //删除评论或回复

        /**
         * Differs from GET_USER_HOMEPAGE below only in the path. Both carry the same description,
         * so check the path when choosing between them.
         */
        public static String GET_HOMEPAGE = CURRENT_IP + "/v1/sns/getHomePage";//个人主页,好友,粉丝,点赞

        public static String GET_USER_HOMEPAGE = CURRENT_IP + "/v1/sns/getUserHomePage";//个人主页,好友,粉丝,点赞

        public static String GET_HOMEPAGE_POST_LIST = CURRENT_IP + "/v1/sns/getHomePagePostList";// 个人主页点赞列表

        /**
         * Post-list counterpart within the getUserHomePage family, just as GET_HOMEPAGE_POST_LIST
         * belongs to the getHomePage family.
         */
        public  static  String GET_USER_HOMEPAGE_POST_LIST = CURRENT_IP + "/v1/sns/getUserHomePagePostList";

        public static String GET_FRIEND_LIST = CURRENT_IP + "/v1/sns/getFriendsList";//互关好友列表

        public static String GET_FANS_LIST = CURRENT_IP + "/v1/sns/getFansList";//获取粉丝列表

        public static String USER_RECENT_BUY = CURRENT_IP + "/v1/goods/getUserRecentBuy";//商品别人买过

        /**
         * This approval list sits in the msg module, apart from the sns like and unlike endpoints
         * above.
         */
        public static String GET_USER_APPROVAL_LIST = CURRENT_IP + "/v1/msg/getUserApprovalList";//点赞列表

        /**
         * Post submission. Its page-data endpoint is the separate field below, on the same /v1/sns
         * prefix.
         */
        public static String COMMIT_POST_URL=CURRENT_IP + "/v1/sns/submitPost";//提交帖子

        public static String GET_SUBMIT_POST_INFO_URL=CURRENT_IP + "/v1/sns/getSubmitPostInfo";//提交帖子页面

        public static String GET_USER_COMMENT_LIST = CURRENT_IP+"/v1/msg/getUserCommentList";//我的评论列表

        /**
         * Last Post field. Like every field in this group it is fixed once Post is first
         * initialized.
         */
        public static String GET_TOP_USER_LIST = CURRENT_IP+"/v1/sns/getTopUserList";//推荐作者列表

    }

}
