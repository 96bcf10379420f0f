/*
 * Holds the address list that a SwiperAdapter reads through loadData. Callers fill it with
 * setDataList or addDataItem and empty it with destroy.
 */
package com.zq.qk.adapter.settings;

import com.zq.qk.bean.settings.Address;

import java.util.ArrayList;
import java.util.List;

public class AddressDataSource implements SwiperAdapter.SwiperDataSource {
	private List<Address> dataList = new ArrayList<Address>();
	
	public List<Address> getDataList() {
		return dataList;
	}
	
	/**
	 * Clears the current list before replacing it, so any caller holding that list sees it
	 * emptied, and a null argument leaves an empty list.
	 */
	public void setDataList(List<Address> dataList) {
		this.dataList.clear();
		if (dataList != null) {
			this.dataList = dataList;
		}
	}
	
	public void addDataItem(Address item) {
		if (dataList == null) {
			dataList = new ArrayList<Address>();
		}
		dataList.add(item);
	}
	
	public void destroy() {
		if (dataList != null) {
			dataList.clear();
		}
	}

	@Override
	public List<?> loadData(SwiperAdapter swiperAdapter) {
		return dataList;
	}

}
