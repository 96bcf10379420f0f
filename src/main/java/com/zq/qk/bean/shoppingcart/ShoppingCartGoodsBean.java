/*
 * Holds one cart line item: ids, name and link, image strings at several sizes, two attribute
 * strings, quantity, unit and total price, tax, and a checked flag. Instances sit in a
 * ShoppingCartPackageBean's goodsList, and groupBean can reference such a package. Nothing in this
 * class assigns groupBean, so it stays null until a caller sets it. Both constructors leave
 * isChecked false, and neither one computes totals.
 */
package com.zq.qk.bean.shoppingcart;

public class ShoppingCartGoodsBean {
    private int cartId = 0;
    /**
     * goodsInv starts at -1 rather than 0, both here and in the default constructor, so a fresh
     * bean can be told apart from one whose inventory was set to zero.
     */
    private int goodsInv = -1;
    private String goodsLink = "";
    private String goodsName = "";
    private String goodsImg = "";
    private String goodsImg80 = "";
    private String goodsImg190 = "";
    private String goodsImg260 = "";
    private String goodsImg450 = "";
    private String goodsId = "";
    private String attr1 = "";
    private String attr2 = "";
    private int buyNum = 0;
    private float goodsPrice = 0;
    /**
     * goodsPriceAll is stored as given and is never derived here from goodsPrice and buyNum. A
     * caller that changes buyNum has to set it too if the two should agree; for example, 3 at 12.5
     * gives 37.5. Float arithmetic can make such products slightly inexact.
     */
    private float goodsPriceAll= 0;
    /**
     * goodsTax and goodsTaxAll have no accessors and no constructor touches them, so they stay 0
     * unless written directly.
     */
    public float goodsTax = 0;
    public float goodsTaxAll = 0;
    public boolean isChecked = false;
    /**
     * needIdPic has no initializer, so Java defaults it to false.
     */
    public boolean needIdPic;

    public ShoppingCartPackageBean groupBean;
    /**
     * GROUP_TYPE and CHILD_TYPE are the two values held by itemType (starting at CHILD_TYPE) and
     * type (starting at GROUP_TYPE); ShoppingCartPackageBean.type also starts at 1.
     */
    public static final int GROUP_TYPE = 1;
    public static final int CHILD_TYPE = 2;
    public int itemType = CHILD_TYPE;
    public int type = GROUP_TYPE;

    /**
     * Sets the same values as the field initializers. goodsTax, goodsTaxAll, needIdPic, groupBean,
     * itemType and type keep their initializer values.
     */
    public ShoppingCartGoodsBean(){
        this.cartId = 0;
        this.goodsInv = -1;
        this.goodsId = "";
        this.goodsLink = "";
        this.goodsName = "";
        this.goodsImg = "";
        this.goodsImg80 = "";
        this.goodsImg190 = "";
        this.goodsImg260 = "";
        this.goodsImg450 = "";
        this.attr1 = "";
        this.attr2 = "";
        this.buyNum = 0;
        this.goodsPrice = 0;
        this.goodsPriceAll = 0;
        this.isChecked = false;
    }

    /**
     * Copies arguments straight into fields without any checks, so a null string or a negative
     * buyNum passes through unchanged. isChecked is reset to false regardless of the arguments.
     */
    public ShoppingCartGoodsBean(int cartid, String goodsId, int goodsInv, String goodsLink, String goodsName,
                                 String goodsImg, String goodsImg80, String goodsImg190, String goodsImg260, String goodsImg450,
                                 String attr1, String attr2, int buyNum, float goodsPrice, float goodsPriceO, String goodsPriceOut, float goodsPriceAll) {
        this.cartId = cartid;
        this.goodsId = goodsId;
        this.goodsInv = goodsInv;
        this.goodsLink = goodsLink;
        this.goodsName = goodsName;
        this.goodsImg = goodsImg;
        this.goodsImg80 = goodsImg80;
        this.goodsImg190 = goodsImg190;
        this.goodsImg260 = goodsImg260;
        this.goodsImg450 = goodsImg450;
        this.attr1 = attr1;
        this.attr2 = attr2;
        this.buyNum = buyNum;
        this.goodsPrice = goodsPrice;
        this.goodsPriceAll = goodsPriceAll;
        this.isChecked = false;
    }

    public void setIsChecked(boolean isChecked){
        this.isChecked = isChecked;
    }

    /**
     * Reads the public isChecked field, so a direct field write and setIsChecked have the same
     * effect.
     */
    public boolean isIsChecked() {
        return this.isChecked;
    }

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public int getGoodsInv() {
        return goodsInv;
    }

    public void setGoodsInv(int goodsInv) {
        this.goodsInv = goodsInv;
    }

    public void setGoodsLink(String goodsLink) {
        this.goodsLink = goodsLink;
    }

    public String getGoodsLink() {
        return goodsLink;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImage) {
        this.goodsImg = goodsImage;
    }

    public String getGoodsImg80() { return goodsImg80; }

    public void setGoodsImg80(String goodsImg80) {
        this.goodsImg80 = goodsImg80;
    }

    public String getGoodsImg190() { return goodsImg190; }

    public void setGoodsImg190(String goodsImg190) {
        this.goodsImg190 = goodsImg190;
    }

    public String getGoodsImg260() {
        return goodsImg260;
    }

    public void setGoodsImg260(String goodsImg260) {
        this.goodsImg260 = goodsImg260;
    }

    public String getGoodsImg450() {
        return goodsImg450;
    }

    public void setGoodsImg450(String goodsImg450) {
        this.goodsImg450 = goodsImg450;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getAttr1() {
        return attr1;
    }

    public void setAttr1(String attr1) {
        this.attr1 = attr1;
    }

    public String getAttr2() {
        return attr2;
    }

    public void setAttr2(String attr2) {
        this.attr2 = attr2;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public float getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(float goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public float getGoodsPriceAll() {
        return goodsPriceAll;
    }

    public void setGoodsPriceAll(float goodsPriceAll) {
        this.goodsPriceAll = goodsPriceAll;
    }
}
