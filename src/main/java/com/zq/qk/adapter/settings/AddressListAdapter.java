/*
 * Binds Address objects to rows of a swipe-enabled address list. Each row shows the consignee,
 * mobile, an ID-card audit label and the formatted address. The first row is drawn with a
 * different separator. The edit icon serializes the row's Address to JSON and opens
 * AddAddressActivity in modify mode.
 */
package com.zq.qk.adapter.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.qk.R;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.bean.settings.Address;
import com.zq.qk.component.activity.settings.AddAddressActivity;
import com.zq.qk.component.activity.settings.AddressListActivity;
import com.zq.qk.utils.GsonUtils;

public class AddressListAdapter extends SwiperAdapter {

	public AddressListAdapter(Context context) {
		// The context must be an Activity or this cast throws. The click handler below casts the
		// same context to BaseActivity.
		super((Activity)context);
	}

	@Override
	public int getLayoutResId(int position) {
		return R.layout.address_list_item;
	}

	@Override
	public void refreshConvertViewWithData(final int position, View convertView, Object data) {
		TextView consigneeTxt = (TextView) convertView
				.findViewById(R.id.consigneeTxt);
		TextView mobileTxt = (TextView) convertView
				.findViewById(R.id.mobileTxt);
		TextView auditTxt = (TextView) convertView
				.findViewById(R.id.auditTxt);
		TextView addressTxt = (TextView) convertView
				.findViewById(R.id.addressTxt);
		ImageView modifyIv = (ImageView) convertView
				.findViewById(R.id.modifyIv);
		ImageView defaultIcon = (ImageView) convertView
				.findViewById(R.id.defaultIcon);
		
		View divide = convertView.findViewById(R.id.divide);
		View line = convertView.findViewById(R.id.line);
		// Only the first row shows the wider divide view. Every later row shows the thin line
		// instead.
		if (position == 0) {
			divide.setVisibility(View.VISIBLE);
			line.setVisibility(View.GONE);
		} else {
			divide.setVisibility(View.GONE);
			line.setVisibility(View.VISIBLE);
		}
		
		// With null data, only the separator visibility above is updated for this row.
		if (data != null) {
			final Address item = (Address) data;
			consigneeTxt.setText(item.getConsignee());
			mobileTxt.setText(item.getMobile());
			
			auditTxt.setVisibility(View.VISIBLE);
			
			// The audit label is used only for addresses with an ID picture. Status 0, 1 and 2
			// each set their own text and color. Any other status leaves the label visible with
			// whatever text and color it already had.
			if (item.hasIdPic) {
				switch (item.idcardStatus) {
				case 0:
					auditTxt.setText("审核中");
					auditTxt.setTextColor(context.getResources().getColor(R.color.auditing_txt));
					break;
				case 1:
					auditTxt.setText("已审核");
					auditTxt.setTextColor(context.getResources().getColor(R.color.gray_999999));
					break;
				case 2:
					auditTxt.setText("未通过");
					auditTxt.setTextColor(context.getResources().getColor(R.color.pink_address));
					break;
				default:
					break;
				}
			} else {
				auditTxt.setVisibility(View.INVISIBLE);
			}
			
			// The leading tab characters are added only in the branch that makes defaultIcon
			// visible. For example, a default address reads as five tabs, then province, address
			// and zipcode, each separated by a space.
			if (item.isDefault()) {
				addressTxt.setText("\t\t\t\t\t" + item.getProvince() + " "
						+ item.address + " " + item.getZipcode());
				defaultIcon.setVisibility(View.VISIBLE);
			} else {
				addressTxt.setText(item.getProvince() + " " + item.address
						+ " " + item.getZipcode());
				defaultIcon.setVisibility(View.GONE);
			}

			// The listener captures this row's item. It reads AddressListActivity.needIdPic at
			// click time, not when the row is bound.
			modifyIv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Bundle bundle = new Bundle();
					bundle.putString("info", "modify");
					bundle.putString("from", "from_settlement");
					bundle.putBoolean("hasAddr", true);
					bundle.putString("address", GsonUtils.toString(item));
					bundle.putBoolean("result", true);
					bundle.putBoolean("needIdPic", AddressListActivity.needIdPic);
					Log.d("address", "AddressListAdapter needIdPic: " + AddressListActivity.needIdPic);
					((BaseActivity)context).gotoActivity(AddAddressActivity.class, bundle);
				}
			});
		}
	}
	
	/**
	 * Display positions map one-to-one onto data indexes, with no headers or offsets.
	 */
	@Override
	public int getDataIndex(int formatPos) {
		return formatPos;
	}
}
