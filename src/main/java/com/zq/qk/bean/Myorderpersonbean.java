/*
 * Holds one flattened row for an order list, in which a single object carries order-level,
 * package-level and product-level values at once. Four boolean flags record where the row falls:
 * at the head of an order, at the head of a package, or at the end of a package or of an order. A
 * list of these rows can then be read top to bottom as orders holding packages holding products.
 * Every value is set by position through the thirty-argument constructor and can be replaced later
 * through a setter. Nothing is computed or checked here.
 */
package com.zq.qk.bean;

/**
 * No no-argument constructor is declared, so every instance must be built through the full
 * constructor; code that tries to create an empty one and fill it through setters will not
 * compile.
 */
public class Myorderpersonbean {
	private String order_id;//订单id
	private String order_status;//订单状态
	/**
	 * The four position flags start false and are independent of each other. The class does not
	 * keep them consistent, so one row may be both a title and a bottom, as for an order with one
	 * package holding one product.
	 */
	private boolean is_order_title;//是否是订单抬头
	/**
	 * Kept as an int, while order_package_num holds a count as a String. The two are set
	 * separately and nothing here keeps them equal.
	 */
	private int order_title_ours;//整个订单的包裹数
	private String ordertime;//订单时间
	private String package_id;//包裹id
	private boolean is_package_title;//是否是包裹抬头
	private int package_title_ours;//该包裹中商品数
	private String country;
	private String shop;
	private String ship;
	private String proudct_iv;
	private String product_title;
	/**
	 * Prices, counts and the package and order totals are all held as Strings. Any arithmetic
	 * needs a parse by the caller, which must handle null or non-numeric text.
	 */
	private String price;
	private String shuliang;
	private String size;
	private boolean ispackage_bottom;//该包裹是否是最后一个 
	private String package_tax;//该包裹税费
	private String package_ship;//该包裹运费
	private String package_pay;//该包裹付款金额
	private String package_status;//包裹状态
	private String package_num;//该包裹商品个数
	private boolean isorder_bottom;//该包裹是否是订单中最后一个
	private String order_pay;//整个订单付款总金额
	private String order_package_num;//整个订单的包裹数
	private String order_goods_num;//整个订单的商品数
	private String ship_type;//运输类型
	private String product_id;//产品Id
	private String coupon_amount;//优惠抵扣金
	/**
	 * fid is only stored and returned; this class gives it no meaning of its own.
	 */
	private String fid;

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getShip_type() {
		return ship_type;
	}

	public void setShip_type(String ship_type) {
		this.ship_type = ship_type;
	}

	public String getPackage_status() {
		return package_status;
	}

	public void setPackage_status(String package_status) {
		this.package_status = package_status;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	/**
	 * The boolean getters put the JavaBean is prefix in front of a field name that already starts
	 * with is, so callers write isIs_order_title, not getIs_order_title.
	 */
	public boolean isIs_order_title() {
		return is_order_title;
	}

	public void setIs_order_title(boolean is_order_title) {
		this.is_order_title = is_order_title;
	}

	public int getOrder_title_ours() {
		return order_title_ours;
	}

	public void setOrder_title_ours(int order_title_ours) {
		this.order_title_ours = order_title_ours;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	public String getPackage_id() {
		return package_id;
	}

	public void setPackage_id(String package_id) {
		this.package_id = package_id;
	}

	public boolean isIs_package_title() {
		return is_package_title;
	}

	public void setIs_package_title(boolean is_package_title) {
		this.is_package_title = is_package_title;
	}

	public int getPackage_title_ours() {
		return package_title_ours;
	}

	public void setPackage_title_ours(int package_title_ours) {
		this.package_title_ours = package_title_ours;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getShop() {
		return shop;
	}

	public void setShop(String shop) {
		this.shop = shop;
	}

	public String getShip() {
		return ship;
	}

	public void setShip(String ship) {
		this.ship = ship;
	}

	public String getProudct_iv() {
		return proudct_iv;
	}

	public void setProudct_iv(String proudct_iv) {
		this.proudct_iv = proudct_iv;
	}

	public String getProduct_title() {
		return product_title;
	}

	public void setProduct_title(String product_title) {
		this.product_title = product_title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getShuliang() {
		return shuliang;
	}

	public void setShuliang(String shuliang) {
		this.shuliang = shuliang;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public boolean isIspackage_bottom() {
		return ispackage_bottom;
	}

	public void setIspackage_bottom(boolean ispackage_bottom) {
		this.ispackage_bottom = ispackage_bottom;
	}

	public String getPackage_tax() {
		return package_tax;
	}

	public void setPackage_tax(String package_tax) {
		this.package_tax = package_tax;
	}

	public String getPackage_ship() {
		return package_ship;
	}

	public void setPackage_ship(String package_ship) {
		this.package_ship = package_ship;
	}

	public String getPackage_pay() {
		return package_pay;
	}

	public void setPackage_pay(String package_pay) {
		this.package_pay = package_pay;
	}

	public String getPackage_num() {
		return package_num;
	}

	public void setPackage_num(String package_num) {
		this.package_num = package_num;
	}

	public boolean isIsorder_bottom() {
		return isorder_bottom;
	}

	public void setIsorder_bottom(boolean isorder_bottom) {
		this.isorder_bottom = isorder_bottom;
	}

	public String getOrder_pay() {
		return order_pay;
	}

	public void setOrder_pay(String order_pay) {
		this.order_pay = order_pay;
	}

	public String getOrder_package_num() {
		return order_package_num;
	}

	public void setOrder_package_num(String order_package_num) {
		this.order_package_num = order_package_num;
	}

	public String getOrder_goods_num() {
		return order_goods_num;
	}

	public void setOrder_goods_num(String order_goods_num) {
		this.order_goods_num = order_goods_num;
	}

	public String getCoupon_amount() {
		return coupon_amount;
	}

	public void setCoupon_amount(String coupon_amount) {
		this.coupon_amount = coupon_amount;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	/**
	 * Arguments are assigned strictly by position, and twenty-four of the thirty are Strings.
	 * Swapping two adjacent Strings still compiles and silently puts a value in the wrong field,
	 * so keep call sites in exactly this order.
	 */
	public Myorderpersonbean(String order_id, String order_status, boolean is_order_title, int order_title_ours,
			String ordertime, String package_id, boolean is_package_title, int package_title_ours, String country,String shop, String ship,
			String proudct_iv, String product_title, String price, String shuliang,
			String size, boolean ispackage_bottom, String package_tax,
			String package_ship, String package_pay,
			String package_num, boolean isorder_bottom, String order_pay,
			String order_package_num, String order_goods_num,
			String package_status,String ship_type,String product_id,String coupon_amount,String fid
			) {
		// Each argument is stored as given, with no trimming, defaulting or null check, so a null
		// passed in comes back unchanged from its getter.
		this.order_id = order_id;
		this.order_status = order_status;
		this.is_order_title = is_order_title;
		this.order_title_ours = order_title_ours;
		this.ordertime = ordertime;
		this.package_id = package_id;
		this.is_package_title = is_package_title;
		this.package_title_ours = package_title_ours;
		this.country = country;
		this.shop = shop;
		this.ship = ship;
		this.proudct_iv = proudct_iv;
		this.product_title = product_title;
		this.price = price;
		this.shuliang = shuliang;
		this.size = size;
		this.ispackage_bottom = ispackage_bottom;
		this.package_tax = package_tax;
		this.package_ship = package_ship;
		this.package_pay = package_pay;
		this.package_num = package_num;
		this.isorder_bottom = isorder_bottom;
		this.order_pay = order_pay;
		this.order_package_num = order_package_num;
		this.order_goods_num = order_goods_num;
		// package_status is the twenty-sixth argument, right after order_goods_num, even though
		// its field is declared among the package fields between package_pay and package_num.
		this.package_status=package_status;
		this.ship_type=ship_type;
		this.product_id=product_id;
		this.coupon_amount=coupon_amount;
		this.fid = fid;
	}
	

}
