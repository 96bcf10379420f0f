/*
 * Builds and shows the app's dialogs and popup windows: coupon lists, a first-start banner, a
 * tariff description list, shopping cart long-press menus and a cart settlement summary. Each
 * dialog creator inflates a layout, wraps it in a Dialog with the shared dialog style, and sets
 * animation, gravity and width/height on the window attributes from the screen size.
 * createYouHuiDialog and showFirstStartDialog show their dialog at once, while the other creators
 * return it for the caller to show. Close buttons go through dismissDialog, and the two cart menu
 * creators also store their dialog in the static mDialog.
 */
package com.zq.qk.mycustomview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zq.qk.R;
import com.zq.qk.adapter.shoppingcart.ShoppingCartJieSuanGoodsListAdapter;
import com.zq.qk.bean.goods.Banner;
import com.zq.qk.bean.shoppingcart.GetCartInfoResponseBean.Data;
import com.zq.qk.bean.shoppingcart.ShoppingCartGoodsBean;
import com.zq.qk.utils.AndroidUtils;
import com.zq.qk.utils.ScreenUtil;
import com.zq.qk.view.pageframe.NaVigationFirstPage;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 整个app中的关于菜单的引用统一调用这个类
 */
public class Popup {

	public interface Sure {
		void sure();
	}

	public interface Select {
		void select(boolean isChange, BaseAdapter adapter);
	}

	public interface SureAndCancelClickListener {
		void no();

		void yes();
	}

	/**
	 * Holds the most recent cart context menu from either cart menu creator, and each call
	 * overwrites it. No other creator sets it, and nothing here clears it.
	 */
	public static Dialog mDialog;

	/**
	 * 通过反射调用 PopupWindow 的 setTouchModal
	 * 
	 * @param popupWindow
	 * @param isExclusive
	 *            传给 setTouchModal 的值
	 */
	public static void setPopupWindowTouchModal(PopupWindow popupWindow,
			boolean isExclusive) {
		// A null window returns before any reflection is attempted.
		if (null == popupWindow) {
			return;
		}
		try {
			// setTouchModal is reached by reflection because it is not public API, and
			// getDeclaredMethod finds it only if PopupWindow itself declares it. Any failure, such
			// as a missing method or denied access, is caught and printed, so the popup just keeps
			// its default touch behaviour.
			Method method = PopupWindow.class.getDeclaredMethod(
					"setTouchModal", new Class[] { boolean.class });
			method.setAccessible(true);
			method.invoke(popupWindow, new Object[] { Boolean.valueOf(isExclusive) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an unshown popup that closes on outside touches and takes focus; the empty
	 * BitmapDrawable background goes with setOutsideTouchable, which PopupWindow needs for outside
	 * touches to dismiss on older platform versions.
	 */
	public static PopupWindow creatPopup(Context activity, View view,
			int width, int height) {
		PopupWindow mPopupWindow = new PopupWindow(activity);
		mPopupWindow.setWidth(width);
		mPopupWindow.setHeight(height);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setContentView(view);
		return mPopupWindow;
	}

	public interface CustomerOnItemClickListener {
		void onItemClickListener(int cid);
	}

	/**
	 * 
	 * 商城中购物车中已有商品的优惠券对话框
	 * 
	 * 
	 * */
	public static Object[] createYouHuiDialog(final Context context,
			int itemLayoutRid, final OnItemClickListener itemclick,
			BaseAdapter adapter) {
		// Slot 0 holds the inflated root view and slot 1 the already-shown dialog, so callers must
		// cast each element back.
		Object[] dgView = new Object[2];
		final View view = LayoutInflater.from(context).inflate(
				itemLayoutRid, null);
		dgView[0] = view;
		// The given layout must contain a ListView with id list, or the next calls throw a
		// NullPointerException.
		ListView list = (ListView) view.findViewById(R.id.list);
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(13);
		tv.setTextColor(Color.parseColor("#999999"));
		tv.setText("温馨提示:\t此优惠劵数量有限，先到先得哦!");
		// The header takes list position 0, so positions passed to itemclick are one past the
		// adapter index: tapping the first coupon reports position 1.
		list.addHeaderView(tv);
		list.setSelector(new ColorDrawable(0));
		list.setCacheColorHint(0); // 去除背景部分的屏幕拖动效果
		list.setAdapter(adapter);
		list.setOnItemClickListener(itemclick);
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.AnimationDialogBottom);
		dialog.setCanceledOnTouchOutside(true);
		window.setGravity(Gravity.BOTTOM);
		// Width is the full screen width and height is 70% of the screen height, truncated to int;
		// a 1920-pixel-tall screen gives 1344.
		LayoutParams lp = window.getAttributes();
		int width = AndroidUtils.getScreenWidth(context);
		lp.width = width;
		lp.height = (int) (AndroidUtils.getScreenHeight(context) * 0.7);
		// Shown here, before being returned, unlike createCouponDialog.
		dialog.show();
		dgView[1] = dialog;
		return dgView;
	}

	/**
	 * 领券中心弹出dialog
	 * 
	 * @param context
	 * @param itemclick
	 * @param adapter
	 * @return
	 */
	public static Dialog createCouponDialog(final Context context,
			final OnItemClickListener itemclick, BaseAdapter adapter) {
		// Same bottom sheet as createYouHuiDialog, but the header text comes from a string
		// resource and the dialog is returned unshown. Its close icon dismisses it through
		// dismissDialog.
		final View view = LayoutInflater.from(context).inflate(
				R.layout.goods_coupon_receive, null);
		ListView list = (ListView) view.findViewById(R.id.list);
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.parseColor("#999999"));
		tv.setText(context.getResources().getText(
				R.string.goodsdetail_popup_coupon_tip));
		list.addHeaderView(tv);
		list.setSelector(new ColorDrawable(0));
		list.setCacheColorHint(0); // 去除背景部分的屏幕拖动效果
		list.setAdapter(adapter);
		list.setOnItemClickListener(itemclick);
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.AnimationDialogBottom);
		dialog.setCanceledOnTouchOutside(true);
		window.setGravity(Gravity.BOTTOM);
		LayoutParams lp = window.getAttributes();
		int width = ScreenUtil.getScreenWidth(context);
		lp.width = width;
		lp.height = (int) (ScreenUtil.getScreenHeight(context) * 0.7);
		// The coupon layout must contain iv_cancel, since its click listener is attached without a
		// null check.
		ImageView imageShut = (ImageView) view.findViewById(R.id.iv_cancel);
		imageShut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog(dialog, context);
			}
		});
		return dialog;
	}

	/**
	 * 
	 * 首页弹出框，因为照片比较大，所以回收掉
	 * 
	 */
	public static Dialog showFirstStartDialog(final Activity context,
			final Bitmap bmp, final Banner banner) {
		// Dismissing the dialog always recycles bmp, so the caller must not draw or reuse that
		// bitmap after the dialog closes.
		final View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_first_popup_view, null);
		ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
		ImageView iv_content = (ImageView) view.findViewById(R.id.iv_content);
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.AnimationPreview);
		// An outside touch does not close this dialog; only the close icon or a tap on the content
		// does.
		dialog.setCanceledOnTouchOutside(false);
		window.setGravity(Gravity.CENTER);
		LayoutParams lp = window.getAttributes();
		int width = ScreenUtil.getScreenWidth(context);
		// Both dimensions are 70% of the screen; a 1080-pixel-wide screen gives a width of 756.
		lp.width = (int) (width * 0.7);
		lp.height = (int) (ScreenUtil.getScreenHeight(context) * 0.7);
		// A recycled bitmap is skipped, because drawing a recycled bitmap throws; the ImageView
		// then keeps whatever the layout gives it.
		if (bmp != null && !bmp.isRecycled()) {
			iv_content.setImageBitmap(bmp);
		}

		// Tapping anywhere on the root view dismisses the dialog and then navigates using the
		// banner's target fields. banner is dereferenced only here, so a null banner fails on this
		// click, not at creation.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog(dialog, context);
				NaVigationFirstPage.gotoOtherPage(context, banner.btarget_id
						+ "", banner.atarget_id, banner.btarget_ext);
			}
		});
		// The close icon handles its own click, so a tap on it dismisses the dialog without
		// triggering the root view's navigation.
		iv_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog(dialog, context);
			}
		});
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (bmp != null && !bmp.isRecycled()) {
					bmp.recycle();
				}
			}
		});
		// Goes through showDialog, so nothing is shown if the activity is already finishing.
		showDialog(dialog, context);
		return dialog;
	}

	public static Dialog createTariffDialog(final Context context,
			final OnItemClickListener itemclick) {
		// Each string in the resource array becomes one row. getItem returns null and getItemId
		// returns 0, so itemclick can rely only on the position.
		final String tariffs[] = context.getResources().getStringArray(
				R.array.goodsdetail_tariff_description_array);
		final BaseAdapter adapter = new BaseAdapter() {

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				return tariffs.length;
			}

			class ViewHolder {
				TextView tv_content;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				View view;
				// Reuses recycled row views and keeps the TextView lookup in the view's tag, so
				// findViewById runs once per new row.
				if (convertView == null) {
					view = LayoutInflater.from(context).inflate(
							R.layout.list_item_tariff, null);
					holder = new ViewHolder();
					view.setTag(holder);
					holder.tv_content = (TextView) view
							.findViewById(R.id.tv_content);
				} else {
					view = convertView;
					holder = (ViewHolder) view.getTag();
				}
				holder.tv_content.setText(tariffs[position]);
				return view;
			}

		};

		final View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_goodsdetail_tariff, null);
		final ListView list = (ListView) view.findViewById(R.id.list);
		// The final lp is captured so that the height check after the listener setup can change
		// the same attributes object.
		final LayoutParams lp;
		list.setSelector(new ColorDrawable(0));
		list.setCacheColorHint(0); // 去除背景部分的屏幕拖动效果
		list.setAdapter(adapter);
		list.setOnItemClickListener(itemclick);
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.AnimationPreview);
		dialog.setCanceledOnTouchOutside(true);
		window.setGravity(Gravity.CENTER);
		lp = window.getAttributes();
		int width = ScreenUtil.getScreenWidth(context);
		lp.width = (int) (width * 0.8);
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		final TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		tv_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog(dialog, context);

			}
		});
		// 列表项较多时限制高度
		if (list.getCount() > 6) {
			lp.height = (int) (ScreenUtil.getScreenHeight(context) * 0.7);
		}
		return dialog;
	}

	/**
	 * 商城购物车上右长按弹出的菜单
	 */
	public static Dialog createShoppingCartContextMenu(final Context context,
			final OnClickListener deleteListener,
			final OnClickListener movetoFavoriteListener) {
		// Shows a centred dialog at 80% of the screen width with wrap-content height.
		final Dialog dialog = new Dialog(context, R.style.dialog);
		final View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_shoppingcart_context_menu, null);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.AnimationPreview);
		dialog.setCanceledOnTouchOutside(true);
		window.setGravity(Gravity.CENTER);
		LayoutParams lp = window.getAttributes();
		int width = ScreenUtil.getScreenWidth(context);
		lp.width = (int) (width * 0.8);
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		ImageView btn_close = (ImageView) view.findViewById(R.id.btn_close);
		Button btn_movetofavorite = (Button) view
				.findViewById(R.id.context_menu_movetofavorite);
		Button btn_delete = (Button) view.findViewById(R.id.context_menu_delete);
		btn_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog(dialog, context);
			}
		});
		// The caller's delete and move-to-favourite listeners are attached as they are and do not
		// dismiss the dialog themselves; mDialog gives callers a handle to close it.
		btn_delete.setOnClickListener(deleteListener);
		btn_movetofavorite.setOnClickListener(movetoFavoriteListener);
		// Stored so code outside this method can reach the open menu; a later sold-out menu
		// replaces it.
		mDialog = dialog;
		return dialog;
	}

	/**
	 * 购物车商品售罄的时候进行长按菜单
	 */
	public static Dialog createShoppingCartSoldOutContextMenu(
			final Context context, final OnClickListener deleteListener) {
		// Like the regular cart menu, but only delete goes to the caller; both the close icon and
		// cancel dismiss locally.
		final Dialog dialog = new Dialog(context, R.style.dialog);
		final View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_shoppingcart_sold_out_context_menu, null);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.AnimationPreview);
		dialog.setCanceledOnTouchOutside(true);
		window.setGravity(Gravity.CENTER);
		LayoutParams lp = window.getAttributes();
		int width = ScreenUtil.getScreenWidth(context);
		lp.width = (int) (width * 0.8);
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		ImageView btn_close = (ImageView) view.findViewById(R.id.btn_close);
		Button btn_cancel = (Button) view.findViewById(R.id.context_menu_cancel);
		Button btn_delete = (Button) view.findViewById(R.id.context_menu_delete);
		btn_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog(dialog, context);
			}
		});
		btn_delete.setOnClickListener(deleteListener);
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog(dialog, context);
			}
		});
		// Overwrites any regular cart menu previously stored in mDialog.
		mDialog = dialog;
		return dialog;
	}

	/**
	 * 购物车弹出的结算视图,显示供货或者自营商品列表
	 */
	@SuppressLint("NewApi")
	public static Dialog createShoppingCartJieSuanDialog(final Context context,
			Data data, ArrayList<ShoppingCartGoodsBean> AgentList,
			ArrayList<ShoppingCartGoodsBean> SelfRunList) {
		// Shows up to two goods sections, one per list, each with its own item grid and summed
		// amount. The dialog is returned unshown.
		final Dialog dialog = new Dialog(context, R.style.dialog);
		final View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_shoppingcart_jiesuan, null);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.AnimationPreview);
		dialog.setCanceledOnTouchOutside(true);
		window.setGravity(Gravity.CENTER);
		LayoutParams lp = window.getAttributes();
		int width = ScreenUtil.getScreenWidth(context);
		lp.width = (int) (width * 0.8);
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		ImageView btn_close = (ImageView) view.findViewById(R.id.btn_close);

		LinearLayout ll_agent_goods = (LinearLayout) view
				.findViewById(R.id.agent_goods);
		LinearLayout ll_selfrun = (LinearLayout) view
				.findViewById(R.id.selfrun_goods);
		SquareGridView gv_agent_goods = (SquareGridView) view
				.findViewById(R.id.agent_goods_list);
		SquareGridView gv_selfrun_goods = (SquareGridView) view
				.findViewById(R.id.selfrun_goods_list);
		TextView tv_agent_account = (TextView) view
				.findViewById(R.id.agent_account);
		TextView selfrun_account = (TextView) view
				.findViewById(R.id.selfrun_account);

		Button btn_agent_settlement = (Button) view
				.findViewById(R.id.agent_jiesuan);
		Button btn_selfrun_jiesuan = (Button) view
				.findViewById(R.id.selfrun_jiesuan);
		btn_agent_settlement.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		btn_selfrun_jiesuan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		btn_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog(dialog, context);
			}
		});

		// One format string serves both totals. It must hold a float conversion such as %.2f,
		// since String.format gets a boxed Float.
		String accountFormat = context
				.getResources()
				.getString(R.string.shoppingcart_jiesuan_account);

		// A null or empty list hides the whole section with GONE, so it takes no space in the
		// dialog.
		if (AgentList != null && AgentList.size() > 0) {
			ll_agent_goods.setVisibility(View.VISIBLE);
			ShoppingCartJieSuanGoodsListAdapter agent_goods_adapter = new ShoppingCartJieSuanGoodsListAdapter(
					context, AgentList);
			gv_agent_goods.setAdapter(agent_goods_adapter);
			// The total is the sum of buyNum × goodsPrice in float arithmetic; items of 2 × 9.5
			// and 1 × 3.0 give 22.0.
			float totalaccount = 0.0f;
			for (ShoppingCartGoodsBean goods : AgentList) {
				totalaccount += goods.getBuyNum() * goods.getGoodsPrice();
			}

			tv_agent_account.setText(String.format(accountFormat, totalaccount));
		} else {
			ll_agent_goods.setVisibility(View.GONE);
		}

		// Same rule and summation as the agent section, applied to SelfRunList.
		if (SelfRunList != null && SelfRunList.size() > 0) {
			ll_selfrun.setVisibility(View.VISIBLE);
			ShoppingCartJieSuanGoodsListAdapter selfrun_goods_adapter = new ShoppingCartJieSuanGoodsListAdapter(
					context, SelfRunList);
			gv_selfrun_goods.setAdapter(selfrun_goods_adapter);
			float totalaccount = 0.0f;
			for (ShoppingCartGoodsBean goods : SelfRunList) {
				totalaccount += goods.getBuyNum() * goods.getGoodsPrice();
			}

			selfrun_account.setText(String.format(accountFormat, totalaccount));
		} else {
			ll_selfrun.setVisibility(View.GONE);
		}
		return dialog;
	}

	public static void showPopup(PopupWindow dialog, Activity activity,
			View view) {
		// Shows the popup anchored below view only if it exists, is not already showing, and the
		// activity is not finishing; activity itself must be non-null because it is dereferenced.
		if (dialog != null && !activity.isFinishing() && !dialog.isShowing()) {
			dialog.showAsDropDown(view);
		}
	}

	public static void dismissPopup(PopupWindow dialog, Context activity) {
		// Dismisses the popup only when it is non-null and currently showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static void showDialog(Dialog dialog, Activity activity) {
		// Each guard prevents a show that Android would reject or repeat: a finishing activity or
		// a dialog that is already showing.
		if (dialog != null && !activity.isFinishing() && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public static void dismissDialog(Dialog dialog, Context activity) {
		// A context that is not an Activity, including null, makes this a no-op. A dialog built on
		// an application context therefore never closes through the close buttons wired to this
		// method.
		if (activity != null && activity instanceof Activity) {
			if (dialog != null && !((Activity) activity).isFinishing()
					&& dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

}
