/*
 * Network-error panel for BaseFragment. It overrides initNetWorkView, which BaseFragment calls
 * once after building root_view, to find view_network_root and, if the panel is present, bind its
 * set-network and reload views. onClick lets BaseFragment handle title-bar ids first. It then
 * opens network settings through NetWorkUtils with the host activity, or calls the subclass's
 * retry.
 */
package com.zq.qk.base;

import android.view.View;
import android.widget.TextView;

import com.zq.qk.R;
import com.zq.qk.utils.NetWorkUtils;

/**
 * 带网络提示界面的基类Fragment
 * 
 * 
 */
public abstract class BaseFragmentWithNetWork extends BaseFragment implements
		View.OnClickListener {
	private final String TAG = BaseFragmentWithNetWork.class.getSimpleName();
	
	private TextView tv_reload; // 加载重试按钮
	private TextView tv_reload_fail; // 加载重试按钮
	private TextView tv_set_network; // 设置网络按钮
	private TextView tv_set_network_fail; // 设置网络按钮
	
	protected View view_network_root;

	/*
	 * (非 Javadoc)  Description:标题栏及网络提示界面事件处理  
	 * @param v
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_set_network_fail:
		case R.id.tv_set_network:
			// fragActivity is assigned in onCreate, which runs before the view exists, so it is
			// set by the time any click arrives.
			NetWorkUtils.setNetWork(fragActivity);
			break;
		case R.id.tv_reload_fail:
		case R.id.tv_reload:
			retry();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 重新加载
	 */
	protected abstract void retry();
	
	@Override
	protected void initNetWorkView() {
		if(root_view != null){
			view_network_root = root_view.findViewById(R.id.view_network_root);
			// A root without the panel leaves the four button fields null; when the panel exists,
			// all four ids must be inside it.
			if(view_network_root != null){
				tv_set_network = (TextView) root_view
						.findViewById(R.id.tv_set_network);
				tv_set_network.setOnClickListener(this);

				tv_reload = (TextView) root_view.findViewById(R.id.tv_reload);
				tv_reload.setOnClickListener(this);
				
				tv_set_network_fail = (TextView) root_view
						.findViewById(R.id.tv_set_network_fail);
				tv_set_network_fail.setOnClickListener(this);

				tv_reload_fail = (TextView) root_view
						.findViewById(R.id.tv_reload_fail);
				tv_reload_fail.setOnClickListener(this);
			}
		}
	}
	
	/**
	 * 获取网络显示根界面
	 * @return
	 */
	protected View getRootNetWorkView(){
		
		return view_network_root;
		
	}
}
