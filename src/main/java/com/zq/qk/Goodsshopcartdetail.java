/*
 * Shows the shopping cart as a list of shop header rows and product rows, and lets the user
 * select, edit quantities, delete and check out items. After initViews sets up the title bar,
 * bindListeners checks the network: offline it shows the empty layout and calls loadOffline,
 * online it creates imageLoader and calls loadCart, whose callback receives this activity. The
 * cartItems list, the editMode flag and totalPrice are shared by everything here: the nested
 * CartAdapter draws cartItems according to editMode, its listeners change selection flags and
 * quantities, and the balance and delete buttons read those flags to build server requests.
 */
package com.zq.qk;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.e.b.c_2;
import com.b.a.f_2;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.bean.Cart_persondatabean;
import com.zq.qk.util.NetworkUtil;
import com.zq.qk.util.PreferenceUtil;

import java.util.List;

public class Goodsshopcartdetail extends BaseActivity {
	
	private static final String SEND_BROADCAST_ACTION = "com.payhome.test.SENDBROADCAST";
	
	@com.b.a.h.a.d(a = R.id.imgbtn_back)
	private ImageButton backButton; 
	@com.b.a.h.a.d(a = R.id.tx_title)
	private TextView titleText;   
	@com.b.a.h.a.d(a = R.id.cart_allcheck_cb)
	CheckBox selectAllBox;
	@com.b.a.h.a.d(a = R.id.cart_lv)
	ListView cartList;
	@com.b.a.h.a.d(a = R.id.cart_account_tx)
	TextView accountText;
	@com.b.a.h.a.d(a = R.id.cart_balance_btn)
	private Button balanceButton;
	@com.b.a.h.a.d(a = R.id.cart_del_btn)
	private Button deleteButton;
	@com.b.a.h.a.d(a = R.id.tx_right)
	private TextView rightText;
	@com.b.a.h.a.d(a = R.id.shopping_go_btn)
	private Button shoppingGoButton;
	
	@com.b.a.h.a.d(a = R.id.shop_logo_ll)
	LinearLayout shopLogoLayout;	
	
	/**
	 * Stays null until assigned elsewhere, so every notifyDataSetChanged call in this class is
	 * guarded by a null check.
	 */
	CartAdapter adapter;
	/**
	 * Holds header rows (isIs_title true) and product rows in display order; the adapter, both
	 * buttons and onActivityResult read it, so it must be set before any of them run.
	 */
	List<Cart_persondatabean> cartItems;
	
	/**
	 * 0 is the normal view with the balance button, 1 is edit mode with the delete button and
	 * quantity controls; onClick2 toggles it and the CartAdapter constructor resets it to 0.
	 */
	private int editMode =  0;
	/**
	 * Sum of price times quantity over checked product rows, rounded to two decimals; rebuilt from
	 * zero in onActivityResult.
	 */
	float totalPrice = 0;
	
	private com.b.a.a_2 imageLoader;

	@Override
	protected void initViews() {
		setContentView(R.layout.goodsshopcartdetail1);
		initTitleBar();
		f_2.a(this);
		
		centerTitleText.setText(getString(R.string.shopcart_title));
		titleText.setText(getString(R.string.shopcart_title));
		
		rightIcon.setImageResource(R.drawable.icon_bianji);
		rightIcon.setVisibility(View.VISIBLE);
        rightLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        rightLayout.setPadding(0, 5,10, 0);
	}

	@Override
	protected void bindListeners() {
		shoppingGoButton.setOnClickListener(new ShoppingGoClickListener(this));
		balanceButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		backButton.setOnClickListener(this); 
		rightText.setOnClickListener(this);
		
		
		// A network state of 0 counts as offline throughout this class; in that branch the
		// select-all listener is never attached and imageLoader is not created.
		if(0 == NetworkUtil.getNetworkState(context)){
			emptyLayout.setVisibility(View.VISIBLE);
			rightText.setVisibility(View.INVISIBLE);
			loadOffline();
		}else{
			emptyLayout.setVisibility(View.GONE);
			rightText.setVisibility(View.VISIBLE);
			imageLoader = new com.b.a.a_2(context);
			loadCart();
			
			//全选
			selectAllBox.setOnCheckedChangeListener(new AllCheckChangeListener(this));
		}
	}
	
	/**
	 * Shows progress and requests the cart list; CartLoadCallBack gets this activity, so filling
	 * cartItems and the adapter happens in that callback.
	 */
	final void loadCart() {
		showProgress();
        com.b.a.e.d params = new com.b.a.e.d();
        // params.c is called with s_app_id only when the stored preference is non-empty; the same
        // guard precedes every request in this class.
        if(!"".equals(PreferenceUtil.getString(context, "s_app_id", ""))){
        	params.c("s_app_id", PreferenceUtil.getString(context, "s_app_id", ""));
        }
		request(c_2.a_2.GET, "http://www.shop.example/app.php?a=app&f=getCart&m=cart", params,
				new CartLoadCallBack(this));
	}
 
	@Override
	protected void onClick2(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			goBack("goodsSize");
			break;
		// The text label and the btn_right icon toggle the same editMode flag; the second if-chain
		// then shows delete in edit mode and balance otherwise, and the adapter redraw switches
		// rows between the read-only and quantity-editing layouts.
		case R.id.tx_right:
			if(editMode == 0){
				editMode = 1;
				rightText.setText("确定");
			}else if(editMode == 1){
				editMode = 0;
				rightText.setText("编辑");
			}
			if(editMode == 0){
				deleteButton.setVisibility(View.GONE);
				balanceButton.setVisibility(View.VISIBLE);
			}else if(editMode == 1){
				deleteButton.setVisibility(View.VISIBLE);
				balanceButton.setVisibility(View.GONE);
			}
			if(null != adapter){
				adapter.notifyDataSetChanged();
			}
			
			break;
		// Same toggle as the tx_right case, but it swaps the icon instead of the label text.
		case R.id.btn_right:
			if(editMode == 0){
				editMode = 1;
				rightIcon.setImageResource(R.drawable.icon_select_finish);
			}else if(editMode == 1){
				editMode = 0;
				rightIcon.setImageResource(R.drawable.icon_bianji);
			}
			if(editMode == 0){
				deleteButton.setVisibility(View.GONE);
				balanceButton.setVisibility(View.VISIBLE);
			}else if(editMode == 1){
				deleteButton.setVisibility(View.VISIBLE);
				balanceButton.setVisibility(View.GONE);
			}
			if(null != adapter){
				adapter.notifyDataSetChanged();
			}
			
			break;
		case R.id.cart_balance_btn:
			// Checkout is refused while offline, before cartItems is read.
			if(0 == NetworkUtil.getNetworkState(context)){
				showMessage(context.getString(R.string.network_fail), 3);
				break;
			}else{
				// Collects ids of checked product rows, skipping headers; e.g. a header at 0 and
				// checked rows with ids 7 and 9 give "7,9," here, then "7,9" after trimming.
				// Position 0 assigns rather than appends, which gives the same result because ids
				// starts empty.
				String ids = "";
				int i = 0;
				while (i < cartItems.size()) {
					if (cartItems.get(i).isItem_cb() && !cartItems.get(i).isIs_title()) {
						switch (i) {
						case 0:
							ids = cartItems.get(i).getId() + ",";
							break;
						default:
							ids += cartItems.get(i).getId() + ",";
							break;
						}
						
					}
					i = i+1;
				}
				// An empty string means no product row was checked, so a toast is shown and no
				// request is made.
				if (!"".equals(ids)) {
					ids = ids.substring(0, ids.length() - 1);
					checkout(ids);
				} else {
					showToast("请选择商品");
				}
			}
			break;
		case R.id.cart_del_btn:
			// Sends one delCart request per checked product row, skipping headers even if checked;
			// the loop itself does not remove anything from cartItems.
			int i = 0;
			while (i < cartItems.size()) {
				if (cartItems.get(i).isItem_cb() && !cartItems.get(i).isIs_title()) {
					deleteItem(cartItems.get(i).getId());
				}
				i = i+1;
			}
		default:
			break;
		}
	}

	/**
	 * 结算
	 * 
	 * @param ids
	 *            购物车id
	 */
	private void checkout(final String ids) {
		// Checkout first fetches the user's address; AddressCheckCallBack gets the joined ids so
		// the next step can use them once that response arrives.
		showLoading(getString(R.string.app_wait));
		com.b.a.e.d params = new com.b.a.e.d();
		if(!"".equals(PreferenceUtil.getString(context, "s_app_id", ""))){
			params.c("s_app_id", PreferenceUtil.getString(context, "s_app_id", ""));
		}
		
		request(c_2.a_2.GET, "http://www.shop.example/app.php?a=app&f=getAddress&m=user", params,
				new AddressCheckCallBack(this, ids));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on resultCode, not requestCode, and only 105 is handled: the returned size
		// and price overwrite the row at pos, with pos defaulting to 0 when the extra is missing,
		// and the total is then rebuilt.
		switch (resultCode) {
		case 105:
			int pos = data.getIntExtra("pos", 0);
			String Size = data.getStringExtra("size");
			String Price = data.getStringExtra("price");
			cartItems.get(pos).setSize(Size);
			cartItems.get(pos).setPrice(Price);
			// Reset first so the loop recomputes the whole total instead of adding to the old one.
			totalPrice = 0;
			for (int i=0; i<cartItems.size(); i++) {
				if(!cartItems.get(i).isIs_title()){
					if(cartItems.get(i).isItem_cb()){
						// Price and quantity are strings parsed with Float.parseFloat, so a
						// non-numeric value throws NumberFormatException here.
						totalPrice += ( Float.parseFloat(cartItems.get(i).getPrice()) * Float.parseFloat(cartItems.get(i).getShuliang()));
					}
				}
			}
			// Rounds to two decimals: price 19.9 with quantity 3 gives about 59.699997 as a float,
			// times 100 rounds to 5970, divided by 100 gives 59.7.
			totalPrice = Math.round(totalPrice*100)/100.0f;
			accountText.setText("￥" + totalPrice);
			if(null != adapter){
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
		// super runs for every result code, after this activity's own handling.
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 删除
	 */
	private void deleteItem(final String id) {
		com.b.a.e.d params = new com.b.a.e.d();
		if (!"".equals(PreferenceUtil.getString(context, "s_app_id", ""))) {
			params.c("s_app_id", PreferenceUtil.getString(context, "s_app_id", ""));
		}
		
		params.c("id", id);
		// One request per id; deleting several rows means several independent CartDeleteCallBack
		// responses.
		request(c_2.a_2.GET, "http://www.shop.example/app.php?a=app&f=delCart&m=cart", params,
				new CartDeleteCallBack(this));
	}
 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key runs goBack; the method returns false for every key without calling super.
		if (android.view.KeyEvent.KEYCODE_BACK == keyCode) {
			goBack("goodsSize");
		}
		return false;
	}

	/**
	 * Adapter over the enclosing activity's cartItems; rows read editMode and imageLoader from the
	 * activity at bind time.
	 */
	public class CartAdapter extends BaseAdapter {
		private final int typeCount = 1;
		private ListView listView;
		private LayoutInflater inflater;
		/**
		 * Compared with getCount by isAllSelected; set to the full size by the constructor and
		 * selectAll, and to 0 by deselectAll.
		 */
		int itemCount;

		class ViewHolder {
			LinearLayout checkLayout;
			LinearLayout topLayout;
			TextView countryText;
			TextView shopText;
			RelativeLayout centerLayout;
			ImageView picture;
			TextView nameText;
			TextView priceText;
			LinearLayout bottomLayout;
			TextView sizeText;
			TextView countText;
			
			TextView popSizeText;
			TextView addText;
			TextView reduceText;
			EditText numEdit;
			LinearLayout popLayout;
			
			TextView tempText;
		}


		/**
		 * Reads cartItems.size(), so cartItems must be assigned before construction; it also
		 * resets the edit toggle, so a newly built adapter always starts in the normal view.
		 */
		public CartAdapter(Context context, int onoffOff, ListView listView) {
			this.listView = listView;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemCount = cartItems.size();
			rightText.setText("编辑");
			deleteButton.setVisibility(View.GONE);
			balanceButton.setVisibility(View.VISIBLE);
			editMode = 0;
		}

		@Override
		public int getCount() {
			return cartItems.size();
		}

		@Override
		public Object getItem(int position) {
			return cartItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return (long) position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row reuses the holder stored in its tag, so every visibility, text and
			// listener below is set again on each bind; otherwise values from another row would
			// show.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.package_row1, parent,false );
				holder = new ViewHolder();
				holder.checkLayout = (LinearLayout) convertView.findViewById(R.id.item_cb_ll); //商品是否选择
				holder.topLayout = (LinearLayout) convertView.findViewById(R.id.top_ll);//顶部布局
				holder.countryText = (TextView) convertView.findViewById(R.id.top_tx_country);//国家名 
				holder.shopText = (TextView) convertView.findViewById(R.id.top_tx_shop);//店铺名
				
				holder.centerLayout = (RelativeLayout) convertView.findViewById(R.id.center_ll);//中间布局
				holder.picture = (ImageView) convertView.findViewById(R.id.center_pic); //图片
				holder.nameText = (TextView) convertView.findViewById(R.id.center_title);//名称
				holder.priceText = (TextView) convertView.findViewById(R.id.center_price);//价格
				holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.center_bottom_ll);//尺寸和数量的LinearLayout
				holder.sizeText = (TextView) convertView.findViewById(R.id.bottom_tx_size);//尺寸
				holder.countText = (TextView) convertView.findViewById(R.id.bottom_tx_sl);// 数量
				
				holder.numEdit = (EditText) convertView.findViewById(R.id.pop_num);// 数量
				holder.addText = (TextView) convertView.findViewById(R.id.pop_add);//增加数量
				holder.reduceText = (TextView) convertView.findViewById(R.id.pop_reduce);//减少数量
				
				holder.numEdit = (EditText) convertView.findViewById(R.id.pop_num);
				holder.popLayout = (LinearLayout) convertView.findViewById(R.id.pop_ll);
				
				holder.popSizeText = (TextView) convertView.findViewById(R.id.pop_size);
				
				holder.tempText = (TextView) convertView.findViewById(R.id.temp_tx);
				convertView.setTag(holder);
			} 
			else { 
				holder = (ViewHolder) convertView.getTag();
			}
			//加载数据
			Cart_persondatabean curCart = cartItems.get(position);
			
			// Header rows show only the top layout with country and shop; product rows show the
			// center layout instead.
			if (curCart.isIs_title()) {
				
				
				holder.tempText.setVisibility(View.GONE);
				
				holder.topLayout.setVisibility(View.VISIBLE);
				holder.centerLayout.setVisibility(View.GONE);
				
				holder.countryText.setText(curCart.getCountry());
				holder.shopText.setText(curCart.getShop());
			}else{
				
				holder.tempText.setVisibility(View.VISIBLE);
				
				holder.topLayout.setVisibility(View.GONE);
				holder.centerLayout.setVisibility(View.VISIBLE);
	
				
				imageLoader.a(holder.picture, curCart.getImg());
				
				// Listeners are rebuilt on each bind so a recycled row refers to its current item
				// and position.
				holder.centerLayout.setOnClickListener(new CartItemClickListener(this, curCart));
				// Normal mode shows name, price, size and an x-prefixed quantity; edit mode hides
				// those and shows the quantity editor and size picker.
				if(editMode == 0){
					holder.nameText.setVisibility(View.VISIBLE);
					holder.priceText.setVisibility(View.VISIBLE);
					holder.bottomLayout.setVisibility(View.VISIBLE);
					holder.popLayout.setVisibility(View.GONE);
					
					holder.nameText.setText(curCart.getTitle());
					holder.priceText.setText("￥" + curCart.getPrice());
					// An absent or empty size clears the text so a recycled row does not keep
					// another item's size.
					if(curCart.getSize() != null  && !"".equals(curCart.getSize())){
						holder.sizeText.setText(curCart.getSize());
					}else{
						holder.sizeText.setText("");
					}
					holder.countText.setText("x"+curCart.getShuliang());
				}else if (editMode == 1) {
					
					holder.nameText.setVisibility(View.GONE);
					holder.priceText.setVisibility(View.GONE);
					holder.bottomLayout.setVisibility(View.GONE);
					holder.popLayout.setVisibility(View.VISIBLE);
					
					holder.numEdit.setText(curCart.getShuliang());
					if(curCart.getSize() != null  && !"".equals(curCart.getSize())){
						holder.popSizeText.setVisibility(View.VISIBLE);
						holder.popSizeText.setText(curCart.getSize());
						holder.popSizeText.setBackgroundResource(R.drawable.yuanjiao);
						
						// The size picker is wired only when the row has a size; otherwise it is
						// made invisible.
						holder.popSizeText.setOnClickListener(new SizeClickListener(this, position));
						
					}else{
						holder.popSizeText.setText("");
						holder.popSizeText.setVisibility(View.INVISIBLE);
					}
					
					
					// Mode 0 is the reduce control and mode 1 the add control, both bound to this
					// row's EditText and position.
					holder.reduceText.setOnClickListener(new QuantityClickListener(holder.numEdit, 0, position));
					holder.addText.setOnClickListener(new QuantityClickListener(holder.numEdit, 1, position));
				}
			}
			// The check marker is drawn for every row, headers included, from isItem_cb.
			if(curCart.isItem_cb()){
				holder.checkLayout.setBackgroundResource(R.drawable.icon_selected);
			}else{
				holder.checkLayout.setBackgroundResource(R.drawable.icon_notselected);
			}
			holder.checkLayout.setOnClickListener(new ItemCheckClickListener(this, position));

			return convertView;
		}

		/**
		 * 全选
		 */
		public void selectAll() {

			// Marks every row, headers included, then redraws and sets the select-all box to
			// match.
			for (int i = 0; i < cartItems.size(); i++) {
				cartItems.get(i).setItem_cb(true);
			}
			itemCount = getCount();
			notifyDataSetChanged();
			selectAllBox.setChecked(true);
		}

		/**
		 * 取消全选
		 */
		public void deselectAll() {
			for (int i = 0; i < cartItems.size(); i++) {
				cartItems.get(i).setItem_cb(false);
			}
			itemCount = 0;
			notifyDataSetChanged();
			selectAllBox.setChecked(false);
		}

		/**
		 * 判断是否全选
		 */
		public boolean isAllSelected() {
			// True when itemCount equals the list size; it tracks selectAll and deselectAll, not
			// the individual row flags.
			return itemCount == getCount();
		}

		class QuantityClickListener implements View.OnClickListener {

			private EditText edit;
			private int mode;
			private int position;

			public QuantityClickListener(EditText edit, int mode, int position) {
				this.edit = edit;
				this.mode = mode;
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				
				// Quantity changes are refused while offline, leaving the field unchanged.
				if(0 == NetworkUtil.getNetworkState(context)){
					showMessage(context.getString(R.string.network_fail), 3);
					return;
				}else{
					int num;
					try {
						// Non-numeric text is replaced with the row's stored quantity and nothing
						// is sent.
						num = Integer.parseInt(edit.getText().toString());
					} catch (NumberFormatException e) {
						edit.setText(cartItems.get(position).getShuliang());
						return;
					}
					if(mode == 0){
						// Reducing stops at the text "1"; e.g. "3" becomes "2" and modifyCart
						// receives "2", while "1" does nothing.
						if(!edit.getText().toString().equals("1")){
							String count = (num-1)+"";
							edit.setText(count);
							modifyCart(count, cartItems.get(position).getId(), cartItems.get(position).getAttr_price_id(), position);
						}
					}else{
						// Adding has no upper bound here; e.g. "3" becomes "4".
						String count = (num+1) + "";
						edit.setText(count);
						modifyCart(count, cartItems.get(position).getId(), cartItems.get(position).getAttr_price_id(), position);
					}
				}
			}

			/**
			 * 编辑购物车中的商品
			 * 
			 * @param buy_num
			 *            购买数量
			 * @param id
			 *            购物车id
			 * @param pos
			 *            列表位置
			 */
			private void modifyCart(final String buy_num, final String id, String attr_price_id, final int pos) {
				// The EditText already shows the new count before this request is sent;
				// CartModifyCallBack gets pos and buy_num for handling the response.
				showLoading(Goodsshopcartdetail.this.context.getString(R.string.app_wait));
				com.b.a.e.d params = new com.b.a.e.d();
				if(!"".equals(PreferenceUtil.getString(context, "s_app_id", ""))){
					params.c("s_app_id", PreferenceUtil.getString(context, "s_app_id", ""));
				}
				
				params.c("id", id);
				params.c("buy_num", buy_num);
				params.c("attr_price_id", attr_price_id);
				
				request(c_2.a_2.GET, "http://www.shop.example/app.php?a=app&f=modifyCart&m=cart", params,
						new CartModifyCallBack(this, pos, buy_num));
			}

		}

	}
}
