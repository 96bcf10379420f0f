/*
 * Builds the rows of a list of a user's saved delivery addresses and turns each row's controls
 * into address actions. getView fills a newly inflated row from one Address. It binds the delete
 * button, the modify button and the default checkbox to the private helpers, and each click acts
 * on that row's item. setDefault and delAddress send the address id with an action string through
 * AddressProvider; on a true response.data they fire "RefreshAddress" through the application's
 * getKVO(). The context is cast to Activity and to BaseActivity, so it must be a BaseActivity.
 */
package com.zq.qk.adapter.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.zq.qk.R;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.base.MyApplication;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.settings.Address;
import com.zq.qk.bean.settings.DelAddressResponse;
import com.zq.qk.component.activity.settings.AddAddressActivity;
import com.zq.qk.http.AddressProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.utils.GsonUtils;
import com.zq.qk.utils.SharePrefUtil;
import com.zq.qk.utils.StringUtils;

import java.util.List;

public class PerAddressAdapter extends MyBaseAdapter<Address, ListView> {

	public PerAddressAdapter(Context context, List<Address> list, ListView swipeLayout) {
		super(context, list, swipeLayout);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// item is final, so each click listener below keeps the address of this position.
		final Address item = getItem(position);
		final ViewHolder viewHolder;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// 每次都重新创建条目视图
		convertView = layoutInflater.inflate(R.layout.per_address_list_item, null);
		viewHolder = new ViewHolder();
		convertView.setTag(viewHolder);
		viewHolder.consigneeTxt = (TextView) convertView.findViewById(R.id.nameTxt);
		viewHolder.mobileTxt = (TextView) convertView.findViewById(R.id.mobileTxt);
		viewHolder.auditStateTxt = (TextView) convertView.findViewById(R.id.auditTxt);
		viewHolder.addressTxt = (TextView) convertView.findViewById(R.id.addressTxt);
		viewHolder.defaultCb = (CheckBox) convertView.findViewById(R.id.cb);

		viewHolder.delBtn = (Button) convertView.findViewById(R.id.delBtn);
		viewHolder.modifyBtn = (Button) convertView.findViewById(R.id.modifyBtn);

		viewHolder.divide1 = convertView.findViewById(R.id.divide1);
		viewHolder.divide2 = convertView.findViewById(R.id.divide2);
		viewHolder.defaultTxt = (TextView) convertView.findViewById(R.id.defaultTxt);

		// The first row shows divide1 and hides divide2, and every later row does the reverse.
		if (position == 0) {
			viewHolder.divide1.setVisibility(View.VISIBLE);
			viewHolder.divide2.setVisibility(View.GONE);
		} else {
			viewHolder.divide1.setVisibility(View.GONE);
			viewHolder.divide2.setVisibility(View.VISIBLE);
		}

		viewHolder.consigneeTxt.setText(item.consignee);
		viewHolder.mobileTxt.setText(item.mobile);

		// 判断是否上传过证件照片
		if (item.hasIdPic) {
			viewHolder.auditStateTxt.setVisibility(View.VISIBLE);
			// 判断实名认证审核状态(0=正在审核,1=审核通过,2=审核不通过)
			switch (item.idcardStatus) {
			case 0:
				viewHolder.auditStateTxt.setText("审核中");
				viewHolder.auditStateTxt.setTextColor(context.getResources().getColor(R.color.auditing_txt));
				break;
			case 1:
				viewHolder.auditStateTxt.setText("已审核");
				viewHolder.auditStateTxt.setTextColor(context.getResources().getColor(R.color.gray_999999));
				break;
			case 2:
				viewHolder.auditStateTxt.setText("未通过");
				viewHolder.auditStateTxt.setTextColor(context.getResources().getColor(R.color.pink_address));
				break;
			}
		} else {
			// INVISIBLE keeps the label's space in the layout, where GONE would remove it.
			viewHolder.auditStateTxt.setVisibility(View.INVISIBLE);
		}
		// The parts are joined with single spaces: province "P", address "12 Road" and zipcode
		// "100000" give "P 12 Road 100000". A null part prints as "null" through string
		// concatenation.
		viewHolder.addressTxt.setText(item.getProvince() + " " + item.address + " " + item.getZipcode());

		// The box and its caption follow item.isDefault as it was when the row was bound, and a
		// click does not change item.
		viewHolder.defaultCb.setChecked(item.isDefault);
		if (item.isDefault) {
			viewHolder.defaultTxt.setText("默认");
		} else {
			viewHolder.defaultTxt.setText("设为默认");
		}

		viewHolder.delBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delAddress(item);
			}
		});

		viewHolder.modifyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				modifyAddress(item);
			}
		});

		viewHolder.defaultCb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setDefault(item);
			}
		});
		return convertView;
	}

	/**
	 * Passes the id as a string with the action "setDefault" to AddressProvider.delAddress. Only a
	 * response whose data is true fires the refresh event; onPre and onError do nothing. A null
	 * item sends no request.
	 */
	private void setDefault(final Address item) {
		if (item != null) {
			AddressProvider.getInstance().delAddress(context, new WebCallBack<DelAddressResponse>() {

				@Override
				public void onPre() {

				}

				@Override
				public void onError(HttpException error) {

				}

				@Override
				public void onSuccess(DelAddressResponse response) {
					if (response.data) {
						MyApplication application = (MyApplication) ((Activity) context).getApplication();
						application.getKVO().fire("RefreshAddress", "");
					}
				}
			}, item.id+"","setDefault");
		}
	}

	/**
	 * Opens AddAddressActivity with "modify" under "info", "from_percenter" under "from", hasAddr
	 * and needIdPic set to true, and the whole Address as JSON under "address".
	 */
	private void modifyAddress(Address item) {
		if (item != null) {
			Bundle bundle = new Bundle();
			bundle.putString("info", "modify");
			bundle.putString("from", "from_percenter");
			bundle.putBoolean("hasAddr", true);
			bundle.putBoolean("needIdPic", true);
			bundle.putString("address", GsonUtils.toString(item));
			((BaseActivity) context).gotoActivity(AddAddressActivity.class, bundle);
		}
	}

	/**
	 * Only the confirm view sends the delete request; the cancel text and the close icon just
	 * cancel the dialog.
	 */
	private void delAddress(final Address item) {
		if (item != null) {
			String delText = context.getString(R.string.confirm_del);
			final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
			// show() runs before the window is set up because an AlertDialog installs its own
			// content when first shown, and the layout set afterwards replaces it.
			alertDialog.show();
			Window window = alertDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			window.setGravity(Gravity.CENTER);
			window.setAttributes(lp);
			window.setContentView(R.layout.msg_delete_view);
			TextView tvHintText = (TextView) window.findViewById(R.id.tv_hint_text);// 设置对话框内容
			tvHintText.setText(delText);
			TextView tvCloseDialog = (TextView) window.findViewById(R.id.cancel_msg_empty);
			TextView callDialog = (TextView) window.findViewById(R.id.confirm_msg_empty);

			ImageView ivCloseDialog = (ImageView) window.findViewById(R.id.iv_close_dialog);
			tvCloseDialog.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.cancel();
				}
			});
			ivCloseDialog.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.cancel();
				}
			});
			callDialog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.cancel();

					// The request carries the id as a string and the action "delete".
					AddressProvider.getInstance().delAddress(context, new WebCallBack<DelAddressResponse>() {

						@Override
						public void onPre() {

						}

						@Override
						public void onError(HttpException error) {

						}

						@Override
						public void onSuccess(DelAddressResponse response) {
							if (response.data) {
								MyApplication application = (MyApplication) ((Activity) context).getApplication();
								application.getKVO().fire("RefreshAddress", "");
								// If the address stored under the "address_new" preference has the
								// deleted id, that key is removed. An empty stored value skips the
								// check.
								String addrJson = SharePrefUtil.getString(context, "address_new", "");
								if (!StringUtils.isEmpty(addrJson)) {
									Address address = GsonUtils.classFromJsonStr(addrJson, Address.class);
									if (address.getId() == item.getId()) {
										SharePrefUtil.remove(context, "address_new");
									}
								}
							}
						}
					}, item.id + "", "delete");

				}
			});
		}
	}

	static class ViewHolder {
		TextView consigneeTxt;
		TextView mobileTxt;
		TextView auditStateTxt;
		TextView addressTxt;
		CheckBox defaultCb;

		Button delBtn;
		Button modifyBtn;
		View divide1, divide2;
		TextView defaultTxt;
	}
}
