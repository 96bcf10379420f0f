/*
 * Mutable holder for one row of a letter-grouped list: a numeric id, a display name, the letter it
 * groups under and a selected flag.
 */
package com.zq.qk.bean;

/**
 * 按字母分组的列表项 (品牌、商城筛选)
 * sortLetters 为分组字母 (A-Z, 其余为 "#"), isSBoolean 为是否选中。
 */
public class GroupMemberBean {

	private Integer id;
	private String name;
	/** 显示数据拼音的首字母 */
	private String sortLetters;
	/** 是否选中 */
	private Boolean isSBoolean;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	/**
	 * Boxed Boolean that is null until set, so unboxing an unset value throws
	 * NullPointerException.
	 */
	public Boolean getIsSBoolean() {
		return isSBoolean;
	}

	public void setIsSBoolean(Boolean isSBoolean) {
		this.isSBoolean = isSBoolean;
	}
}
