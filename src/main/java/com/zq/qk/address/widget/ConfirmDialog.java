/*
 * Shows a centered confirmation dialog whose title, message and button texts are stored by
 * chainable setters. preOnShow copies the stored texts into the confirm_dialog views and hides the
 * title and any button whose text is null. postOnShow then binds the close, cancel and confirm
 * views. Each of these dismisses the dialog and then notifies the optional Action. Call the
 * setters before the dialog is shown: the shown code copies texts into views only in preOnShow.
 */
package com.zq.qk.address.widget;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zq.qk.R;

public class ConfirmDialog extends OperateSelector {
	private Action action; // 点击处理接口
	private String title; 	// 标题
	private String msg; 		// 提示消息
	private String confrimBtnTxt; 	// 确定按钮文字
	private String cancelBtnTxt; 	// 取消按钮文字
	

	public ConfirmDialog(Activity context) {
        super(context, new Configuration(Gravity.CENTER, 20, -1, R.style.CustomDialogTheme, true));
    }
	
	/**
	 * 模仿ALertDialog
	 * 设置按钮事件处理
	 * 
	 * @param action
	 */
	public ConfirmDialog setAction(Action action){
		this.action = action;
		
		return this;
	}
	
	/**
	 * 设置对话框标题文本
	 * 
	 * @param title
	 * @return
	 */
	public ConfirmDialog setTitle(String title){
		// Stays null unless set, and a null title hides the title view entirely when the dialog is
		// shown.
		this.title = title;	
		
		return this;
	}
	
	/**
	 * 设置提示消息文本
	 * 
	 * @param msg
	 * @return
	 */
	public ConfirmDialog setMsg(String msg){
		this.msg = msg;
		
		return this;
	}
	
	/**
	 * 设置确定按钮显示文本
	 * 
	 * @param confrimBtnTxt
	 * @return
	 */
	public ConfirmDialog setConfrimBtnTxt(String confrimBtnTxt){
		this.confrimBtnTxt = confrimBtnTxt;
		
		return this;
	}
	
	/**
	 * 设置取消按钮显示文本
	 * 
	 * @param cancelBtnTxt
	 * @return
	 */
	public ConfirmDialog setCancelBtnTxt(String cancelBtnTxt){
		this.cancelBtnTxt = cancelBtnTxt;
		
		return this;
	}
	
	@Override
	protected int getLayoutResId() {
		
		return R.layout.confirm_dialog;
	}

	@Override
	protected void postOnShow(CustomDialog dialog) {
		doAction(dialog);		
	}
	
	/**
	 * 对话框显示前，设置对话框标题、消息、按钮文字
	 * 
	 */
	@Override
	protected void preOnShow(CustomDialog dialog) {
		TextView view = (TextView) dialog.getWindow().findViewById(R.id.dialogTitle);
		if(title != null){
			view.setText(title);
		}else{
			// GONE rather than INVISIBLE, so a dialog with no title takes up no space for it.
			view.setVisibility(View.GONE);
		}
		
		TextView msgTxt = (TextView) dialog.getWindow().findViewById(R.id.dialogMsg);
		if(msg != null){
			// The message is parsed as HTML, so markup such as bold tags renders as styled text; a
			// null msg leaves whatever text the layout gives the view.
			msgTxt.setText(Html.fromHtml(msg));
		}
		
		Button confirmBtn = (Button) dialog.getWindow().findViewById(R.id.confirmBtn);
		if(confrimBtnTxt != null){
			confirmBtn.setText(confrimBtnTxt);
		}else{
			// Buttons follow the same rule: for example, with only confrimBtnTxt set, the cancel
			// button is GONE and only the confirm button shows; doAction still binds the hidden
			// button, but it cannot be clicked while gone.
			confirmBtn.setVisibility(View.GONE);
		}
		
		Button cancelBtn = (Button) dialog.getWindow().findViewById(R.id.cancelBtn);
		if(cancelBtnTxt != null){
			cancelBtn.setText(cancelBtnTxt);
		}else{
			cancelBtn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 绑定批准和取消事件
	 * 
	 * @param dialog 当前对话框对象
	 */
	void doAction(final CustomDialog dialog) {
		// The close view is a third way out and is treated like cancel, so Action.cancel fires for
		// both.
		dialog.getWindow().findViewById(R.id.dialogclose).setOnClickListener(new View.OnClickListener() {	// 关闭按钮
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(action != null){
					action.cancel();
				}
			}
		});
		
		View cancelBtn = dialog.getWindow().findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(action != null){
					action.cancel();
				}
			}
		});

		View confirmBtn = dialog.getWindow().findViewById(R.id.confirmBtn);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the callback, so Action.confirm runs with this
				// dialog already closing.
				dialog.dismiss();
				if(action != null){
					action.confirm();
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
		public void confirm();
		
		// 取消按钮的处理
		public void cancel();
	}
}
