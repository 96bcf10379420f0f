/*
 * Group-level summary for one shipping group: ship and shop ids, display names, tax, weight,
 * freight and amount totals, selection flags, and country flag images. Its fields mirror
 * ShoppingCartPackageBean, but most are public here and it has no goods list. The nested
 * FreightInfo holds per-group pricing parameters, and one instance is created eagerly for each
 * group.
 */
package com.zq.qk.bean.shoppingcart;

public class ShoppingCartGroupBean {
    public int shipId = 0;
    public int shipType = 0;
    public String bondedAreaName = "";
    public String shopName = "";
    public String shipName = "";
    public float packTax = 0;
    public float packWeightG = 0;
    public float packFreight = 0;
    /**
     * packAmount has no initializer, but as a float field it still defaults to 0, like the other
     * totals.
     */
    public float packAmount;
    public float packCheckedTax = 0;    //已选金额税费
    public boolean hasCheckedGoods = false;  //组内是否有选中的商品
    /**
     * countryName has no initializer, so it starts null, unlike the other strings here, which
     * start empty.
     */
    public String countryName;
    private FreightInfo freightInfo = new FreightInfo();
    public String countryflagImg80 = "";
    public String countryflagImg = "";
    public String shopId = "";

    private boolean isChecked = false;

    public ShoppingCartGroupBean(){
        this.isChecked = false;
    }

    /**
     * FreightInfo is an inner (non-static) class, so every instance needs an enclosing group; code
     * outside this class creates one with group.new FreightInfo(...).
     */
    public class FreightInfo {
        public float transsportFreePriceCNY = 0;
        public float transsportPriceCNY = 0;
        public float firstWeightPriceCNY = 0;
        public float firstWeightG = 0;
        public float nextWeightG = 0;
        public float nextWeightPriceCNY = 0;
        public float logisticPriceCNY = 0;
        public int logisticId = 0;
        private float directPriceCNY = 0;
        private float directFreePriceCNY = 0;
        public boolean isSetFreePrice = false;

        public FreightInfo(){

        }

        /**
         * Each transportX parameter is stored in the field spelled transsportX. The logistic and
         * direct price pairs are adjacent floats, so misordered arguments still compile.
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
    }
}
