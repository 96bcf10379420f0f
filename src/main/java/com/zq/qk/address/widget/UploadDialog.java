/*
 * Shows a dialog anchored to the bottom of the screen with three choices: take a photo, choose
 * from the album, or cancel. It uses the dialog_upload layout and binds the three buttons in
 * postOnShow. Each click dismisses the dialog first, then calls the matching method of the Action
 * set with setAction, if one is set. The dialog returns no data itself; what happens after a
 * choice is left entirely to the Action.
 */
package com.zq.qk.address.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.zq.qk.R;

public class UploadDialog extends OperateSelector {
	private Action action; // 点击处理接口
	

	public UploadDialog(Activity context, Configuration config) {
        super(context, new Configuration(Gravity.BOTTOM, 20, -1, R.style.UploadDialogTheme, true));
    }

	

	public UploadDialog(Activity context) {
        super(context, new Configuration(Gravity.BOTTOM, 20, -1, R.style.UploadDialogTheme, true));
    }
	
	@Override
	protected int getLayoutResId() {
		return R.layout.dialog_upload;
	}

	@Override
	protected void postOnShow(CustomDialog dialog) {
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
	public UploadDialog setAction(Action action){
		// The listeners read this field when clicked, so the action may be set before or after the
		// dialog is shown; with none set, every button only dismisses.
		this.action = action;
		
		return this;
	}
	
	/**
	 * 确定按钮文本（不做处理）
	 * 
	 * @param confrimBtnTxt
	 * @return
	 */
	public UploadDialog setConfrimBtnTxt(String confrimBtnTxt){
		
		
		return this;
	}
	
	/**
	 * 取消按钮文本（不做处理）
	 * 
	 * @param cancelBtnTxt
	 * @return
	 */
	public UploadDialog setCancelBtnTxt(String cancelBtnTxt){
		
		
		return this;
	}	
	
	/**
	 * 绑定拍照、从相册选择和取消事件
	 * 
	 * @param dialog 当前对话框对象
	 */
	private void doAction(final CustomDialog dialog) {
		// 取消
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

		// 拍照
		View confirmBtn = dialog.getWindow().findViewById(R.id.takePhotoBtn);
		// Despite its name, confirmBtn is the take-photo button, and its click maps to
		// Action.takePhoto.
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(action != null){
					action.takePhoto();
				}
			}
		});
		
		// 从相册选择
		View chooseFromPhotoBtn = dialog.getWindow().findViewById(R.id.chooseFromPhotoBtn);
		chooseFromPhotoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(action != null){
					action.chooseFromPhoto();
				}
			}
		});
	}
	
	/**
	 * 定义按钮事件接口（用于相应点击事件以及传值操作）
	 * 
	 */
	public interface Action{
		// 拍照点击的处理
		public void takePhoto();
		
		// 从相册选择点击的处理
		public void chooseFromPhoto();
		
		// 取消按钮的处理
		public void cancel();
	}
}
