/*
 * Drives the screen that adds or edits a shipping address, including the receiver's ID number and
 * ID photo references. Intent extras choose the mode (ADD or MODIFY), the caller (settlement or
 * personal center) and whether ID photos are required. Together these decide which ID layouts show
 * and which stored address prefills the form. Every text change fires a "RefreshBtn" event through
 * the application's KVO bus, and this activity observes that event to re-evaluate whether the save
 * button is enabled. Saving builds a new Address, validates it, sends it through AddressProvider,
 * stores the result under "address_new" in shared preferences for the next ADD, and then returns
 * or routes to Settlement.
 */
package com.zq.qk.component.activity.settings;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.address.widget.CityDialog;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.base.KVO;
import com.zq.qk.base.MyApplication;
import com.zq.qk.bean.settings.Address;
import com.zq.qk.bean.settings.AddressResponse;
import com.zq.qk.bean.settings.IDInfo;
import com.zq.qk.bean.settings.IDInfoResponse;
import com.zq.qk.component.activity.order.Settlement;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.http.AddressProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.GsonUtils;
import com.zq.qk.utils.LocateUtil;
import com.zq.qk.utils.SharePrefUtil;
import com.zq.qk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the shared TextWatcher for the phone, detail address, postcode and manual ID fields, and
 * as the KVO observer that re-checks the save button on "RefreshBtn".
 */
public class AddAddressActivity extends BaseActivityWithNetWork implements View.OnClickListener,KVO.Observer,TextWatcher{

	@ViewInject(R.id.provinceCityEdt)
	private TextView provinceCityTxt;
	@ViewInject(R.id.receiverEdt)
	private EditText receiverEdt;
	@ViewInject(R.id.phoneNumEdt)
	private EditText phoneNumEdt;
	@ViewInject(R.id.detailAddressEdt)
	private EditText detailAddressEdt;
	@ViewInject(R.id.postcodeEdt)
	private EditText postcodeEdt;
	@ViewInject(R.id.auditTxt)
	private TextView auditTxt;
	@ViewInject(R.id.IDTxt)
	private TextView iDTxt;//当前身份证号
	@ViewInject(R.id.IDNameTxt)
	private TextView iDNameTxt;//当前身份证姓名
	@ViewInject(R.id.IDInputTxt)
	private TextView IDInputTxt;//手动输入的身份证号
	@ViewInject(R.id.IDEdt)
	private EditText IDEdt;//手动输入的身份证号
	@ViewInject(R.id.IDInputNameTxt)
	private TextView iDInputNameTxt;//手动输入的身份证姓名
	@ViewInject(R.id.updateIDLy)
	private RelativeLayout updateIDLy;
	@ViewInject(R.id.updateIDLy2)
	private RelativeLayout updateIDLy2;
	@ViewInject(R.id.inputIDLy)
	private LinearLayout inputIDLy;//输入身份证号码
	@ViewInject(R.id.inputIDLy2)
	private LinearLayout inputIDLy2;//输入身份证号码后的显示
	@ViewInject(R.id.locateBtn)
	private Button locateBtn;
	@ViewInject(R.id.saveBtn)
	private Button saveBtn;
	@ViewInject(R.id.choose_contacts)
	private RelativeLayout choose_contacts;
	@ViewInject(R.id.setDefaultLy)
	private RelativeLayout setDefaultLy;
	@ViewInject(R.id.setDefault)
	private ToggleButton setDefaultTb;
	@ViewInject(R.id.linkOthersTxt)
	private TextView tv_link_other;
	/**
	 * Injected from the same view id as tv_link_other, so both fields point to one header view.
	 */
	@ViewInject(R.id.linkOthersTxt)
	private TextView linkOthersTxt;
	@ViewInject(R.id.link_root)
	private LinearLayout link_root;
	
	/**
	 * Mode string from the "info" extra, compared against ADD and MODIFY and sent with the save
	 * request; the receiver watcher changes it from MODIFY to ADD when the consignee name no
	 * longer matches the loaded address.
	 */
	String info;
	/**
	 * ID number sent on save; refreshID sets it, and saveAddress overwrites it from whichever ID
	 * layout is visible.
	 */
	private String id = "";
	/**
	 * Photo references sent on save; they may hold a full http URL, which saveAddress cuts down to
	 * its last path segment.
	 */
	private String idcard1 = "";
	private String idcard2 = "";
	/**
	 * From the "hasAddr" extra; when true the default toggle is offered, a stored address is
	 * prefilled and ID records are matched by consignee name.
	 */
	private boolean notFirstAdd = false;
	/**
	 * Stays -1 unless modify loads an address id; saveAddress sends an id only when it is
	 * positive.
	 */
	int addrId = -1;
	boolean forResult = false;
	/**
	 * Paths passed to UploadIDActivity as "fileFront" and "fileReverse", kept apart from idcard1
	 * and idcard2.
	 */
	private String fileFrontPath = "";
	private String fileReversePath = "";
	public static final String ADD = "add";
	public static final String MODIFY = "modify";
	public static final String FROM_SETTLEMENT = "from_settlement";
	public static final String FROM_PERCENTER = "from_percenter";
	private String from = "";
	private boolean needIdPic = false;
	List<IDInfo> idInfos = new ArrayList<IDInfo>();
	private int entrance;
	/**
	 * Address loaded into the form, used to detect a changed consignee; stays null in ADD mode
	 * when neither preferences nor the address list supply one.
	 */
	private Address address = null;
	private boolean upLoadId = false;
	@Override
	protected void initNetWorkView(View contentView) {
		super.initNetWorkView(contentView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
	}

	@Override
	protected void initView() {
		super.initView();
		// Injection must come before any listener is set, because the annotated fields stay null
		// until then.
		ViewUtils.inject(this);
		
		locateBtn.setOnClickListener(this);
		provinceCityTxt.setOnClickListener(this);
		choose_contacts.setOnClickListener(this);
		updateIDLy.setOnClickListener(this);
		updateIDLy2.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		
		// refreshView runs before the watchers below are attached, so its setText calls fire no
		// "RefreshBtn" and do not run the receiver watcher; only MODIFY mode turns the button on
		// explicitly there.
		setBtnClickable();
		refreshView();
		
		receiverEdt.addTextChangedListener(new TextWatcher() {
			@Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
			
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                            int after) {
            }
			@Override
			public void afterTextChanged(Editable s) {
				((MyApplication)getApplication()).getKVO().fire("RefreshBtn", "");
				// The stored photo references belong to the loaded address's consignee. A
				// different name must not carry them over, so they are cleared here, before the
				// loops below may refill them from the saved ID list.
				if (address != null && !address.getConsignee().equals(s.toString())) {
				
					idcard1 = "";
					idcard2 = "";
				}
				// Scans for the first record whose consignee equals the typed name and shows it in
				// the upload-done layout. Each non-matching record before it switches back to the
				// upload layout, so with no match and a non-empty list the upload layout ends up
				// visible. An empty list leaves the layouts unchanged.
				if(notFirstAdd && needIdPic){
					 
					for(IDInfo info:idInfos){
						if(s.toString().equals(info.consignee)){
							updateIDLy.setVisibility(View.GONE);
							updateIDLy2.setVisibility(View.VISIBLE);
							iDNameTxt.setText(info.consignee);
							iDTxt.setText(info.idcard);
							// A review status is shown only when both photo references exist on
							// the record.
							if (StringUtils.isEmpty(info.idcard1) || StringUtils.isEmpty(info.idcard2))
							{
								auditTxt.setText("");
							}else {
								refreshIdcardStatus(info.idcardStatus,auditTxt, true);	
							}
							if (!StringUtils.isEmpty(info.idcard1)) {
								idcard1 = info.idcard1;
							}
							if (!StringUtils.isEmpty(info.idcard2)) {
								idcard2 = info.idcard2;
							}
							break;
						}
						else {
							updateIDLy.setVisibility(View.VISIBLE);
							updateIDLy2.setVisibility(View.GONE);
						}
					}
				}
				
				// The check runs only while the mode is MODIFY, so once a changed name switches it
				// to ADD, typing the original name back does not restore MODIFY.
				if(info.equals(MODIFY)){
					if(!address.getConsignee().equals(s.toString())){
						info = ADD;
					}
					else {
						info = MODIFY;
					}
				}
				
				// In the settlement flow without required photos, a matching record fills the
				// manual ID input; each non-matching record before a match clears it.
				if (from.equals(FROM_SETTLEMENT) && !needIdPic && notFirstAdd) {
					for(IDInfo info:idInfos){
						if(s.toString().equals(info.consignee)){
							inputIDLy.setVisibility(View.VISIBLE);
							inputIDLy2.setVisibility(View.GONE);
							iDInputNameTxt.setText(info.consignee);
							IDInputTxt.setText(info.idcard);
							IDEdt.setText(info.idcard);	
							if (!StringUtils.isEmpty(info.idcard1)) {
								idcard1 = info.idcard1;
							}
							if (!StringUtils.isEmpty(info.idcard2)) {
								idcard2 = info.idcard2;
							}
							break;
						}
						else {
							IDInputTxt.setText("");
							IDEdt.setText("");
							inputIDLy.setVisibility(View.VISIBLE);
							inputIDLy2.setVisibility(View.GONE);
						}
					}
				}
				
				// Each change to the receiver re-fetches ID records and rebuilds the list of other
				// consignees, because that list leaves out whichever name is currently typed.
				loadIDData(address);
			}
		});
		phoneNumEdt.addTextChangedListener(this);
		detailAddressEdt.addTextChangedListener(this);
		postcodeEdt.addTextChangedListener(this);
		IDEdt.addTextChangedListener(this);
		
		((MyApplication)getApplication()).getKVO().registerObserver("RefreshBtn", this);
	}
	
	@SuppressLint("NewApi")
	private void refreshView() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			info = bundle.getString("info");
			from = bundle.getString("from");
			notFirstAdd = bundle.getBoolean("hasAddr",false);
			needIdPic = bundle.getBoolean("needIdPic",false);
			upLoadId = bundle.getBoolean("upLoadId",false);
			forResult = bundle.getBoolean("result",false);
			entrance = bundle.getInt("entrance",0);
			Log.d("address", "AddAddressActivity needIdPic: " + needIdPic);
			if(info.equals(ADD)){
				setTitle(getString(R.string.address_add_title));
				String curAccount = SaveCurUserConfig.getAccount(this);
				// The account is used as the phone number only when it passes the mobile check.
				if (StringUtils.isMobile(curAccount)) {
					phoneNumEdt.setText(curAccount);
				}
				if(notFirstAdd){
					setDefaultLy.setVisibility(View.VISIBLE);
					// Holds the JSON that the last successful save wrote, so a new address starts
					// from the previous one.
					String addrJson = SharePrefUtil.getString(this, "address_new", "");
					if (!StringUtils.isEmpty(addrJson)) {
						address = GsonUtils.classFromJsonStr(addrJson, Address.class);
						receiverEdt.setText(address.getConsignee());
						phoneNumEdt.setText(address.getMobile());
						iDTxt.setText(address.getIdcard());
						refreshIdcardStatus(address.getIdcardStatus(),auditTxt,address.isHasIdPic());
						iDNameTxt.setText(address.getConsignee());
						IDEdt.setText(address.getIdcard());
						IDInputTxt.setText(address.getIdcard());
						iDInputNameTxt.setText(address.getConsignee());
						idcard1 = address.getIdcard1();
						idcard2 = address.getIdcard2();
						loadIDData(address);
					}
				}
				else {
					setDefaultLy.setVisibility(View.GONE);
				}
				
			}else if(info.equals(MODIFY)){
				setTitle(getString(R.string.address_modify_title));
				modify(bundle);
				saveBtn.setClickable(true);
				saveBtn.setBackground(getResources().getDrawable(R.drawable.login_red_bg));
			}
			// These visibility settings run after the mode branch above and override any layout
			// state set there.
			if(bundle.getString("from", "").equals(FROM_PERCENTER)){
				saveBtn.setText(getString(R.string.save));
				updateIDLy2.setVisibility(View.VISIBLE);
				inputIDLy.setVisibility(View.GONE);
				inputIDLy2.setVisibility(View.GONE);
				updateIDLy.setVisibility(View.GONE);

			}else {
				saveBtn.setText(getString(R.string.save_use));
				updateIDLy.setVisibility(View.GONE);
				updateIDLy2.setVisibility(View.VISIBLE);

				if(needIdPic){
					updateIDLy.setVisibility(View.GONE);
					updateIDLy2.setVisibility(View.VISIBLE);
					inputIDLy.setVisibility(View.GONE);
					inputIDLy2.setVisibility(View.GONE);
				}else {
					updateIDLy.setVisibility(View.GONE);
					updateIDLy2.setVisibility(View.GONE);
					// Both branches end in the same state: manual ID input shown and its read-only
					// counterpart hidden.
					if(notFirstAdd){
						inputIDLy2.setVisibility(View.GONE);
						inputIDLy.setVisibility(View.VISIBLE);
					}else {
						inputIDLy.setVisibility(View.VISIBLE);
						inputIDLy2.setVisibility(View.GONE);
					}
				}
			}
			initViewData(bundle);
		}
	}

	/**
	 * The first address in the "addressList" extra fills the form only when no address was saved
	 * under "address_new" and the list is not empty. The whole list is then scanned for entries
	 * whose ID equals the shown ID, and the last match supplies the photo paths.
	 */
	private void initViewData(Bundle bundle) {	
		if (notFirstAdd) {
			String json = bundle.getString("addressList");
			if (json != null) {
				List<Address> addressList = GsonUtils.listFromJsonStr(json, Address.class);
				if (SharePrefUtil.getString(this, "address_new", "").equals("") 
						&& addressList != null && addressList.size() > 0)
				{
					address = addressList.get(0);
					receiverEdt.setText(address.getConsignee());
					phoneNumEdt.setText(address.getMobile());
					iDTxt.setText(address.getIdcard());
					iDNameTxt.setText(address.getConsignee());
					idcard1 = address.getIdcard1();
					idcard2 = address.getIdcard2();
					IDInputTxt.setText(address.getIdcard());
					refreshIdcardStatus(address.getIdcardStatus(),auditTxt,address.isHasIdPic());
					loadIDData(address);
				}
				for(Address addr : addressList){
					if(addr.getIdcard().equals(iDTxt.getText().toString())){
						this.fileFrontPath = addr.getIdcard1();
						this.fileReversePath = addr.getIdcard2();
					}
				}
			}
		}
	}

	/**
	 * Fills every field from the "address" extra and records its id for the update. The default
	 * toggle is hidden when the address is already the default.
	 */
	public void modify(Bundle bundle) {
		setTitle(getString(R.string.address_modify_title));
		address = GsonUtils.classFromJsonStr(bundle.getString("address"), Address.class);
		receiverEdt.setText(address.getConsignee());
		phoneNumEdt.setText(address.getMobile());
		iDTxt.setText(address.getIdcard());
		iDNameTxt.setText(address.getConsignee());
		refreshIdcardStatus(address.getIdcardStatus(),auditTxt,address.isHasIdPic());
		setDefaultTb.setChecked(address.isDefault());
		addrId = address.getId();
		provinceCityTxt.setText(address.getProvince());
		detailAddressEdt.setText(address.getAddress());
		postcodeEdt.setText(address.getZipcode());
		fileFrontPath = address.getIdcard1();
		fileReversePath = address.getIdcard2();
		IDEdt.setText(address.getIdcard());
		idcard1 = address.idcard1;
		idcard2 = address.idcard2;
		if (address.isDefault()) {
			setDefaultLy.setVisibility(View.GONE);
		}
		else {
			setDefaultLy.setVisibility(View.VISIBLE);
		}
		IDInputTxt.setText(address.getIdcard());
		iDInputNameTxt.setText(address.getConsignee());
		loadIDData(address);
	}
	/**
	 * Each successful response clears idInfos first. Rows are rebuilt on the UI thread only when
	 * records came back, so an empty response leaves the previous rows on screen while idInfos is
	 * empty.
	 */
	public void loadIDData(final Address addr){
		AddressProvider.getInstance().getIDs(this, new WebCallBack<IDInfoResponse>(){

			@Override
			public void onSuccess(IDInfoResponse response) {
				List<IDInfo> ids = response.data;
				idInfos.clear();
				if(ids != null && ids.size() > 0){
					idInfos.addAll(ids);
					runOnUiThread(new Runnable() {
						public void run() {
							linkOthersTxt.setVisibility(View.VISIBLE);
							link_root.setVisibility(View.VISIBLE);
							link_root.removeAllViews();
							linkOtherIDs(idInfos,link_root,addr);
						}
					});
				}
			}
			@Override
			public void onPre() {
				
			}
			@Override
			public void onError(HttpException exception) {
				CommonUtil.showToast(AddAddressActivity.this, exception.getMessage(), true);
			}}
		);
	}
	
	/**
	 * Adds one clickable row per record whose consignee differs from the receiver field, counting
	 * them in j; with no rows the header is hidden.
	 */
	public void linkOtherIDs(List<IDInfo> ids,LinearLayout root, Address addr){
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		int j = 0;
		for(int i=0;i<ids.size();i++){
			final IDInfo idInfo = ids.get(i);
			if(!idInfo.consignee.equals(receiverEdt.getText().toString())){
				j++;
				View view = LayoutInflater.from(this).inflate(R.layout.link_others_item, null);
				TextView auditLinkTxt = (TextView) view.findViewById(R.id.auditTxt);
				TextView iDlinkNameTxt = (TextView) view.findViewById(R.id.IDNameTxt);
				TextView iDLinkTxt = (TextView) view.findViewById(R.id.IDTxt);
				View line = view.findViewById(R.id.line);
				RelativeLayout linkOtherLy = (RelativeLayout)view.findViewById(R.id.linkOtherLy);
				linkOtherLy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// setText runs the receiver watcher synchronously, which fires
						// "RefreshBtn" and reloads ID data. The lines below then run after it and
						// override the layout states and ID fields the watcher set.
						receiverEdt.setText(idInfo.consignee);
						Log.d("address","onClick needIdPic: " + needIdPic);
						if (!needIdPic && from.equals(FROM_SETTLEMENT)) {
							inputIDLy.setVisibility(View.GONE);
							inputIDLy2.setVisibility(View.VISIBLE);
						}
						iDNameTxt.setText(idInfo.consignee);
						iDInputNameTxt.setText(idInfo.consignee);
						iDTxt.setText(idInfo.idcard);
						IDEdt.setText(idInfo.idcard);
						fileFrontPath = idInfo.idcard1;
						fileReversePath = idInfo.idcard2;
						IDInputTxt.setText(idInfo.idcard);
						
						
						if(notFirstAdd && needIdPic){
							updateIDLy.setVisibility(View.GONE);
							updateIDLy2.setVisibility(View.VISIBLE);
						}
						
						// Empty photo references on the record keep the current values instead of
						// erasing them.
						if (!StringUtils.isEmpty(idInfo.idcard1)) {
							idcard1 = idInfo.idcard1;
						}
						if (!StringUtils.isEmpty(idInfo.idcard2)) {
							idcard2 = idInfo.idcard2;
						}
						setBtnClickable();
					}
				});
				// The divider follows the index in ids, not the number of rows added, so when the
				// first record is skipped every added row shows its divider.
				if(i == 0){
					line.setVisibility(View.GONE);
				}else {
					line.setVisibility(View.VISIBLE);
				}
				if (StringUtils.isEmpty(idInfo.idcard1) || StringUtils.isEmpty(idInfo.idcard2)) {
					auditLinkTxt.setText("");
				}
				else {
					refreshIdcardStatus(idInfo.idcardStatus, auditLinkTxt, true);
				}
				
				iDlinkNameTxt.setText(idInfo.consignee);
				iDLinkTxt.setText(idInfo.idcard);
				root.addView(view,params);
			}
		}
		if(j == 0){
			tv_link_other.setVisibility(View.GONE);
		}
		root.requestLayout();
	}
	
	/**
	 * Maps review codes 0, 1 and 2 to a label and colour. Any other code leaves the view's text
	 * untouched, and without photos the label is cleared.
	 */
	private void refreshIdcardStatus(int idcardStatus, TextView tv, boolean isHasPic) {
		if (isHasPic) {
			switch (idcardStatus) {
			case 0:
				tv.setText("审核中");
				tv.setTextColor(getResources().getColor(R.color.auditing_txt));
				break;
			case 1:
				tv.setText("已审核");
				tv.setTextColor(getResources().getColor(R.color.gray_999999));
				break;
			case 2:
				tv.setText("未通过");
				tv.setTextColor(getResources().getColor(R.color.pink_address));
				break;
			default:
				break;
			}
		}
		else {
			tv.setText("");
		}
		
	}

	@SuppressLint("NewApi")
	public void setBtnClickable() {
		if(!StringUtils.isEmpty(provinceCityTxt.getText().toString()) && !StringUtils.isEmpty(receiverEdt.getText().toString())
				&& !StringUtils.isEmpty(phoneNumEdt.getText().toString()) && !StringUtils.isEmpty(detailAddressEdt.getText().toString())
				&& !StringUtils.isEmpty(postcodeEdt.getText().toString())
				&& (!StringUtils.isEmpty(iDTxt.getText().toString())||!StringUtils.isEmpty(IDEdt.getText().toString()))){
			saveBtn.setClickable(true);
			saveBtn.setBackground(getResources().getDrawable(R.drawable.login_red_bg));
		}else {
			saveBtn.setClickable(false);
			saveBtn.setBackground(getResources().getDrawable(R.drawable.login_gray_bg));
		}
		if(updateIDLy.getVisibility() == View.VISIBLE){
			saveBtn.setClickable(false);
			saveBtn.setBackground(getResources().getDrawable(R.drawable.login_gray_bg));
		}
	}
	@Override
	protected void initData() {
		
	}

	@Override
	protected int getTitleBarStyle() {
		return COMMON_TITLE_BAR_WITH_BACK;
	}

	@Override
	public void onClick(View view) {
		// The base class handles its own views first, such as the title bar back button.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.saveBtn:
			saveAddress();
			break;
		case R.id.choose_contacts:
			// Request code 0; onActivityResult checks only the result code, so any RESULT_OK reply
			// is read as a contact.
			startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),0);
			break;
		case R.id.provinceCityEdt:
			showDialog();
			break;
		case R.id.locateBtn://定位
			locate();
			break;
		case R.id.updateIDLy://点击上传身份证号
			uploadID();
			break;
		case R.id.updateIDLy2://点击上传身份证号
			uploadID();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order: the receiver name must pass the Chinese-name check, then settlement
	 * with required photos needs both photo references, then the ID from each visible layout must
	 * pass the ID-card check.
	 */
	private void saveAddress(){
		if(!StringUtils.checkNameChese(receiverEdt.getText().toString())){
			toast(getApplicationContext(), getString(R.string.receiver_error));
		}
		else if (from.equals(FROM_SETTLEMENT) && needIdPic && 
				(StringUtils.isEmpty(idcard1) || StringUtils.isEmpty(idcard2))) {
			CommonUtil.showToast(this, "请上传身份证照片", false);
		}
		else {
			final Address address = new Address();
			address.setConsignee(receiverEdt.getText().toString());
			address.setMobile(phoneNumEdt.getText().toString());
			address.setZipcode(postcodeEdt.getText().toString());
			address.setAddress(detailAddressEdt.getText().toString());
			address.setProvince(provinceCityTxt.getText().toString());
			if (addrId > 0) {
				address.setId(addrId);
			}
			if (!notFirstAdd) {
				address.setDefault(true);
			}
			else {
				address.setDefault(setDefaultTb.isChecked());
			}
				// The ID shown in the upload-done layout is checked only when its name matches the
				// receiver. When several ID layouts are visible, later checks overwrite id, so
				// inputIDLy2 wins over inputIDLy, and inputIDLy over updateIDLy2.
				if (updateIDLy2.getVisibility() == View.VISIBLE && iDNameTxt.getText().toString().equals(receiverEdt.getText().toString())) {
					id = iDTxt.getText().toString();
					if(!StringUtils.isIdCard(id)){
						toast(getApplicationContext(), getString(R.string.ID_error));
						return;
					}
				}
				if (inputIDLy.getVisibility() == View.VISIBLE) {
					id = IDEdt.getText().toString();
					if(!StringUtils.isIdCard(id)){
						toast(getApplicationContext(), getString(R.string.ID_error));
						return;
					}
				}
				
				if (inputIDLy2.getVisibility() == View.VISIBLE) {
					id = IDInputTxt.getText().toString();
					if(!StringUtils.isIdCard(id)){
						toast(getApplicationContext(), getString(R.string.ID_error));
						return;
					}
				}
				
				// When no layout supplied an ID, a value set earlier by refreshID is still sent.
				if (!StringUtils.isEmpty(id)) {
					address.setIdcard(id);
				}
				
				if (!StringUtils.isEmpty(idcard1)) {
					// Only the part after the last slash is sent; for example, a reference
					// starting with http and ending in /abc.jpg is sent as abc.jpg.
					if (idcard1.startsWith("http")) {
						address.setIdcard1(idcard1.substring(idcard1.lastIndexOf("/") + 1));
					}
					else {
						address.setIdcard1(idcard1);
					}
				}

				if (!StringUtils.isEmpty(idcard2)) {
					if (idcard2.startsWith("http")) {
						address.setIdcard2(idcard2.substring(idcard2.lastIndexOf("/") + 1));
					}
					else {
						address.setIdcard2(idcard2);
					}
				}
				
				// Marks the address as having photos only when both references are present.
				if (!StringUtils.isEmpty(idcard1) && !StringUtils.isEmpty(idcard2)) {
					address.setHasIdPic(true);;
				}
				
				AddressProvider.getInstance().addAddress(this, new WebCallBack<AddressResponse>(){
					public void onSuccess(final AddressResponse response) {
						runOnUiThread(new Runnable() {
							public void run() {							
								// The id in the response replaces any id set before, so the stored
								// and forwarded JSON carries it.
								int id = response.data;
								address.setId(id);
								CommonUtil.showToastCenter(AddAddressActivity.this, "保存成功", true);
								((MyApplication)getApplication()).getKVO().fire("RefreshAddress", (Object[]) null);
								// Written so the next ADD with "hasAddr" starts from this address.
								SharePrefUtil.saveString(AddAddressActivity.this, "address_new", GsonUtils.toString(address));
								Log.d("address", "address save: " + address.toString());
								// Result code 8 is set only when the caller supplied a non-zero
								// "entrance".
								if (entrance != 0) {
									Intent intent = new Intent();
									setResult(8, intent);
								}
								if (forResult) {
									Intent intent = new Intent(AddAddressActivity.this, Settlement.class);
									intent.putExtra("address", GsonUtils.toString(address));
									startActivity(intent);
								}
								if (from.equals(FROM_SETTLEMENT) && upLoadId) {
									Intent intent = new Intent(AddAddressActivity.this, Settlement.class);
									intent.putExtra("address", GsonUtils.toString(address));
									// CLEAR_TOP with SINGLE_TOP brings an existing Settlement back
									// to the front and removes the screens above it, rather than
									// stacking a new copy.
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
									intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
									startActivity(intent);		
								} 
								// Runs after every successful save, whichever route was taken.
								finish();
							}

						});
					}
					@Override
					public void onPre() {
						
					}
					@Override
					public void onError(HttpException exception) {
						CommonUtil.showToastCenter(AddAddressActivity.this, exception.getMessage(), false);
					}}
					,address,info);
			}
	}

	/**
	 * 定位
	 */
	private Handler handler = new Handler();
	private boolean isHaveToast= false;
	/**
	 * Starts a 5-second timeout before requesting a location. If the timeout fires first it sets
	 * isHaveToast, and a later success then clears the field instead of filling it. A success
	 * within 5 s cancels the timeout and shows the location.
	 */
	private void locate() {
		isHaveToast = false;
		handler.removeCallbacks(run);
		handler.postDelayed(run, 5000);
		
		LocateUtil locateUtil = LocateUtil.getInstance();
		locateUtil.locate(getApplicationContext());
		locateUtil.start(getApplicationContext());
		locateUtil.setCallback(new LocateUtil.Callback() {
			
			@Override
			public void onSuccess(String loc) {
				handler.removeCallbacks(run);
				if(isHaveToast){
					isHaveToast = false;
					provinceCityTxt.setText("");
				}else {
					provinceCityTxt.setText(loc);
				}
				setBtnClickable();
			}

			@Override
			public void onFail() {
				CommonUtil.showToastCenter(AddAddressActivity.this, "定位失败", false);
			}
		});
	}
	/**
	 * Shows the timeout message at most once per locate call, because locate resets the flag.
	 */
	private Runnable run = new Runnable() {
		
		@Override
		public void run() {
			if(!AddAddressActivity.this.isHaveToast){
				AddAddressActivity.this.isHaveToast = true;
				CommonUtil.showToastCenter(AddAddressActivity.this, "配夸获得位置失败，请打开定位权限或网络超时!", false);
			}
		}
	};

	/**
	 * Requires a receiver name. Existing ID number and photo paths are passed on only while the
	 * upload-done layout is visible, so the upload screen starts prefilled.
	 */
	private void uploadID() {
		String name = receiverEdt.getText().toString();
		if(StringUtils.isEmpty(name)){
			toast(getApplicationContext(), getString(R.string.input_receiver));
		}
		else {
			Bundle bundle = new Bundle();
			bundle.putString("name", name);
			if (updateIDLy2.getVisibility() == View.VISIBLE) {
				String id = iDTxt.getText().toString();
				if(!StringUtils.isEmpty(id)){
					bundle.putString("id", id);
				}
				if(!StringUtils.isEmpty(fileReversePath)){
					bundle.putString("fileReverse", fileReversePath);
				}
				if(!StringUtils.isEmpty(fileFrontPath)){
					bundle.putString("fileFront", fileFrontPath);
				}
			}
			gotoActivityForResult(UploadIDActivity.class,bundle,UPLOAD_IDCODE);
		}
	}

	/**
	 * Used both as the request code and as the result code that onActivityResult expects from
	 * UploadIDActivity.
	 */
	public static final int UPLOAD_IDCODE = 101;
	private void showDialog() {
		new CityDialog(this).setAction(new CityDialog.Action() {
			
			@Override
			public void confirm(String city) {
				provinceCityTxt.setText(city);
				setBtnClickable();
			}

			@Override
			public void cancel() {
			}
		}).showDialog();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Assumes a RESULT_OK reply carries data with a contact URI.
		if (resultCode == RESULT_OK) {
			Uri contactData = data.getData();
			chooseContact(contactData);
		}
		// UploadIDActivity reports back with result code 101 rather than RESULT_OK; the event
		// afterwards re-evaluates the save button.
		if (resultCode == AddAddressActivity.UPLOAD_IDCODE) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				refreshID(bundle);
			}
			((MyApplication)getApplication()).getKVO().fire("RefreshBtn", "");
		}
	}

	/**
	 * Empty image or path values in the reply keep the current ones. A non-empty ID switches to
	 * the upload-done layout and shows it.
	 */
	private void refreshID(Bundle bundle) {
		id = bundle.getString("ID");
		if (!TextUtils.isEmpty(bundle.getString("img1"))) {
			idcard1 = bundle.getString("img1");
		}
		if (!TextUtils.isEmpty(bundle.getString("img2"))) {
			idcard2 = bundle.getString("img2");
		}
		if(!StringUtils.isEmpty(id)){
			updateIDLy2.setVisibility(View.VISIBLE);
			updateIDLy.setVisibility(View.GONE);
			iDTxt.setText(id);
		}
		if(!TextUtils.isEmpty(bundle.getString("fileFront",""))){
			fileFrontPath = bundle.getString("fileFront","");
		}
		if(!TextUtils.isEmpty(bundle.getString("fileReverse",""))){
			fileReversePath = bundle.getString("fileReverse","");
		}
	}

	/**
	 * Each phone row overwrites the receiver and phone fields, so the contact's last number wins.
	 * Non-digits are removed, so "+86 138-0000" becomes "860138" style digits only, for example
	 * "12 34-5" becomes "12345". Any exception, such as a denied contacts permission, ends in a
	 * toast.
	 */
	private void chooseContact(Uri contactData) {
		ContentResolver contentResolver = getContentResolver();
		try {
			Cursor cursor = managedQuery(contactData, null, null, null, null);
			cursor.moveToFirst();

			String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
			Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);

			while (phone.moveToNext()) {
				String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				receiverEdt.setText(username);
				phoneNumEdt.setText(usernumber.replaceAll("\\D", ""));
			}
			if (phone != null) {
				phone.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.showToastCenter(this,"联系人权限被拒绝，请设置联系人访问权限",false);
		}
	}

	@Override
	protected void retry() {
		
	}
	/**
	 * Only "RefreshBtn" is registered, and every call just re-evaluates the save button.
	 */
	@Override
	public void onEvent(String event, Object... args) {
		setBtnClickable();
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	/**
	 * Shared by the phone, detail address, postcode and manual ID fields, so an edit to any of
	 * them re-checks the save button.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		((MyApplication)getApplication()).getKVO().fire("RefreshBtn", "");
	}
}
