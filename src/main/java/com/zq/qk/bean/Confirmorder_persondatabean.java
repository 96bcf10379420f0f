/*
 * Flat row model for an order confirmation list, with private fields behind getters and setters
 * and no other logic. The two booleans, is_title and isbottom, travel with shop, item and price
 * fields in the same object, so one type can stand for different kinds of row. Amounts and
 * quantities are kept as strings, and ours is the only int.
 */
package com.zq.qk.bean;

public class Confirmorder_persondatabean {

	private String id;
	
	private boolean is_title;
	
	private int ours;
	
	private String shop;
	
	private String country;
	
	private String ship;
	
	private String title;
	
	/**
	 * Nothing parses or checks the amount strings, and all_price is never derived from price,
	 * shuliang, ship_price or tax_price, so callers must keep them consistent.
	 */
	private String price;
	
	private String size;
	
	private String shuliang;
	
	private String ship_price;
	
	private String tax_price;
	
	private String all_price;
	
	private boolean isbottom;
	
	private String img;
	
	private String ship_type;
	
	/**
	 * Leaves every String null, both booleans false and ours at 0 until setters run.
	 */
	public Confirmorder_persondatabean(){
		super();
	}

	/**
	 * Assigns the sixteen arguments in declaration order: id, is_title, ours, seven shop and item
	 * strings, three price strings, then isbottom, img and ship_type. Since most are Strings,
	 * swapped arguments still compile.
	 */
	public Confirmorder_persondatabean(String id, boolean is_title, int ours,
			String shop, String country, String ship, String title,
			String price, String size, String shuliang, String ship_price,
			String tax_price, String all_price,boolean isbottom,String img,String ship_type) {
		super();
		this.id = id;
		this.is_title = is_title;
		this.ours = ours;
		this.shop = shop;
		this.country = country;
		this.ship = ship;
		this.title = title;
		this.price = price;
		this.size = size;
		this.shuliang = shuliang;
		this.ship_price = ship_price;
		this.tax_price = tax_price;
		this.all_price = all_price;
		this.isbottom = isbottom;
		this.img = img;
		this.ship_type = ship_type;
	}

	public String getShip_type() {
		return ship_type;
	}

	public void setShip_type(String ship_type) {
		this.ship_type = ship_type;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public boolean isIsbottom() {
		return isbottom;
	}

	public void setIsbottom(boolean isbottom) {
		this.isbottom = isbottom;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The bean-style name isIs_title maps to a property called is_title, and isIsbottom below maps
	 * to isbottom.
	 */
	public boolean isIs_title() {
		return is_title;
	}

	public void setIs_title(boolean is_title) {
		this.is_title = is_title;
	}

	public int getOurs() {
		return ours;
	}

	public void setOurs(int ours) {
		this.ours = ours;
	}

	public String getShop() {
		return shop;
	}

	public void setShop(String shop) {
		this.shop = shop;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getShip() {
		return ship;
	}

	public void setShip(String ship) {
		this.ship = ship;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getShuliang() {
		return shuliang;
	}

	public void setShuliang(String shuliang) {
		this.shuliang = shuliang;
	}

	public String getShip_price() {
		return ship_price;
	}

	public void setShip_price(String ship_price) {
		this.ship_price = ship_price;
	}

	public String getTax_price() {
		return tax_price;
	}

	public void setTax_price(String tax_price) {
		this.tax_price = tax_price;
	}

	public String getAll_price() {
		return all_price;
	}

	public void setAll_price(String all_price) {
		this.all_price = all_price;
	}
	
	
}
