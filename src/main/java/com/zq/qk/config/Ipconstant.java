/*
 * Keeps the server endpoint URLs as static strings in the nested Ipaddress class. Most of them
 * build on IP_QK, which is WebUrlConfig.CURRENT_IP followed by "/app.php?a=app", and each endpoint
 * adds an m parameter for the module and an f parameter for the function. All the final URLs are
 * computed once, when Ipaddress is initialized, so later changes to anything they read do not
 * reach them. The class also holds a few non-final static fields that act as process-wide shared
 * state rather than configuration.
 */
package com.zq.qk.config;

public class Ipconstant {

	public static class Ipaddress {

		/**
		 * IP is a fixed host that does not depend on IP_QK; in this class only FIRST builds on it.
		 */
		public static final String IP = "http://zhbj.qianlong.com";// 首页接口地址
		public static final String FIRST = IP + "/static/api/news/categories.json"; //首页配置
		/**
		 * Example: getHomeData resolves to CURRENT_IP + "/app.php?a=app&m=home&f=getHomeData".
		 * Endpoints list m and f in either order, which makes no difference to them as query
		 * parameters.
		 */
		public static final String IP_QK = WebUrlConfig.CURRENT_IP + "/app.php?a=app";//前缀
		/*************************猜你喜欢推广服务***********************************/
		public static String message_login = "";
		public static String[] randomcustomers; // 猜你喜欢信息
		public static double PER = 0.0;//背景达到的透明度
		
		/**
		 * Starts empty, so callers that need a token must check for "" before using it.
		 */
		public static String TOKEN = "";

		/**检查更新*/
		public static final String updateApi = IP_QK + "&f=updateApi&m=home";
		
		/**新版首页请求*/
		public static final String getHomeNav = IP_QK + "&m=home&f=getHomeNav";
		/**
		 * getHomeNav and getHomeData both use the home module and differ only in their function
		 * name.
		 */
		public static final String getHomeData = IP_QK + "&m=home&f=getHomeData";
		
		public static final String getSubjectList = IP_QK + "&m=goods&f=getSubjectList"; //活动专题列表
		public static final String getSubjectInfo = IP_QK + "&m=goods&f=getSubjectInfo"; //活动专题详情
		
		/**登录等用户相关接口*/
		public static final String doLogin = IP_QK + "&f=doLogin&m=user";
		/**
		 * The verification-code, registration and password-reset endpoints all use the user
		 * module, like doLogin.
		 */
		public static final String sendVerifyCode = IP_QK + "&f=sendVerifyCode&m=user";
		public static final String doMobileRegist = IP_QK + "&f=doMobileRegist&m=user";
		public static final String resetPassByMobile = IP_QK + "&f=resetPassByMobile&m=user";
		/**
		 * The five address endpoints all go to the user module and differ only in their f value.
		 */
		public static final String getAddress = IP_QK + "&f=getAddress&m=user";		//获取所有用户地址
		public static final String addAddress = IP_QK + "&f=addAddress&m=user";		//添加用户地址
		public static final String modifyAddress = IP_QK + "&f=modifyAddress&m=user";	//编辑用户地址
		public static final String setDefaultAddress = IP_QK + "&f=setDefaultAddress&m=user";//设置默认用户地址
		public static final String delAddress = IP_QK + "&f=delAddress&m=user";   //删除用户地址
		
		/**商品相关接口*/
		public static final String getGoodsList = IP_QK + "&m=goods&f=getGoodsList";
		public static final String getCatBanner = IP_QK + "&m=ad&f=getCatBanner";  //轮播
		public static final String getGoodsDetail = IP_QK + "&m=goods&f=getGoodsDetail";  //商品详情
	
		/**购物车相关接口*/
		public static final String addCart = IP_QK + "&f=addCart&m=cart"; 				//添加到购物车
		public static final String getCart = IP_QK + "&f=getCart&m=cart";				//获取购物车
		public static final String modifyCart = IP_QK + "&f=modifyCart&m=cart"; 		//编辑购物车
		/**
		 * Sits among the cart endpoints but targets the goods module.
		 */
		public static final String getGoodsAttrValueById = IP_QK + "&f=getGoodsAttrValueById&m=goods";//获取商品属性名称
		public static final String delCart = IP_QK + "&f=delCart&m=cart";  //删除购物车
		
		/**订单相关接口*/
		public static final String getOrderInfo = IP_QK + "&f=getOrderInfo&m=order";   //获取订单信息
		
		/**收藏相关接口*/
		public static final String getFav = IP_QK + "&f=getFav&m=user";  //收藏列表
		/**
		 * getFav, addFav and delFav share the user module.
		 */
		public static final String addFav = IP_QK + "&f=addFav&m=user";  //添加收藏	
		public static final String delFav = IP_QK + "&f=delFav&m=user";  //删除收藏
		
	/******意见建议***/
		public static final String getSuggestTypeList = IP_QK + "&f=getSuggestTypeList&m=home";  //意见类型列表 ; 
		/**
		 * The suggestion, help, size and Q&A endpoints all use the home module.
		 */
		public static final String addSuggest = IP_QK + "&f=addSuggest&m=home"; // add建议

		public static final String helpApi = IP_QK + "&f=helpApi&m=home";   //使用帮助
		public static final String chicunApi = IP_QK + "&f=chicunApi&m=home";   //尺寸说明  
		public static final String qaApi = IP_QK + "&f=qaApi&m=home";   //Q&A  
		
	/******消息中心***/
		public static final String getMsg = IP_QK + "&f=getMsg&m=user";  //消息获取列表 ; 
		/**
		 * The message endpoints are all under the user module; setReadBat and delMsgBat act on
		 * several messages at once.
		 */
		public static final String getMsgById = IP_QK + "&f=getMsgById&m=user"; //消息内容  
		public static final String setReadBat = IP_QK + "&f=setReadBat&m=user";   //设置未读为已读
		public static final String delMsgBat = IP_QK + "&f=delMsgBat&m=user";   //删除
		
	/************订单  **************/
		public static final String addOrder = IP_QK + "&f=addOrder&m=order";		//生成订单,用于立即购买
		/**
		 * Listed with the order endpoints, but getOrderList, doLoginOut, cancelOrder and delOrder
		 * use the user module, not order.
		 */
		public static final String getOrderList = IP_QK + "&f=getOrderList&m=user"; //用户订单
		public static final String doLoginOut = IP_QK + "&f=doLoginOut&m=user";		//退出登录
		public static final String cancelOrder = IP_QK + "&f=cancelOrder&m=user";	//取消订单
		public static final String delOrder = IP_QK + "&f=delOrder&m=user";			//删除订单
	
	/**************应用宝**********************/
		public static final String getGoodsParityList = IP_QK + "&m=goods&f=getGoodsParityList";  //猜你喜欢推广
		
	/**************用户中心之个人信息**********************/
		public static final String modifyUserAvatar = IP_QK + "&f=modifyUserAvatar&m=user";//修改用户头像
		/**
		 * The profile and package endpoints share the user module.
		 */
		public static final String modifyIdCard = IP_QK + "&f=modifyIdCard&m=user";//修改身份证号
		public static final String modifyUserNick = IP_QK + "&f=modifyUserNick&m=user";//修改用户昵称
		public static final String getPackageDetail = IP_QK + "&f=getPackageDetail&m=user";//获取包裹详情
		public static final String confirmPackage = IP_QK + "&f=confirmPackage&m=user";	//确认收货
		
	/**************分类**********************/
		public static final String getOneCatGoods = IP_QK + "&m=goods&f=getOneCatGoods"; 	//根据一级分类获取商品
		
	/**************心跳**********************/
		public static final String doHeart = IP_QK + "&f=doHeart&m=home"; 
		
	/**************商品标签**********************/
		public static final String getSubjectTagsList = IP_QK + "&m=goods&f=getSubjectTagsList"; 
		/**
		 * The tag endpoints use the goods module, as getSubjectTagsList above does.
		 */
		public static final String getTagSubjectGoods = IP_QK + "&m=goods&f=getTagSubjectGoods"; 
	//跨境
		public static final String getOrderTaxList = IP_QK + "&f=getOrderTaxList&m=user"; 
		/**
		 * The cross-border tax order endpoints are separate from the ordinary order endpoints and
		 * use the user module.
		 */
		public static final String delTaxOrder = IP_QK + "&f=delTaxOrder&m=user"; 
		public static final String getOrderTaxDetail = IP_QK + "&f=getOrderTaxDetail&m=user"; 
	//忘记密码 ; 	
		public static final String sendForgetMail = IP_QK + "&f=sendForgetMail&m=user"; 
		/**
		 * Placed with the forgotten-password endpoint; it also uses the user module.
		 */
		public static final String checkUserName = IP_QK + "&f=checkUserName&m=user"; 
		
	//优惠券
		public final static String USER_COUPON = IP_QK + "&m=coupon&f=getUserCoupon"; //用户可用的优惠券
		/**
		 * The coupon endpoints use the coupon module, but USER_ADDRESS_ID in this group targets
		 * the user module.
		 */
		public final static String USER_RECEIVE_COUPON = IP_QK + "&f=receiveNewCoupon&m=coupon"; // 领取新优惠券
		public final static String USER_ADDRESS_ID= IP_QK + "&m=user&f=getAddressById"; // 根据id获取地址信息
		//购物车数量
		public final static String GOODS_COUNT = IP_QK + "&f=getCartCount&m=cart";//购物车数量
		//注册送优惠券说明 ; 
		public final static String REGISTER_COUPON_INFO = IP_QK + "&f=getRegCouponInfo&m=coupon";
		
		//个用商品领取的优惠券
		public final static String GOODS_COUPON_SHOW= IP_QK +"&m=coupon&f=getGoodsDetailCoupon"; 
		//获取购物车的优惠券信息 ; 
		public final static String GET_CART_COUPON_INFO = IP_QK +"&m=coupon&f=getCartCouponInfo";
		
		//领取优惠券 ; 
		public final static String RECEIVE_COUPON = IP_QK +"&m=coupon&f=receiveCoupon";
		
		//设置订单支付方式
		public final static String ORDER_PAY_KIND = IP_QK +"&m=order&f=setOrderPayKind";
		/**
		 * Tax orders set their payment kind through a separate function from ORDER_PAY_KIND,
		 * though both use the order module.
		 */
		public final static String TAX_ORDER_PAY_KIND = IP_QK +"&m=order&f=setTaxOrderPayKind";
		
		
	}
}
