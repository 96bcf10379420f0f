/*
 * One shipping package within an order: ship and shop ids, display names and country flag images,
 * package tax, weight, freight and amount, selection state, and the goods rows it contains.
 * Pricing parameters live in the nested FreightInfo, which keeps them private behind getters and
 * setters. goodsList can be read through the public field or getGoodsList and replaced through
 * setGoodsList. ShoppingCartGoodsBean.groupBean has this type. All totals are stored, never
 * computed, so code that changes goodsList or selection has to update packAmount, packTax and
 * packCheckedTax as well.
 */
package com.zq.qk.bean.shoppingcart;

import java.util.ArrayList;

public class ShoppingCartPackageBean {
    private int shipId = 0;
    private int shipType = 0;
    private String countryflagImg80 = "";
    private String countryflagImg = "";
    private String bondedAreaName = "";
    private String shopName = "";
    private String shopId = "";
    private String shipName = "";
    /**
     * packTax, packWeightG and packFreight start at 0 through initializers, while packAmount gets
     * the same 0 from the Java default.
     */
    private float packTax = 0;
    private float packWeightG = 0;
    private float packFreight = 0;
    private float packAmount;
    public float packCheckedTax = 0;    //已选金额税费
    /**
     * type starts at 1, the same value as ShoppingCartGoodsBean.GROUP_TYPE.
     */
    public int type = 1;
    public int selfType = 1;    //跨境自提模式 1：商家各自自提（默认） 2：平台保税仓自提
    public boolean showTip = false; //平台保税仓自提情况打钩提示
    public boolean hasCheckedGoods = false;  //组内是否有选中的商品
    /**
     * countryName starts null, unlike the other strings, which start empty, so getCountryName can
     * return null on a fresh bean.
     */
    private String countryName;
    /**
     * Created eagerly, so getFreightInfo returns a usable object unless setFreightInfo has been
     * given null.
     */
    private FreightInfo freightInfo = new FreightInfo();
    /**
     * Starts empty, and the public field and getGoodsList return the same list object.
     */
    public ArrayList<ShoppingCartGoodsBean> goodsList = new ArrayList<ShoppingCartGoodsBean>();

    /**
     * Private here, unlike the public isChecked on the goods and order beans; it is reached only
     * through setIsChecked and isIsChecked.
     */
    private boolean isChecked = false;

    public ShoppingCartPackageBean(){
        this.isChecked = false;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopid) {
        this.shopId = shopid;
    }

    public void setIsChecked(boolean isChecked){
        this.isChecked = isChecked;
    }

    public boolean isIsChecked() {
        return this.isChecked;
    }

    /**
     * getCountryflagImg80 and setCountryFlgImg80 read and write the same countryflagImg80 field
     * even though their names differ.
     */
    public String getCountryflagImg80() { return countryflagImg80; }

    public void setCountryFlgImg80(String countryflagImg80) { this.countryflagImg80 = countryflagImg80; }

    /**
     * getCountryFlgImg and setCountryFlgImg read and write the countryflagImg field.
     */
    public String getCountryFlgImg() { return countryflagImg; }

    public void setCountryFlgImg(String countryflagImg) { this.countryflagImg = countryflagImg; }

    public int getShipType() {
        return shipType;
    }

    public void setShipType(int shipType) {
        this.shipType = shipType;
    }

    public String getShipName() {
        return shipName;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }

    public String getBondedAreaName() {
        return bondedAreaName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopname) {
        this.shopName = shopname;
    }

    public void setBondedAreaName(String bondedAreaName) {
        this.bondedAreaName = bondedAreaName;
    }

    /**
     * Returns the live list, not a copy, so adding or removing goods through it changes this
     * package directly.
     */
    public ArrayList<ShoppingCartGoodsBean> getGoodsList() {
        return goodsList;
    }

    /**
     * Keeps the caller's reference, which may be null; the public goodsList field points at the
     * same list afterwards.
     */
    public void setGoodsList(ArrayList<ShoppingCartGoodsBean> goodsList) {
        this.goodsList = goodsList;
    }

    public int getShipId() {
        return shipId;
    }

    public void setShipId(int shipId) {
        this.shipId = shipId;
    }

    public float getPackAmount() {
        return packAmount;
    }

    public void setPackAmount(float packAmount) {
        this.packAmount = packAmount;
    }

    public float getPackTax() {
        return packTax;
    }

    public void setPackTax(float packTax) {
        this.packTax = packTax;
    }

    public float getPackWeightG() {
        return packWeightG;
    }

    public void setPackWeightG(float packWeightG) {
        this.packWeightG = packWeightG;
    }

    public float getPackFreight() {
        return packFreight;
    }

    public void setPackFreight(float packFreight) {
        this.packFreight = packFreight;
    }

    public FreightInfo getFreightInfo() {
        return freightInfo;
    }

    /**
     * Any FreightInfo of this type is accepted, including one created with another package as its
     * enclosing instance, because Java checks only the type.
     */
    public void setFreightInfo(FreightInfo freightInfo) {
        this.freightInfo = freightInfo;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * FreightInfo is an inner (non-static) class, so code outside this class builds one with
     * pkg.new FreightInfo(...). All eleven of its fields are private and are exposed through the
     * accessors below.
     */
    public class FreightInfo {
        private float transsportFreePriceCNY = 0;
        private float transsportPriceCNY = 0;
        private float firstWeightPriceCNY = 0;
        private float firstWeightG = 0;
        private float nextWeightG = 0;
        private float nextWeightPriceCNY = 0;
        private float logisticPriceCNY = 0;
        private int logisticId = 0;
        private float directPriceCNY = 0;
        private float directFreePriceCNY = 0;
        private boolean isSetFreePrice = false;

        public FreightInfo(){

        }

        /**
         * Arguments follow a different order from the fields: logisticPriceCNY comes before
         * logisticId, and directPriceCNY before directFreePriceCNY. Because neighbouring floats
         * share a type, swapping two of them compiles without error.
         */
        public FreightInfo(float transportFreePriceCNY, float transportPriceCNY, float firstWeightPriceCNY, float firstWeightG, float nextWeightG, float nextWeightPriceCNY, float logisticPriceCNY, int logisticId, float directPriceCNY, float directFreePriceCNY, boolean isSetFreePrice){
            this.transsportFreePriceCNY = transportFreePriceCNY;
            this.transsportPriceCNY = transportPriceCNY;
            this.firstWeightPriceCNY = firstWeightPriceCNY;
            this.firstWeightG = firstWeightG;
            this.nextWeightG = nextWeightG;
            this.nextWeightPriceCNY = nextWeightPriceCNY;
            this.logisticId = logisticId;
            this.logisticPriceCNY = logisticPriceCNY;
            this.directFreePriceCNY = directFreePriceCNY;
            this.directPriceCNY = directPriceCNY;
            this.isSetFreePrice = isSetFreePrice;
        }

        /**
         * The transport accessors read and write the fields spelled transsportFreePriceCNY and
         * transsportPriceCNY.
         */
        public float getTransportFreePriceCNY() {
            return transsportFreePriceCNY;
        }

        public void setTransportFreePriceCNY(float transportFreePriceCNY) {
            this.transsportFreePriceCNY = transportFreePriceCNY;
        }

        public float getTransportPriceCNY() {
            return transsportPriceCNY;
        }

        public void setTransportPriceCNY(float transportPriceCNY) {
            this.transsportPriceCNY = transportPriceCNY;
        }

        public float getFirstWeightPriceCNY() {
            return firstWeightPriceCNY;
        }

        public void setFirstWeightPriceCNY(float firstWeightPriceCNY) {
            this.firstWeightPriceCNY = firstWeightPriceCNY;
        }

        public float getFirstWeightG() {
            return firstWeightG;
        }

        public void setFirstWeightG(float firstWeightG) {
            this.firstWeightG = firstWeightG;
        }

        public float getNextWeightG() {
            return nextWeightG;
        }

        public void setNextWeightG(float nextWeightG) {
            this.nextWeightG = nextWeightG;
        }

        public float getLogisticPriceCNY() {
            return logisticPriceCNY;
        }

        public float getNextWeightPriceCNY() {
            return nextWeightPriceCNY;
        }

        /**
         * Writes nextWeightPriceCNY, the value that getNextWeightPriceCNY returns.
         */
        public void setNextWeightPrictCNY(float nextWeightPriceCNY) {
            this.nextWeightPriceCNY = nextWeightPriceCNY;
        }

        public void setLogisticPriceCNY(float logisticPriceCNY) {
            this.logisticPriceCNY = logisticPriceCNY;
        }

        public int getLogisticId() {
            return logisticId;
        }

        public void setLogisticId(int logisticId) {
            this.logisticId = logisticId;
        }

        public float getDirectPriceCNY() {
            return directPriceCNY;
        }

        public void setDirectPriceCNY(float directPriceCNY) {
            this.directPriceCNY = directPriceCNY;
        }

        public float getDirectFreePriceCNY() {
            return directFreePriceCNY;
        }

        public void setDirectFreePriceCNY(float directFreePriceCNY) {
            this.directFreePriceCNY = directFreePriceCNY;
        }

        public void setIsSetFreePrice(boolean isSetFreePrice) {
            this.isSetFreePrice = isSetFreePrice;
        }

        /**
         * Returns false unless the flag was set through setIsSetFreePrice or the full constructor.
         */
        public boolean getIsSetFreePrice() {
            return isSetFreePrice;
        }
    }
}
