/*
 * Base for dialogs that subclasses set up around a CustomDialog. showDialog makes a new dialog
 * from the layout and configuration, calls preOnShow, shows the dialog, and then calls postOnShow.
 */
package com.zq.qk.address.widget;

import android.app.Activity;

/**
 * 自定义对话框基类：子类给出布局，在显示前后绑定控件和事件
 * 用法：new XxxDialog(activity).setAction(...).showDialog();
 */
public abstract class OperateSelector {
	protected Activity context;
	protected Configuration config;

	public OperateSelector(Activity context, Configuration config) {
		this.context = context;
		this.config = config;
	}

	/**
	 * 对话框布局
	 */
	protected abstract int getLayoutResId();

	/**
	 * 对话框显示之前调用（布局已设置，可查找控件）
	 */
	protected abstract void preOnShow(CustomDialog dialog);

	/**
	 * 对话框显示之后调用
	 */
	protected abstract void postOnShow(CustomDialog dialog);

	/**
	 * 显示对话框
	 */
	public void showDialog() {
		// Nothing is shown when there is no activity or it is finishing, and neither hook is
		// called.
		if (context == null || context.isFinishing()) {
			return;
		}
		// A new dialog is built on every call, so hooks must set up views again each time.
		CustomDialog dialog = new CustomDialog(context, config, getLayoutResId());
		// The content view is already set by the CustomDialog constructor, so views can be looked
		// up here before the dialog appears.
		preOnShow(dialog);
		dialog.show();
		postOnShow(dialog);
	}

	/**
	 * 对话框的显示配置
	 */
	public static class Configuration {
		/** 对话框在窗口中的位置，如Gravity.BOTTOM、Gravity.CENTER */
		public int gravity;
		/** 左右两边留出的距离（dp） */
		public int margin;
		/** 对话框宽度（dp），-1表示铺满屏幕宽度（减去两边距离） */
		public int width;
		/** 对话框主题 */
		public int theme;
		/** 点击返回键或对话框外部是否关闭 */
		public boolean cancelable;

		/**
		 * The values are used as given; margin and width are in dp and converted by CustomDialog.
		 */
		public Configuration(int gravity, int margin, int width, int theme, boolean cancelable) {
			this.gravity = gravity;
			this.margin = margin;
			this.width = width;
			this.theme = theme;
			this.cancelable = cancelable;
		}
	}
}
