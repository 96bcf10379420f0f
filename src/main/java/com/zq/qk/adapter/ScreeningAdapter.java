/*
 * Renders filter options as a grid of text cells and keeps their selection in a boolean array
 * seeded from each item's isSelected. Three mutators change the array, and each keeps at least one
 * entry true by falling back to index 0 before refreshing the grid. getView only reads the array.
 */
package com.zq.qk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.BrandGoodsList;
import com.zq.qk.mycustomview.SquareGridView;

import java.util.List;

public class ScreeningAdapter extends MyBaseAdapter<BrandGoodsList.ScreenData,SquareGridView> {
	private boolean[] isChice;
	public ScreeningAdapter(Context context, List<BrandGoodsList.ScreenData> list) {
		super(context, list);
		// After construction, selection lives only in this array; the beans' isSelected fields are
		// not updated.
		isChice = new boolean[list.size()];
		for (int i = 0; i < isChice.length; i++) {
			Boolean isSBoolean = list.get(i).isSelected;
			isChice[i]=isSBoolean;
		}
	}
	
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrandGoodsList.ScreenData s = list.get(position);
		ViewHolder viewHolder = null;
		if (convertView==null) {
			viewHolder=new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.screening_grid_item, null);
			viewHolder.tv_screening = (TextView) convertView.findViewById(R.id.tv_screening);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (isChice[position]) {
			viewHolder.tv_screening.setText(s.name);
			viewHolder.tv_screening.setTextColor(context.getResources().getColor(R.color.c1));
			viewHolder.tv_screening.setBackgroundResource(R.drawable.goodslist_size_selected);
		}else {
			viewHolder.tv_screening.setText(s.name);
			viewHolder.tv_screening.setTextColor(context.getResources().getColor(R.color.c4));
			viewHolder.tv_screening.setBackgroundResource(R.drawable.goods_screen_text_bg);
		}
		return convertView;
	}


	/**
	 * Single-select toggle: clears every other entry and then flips post, so tapping the selected
	 * entry deselects it.
	 */
	public boolean[] toggleSingleChoice(int post){
		for (int i = 0; i < isChice.length; i++) {
			if (i!=post) {
				isChice[i]=false;
			}
		}
		if (isChice[post]) {
			isChice[post]=false;
		}else {
			isChice[post]=true;
		}
		// bool turns true once any entry is true and stays true, so it records whether anything is
		// selected; if nothing is, index 0 is forced on. For example, [F,T,F] toggled at 1 becomes
		// [F,F,F] and then [T,F,F].
		boolean bool=false;
		for (boolean  m : isChice) {
			if (!bool&&!m) {
				bool=false;
			}else {
				bool=true;
			}
		}
		if (bool==false) {
			isChice[0]=true;
		}
		notifyDataSetChanged();
		return isChice;
	}
	/**
	 * Multi-select toggle: flips only post and leaves the other entries as they are.
	 */
	public boolean[] changeState(int post){
		if (isChice[post]) {
			isChice[post]=false;
		}else {
			isChice[post]=true;
		}
		boolean bool=false;
		for (boolean  m : isChice) {
			if (!bool&&!m) {
				bool=false;
			}else {
				bool=true;
			}
		}
		if (bool==false) {
			isChice[0]=true;
		}
		notifyDataSetChanged();
		return isChice;
	}
	/**
	 * Index 0 excludes the others. Choosing 0 clears everything, so the flip turns 0 on; choosing
	 * any other entry clears 0 first. The method returns post's new state, so deselecting the last
	 * other entry returns false while 0 comes back on.
	 */
	public boolean toggleWithExclusiveFirst(int post){
		
		if (post==0) {
			for (int i = 0; i < isChice.length; i++) {
				isChice[i] = false;
			}
		}else {
			isChice[0] = false;
		}
		return changeState(post)[post];
		
	}
	public boolean getState(int post){
		return isChice[post];
	}
	
	class ViewHolder {
		private TextView tv_screening;
	}
}
