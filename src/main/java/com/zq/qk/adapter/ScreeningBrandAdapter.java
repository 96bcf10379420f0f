/*
 * Adds letter lookup to the brand multi-select list. positionForSection is static so that
 * AllBrandAdapter can share the same scan.
 */
package com.zq.qk.adapter;

import android.content.Context;
import android.widget.SectionIndexer;

import com.zq.qk.bean.GroupMemberBean;

import java.util.List;

/**
 * 选择品牌的列表: 与商城筛选同样的多选列表 (ScreeningMallAdapter), 加上按分组字母定位 (SectionIndexer),
 * 列表须已按 sortLetters 排好序。
 */
public class ScreeningBrandAdapter extends ScreeningMallAdapter implements SectionIndexer {

	public ScreeningBrandAdapter(Context context, List<GroupMemberBean> list) {
		super(context, list);
	}

	/**
	 * 分组字母 (大写字符) 第一次出现的位置, 没有则返回 -1
	 */
	@Override
	public int getPositionForSection(int section) {
		return positionForSection(list, section);
	}

	/** 有序列表中分组字母 section 第一次出现的位置, 没有则返回 -1 (全部品牌列表也用) */
	public static int positionForSection(List<GroupMemberBean> list, int section) {
		// Linear scan; a null or empty list returns -1.
		for (int i = 0; list != null && i < list.size(); i++) {
			String sortStr = list.get(i).getSortLetters();
			// Only the first character is compared, after upper-casing; for example sortLetters
			// "b" matches section 'B' (66). Each entry needs a non-empty sortLetters.
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 该位置的分组字母 (字符值)
	 */
	@Override
	public int getSectionForPosition(int position) {
		// Returns the raw character code of the first letter, for example "A" gives 65, and it is
		// not upper-cased.
		return list.get(position).getSortLetters().charAt(0);
	}

	@Override
	public Object[] getSections() {
		// There are no section objects; callers use only the position lookups.
		return null;
	}
}
