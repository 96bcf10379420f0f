/*
 * Hosts a square grid of channel titles, inflated from a layout and injected by xUtils in the
 * constructor. The first refreshView call runs one mode-specific loader for FOREIGN or
 * PROPRIETARY, guarded by isInit. Later calls ignore the mode and only notify adapter when it is
 * non-null.
 */
package com.zq.qk.mycustomview.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.MallTitleAdapter;
import com.zq.qk.bean.MallTitleBean;
import com.zq.qk.mycustomview.SquareGridView;

import java.util.List;

/**
 * 通用的通道栏目显示
 * 
 */

public class BaseMallTitleGridView extends LinearLayout{
	@ViewInject(R.id.mall_title_grid)
	private SquareGridView mall_title_grid;
	private List<MallTitleBean> listData;
	private MallTitleAdapter adapter;
	private Context context;
	private boolean isInit = false;
	
	public BaseMallTitleGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	
	
	public BaseMallTitleGridView(Context context) {
		this(context, null);
	}
	
	public BaseMallTitleGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.mall_title, this);
		ViewUtils.inject(this, view);
	}
	
	/**
	 * Sends FOREIGN to getData and PROPRIETARY to getData2, then sets isInit so no loader runs
	 * again.
	 */
	private void initView2(VIEW_MODE_MALLTITLE mode) {
		switch (mode) {
		case VIEW_MODE_MALLTITLE_FOREIGN:
			getData();
			break;
		case VIEW_MODE_MALLTITLE_PROPRIETARY:
			getData2();
			break;
		default:
			break;
		}
		
		isInit = true;
	}
	
	/**
	 * Only the first call's mode matters; every call notifies adapter if it exists.
	 */
	public void refreshView(VIEW_MODE_MALLTITLE mode){
		if(!isInit){
			initView2(mode);
		}
		if(adapter != null)
			adapter.notifyDataSetChanged();
	}
	
	private void getData(){}
	
	private void getData2(){}
	
	public enum VIEW_MODE_MALLTITLE{
		VIEW_MODE_MALLTITLE_FOREIGN,
		VIEW_MODE_MALLTITLE_PROPRIETARY
	}
}
