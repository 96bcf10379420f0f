/*
 * Shows a city picker as a dialog anchored to the bottom of the screen, built on OperateSelector
 * with the dialog_city layout. In postOnShow it finds the CityPicker view and wires the cancel and
 * complete buttons. Each button dismisses the dialog first, then calls the Action registered
 * through setAction, if there is one. The complete button passes the picker's current city string
 * to Action.confirm.
 */
package com.zq.qk.address.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.zq.qk.R;
import com.zq.qk.city.CityPicker;

public class CityDialog extends OperateSelector {
	private Action action; // 点击处理接口
	private CityPicker mCityPicker; // 城市选择页面
	

	public CityDialog(Activity context, Configuration config) {
        super(context, new Configuration(Gravity.BOTTOM, 0, -1, R.style.CustomDialogTheme, true));
    }

	

	public CityDialog(Activity context) {
        super(context, new Configuration(Gravity.BOTTOM, 0, -1, R.style.CustomDialogTheme, true));
    }
	
	@Override
	protected int getLayoutResId() {
		return R.layout.dialog_city;
	}

	@Override
	protected void postOnShow(CustomDialog dialog) {
		// Must be set before the complete button can be clicked, because that listener reads
		// mCityPicker; the lookup goes through the dialog's window, not the activity, since the
		// picker lives in the dialog layout.
		mCityPicker = (CityPicker) dialog.getWindow().findViewById(R.id.citypicker);
		doAction(dialog);
	}

	@Override
	protected void preOnShow(CustomDialog dialog) {
		
	}
	
	/**
	 * 模仿ALertDialog
	 * 设置按钮事件处理
	 * 
	 * @param action
	 */
	public CityDialog setAction(Action action){
		// The listeners read this field when clicked, not when bound, so setAction works whether
		// it is called before or after the dialog is shown; a null action makes the buttons only
		// dismiss.
		this.action = action;
		
		return this;
	}
	
	/**
	 * 确定按钮文本（不做处理）
	 * 
	 * @param confrimBtnTxt
	 * @return
	 */
	public CityDialog setConfrimBtnTxt(String confrimBtnTxt){
		
		
		return this;
	}
	
	/**
	 * 取消按钮文本（不做处理）
	 * 
	 * @param cancelBtnTxt
	 * @return
	 */
	public CityDialog setCancelBtnTxt(String cancelBtnTxt){
		
		
		return this;
	}	
	
	/**
	 * 绑定批准和取消事件
	 * 
	 * @param dialog 当前对话框对象
	 */
	private void doAction(final CustomDialog dialog) {
		View cancelBtn = dialog.getWindow().findViewById(R.id.cancleBtn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(action != null){
					action.cancel();
				}
			}
		});

		View confirmBtn = dialog.getWindow().findViewById(R.id.completeBtn);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(action != null){
					// The city is read at click time, so it is whatever the picker shows when the
					// user confirms, not what it showed when the dialog opened.
					action.confirm(mCityPicker.getCity_string());	// 获取选择城市
				}
			}
		});
	}
	
	/**
	 * 定义按钮事件接口（用于相应点击事件以及传值操作）
	 * 
	 */
	public interface Action{
		// 确认按钮的处理
		public void confirm(String city);
		
		// 取消按钮的处理
		public void cancel();
	}
}
