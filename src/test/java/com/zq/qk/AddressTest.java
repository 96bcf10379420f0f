package com.zq.qk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.qk.component.activity.settings.AddAddressActivity;
import com.zq.qk.component.activity.settings.AddressListActivity;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.server.ShopState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 14: the address list as checkout opens it; add with the city picker, set default, delete. */
public class AddressTest extends AppTestCase {

	private List<ShopState.Address> addressesOfZhao() {
		List<ShopState.Address> out = new ArrayList<>();
		for (ShopState.Address a : server.state().addresses) {
			if (a.userId == 3) {
				out.add(a);
			}
		}
		return out;
	}

	/** Fills the add form: the region through the city picker dialog. */
	private void fill(AddAddressActivity add, String name, String detail, String id) {
		((TextView) add.findViewById(R.id.receiverEdt)).setText(name);
		((TextView) add.findViewById(R.id.phoneNumEdt)).setText("13900000003");
		add.findViewById(R.id.provinceCityEdt).performClick();
		Dialog city = ShadowDialog.getLatestDialog();
		city.findViewById(R.id.completeBtn).performClick();
		((TextView) add.findViewById(R.id.detailAddressEdt)).setText(detail);
		((TextView) add.findViewById(R.id.postcodeEdt)).setText("100010");
		((TextView) add.findViewById(R.id.IDEdt)).setText(id);
		settle();
	}

	private static View rowOf(ListView list, String consignee) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (consignee.equals(((TextView) row.findViewById(R.id.consigneeTxt)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no row for " + consignee);
	}

	@Test
	public void addTwoSetTheSecondDefaultDeleteTheFirst() {
		SaveCurUserConfig.setUserInfo(app, "s-none", "e99a18c428cb38d5f260853678922e03", "zhao@example.com", "", "老赵", true,
			"3", "zhao@example.com");
		// 结算页打开地址列表的方式: 还没有地址时是一个空 Bundle
		Intent open = new Intent(app, AddressListActivity.class).putExtras(new Bundle());
		AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, open).setup().visible().get();
		settle();
		ListView rows = (ListView) list.findViewById(R.id.address_lv);
		assertEquals(0, rows.getChildCount());

		list.findViewById(R.id.addBtn).performClick();
		AddAddressActivity add = follow(list, AddAddressActivity.class);
		fill(add, "赵大", "长安街1号", "110101199001011234");
		assertEquals("北京市 东城区", ((TextView) add.findViewById(R.id.provinceCityEdt)).getText().toString());
		add.findViewById(R.id.saveBtn).performClick();
		settle();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, addressesOfZhao().size());
		assertEquals(1, rows.getChildCount());

		list.findViewById(R.id.addBtn).performClick();
		add = follow(list, AddAddressActivity.class);
		fill(add, "赵二", "建国路2号", "110101199202021234");
		add.findViewById(R.id.saveBtn).performClick();
		settle();
		List<ShopState.Address> saved = addressesOfZhao();
		assertEquals(2, saved.size());
		assertEquals("赵二", saved.get(1).consignee);
		assertEquals("110101199202021234", saved.get(1).idcard);
		assertTrue(saved.get(0).isDefault && !saved.get(1).isDefault);
		assertEquals(2, rows.getChildCount());

		rowOf(rows, "赵二").findViewById(R.id.setDefaultBtn).performClick();
		settle();
		assertTrue(!saved.get(0).isDefault && saved.get(1).isDefault);
		assertEquals(View.VISIBLE, rowOf(rows, "赵二").findViewById(R.id.defaultIcon).getVisibility());
		assertEquals(View.GONE, rowOf(rows, "赵大").findViewById(R.id.defaultIcon).getVisibility());

		rowOf(rows, "赵大").findViewById(R.id.deleteBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_msg_empty).performClick();
		settle();
		saved = addressesOfZhao();
		assertEquals(1, saved.size());
		assertEquals("赵二", saved.get(0).consignee);
		assertEquals(1, rows.getChildCount());
	}
}
