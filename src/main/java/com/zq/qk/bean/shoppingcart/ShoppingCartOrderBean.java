/*
 * Top level of the cart hierarchy. An order holds a type, pay and order amounts, tax, three
 * freight figures, and a list of ShoppingCartPackageBean entries, each of which holds goods. Every
 * value is stored exactly as supplied; nothing here sums packages into order totals, so callers
 * have to keep the amounts consistent with packList. isChecked is public and can also be set
 * through setIsChecked.
 */
package com.zq.qk.bean.shoppingcart;

import java.util.ArrayList;

public class ShoppingCartOrderBean {
    private int type = 0;
    private float payAmount = 0;
    private float orderAmount = 0;
    private float orderTax = 0;
    private float orderDirectFreight = 0;
    private float orderLogisticFreight = 0;
    private float orderFreight = 0;
    /**
     * packList starts as an empty list, so getPackList on a default-built order returns a list
     * rather than null. The full constructor and setPackList replace it with whatever reference
     * they receive, which may be null.
     */
    private ArrayList<ShoppingCartPackageBean> packList = new ArrayList<>();
    public boolean isChecked = false;

    public ShoppingCartOrderBean(){
        this.type = 0;
        this.payAmount = 0;
        this.orderAmount = 0;
        this.orderTax = 0;
        this.orderDirectFreight = 0;
        this.orderLogisticFreight= 0;
        this.orderFreight = 0;
        this.isChecked = false;
    }

    /**
     * packList is the fifth parameter, between orderTax and orderDirectFreight, rather than last
     * as in the field order. The list is kept by reference, and isChecked is reset to false.
     */
    public ShoppingCartOrderBean(int type, float payAmount, float orderAmount, float orderTax, ArrayList<ShoppingCartPackageBean> packList, float orderDirectFreight, float orderLogisticFreight, float orderFreight){
        this.type = type;
        this.payAmount = payAmount;
        this.orderAmount = orderAmount;
        this.orderTax = orderTax;
        this.packList = packList;
        this.orderDirectFreight = orderDirectFreight;
        this.orderLogisticFreight= orderLogisticFreight;
        this.orderFreight = orderFreight;
        this.isChecked = false;
    }

    public void setIsChecked(boolean isChecked){
        this.isChecked = isChecked;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getPayAmount() {
        return this.payAmount;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    public float getOrderAmount() {
        return this.orderAmount;
    }

    public void setOrderAmount(float orderAmount) {
        this.orderAmount = orderAmount;
    }

    public float getOrderTax() {
        return this.orderTax;
    }

    public void setOrderTax(float orderTax) {
        this.orderTax = orderTax;
    }

    public float getOrderDirectFreight() { return this.orderDirectFreight; }

    public void setOrderDirectFreight(float orderDirectFreight) {
        this.orderDirectFreight = orderDirectFreight;
    }

    public float getOrderLogisticFreight() { return this.orderLogisticFreight; }

    public void setOrderLogisticFreight(float orderLogisticFreight) {
        this.orderLogisticFreight = orderLogisticFreight;
    }

    public float getOrderFreight() { return this.orderFreight; }

    public void setOrderFreight(float orderFreight) { this.orderFreight = orderFreight; }

    /**
     * Returns the live list, not a copy, so adding or removing packages through it changes this
     * order directly.
     */
    public ArrayList<ShoppingCartPackageBean> getPackList() {
        return packList;
    }

    /**
     * Stores the caller's reference, so later changes to that list show up in this order.
     */
    public void setPackList(ArrayList<ShoppingCartPackageBean> packList) {
        this.packList = packList;
    }
}
