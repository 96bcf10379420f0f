/*
 * Shows three fixed shipping stages in a grid with one column per stage, and sets each stage's
 * state from an order status. refreshView acts only for PROPRIETARY_TYPE. It hands off to
 * proprietaryData, which builds the stage beans and gives them to a new LogisticStatusAdapter on
 * every call. The grid field is filled by xUtils injection in initView, which every constructor
 * runs before refreshView can be used.
 */
package com.zq.qk.mycustomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.order.LogisticStatusAdapter;
import com.zq.qk.bean.order.LogisticStatusBean;
import com.zq.qk.bean.order.PackageDetail;

import java.util.ArrayList;
import java.util.List;

public class LogisticStatus extends LinearLayout {
	
	public static final int PROPRIETARY_TYPE=1;
	public static final int OVERSEAS_TYPE=2;
	private Context context;
	@ViewInject(R.id.grid_logistic_status)
	private SquareGridView grid_logistic_status;
	private LogisticStatusAdapter adapter;
	
	public LogisticStatus(Context context) {
		this(context, null);
	}

	public LogisticStatus(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public LogisticStatus(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		initView();
	}

	private void initView() {
		View view=LayoutInflater.from(context).inflate(R.layout.logistic_status_view, this);
		// Binds the @ViewInject field from the inflated layout; grid_logistic_status stays null
		// until this runs.
		ViewUtils.inject(this, view);
	}
	
	/**
	 * Any type other than PROPRIETARY_TYPE, including OVERSEAS_TYPE, leaves the grid as it was;
	 * viewType reaches proprietaryData as its type argument.
	 */
	public void refreshView(int type, int viewType, int status, PackageDetail.Data.ExpressInfo expressInfo) {
		if (PROPRIETARY_TYPE == type) {
			proprietaryData(viewType,status,expressInfo);
		}
	}
	
	
	private void proprietaryData(int type, int status, PackageDetail.Data.ExpressInfo expressInfo){
		List<LogisticStatusBean> beans=new ArrayList<LogisticStatusBean>();
		LogisticStatusBean bean1=new LogisticStatusBean();
		LogisticStatusBean bean2=new LogisticStatusBean();
		LogisticStatusBean bean3=new LogisticStatusBean();
		bean1.setNodeName("保税仓发货");
		bean2.setNodeName("海关清关");
		bean3.setNodeName("国内配送");
		
		// Either value of type gives the same mapping. Status 2 sets states 2, 1, 1. Status 3 sets
		// 3, 3, 2 when express info exists and 3, 2, 1 when it is null. Any other status sets no
		// states.
		if(type==1){
			if(2==status){
				bean1.setNodeStatus(2);
				bean2.setNodeStatus(1);
				bean3.setNodeStatus(1);
			}else if(3==status){
				if(expressInfo!=null){
					bean1.setNodeStatus(3);
					bean2.setNodeStatus(3);
					bean3.setNodeStatus(2);
				}else{
					bean1.setNodeStatus(3);
					bean2.setNodeStatus(2);
					bean3.setNodeStatus(1);
				}
				
			}

		}else{
			if(2==status){
				bean1.setNodeStatus(2);
				bean2.setNodeStatus(1);
				bean3.setNodeStatus(1);
			}else if(3==status){
				if(expressInfo!=null){
					bean1.setNodeStatus(3);
					bean2.setNodeStatus(3);
					bean3.setNodeStatus(2);
				}else{
					bean1.setNodeStatus(3);
					bean2.setNodeStatus(2);
					bean3.setNodeStatus(1);
				}
				
			}

		}
		
		beans.add(bean1);
		beans.add(bean2);
		beans.add(bean3);
		// The column count follows the list size, so all three stages sit in one row.
		grid_logistic_status.setNumColumns(beans.size());
		// Each call makes a new adapter that replaces the earlier one instead of updating it.
		adapter=new LogisticStatusAdapter(context, beans);
		grid_logistic_status.setAdapter(adapter);
		
	}
	
	
	private void overseasData(){
		
	}
	
	
}
