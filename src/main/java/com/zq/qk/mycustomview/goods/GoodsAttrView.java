/*
 * A title and a grid of selectable product attribute options, shown in one of three modes. setData
 * builds the multi-attribute adapter (6 columns) or the single-attribute adapter (3 columns) the
 * first time its mode is used, then refreshes every adapter that exists. setSingleData instead
 * binds the caller's list by reference to a MainAttrAdapter with 6 columns. A tap goes through
 * selectItem, which keeps one item selected in the list the current mode uses, reports it to the
 * registered OnColorSizeItemClickListener and redraws the grid. Selection lives in each item's
 * selected flag, so callers holding the same item objects see the change.
 */
package com.zq.qk.mycustomview.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.f_2;
import com.b.a.h.a.d_2;
import com.zq.qk.R;
import com.zq.qk.adapter.MainAttrAdapter;
import com.zq.qk.adapter.MulAttrAdapter;
import com.zq.qk.adapter.SingleAttrAdapter;
import com.zq.qk.bean.goods.GoodsDetailResponse;
import com.zq.qk.mycustomview.SquareGridView;

import java.util.ArrayList;

public class GoodsAttrView extends LinearLayout implements AdapterView.OnItemClickListener {

	/**
	 * selectItem handles only the multi-attribute mode on its own; the main and single modes share
	 * one branch.
	 */
	public enum ViewMode { MODE_SKU_MAIN_ATTR_VIEW, MODE_SKU_MUL_ATTR_VIEW, MODE_SKU_SINGLE_ATTR_VIEW };

	private ViewMode mode = ViewMode.MODE_SKU_MUL_ATTR_VIEW;

	@d_2(a = R.id.tv_tile)
	private TextView titleView;

	@d_2(a = R.id.grid)
	private SquareGridView gridView;

	/**
	 * Lists backing the adapters; setData copies the caller's items into them, while setSingleData
	 * replaces singleAttrs with the caller's list.
	 */
	private ArrayList<SubjectAttrItem> singleAttrs = new ArrayList<SubjectAttrItem>();

	private ArrayList<MulAttrItem> mulAttrs = new ArrayList<MulAttrItem>();

	private Context context;

	private SingleAttrAdapter singleAttrAdapter;
	
	private MainAttrAdapter mainAttrAdapter;

	private MulAttrAdapter mulAttrAdapter;

	private OnColorSizeItemClickListener clickListener;

	/**
	 * Every constructor ends up here, so the layout is inflated and the grid listener set as soon
	 * as the view is built.
	 */
	@SuppressLint("NewApi")
	public GoodsAttrView(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setGravity(Gravity.CENTER_VERTICAL);
		this.context = context;
		initView();
	}

	public GoodsAttrView(Context context) {
		this(context, null);
	}

	public GoodsAttrView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View root = inflater.inflate(R.layout.view_goodsdetail_colors_size, this);
		f_2.a(this, root);

		gridView.setSelector(new ColorDrawable(android.R.color.transparent));
		gridView.setOnItemClickListener(this);
	}

	/**
	 * Each adapter is created only once, on the first call whose mode needs it; later calls keep
	 * the existing adapter and column count even when the mode changes.
	 */
	public void setData(ArrayList<SubjectAttrItem> singleAttrItems, ArrayList<MulAttrItem> mulAttrItems, String strTitle, ViewMode viewMode) {
		this.mode = viewMode;
		if((this.mulAttrAdapter == null) && (mode == ViewMode.MODE_SKU_MUL_ATTR_VIEW)) {
			this.mulAttrs.clear();
			if((mulAttrItems != null) && (mulAttrItems.isEmpty())) {
				this.mulAttrs.addAll(mulAttrItems);
			}
			this.mulAttrAdapter = new MulAttrAdapter(context, mulAttrs);
			gridView.setAdapter(this.mulAttrAdapter);
			// Multi-attribute options are laid out six per row.
			gridView.setNumColumns(6);
		}

		if((this.singleAttrAdapter == null) && (mode == ViewMode.MODE_SKU_SINGLE_ATTR_VIEW)) {
			this.singleAttrs.clear();
			if((singleAttrItems != null) && (singleAttrItems.isEmpty())) {
				this.singleAttrs.addAll(singleAttrItems);
			}
			this.singleAttrAdapter = new SingleAttrAdapter(context, singleAttrs);
			gridView.setAdapter(this.singleAttrAdapter);
			// Single-attribute options are laid out three per row.
			gridView.setNumColumns(3);
		}
		
		// A null or empty title keeps the title already shown.
		if(!TextUtils.isEmpty(strTitle)) {
			titleView.setText(strTitle);
		}
		// This also runs right after creation above, so a new adapter is filled in the same call.
		// A null or empty argument leaves the internal list empty.
		if(this.singleAttrAdapter != null) {
			this.singleAttrs.clear();
			if((singleAttrItems != null) && (!singleAttrItems.isEmpty())) {
				this.singleAttrs.addAll(singleAttrItems);
			}
			this.singleAttrAdapter.setData(singleAttrItems);
			this.singleAttrAdapter.notifyDataSetChanged();
		}
		if(this.mulAttrAdapter != null) {
			this.mulAttrs.clear();
			if((mulAttrItems != null) && (!mulAttrItems.isEmpty())) {
				this.mulAttrs.addAll(mulAttrItems);
			}
			this.mulAttrAdapter.setData(this.mulAttrs);
			this.mulAttrAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Stores the caller's list itself, so selectItem changes flags in that list. The adapter is
	 * created once, and every call after that only rebinds and redraws.
	 */
	public void setSingleData(ArrayList<SubjectAttrItem> singleAttrItems, String strTitle, ViewMode viewMode) {
		this.mode = viewMode;
		titleView.setText(strTitle);
		this.singleAttrs = singleAttrItems;
		if(this.mainAttrAdapter == null) {
			this.mainAttrAdapter = new MainAttrAdapter(context, singleAttrs);
			gridView.setAdapter(this.mainAttrAdapter);
			gridView.setNumColumns(6);
		}
		if(this.mainAttrAdapter != null) {
			this.mainAttrAdapter.setData(singleAttrs);
			this.mainAttrAdapter.notifyDataSetChanged();
		}
	}

	public void setOnColorSizeItemClickListener(OnColorSizeItemClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		selectItem(position);
	}

	/**
	 * In multi-attribute mode, tapping the item that is already selected does nothing and fires no
	 * callback. Otherwise, with [A selected, B], tapping 1 clears A, sets B and reports (list, 1).
	 * The other modes always clear, set and report, even when the item was already selected.
	 */
	public void selectItem(int position) {
		switch(this.mode) {
		case MODE_SKU_MUL_ATTR_VIEW:
			if(!mulAttrs.get(position).selected) {
				for(int i = 0; i < mulAttrs.size(); i ++) {
					mulAttrs.get(i).selected = false;
				}
				mulAttrs.get(position).selected = true;
				if(clickListener != null) {
					clickListener.onMulAttrSelected(mulAttrs, position);
				}
				this.mulAttrAdapter.notifyDataSetChanged();
			}
			break;
		default:
			for(int i = 0; i < singleAttrs.size(); i ++) {
				singleAttrs.get(i).selected = false;
			}
			singleAttrs.get(position).selected = true;
			if(clickListener != null) {
				clickListener.onSingleAttrSelected(singleAttrs, position, this.mode);
			}
			if(this.singleAttrAdapter != null) {
				this.singleAttrAdapter.notifyDataSetChanged();
			}
			// Both single-style adapters are redrawn when they exist, because singleAttrs can back
			// either one.
			if(this.mainAttrAdapter != null) {
				this.mainAttrAdapter.notifyDataSetChanged();
			}
			break;
		}
		
	}

	/**
	 * Pairs an option's selection flag with its server data; used by the multi-attribute mode.
	 */
	public static class MulAttrItem {
		public boolean selected = false;
		public GoodsDetailResponse.GoodsMulAttrInfoItem info;
	}

	public static class SubjectAttrItem {
		public boolean selected = false;
		public GoodsDetailResponse.GoodsMulAttrInfoItem.SubjectAttrInfo info;
	}

	/**
	 * Receives the whole list plus the chosen position, so the handler can read every item's
	 * state.
	 */
	public interface OnColorSizeItemClickListener {
		void onMulAttrSelected(ArrayList<MulAttrItem> mulAttrs, int position);
		void onSingleAttrSelected(ArrayList<SubjectAttrItem> singleAttrs, int position, ViewMode mode);
	}

}
