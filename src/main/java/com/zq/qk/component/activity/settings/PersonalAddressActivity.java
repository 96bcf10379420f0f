/*
 * Shows the user's saved receiving addresses and lets them add a new one. initView finds the views
 * and registers this activity with the application's KVO for "RefreshAddress" events. initData
 * attaches the adapter to the shared addressList and calls loadData. loadData's success callback
 * refills that list and switches between the list and the empty layout. onEvent reloads whenever a
 * "RefreshAddress" event arrives, and onDestroy removes the observer.
 */
package com.zq.qk.component.activity.settings;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.zq.qk.R;
import com.zq.qk.adapter.settings.PerAddressAdapter;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.base.KVO;
import com.zq.qk.base.MyApplication;
import com.zq.qk.bean.settings.Address;
import com.zq.qk.bean.settings.AdressList;
import com.zq.qk.http.AddressProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalAddressActivity extends BaseActivityWithNetWork implements  View.OnClickListener, KVO.Observer  {

	/**
	 * The adapter holds this same list object, so loads clear and refill it in place instead of
	 * assigning a new list; notifyDataSetChanged then shows the new contents.
	 */
	private List<Address> addressList = new ArrayList<Address>();
	private ListView mListView;
	private PerAddressAdapter mAdapter;
	private LinearLayout emptyLy;
	private Button addBtn;	
	private TextView addRemaindTxt;
	/**
	 * Result of the last load; addAddress reads it to decide whether to pass the current list
	 * along.
	 */
	private boolean hasAddr = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_address_personal);
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(getString(R.string.address_receiver));
		mListView = (ListView) findViewById(R.id.address_lv);
		emptyLy = (LinearLayout) findViewById(R.id.emptyLy);
		addBtn = (Button) findViewById(R.id.addBtn);
		addRemaindTxt = (TextView) findViewById(R.id.addRemaindTxt);

		addBtn.setOnClickListener(this);
		
		((MyApplication)getApplication()).getKVO().registerObserver("RefreshAddress", PersonalAddressActivity.this);		// 添加注册监听
	}

	@Override
	protected void initData() {
		mAdapter = new PerAddressAdapter(PersonalAddressActivity.this,
				addressList, mListView);
		mListView.setAdapter(mAdapter);

		loadData();
	}

	private void loadData() {

		AddressProvider.getInstance().getAddressList(PersonalAddressActivity.this, getRootNetWorkView(), new WebCallBack<AdressList>() {
			
			@Override
			public void onError(HttpException arg0) {
				
			}
			
			@Override
			public void onPre() {				
		
			}
			
			@Override
			public void onSuccess(final AdressList response) {
				
				// Views are only changed inside this Runnable, which is posted with runOnUiThread.
				PersonalAddressActivity.this.runOnUiThread(new Runnable() {
					
					public void run() {
						// A null response, null data or an empty list all take the else branch.
						// That branch shows the empty layout and sets hasAddr false, but leaves
						// addressList and the add button as they were.
						if (response != null && response.data != null && response.data.size() > 0) {
							hasAddr = true;
							emptyLy.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
							addressList.clear();
							addressList.addAll(response.data);
							Log.d("address", "" + addressList.size());
							
							// 最多10个地址，达到后隐藏添加按钮
							if (addressList.size() >= 10) {
								addBtn.setVisibility(View.GONE);
								addRemaindTxt.setVisibility(View.VISIBLE);
							} else {
								// With 9 addresses the add button stays visible; at 10 or more,
								// the branch above hides it and shows the reminder text instead.
								addBtn.setVisibility(View.VISIBLE);
								addRemaindTxt.setVisibility(View.GONE);
							}
							
							mAdapter.notifyDataSetChanged();
						} else {
							emptyLy.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
							hasAddr = false;
						}
					}
				});
							
			}
		});
	}

	@Override
	protected int getTitleBarStyle() {
		return COMMON_TITLE_BAR_WITH_BACK;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
			// add address
			case R.id.addBtn:
				addAddress();
				break;
		}
	}

	private void addAddress() {
		
		Bundle bundle = new Bundle();
		// When hasAddr is true, the list goes along as a GsonUtils JSON string under
		// "addressList"; otherwise that key is absent. The other extras are fixed values.
		bundle.putBoolean("hasAddr", hasAddr);
		if (hasAddr) {
			bundle.putString("addressList", GsonUtils.toString(addressList));
		}
		bundle.putString("info", "add");
		bundle.putString("from","from_percenter");
		bundle.putBoolean("needIdPic", true);
		gotoActivity(AddAddressActivity.class, bundle);
	}

	@Override
	protected void retry() {

	}

	@Override
	public void onEvent(String event, Object... data) {
		// Only this event name is handled, and the data arguments are ignored.
		if ("RefreshAddress".equals(event)) {
			
			// loadData is posted through runOnUiThread, so the request starts from the main thread
			// whatever thread delivered the event.
			this.runOnUiThread(new Runnable() {
				
				public void run() {					
					loadData();
				}
			});			
		}
		
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in initView, so the KVO stops holding and notifying this
		// activity once it is destroyed.
		super.onDestroy();
		((MyApplication)getApplication()).getKVO().removeObserver("RefreshAddress", PersonalAddressActivity.this);
	}
}
