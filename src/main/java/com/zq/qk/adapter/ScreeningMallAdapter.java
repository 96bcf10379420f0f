/*
 * Shows a list of mall entries grouped under letter headers, each row with an optional selection
 * mark. Selection is held in a boolean array with one slot per list entry, seeded from each bean's
 * flag when the adapter is built. getView reads that array to show or hide the mark. The two
 * toggle methods change slots and then call notifyDataSetChanged so visible rows redraw. A header
 * appears on a row only when its sort letters differ from the row above, so the list should arrive
 * already ordered by those letters.
 */
package com.zq.qk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.GroupMemberBean;

import java.util.List;

public class ScreeningMallAdapter extends MyBaseAdapter<GroupMemberBean,ListView> {
	/**
	 * Slot i holds the selection state of list entry i; its length is fixed from the list size at
	 * construction.
	 */
	private boolean[] isChice;

	public ScreeningMallAdapter(Context context, List<GroupMemberBean> list) {
		super(context, list);
		isChice = new boolean[list.size()];
		for(int i=0;i<isChice.length;i++) {
			// The Boolean is unboxed into the primitive array, so each bean must return a non-null
			// flag here.
			Boolean isSBoolean = list.get(i).getIsSBoolean();
			isChice[i] = isSBoolean;
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		GroupMemberBean mContent = list.get(position);
		if (convertView==null) {
			viewHolder = new ViewHolder();
		    convertView = LayoutInflater.from(context).inflate(R.layout.screening_mall_item, null);  
		    viewHolder.tv_mall_title = (TextView) convertView.findViewById(R.id.tv_mall_title);
		    viewHolder.iv_screening_mall = (ImageView)convertView.findViewById(R.id.iv_screening_mall);
		    viewHolder.tv_mall_name = (TextView) convertView.findViewById(R.id.tv_mall_name);
		    viewHolder.iv_mall_select = (ImageView) convertView.findViewById(R.id.iv_mall_select);
		    convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag(); 
		}
		// Row 0 always gets a header, and later rows get one only when the letters change; letters
		// A, A, B give headers on rows 0 and 2 only.
		if (needTitle(position)) {
	        viewHolder.tv_mall_title.setText(mContent.getSortLetters());
	        viewHolder.tv_mall_title.setVisibility(View.VISIBLE);
	    }else {
	    	viewHolder.tv_mall_title.setVisibility(View.GONE);
	    }
		// Visibility is set both ways on every bind because a recycled view keeps whatever state
		// the previous row left on it.
		if (isChice[position]) {
			viewHolder.iv_mall_select.setVisibility(View.VISIBLE);
		}else {
			viewHolder.iv_mall_select.setVisibility(View.GONE);
		}
		viewHolder.tv_mall_name.setText(mContent.getName());
		return convertView;
	}
	
	/**
	 * 只能单选商城
	 */
	public Boolean toggleSingleChoice(int post) {
		// Every other slot is cleared first and then the chosen one is flipped, so at most one
		// entry stays selected, and tapping the selected entry again leaves none selected; the new
		// state of the chosen slot is returned.
		for(int i=0;i<isChice.length;i++) {
			if (i!=post) {
				isChice[i] = false;
			}
		}
		if (isChice[post]) {
			isChice[post] = false;
		}else {
			isChice[post] = true;
		}
		notifyDataSetChanged();
		return isChice[post];
	}
	
	/**
	 * Flips only the given slot and leaves the others alone, so several entries can be selected at
	 * once; returns the slot's new state.
	 */
	public Boolean changeState(int post) {
		if (isChice[post]) {
			isChice[post] = false;
		}else {
			isChice[post] = true;
		}
		notifyDataSetChanged();
		return isChice[post];
	}
	/**
	 * Position 0 always gets a header; a missing entry or a null letter string on either row gives
	 * no header instead of a comparison.
	 */
	private boolean needTitle(int position) {
        boolean flag = true;
        if (position == 0) {
            return true;
        }
        if (position < 0) {
            return false;
        }
        GroupMemberBean currentEntity = getItem(position);
        GroupMemberBean previousEntity = getItem(position-1);
        if (null == currentEntity || null == previousEntity) {
            return false;
        }
        String currentTitle = currentEntity.getSortLetters();
        String previousTitle = previousEntity.getSortLetters();
        if (null == previousTitle || null == currentTitle) {
            return false;
        }
        // Equal letters mean the row continues the group above, so its header is hidden.
        if (currentTitle.equals(previousTitle)) {
            flag = false;
        }
        return flag;
    }
	class ViewHolder {
		TextView tv_mall_title;
		TextView tv_mall_name;
		ImageView iv_screening_mall;
		ImageView iv_mall_select;
	}
}
