/*
 * Lists brands sorted by letter and shows a letter header above the first brand of each group. The
 * header check combines getSectionForPosition and getPositionForSection, and the scan is shared
 * with ScreeningBrandAdapter. Rows reuse a ViewHolder with a header TextView and a name TextView.
 */
package com.zq.qk.adapter.classification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zq.qk.R;
import com.zq.qk.adapter.ScreeningBrandAdapter;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.GroupMemberBean;

import java.util.List;

/**
 * 全部品牌 (品牌弹窗) 的列表: 按分组字母排好序, 每组第一项上方显示该字母
 */
public class AllBrandAdapter extends MyBaseAdapter<GroupMemberBean, ListView> implements SectionIndexer {

	public AllBrandAdapter(Context context, List<GroupMemberBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// The bean is read before recycling is handled, because both the header and the name come
		// from it.
		GroupMemberBean mContent = list.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.all_brand_item, null);
			viewHolder.tv_letter_title = (TextView) convertView.findViewById(R.id.tv_letter_title);
			viewHolder.tv_all_brand_name = (TextView) convertView.findViewById(R.id.tv_all_brand_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 该位置是所在分组的第一项时显示分组字母
		if (position == getPositionForSection(getSectionForPosition(position))) {
			viewHolder.tv_letter_title.setText(mContent.getSortLetters());
			viewHolder.tv_letter_title.setVisibility(View.VISIBLE);
		} else {
			// Hiding has to be explicit, or a recycled row would keep the header from its old
			// group.
			viewHolder.tv_letter_title.setVisibility(View.GONE);
		}
		viewHolder.tv_all_brand_name.setText(mContent.getName());
		return convertView;
	}

	/**
	 * 分组字母 (大写字符) 第一次出现的位置, 没有则返回 -1
	 */
	@Override
	public int getPositionForSection(int section) {
		// Uses the same upper-cased first-letter scan as the screening list, so -1 comes back when
		// no brand starts with that letter.
		return ScreeningBrandAdapter.positionForSection(list, section);
	}

	/**
	 * 该位置的分组字母 (字符值)
	 */
	@Override
	public int getSectionForPosition(int position) {
		// Raw first character code; it feeds the header check above.
		return list.get(position).getSortLetters().charAt(0);
	}

	@Override
	public Object[] getSections() {
		// No section array is given.
		return null;
	}

	class ViewHolder {
		TextView tv_letter_title;
		TextView tv_all_brand_name;
	}
}
