/*
 * Lists the user's saved addresses and opens the screen for adding a new one. initView reads the
 * needIdPic extra, injects the views and registers this activity for "RefreshAddress" events on
 * the application's KVO. initData creates the adapter and data source, then calls loadData.
 * loadData also runs again from retry and from every RefreshAddress event. It fetches the list
 * through AddressProvider and applies the result on the UI thread: it replaces the data-source
 * contents, sets hasAddr and shows the add button only while fewer than ten addresses exist.
 * onDestroy removes the KVO observer.
 */
package com.zq.qk.component.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.settings.AddressDataSource;
import com.zq.qk.adapter.settings.AddressListAdapter;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.base.KVO;
import com.zq.qk.base.MyApplication;
import com.zq.qk.bean.settings.AdressList;
import com.zq.qk.http.AddressProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.GsonUtils;

/**
 * 地址列表及管理
 *
 */
public class AddressListActivity extends BaseActivityWithNetWork implements
		View.OnClickListener, AdapterView.OnItemClickListener, KVO.Observer {

	@ViewInject(R.id.address_lv)
	private ListView mListView;

	private AddressListAdapter mAdapter;

	private AddressDataSource dataSource;

	/**
	 * onActivityResult compares this value with resultCode, not requestCode. On a match, the
	 * returned data is passed on to this activity's own caller with result code 564.
	 */
	protected static int SETTLEMENT_ADDRESS_REQUEST_CODE = 105;

	@ViewInject(R.id.addBtn)
	private Button addBtn;

	@ViewInject(R.id.addRemaindTxt)
	private TextView addRemaindTxt;

	
	/**
	 * Static field set from the "addressId" extra in initData. It keeps the last value across
	 * instances of this activity.
	 */
	public static int addressId;
	private boolean hasAddr = false;	// 是否包含地址

	/**
	 * Static copy of the needIdPic extra, which addAddress forwards to AddAddressActivity.
	 */
	public static boolean needIdPic = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_address_list);
	}

	@Override
	protected void initView() {
		super.initView();

		initTitleBar();

		// The launching intent must carry extras, because getExtras() is dereferenced here without
		// a null check.
		needIdPic = getIntent().getExtras().getBoolean("needIdPic", false);
		Log.d("address", "AddressListActivity needIdPic: " + needIdPic);

		ViewUtils.inject(this);
		setTitle(getString(R.string.address_list_title));

		addBtn.setOnClickListener(this);
		mListView.setOnItemClickListener(this);

		((MyApplication) getApplication()).getKVO().registerObserver(
				"RefreshAddress", this);
	}

	@Override
	protected void retry() {
		loadData();
	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// getInt returns 0 when the key is absent.
			addressId = bundle.getInt("addressId");
		}
		mAdapter = new AddressListAdapter(this);
		dataSource = new AddressDataSource();
		mAdapter.setDataSource(dataSource);
		mListView.setAdapter(mAdapter);

		loadData();
	}

	// 读取地址列表
	private void loadData() {
		// onSuccess posts every view and adapter change through runOnUiThread, so the ListView and
		// buttons are only touched on the UI thread.
		AddressProvider.getInstance().getAddressList(this,
				getRootNetWorkView(), new WebCallBack<AdressList>() {
					@Override
					public void onSuccess(final AdressList response) {
						AddressListActivity.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// A failed response leaves the old list, hasAddr and button
								// state untouched; an empty list clears them.
								if (response != null
										&& response.data != null
										&& response.data.size() > 0) {
									// Empties whatever list the data source currently holds before
									// response.data is handed to it.
									dataSource.getDataList().clear();
									dataSource.setDataList(response.data);
									hasAddr = true;
									// For example, 10 addresses hide the add button and show the
									// reminder text, while 9 addresses show the button again.
									if (response.data.size() >= 10) {
										// 最多只能有十个
										addBtn.setVisibility(View.GONE);
										addRemaindTxt
												.setVisibility(View.VISIBLE);
									} else {
										addBtn.setVisibility(View.VISIBLE);
										addRemaindTxt
												.setVisibility(View.GONE);
									}

									mAdapter.notifyDataSetChanged();
								} else if (response != null && response.data != null) {
									dataSource.getDataList().clear();
									hasAddr = false;
									addBtn.setVisibility(View.VISIBLE);
									addRemaindTxt.setVisibility(View.GONE);
									mAdapter.notifyDataSetChanged();
								}
							}
						});
					}

					@Override
					public void onPre() {
					}

					@Override
					public void onError(HttpException error) {
						// An error only shows a toast; the list on screen stays as it was.
						CommonUtil.showToast(AddressListActivity.this,
								error.getMessage(), false);
					}
				});
	}

	@Override
	protected int getTitleBarStyle() {
		return COMMON_TITLE_BAR_WITH_BACK;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		switch (view.getId()) {
		case R.id.addBtn: {
			// 添加地址
			addAddress();
		}
			break;

		default:
			break;
		}
	}

	/**
	 * 添加地址信息
	 */
	private void addAddress() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("hasAddr", this.hasAddr);	// 是否包含地址
		if (hasAddr) {
			// The current list is serialized to a string with GsonUtils so it can travel in the
			// Bundle.
			bundle.putString("addressList", GsonUtils.toString(dataSource.getDataList()));
		}
		bundle.putString("info", "add");	// 传递参数
		bundle.putString("from", "from_settlement");
		// Overwrites the hasAddr value stored above, so AddAddressActivity always reads true under
		// this key. The field's real value only decides whether addressList is included.
		bundle.putBoolean("hasAddr", true);
		bundle.putBoolean("result", true);
		bundle.putBoolean("needIdPic", needIdPic);
		gotoActivity(AddAddressActivity.class, bundle);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == SETTLEMENT_ADDRESS_REQUEST_CODE) {
			setResult(564, data);
		}
	}

	@Override
	public void onEvent(String event, Object... objs) {
		// Only RefreshAddress triggers a reload, and the list is fetched again from the server
		// instead of being updated from objs.
		if (event.equals("RefreshAddress")) {
			loadData();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters so the application-wide KVO no longer holds this destroyed activity or calls
		// it.
		super.onDestroy();
		((MyApplication) getApplication()).getKVO().removeObserver(
				"RefreshAddress", this);
	}

}
