/*
 * Orders GroupMemberBean items by their sortLetters string and puts every "#" entry after all
 * others. Two "#" entries compare equal, so a stable sort keeps their order.
 */
package com.zq.qk.utils;

import com.zq.qk.bean.GroupMemberBean;

import java.util.Comparator;

/**
 * 按分组字母 (sortLetters) 排序, "#" 排在最后; 同一字母内保持原有顺序
 */
public class PinyinComparator implements Comparator<GroupMemberBean> {

	@Override
	public int compare(GroupMemberBean o1, GroupMemberBean o2) {
		boolean other1 = "#".equals(o1.getSortLetters());
		boolean other2 = "#".equals(o2.getSortLetters());
		if (other1 || other2) {
			return other1 == other2 ? 0 : (other1 ? 1 : -1);
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
