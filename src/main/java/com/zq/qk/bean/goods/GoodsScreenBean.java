/*
 * Mutable holder for one chosen goods-list filter: its id, display name and owning module code,
 * all strings that stay null until set.
 */
package com.zq.qk.bean.goods;

/**
 * 商品列表已选的筛选项
 * modular 为筛选所属模块: "1" 品牌, "4" 分类。
 */
public class GoodsScreenBean {

	private String id;
	private String name;
	private String modular;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getModular() {
		return modular;
	}

	public void setModular(String modular) {
		this.modular = modular;
	}
}
