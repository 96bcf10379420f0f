/*
 * Address record with public fields and a plain getter and setter for each. The setters only
 * assign, with no validation, and the public fields can equally be written directly. AdressList
 * carries a list of these. hasIdPic and isDefault start false, so an address built here and never
 * set reads as not default and without an ID picture.
 */
package com.zq.qk.bean.settings;

public class Address{
	public String address;
	public String consignee;
	public boolean hasIdPic = false;
	public int id;
	public String idcard;
	public String idcard1;
	public String idcard2;
	public int idcardStatus;
	public boolean isDefault = false;
	public String mobile;
	public String province;
	public int userId;
	public String zipcode;

	/**
	 * Builds a one-line dump of all thirteen fields in declaration order, printing null for unset
	 * strings, for example Address [address=null, consignee=null, hasIdPic=false, ...].
	 */
	@Override
	public String toString() {
		return "Address [address=" + address + ", consignee=" + consignee + ", hasIdPic=" + hasIdPic + ", id=" + id
				+ ", idcard=" + idcard + ", idcard1=" + idcard1 + ", idcard2=" + idcard2 + ", idcardStatus="
				+ idcardStatus + ", isDefault=" + isDefault + ", mobile=" + mobile + ", province=" + province
				+ ", userId=" + userId + ", zipcode=" + zipcode + "]";
	}

	public void setAddress(String address){
		this.address = address;
	}

	public void setConsignee(String consignee){
		this.consignee = consignee;
	}

	public void setHasIdPic(boolean hasIdPic){
		this.hasIdPic = hasIdPic;
	}

	public void setId(int id){
		this.id = id;
	}

	public void setIdcard(String idcard){
		this.idcard = idcard;
	}

	public void setIdcard1(String idcard1){
		this.idcard1 = idcard1;
	}

	public void setIdcard2(String idcard2){
		this.idcard2 = idcard2;
	}

	public void setIdcardStatus(int idcardStatus){
		this.idcardStatus = idcardStatus;
	}

	/**
	 * Sets the isDefault field; the pair setDefault and isDefault() drops the is prefix from the
	 * setter only.
	 */
	public void setDefault(boolean isDefault){
		this.isDefault = isDefault;
	}

	public void setMobile(String mobile){
		this.mobile = mobile;
	}

	public void setProvince(String province){
		this.province = province;
	}

	public void setUserId(int userId){
		this.userId = userId;
	}

	public void setZipcode(String zipcode){
		this.zipcode = zipcode;
	}

	public String getAddress(){
		return address;
	}

	public String getConsignee(){
		return consignee;
	}

	public boolean isHasIdPic(){
		return hasIdPic;
	}

	public int getId(){
		return id;
	}

	public String getIdcard(){
		return idcard;
	}

	public String getIdcard1(){
		return idcard1;
	}

	public String getIdcard2(){
		return idcard2;
	}

	public int getIdcardStatus(){
		return idcardStatus;
	}

	public boolean isDefault(){
		return isDefault;
	}

	public String getMobile(){
		return mobile;
	}

	public String getProvince(){
		return province;
	}

	public int getUserId(){
		return userId;
	}

	public String getZipcode(){
		return zipcode;
	}
}
