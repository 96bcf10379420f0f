/*
 * Builds a panel of six share targets and shows it either as the content of an AlertDialog or
 * inside a dropdown PopupWindow anchored to a view. The static showCustomAlertDialog creates a
 * fresh ShareView, sizes the dialog window and calls refreshView, which stores the ShareBean list
 * and wires the grid taps and the cancel button. showCustomPopupWindow instead inflates a separate
 * grid and binds this instance's adapter to it. Both paths send taps to itemClick, which picks the
 * share channel by grid position, reads the ShareBean at that same position and then closes
 * whichever container it was given.
 */
package com.zq.qk.mycustomview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zq.qk.R;
import com.zq.qk.bean.settings.ShareBean;
import com.zq.qk.config.ImageSize;
import com.zq.qk.third.shareandlogin.ShareManage;
import com.zq.qk.utils.AndroidUtils;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.MobileApplyUtils;
import com.zq.qk.utils.ScreenUtil;

import java.util.List;

public class ShareView extends LinearLayout {

	/**
	 * Used for inflation and system services, and cast to Activity in itemClick, so a tap only
	 * works when the view was built with an Activity context.
	 */
	private Context context;
	/**
	 * Loaded once in initView and indexed by grid position, so it needs at least as many entries
	 * as shareDrawableIds.
	 */
	private String[] shareNames = null;
	/**
	 * Kept only so a second call while it is still showing does nothing; once dismissed, the next
	 * showCustomPopupWindow call builds a new one.
	 */
	private PopupWindow mPopWindow;
	private View popupView; // 弹出窗体
	/**
	 * Set by refreshView or showCustomPopupWindow; itemClick reads the entry at the tapped
	 * position, so the list must be ordered like the SHARE_* constants and have an entry for every
	 * position that can be tapped.
	 */
	private List<ShareBean> shareList;
	/**
	 * One instance serves both the embedded grid and the popup grid, so its show-text flag applies
	 * to whichever grid binds it next.
	 */
	private ShareAdapter adapter;
	/**
	 * The annotated fields are filled by ViewUtils.inject in initView from the inflated layout and
	 * stay null until then.
	 */
	@ViewInject(R.id.share_cancel)
	private TextView share_cancel;
	@ViewInject(R.id.share_grid)
	private GridView share_grid;
	@ViewInject(R.id.lin_release_succeed)
	private LinearLayout lin_release_succeed;
	@ViewInject(R.id.rl_share_title)
	private RelativeLayout rl_share_title;
	@ViewInject(R.id.iv_share_title)
	private ImageView iv_share_title;
	@ViewInject(R.id.tv_share_title)
	private TextView tv_share_title;
	@ViewInject(R.id.lin_share)
	private LinearLayout lin_share;
	/**
	 * Grid positions, in the same order as shareDrawableIds; itemClick switches on the tapped
	 * position against these values.
	 */
	public static final int SHARE_WECGAT = 0;
	public static final int SHARE_MOMENTS = 1;
	public static final int SHARE_MICROBLOG = 2;
	public static final int SHARE_QQ = 3;
	public static final int SHARE_QQ_ZONE = 4;
	public static final int SHARE_COPY_LINK = 5;
	/**
	 * One icon per target; the array length (six) is the adapter's item count, whatever the size
	 * of shareList.
	 */
	private int[] shareDrawableIds = { R.drawable.details_share_friend,
			R.drawable.details_share_tiny, R.drawable.details_share_sina,
			R.drawable.details_share_qq, R.drawable.details_share_space,
			R.drawable.details_share_link };

	public ShareView(Context context) {
		this(context, null);
	}

	public ShareView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Every constructor ends here, and context must be stored before initView inflates with it.
	 */
	public ShareView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.share_view,
				this);
		// Injection has to follow inflation, because the annotated views are looked up in the tree
		// just added to this layout.
		ViewUtils.inject(this, view);
		shareNames = getResources().getStringArray(R.array.share_names);
		adapter = new ShareAdapter();
		adapter.setShowText(true);
		share_grid.setAdapter(adapter);
	}

	/**
	 * Configures the panel for one dialog: with a title, isRelease picks between the release
	 * banner with a bordered background and the plain variant; without a title, both the title row
	 * and the banner are hidden. The tap and cancel listeners capture dialog so they can close it.
	 */
	private void refreshView(List<ShareBean> list, final AlertDialog dialog,
			boolean isShowTitle, boolean isRelease, String bottomText) {
		shareList = list;
		if (isShowTitle) {
			rl_share_title.setVisibility(View.VISIBLE);
			if (isRelease) {
				lin_release_succeed.setVisibility(View.VISIBLE);
				lin_share.setBackgroundResource(R.drawable.share_dialog_white_border);
				iv_share_title.setVisibility(View.GONE);
				tv_share_title.setText("快快分享给小伙伴吧~");
			} else {
				lin_release_succeed.setVisibility(View.GONE);
				lin_share.setBackgroundResource(R.color.c11);
			}
		} else {
			lin_release_succeed.setVisibility(View.GONE);
			rl_share_title.setVisibility(View.GONE);
		}
		share_cancel.setText(bottomText);
		share_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				itemClick(position, dialog, null);
			}
		});
		share_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	/**
	 * Exactly one of dialog or popup is expected: the dialog path passes a dialog and a null
	 * popup, and the popup path passes the reverse. Each channel that depends on an installed app
	 * checks it first and shows the install-missing alert otherwise.
	 */
	private void itemClick(int position, AlertDialog dialog, PopupWindow popup) {
		MobileApplyUtils.isInstalled(context, "com.sina.weibo");
		boolean isInstalledWeixin = MobileApplyUtils.isInstalled(context,
				"com.tencent.mm");
		boolean isInstalledQQ = MobileApplyUtils.isInstalled(context,
				"com.tencent.mobileqq");
		ShareManage shareManage = ShareManage.getInstance((Activity) context);
		if (shareList != null && !shareList.isEmpty() && shareList.size() > 0) {
			ShareBean bean = shareList.get(position);
			// The switch uses the grid position, not anything in the bean, so bean order must
			// match the SHARE_* constants.
			switch (position) {
			case SHARE_WECGAT:
				if (isInstalledWeixin) {
					shareManage.shareWithCustomeUI(SHARE_MEDIA.WEIXIN,
							bean.getLogo(), bean.getTitle(), bean.getContent(),
							bean.getUrl());
				} else {
					showCustomAlertDialog("您还未安装微信，请安装后分享！");
				}
				break;
			case SHARE_MOMENTS:
				if (isInstalledWeixin) {
					shareManage.shareWithCustomeUI(SHARE_MEDIA.WEIXIN_CIRCLE,
							bean.getLogo(), bean.getTitle(), bean.getContent(),
							bean.getUrl());
				} else {
					showCustomAlertDialog("您还未安装微信，请安装后分享！");
				}
				break;
			case SHARE_MICROBLOG:
				final String version = AndroidUtils.getAndroidRELEASEVersion();
				// When the release string is exactly "5.1" or "5.1.0", a toast is shown instead of
				// calling the share manager.
				if ("5.1".equals(version) || "5.1.0".equals(version)) {
					CommonUtil.showToast(context, "您当前的android版本不支持微博分享,请选择其它分享方式!",
							false);
				} else {
					shareManage.shareWithCustomeUI(SHARE_MEDIA.SINA,
							bean.getLogo(), bean.getTitle(), bean.getContent(),
							bean.getUrl());
				}
				break;
			case SHARE_QQ:
				if (isInstalledQQ) {
					shareManage.shareWithCustomeUI(SHARE_MEDIA.QQ,
							bean.getLogo(), bean.getTitle(), bean.getContent(),
							bean.getUrl());
				} else {
					showCustomAlertDialog("您还未安装qq，请安装后分享！");
				}
				break;
			case SHARE_QQ_ZONE:
				if (isInstalledQQ) {
					shareManage.shareWithCustomeUI(SHARE_MEDIA.QZONE,
							bean.getLogo(), bean.getTitle(), bean.getContent(),
							bean.getUrl());
				} else {
					showCustomAlertDialog("您还未安装qq，请安装后分享！");
				}
				break;
			case SHARE_COPY_LINK:
				ClipboardManager clipboardManager = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// Uses the android.text ClipboardManager, whose setText stores plain text.
				clipboardManager.setText(bean.getUrl());
				CommonUtil.showToast(context, "已复制成功，可发给好友送红包了",true);
				break;
			default:
				break;
			}
			// Runs after every branch, so the share container closes even when an install-missing
			// alert or a toast was shown instead of a share.
			if (dialog != null) {
				dialog.cancel();
			} else {
				popup.dismiss();
			}
		}
	}

	/**
	 * Creates its own ShareView per call, so nothing carries over between dialogs. Example: on a
	 * 1080 px wide screen, a release dialog is 972 px wide and centred, while the other case is
	 * 1080 px wide and anchored to the bottom.
	 */
	public static void showCustomAlertDialog(Context context,List<ShareBean> list , boolean isShowTitle,
			 boolean isRelease, String bottomText) {
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		// The window's attributes and content view are set after show(), so they replace what the
		// dialog installed when it was shown.
		alertDialog.show();
		Window window = alertDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		int screenWidth = ScreenUtil.getScreenWidth(context);
		if (isRelease) {
			lp.width = (int) (screenWidth * 0.9);
			window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		} else {
			lp.width = screenWidth;
			window.setGravity(Gravity.BOTTOM);
		}
		window.setWindowAnimations(R.style.BrandDialogBottom);
		window.setAttributes(lp);
		ShareView view = new ShareView(context);
		view.refreshView(list, alertDialog, isShowTitle, isRelease, bottomText);
		window.setContentView(view);
	}

	/**
	 * Simple centred alert with one hint text and a confirm button that cancels it; itemClick uses
	 * it for the install-missing messages.
	 */
	public void showCustomAlertDialog(String hint) {
		final AlertDialog alertDialog = new AlertDialog.Builder(context)
				.create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		window.setAttributes(lp);
		window.setContentView(R.layout.tariff_popup_view);
		TextView hint_text = (TextView) window.findViewById(R.id.tv_hint_text);
		TextView confirm_dialog = (TextView) window
				.findViewById(R.id.confirm_msg_empty);
		hint_text.setText(hint);
		confirm_dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});
	}

	/**
	 * Does nothing while a popup from this instance is still showing. Otherwise it builds a popup
	 * whose width is the ImageSize result plus 40 px, shows it below ll_content, and then binds
	 * the list and the grid.
	 */
	public void showCustomPopupWindow(Context context,
			LinearLayout ll_content, List<ShareBean> list) {
		if (mPopWindow == null || !mPopWindow.isShowing()) {
			int width = ImageSize.getWidthByPercent(context,
					5.0f / 7.0f);
			popupView = LayoutInflater.from(context).inflate(
					R.layout.post_share_popup_view, null);

			mPopWindow = new PopupWindow(popupView);
			mPopWindow.setWidth(width + 40);
			mPopWindow.setHeight(LayoutParams.WRAP_CONTENT);
			mPopWindow.setTouchable(true);
			mPopWindow.setFocusable(true);
			// A non-null background is set together with focusable and touchable, which on older
			// platform versions lets an outside touch dismiss the popup.
			mPopWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopWindow.showAsDropDown(ll_content);

			shareList = list;
			GridView share = (GridView) popupView.findViewById(R.id.share_grid);
			// Turns labels off on the shared adapter, so the embedded grid also loses its labels
			// if it rebinds later.
			adapter.setShowText(false);
			share.setAdapter(adapter);
			share.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					itemClick(position, null, mPopWindow);
				}
			});
		}
	}

	/**
	 * Items come from the fixed icon and name arrays rather than from shareList; getItem and
	 * getItemId return placeholders because nothing reads them.
	 */
	private class ShareAdapter extends BaseAdapter {

		private boolean isShowText;

		public boolean isShowText() {
			return isShowText;
		}

		public void setShowText(boolean isShowText) {
			this.isShowText = isShowText;
		}

		@Override
		public int getCount() {
			return shareDrawableIds.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycles rows through a ViewHolder stored in the tag, so the lookups happen only
			// once per inflated row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.share_item_view, null);
				holder.iv_logo = (ImageView) convertView
						.findViewById(R.id.iv_logo);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.iv_logo.setImageResource(shareDrawableIds[position]);
			if (isShowText()) {
				holder.tv_name.setVisibility(View.VISIBLE);
				holder.tv_name.setText(shareNames[position]);
			} else {
				holder.tv_name.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {

			ImageView iv_logo;
			TextView tv_name;
		}
	}

	public View getPopupView() {
		return popupView;
	}

	public void setPopupView(View popupView) {
		this.popupView = popupView;
	}
}
