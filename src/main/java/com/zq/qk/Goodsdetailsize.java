/*
 * Lets the user pick attribute values and a quantity for one product, then adds that combination
 * to the cart. The product arrives as JSON in the launching intent. bindGoodsData parses it, fills
 * the header and builds up to three attribute grids, each backed by an AttrAdapter. Clicks on the
 * first and second grids filter each other: the clicked value's id is looked up in the price
 * list's underscore-joined attr_values, and the partner ids found there go to the other adapter,
 * which greys out non-matching cells while drawing. The cart button rebuilds the id key, matches
 * it to a price entry and sends that entry's id with the quantity.
 */
package com.zq.qk;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.BitmapUtils;
import com.b.a.ViewUtils;
import com.b.a.e.RequestParams;
import com.b.a.e.b.HttpRequest;
import com.b.a.h.a.ViewInject;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.bean.Goodsdetailbean;
import com.zq.qk.utils.JsonUtils;
import com.zq.qk.utils.PreferenceUtil;
import com.zq.qk.view.SquareGridView;

import java.util.ArrayList;

public class Goodsdetailsize extends BaseActivity{
	/* 图片下载 */
	private BitmapUtils imageLoader;
	/* json */
	private String jsonInfo;
	/* 商品数据 */
	private Goodsdetailbean detailBean;
	/* 属性实体 */
	ArrayList<Goodsdetailbean.attrinfo> attrInfos;

	@ViewInject(a = R.id.goods_img_iv)
	private ImageView goodsImage;// 商品图片
	@ViewInject(a = R.id.goods_name_tx)
	private TextView goodsName;// 商品名称
	@ViewInject(a = R.id.goods_price_tx)
	TextView priceText;// 商品价格

	@ViewInject(a = R.id.goods_addshopcart_btn)
	private Button addCartButton;// 加入购物车

	@ViewInject(a = R.id.pop_reduce)
	private TextView reduceButton;// 减
	@ViewInject(a = R.id.pop_add)
	private TextView addButton;// +
	@ViewInject(a = R.id.pop_num)
	private EditText numberInput;// 数量
	
	@ViewInject(a = R.id.cima_tx)
	private TextView cimaText;//尺码说明
	
	/**
	 * 属性选择
	 */
	@ViewInject(a = R.id.ll)
	private LinearLayout firstAttrLayout;
	@ViewInject(a = R.id.tx)
	private TextView firstAttrTitle;
	@ViewInject(a = R.id.gv)
	private SquareGridView firstAttrGrid;
	@ViewInject(a = R.id.ll1)
	private LinearLayout secondAttrLayout;
	@ViewInject(a = R.id.tx1)
	private TextView secondAttrTitle;
	@ViewInject(a = R.id.gv1)
	private SquareGridView secondAttrGrid;
	@ViewInject(a = R.id.ll2)
	private LinearLayout thirdAttrLayout;
	@ViewInject(a = R.id.tx2)
	private TextView thirdAttrTitle;
	@ViewInject(a = R.id.gv2)
	private SquareGridView thirdAttrGrid;
	
	@ViewInject(a = R.id.lin_size_specification)
	private LinearLayout sizeSpecLayout;//尺码说明

	/**价格区列表**/
	public ArrayList<Goodsdetailbean.prices> priceList;
	private final int defaultMode = 1;

	/**
	 * 选中的商品价格id
	 */
	private String selectedPriceId = "";
	/**
	 * 选中的属性值
	 */
	private String selectedAttrValues = "";
	
	/**
	 * Names of the chosen values, set on each click; the cart code reads the adapters' selected
	 * positions instead.
	 */
	String firstSelection = "";// 选中属性1
	String secondSelection = "";// 选中属性2
	String thirdSelection = "";// 选中属性3
	int firstSelectedPos = -1;//选中属性1的位置
	int secondSelectedPos = -1;//选中属性2的位置
	int thirdSelectedPos = -1;//选中属性3的位置
	
	/**
	 * Ids that share a price entry with the chosen second value; the first adapter receives them
	 * in mode 1.
	 */
	ArrayList<String> relatedFirstValues = new ArrayList<String>();
	/**
	 * Positions, stored as strings, of second-grid cells drawn greyed; AttrAdapter.getView fills
	 * it in mode 2 and the second-grid click checks it.
	 */
	ArrayList<String> unavailableSecondIndexes = new ArrayList<String>();
	ArrayList<String> relatedSecondValues = new ArrayList<String>();
	ArrayList<String> unavailableFirstIndexes = new ArrayList<String>();
	
	String displayPrice = "";//显示的价格

	/** 尺码说明类别id **/
	private String[] sizeCategoryIds = { "211", "369", "15", "156", "158",
			"159", "160", "161", "162", "166", "168", "169", "172", "182", "190",
			"192", "194", "195", "202", "203", "206", "207", "208", "210", "396" };
	//第一个属性的适配器
	AttrAdapter firstAdapter;
	//第二个属性的适配器
	AttrAdapter secondAdapter;
	//第三个属性的适配器
	AttrAdapter thirdAdapter;

	@Override
	protected void initView() {
		setContentView(R.layout.goodsdetailsize);
		initTitleBar();
		ViewUtils.a(this);
		titleText.setText("选择商品属性和数量");
	}

	@Override
	protected void initData() {
		// 初始化图片加载类
		imageLoader = new BitmapUtils(context);
		// 获得json
		jsonInfo = getIntent().getStringExtra("info_json");
		//呈现商品详情数据
		bindGoodsData();
		
		reduceButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		addCartButton.setOnClickListener(this);
		
		cimaText.setOnClickListener(this);
		
		// Choosing a first value resets second-grid availability: the lists are cleared, partner
		// ids are gathered and the second adapter redraws, which refills unavailableSecondIndexes
		// as its cells are drawn.
		firstAttrGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				firstSelectedPos = position;
				firstAdapter.setSelectedPosition(firstSelectedPos);
				firstAdapter.notifyDataSetChanged();
				firstSelection = attrInfos.get(0).child.get(firstSelectedPos).name;
				// Colours the tapped cell at once; the redraw also colours it through
				// selectedPosition.
				TextView txt=(TextView)view.findViewById(R.id.tx);
				txt.setTextColor(Color.RED);
				unavailableSecondIndexes.clear();
				relatedSecondValues.clear();
				loadRelatedSecond(attrInfos.get(0).child.get(position).id);
				// Guarded because the second adapter exists only when there are at least two
				// attribute groups.
				if (secondAdapter != null) {
					secondAdapter.setValues(relatedSecondValues, 2);
					secondAdapter.notifyDataSetChanged();
				}
			}
		});
		secondAttrGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Greyed cells are rejected before anything changes, so the previous selection
				// stays in place.
				if (unavailableSecondIndexes.contains(position + "")) {
					showToast("该属性组合不存在");
					return;
				}
				secondSelectedPos = position;
				secondAdapter.setSelectedPosition(secondSelectedPos);
				secondAdapter.notifyDataSetChanged();
				secondSelection = attrInfos.get(1).child
						.get(secondSelectedPos).name;
				TextView txt=(TextView)view.findViewById(R.id.tx);
				txt.setTextColor(Color.RED);
				unavailableFirstIndexes.clear();
				relatedFirstValues.clear();
				loadRelatedFirst(attrInfos.get(1).child.get(position).id);
				// No null check is needed here: a second grid is only filled when there are two or
				// more groups, so the first adapter was built too.
				firstAdapter.setValues(relatedFirstValues, 1);
				firstAdapter.notifyDataSetChanged();
			}
		});
		// The third group takes no part in filtering; a click only records the choice.
		thirdAttrGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				thirdSelectedPos = position;
				thirdAdapter.setSelectedPosition(thirdSelectedPos);
				thirdAdapter.notifyDataSetChanged();
				thirdSelection = attrInfos.get(2).child.get(thirdSelectedPos).name;
				TextView txt=(TextView)view.findViewById(R.id.tx);
				txt.setTextColor(Color.RED);
			}
		});
	}

	/**
	 * Collects every id that shares a price entry with attr, leaving attr itself out. Example:
	 * entries "3_7" and "3_9" with attr "3" give [7, 9]. Entries are matched by a substring test
	 * on the joined string, and an id is added once for each entry that holds it.
	 */
	protected void loadRelatedFirst(String attr) {
		relatedFirstValues.clear();
		for(int i=0;i<priceList.size();i++){
			if(priceList.get(i).attr_values.indexOf(attr)!=-1){
				String[] result = priceList.get(i).attr_values.split("_");
				for(int j=0;j<result.length;j++){
					if(!result[j].equals(attr)){
						relatedFirstValues.add(result[j]);
					}
				}
			}
		}
	}

	/**
	 * Same walk as loadRelatedFirst, but fills relatedSecondValues for the second grid.
	 */
	protected void loadRelatedSecond(String attr) {
		relatedSecondValues.clear();
		for(int i=0;i<priceList.size();i++){
			if(priceList.get(i).attr_values.indexOf(attr)!=-1){
				String[] result = priceList.get(i).attr_values.split("_");
				for(int j=0;j<result.length;j++){
					if(!result[j].equals(attr)){
						relatedSecondValues.add(result[j]);
					}
				}
			}
		}
	}

	/**
	 * 功能: 加载商品数据
	 */
	private void bindGoodsData() {
		detailBean = JsonUtils.fromJson(jsonInfo, Goodsdetailbean.class);

		// The size-guide row ends up visible only when the category id equals one of
		// sizeCategoryIds; every miss before a hit sets it gone, and the break stops at the first
		// hit.
		for (int i = 0; i < sizeCategoryIds.length; i++) {
			if (detailBean.data.goods_detail.cat_id.equals(sizeCategoryIds[i])) {
				sizeSpecLayout.setVisibility(LinearLayout.VISIBLE);
				break;
			} else {
				sizeSpecLayout.setVisibility(LinearLayout.GONE);
			}
		}
		// Only status "1" fills the screen; with any other status the header and grids keep their
		// layout defaults.
		if (detailBean != null && "1".equals(detailBean.status)) {
			imageLoader.a(goodsImage,
					detailBean.data.goods_detail.img_450);
			goodsName.setText(detailBean.data.goods_detail.title);
			priceText.setText("￥"
					+ detailBean.data.goods_detail.price_cn);
			displayPrice = "￥"
			+ detailBean.data.goods_detail.price_cn;
			if (detailBean.data.goods_attr != null) {
				attrInfos = detailBean.data.goods_attr.attr_info;
				priceList = detailBean.data.goods_attr.price_cn;
			}
			// The group index picks the grid: indexes 0, 1 and 2 map to the three grids, and any
			// further groups are ignored. Grids with no group keep null adapters, which the cart
			// code uses to know which selections to require.
			if (attrInfos != null && attrInfos.size() > 0) {
				for (int i = 0; i < attrInfos.size(); i++) {
					switch (i) {
					case 0:
						firstAttrTitle.setText(attrInfos.get(i).name);
						firstAdapter = new AttrAdapter(attrInfos.get(i).child);
						firstAttrGrid.setAdapter(firstAdapter);
						firstAttrLayout.setVisibility(LinearLayout.VISIBLE);
						break;
					case 1:
						secondAttrTitle.setText(attrInfos.get(i).name);
						secondAdapter = new AttrAdapter(attrInfos.get(i).child);
						secondAttrGrid.setAdapter(secondAdapter);
						secondAttrLayout.setVisibility(LinearLayout.VISIBLE);
						break;
					case 2:
						thirdAttrTitle.setText(attrInfos.get(i).name);
						thirdAdapter = new AttrAdapter(attrInfos.get(i).child);
						thirdAttrGrid.setAdapter(thirdAdapter);
						thirdAttrLayout.setVisibility(LinearLayout.VISIBLE);
						break;
					}
				}
			}
		}
	}


	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		// 增加
		case R.id.pop_add:
			// Input that is not a number leaves the field unchanged. Example: "3" becomes "4".
			try {
				String num = (Integer.valueOf(numberInput.getText().toString()) + 1)
						+ "";
				numberInput.setText(num);
			} catch (NumberFormatException e) {
				// 数量无效时不处理
			}
			break;
		// 减少
		case R.id.pop_reduce:
			// Only the exact text "1" blocks the decrement, so "2" becomes "1" and stops there.
			if (!numberInput.getText().toString().equals("1")) {
				try {
					String num1 = (Integer.valueOf(numberInput.getText().toString()) - 1)
							+ "";
					numberInput.setText(num1);
				} catch (NumberFormatException e) {
					// 数量无效时不处理
				}
			}
			break;
		// 加入购物车
		case R.id.goods_addshopcart_btn:
			// An empty s_app_id means the user is not logged in: the login screen opens with
			// request code 1 and nothing is added.
			if("".equals(PreferenceUtil.getString(context, "s_app_id", ""))){
				Intent intent = new Intent(context,Loginin.class);
				intent.putExtra("state", 1);
				startActivityForResult(intent, 1);
			}else{
				// Builds the attr_values key from the chosen ids. Each existing grid needs a
				// selection; otherwise a toast names the empty group and nothing is sent.
				if(firstAdapter!=null){
					if(firstAdapter.getSelectedPosition()!=-1){
						selectedAttrValues = attrInfos.get(0).child.get(firstAdapter.getSelectedPosition()).id;
					}else{
						showToast(attrInfos.get(0).name +"不能为空");
						return;
					}
				}
				if(secondAdapter!=null){
					if(secondAdapter.getSelectedPosition()!=-1){
						// The first two ids are ordered by numeric value, smaller first. Example:
						// first "15" and second "8" give "8_15"; first "3" and second "7" give
						// "3_7".
						if(Integer.parseInt(selectedAttrValues) < Integer.parseInt(attrInfos.get(1).child.get(secondAdapter.getSelectedPosition()).id)){
							selectedAttrValues+= "_"+attrInfos.get(1).child.get(secondAdapter.getSelectedPosition()).id;
						}else{
							selectedAttrValues= attrInfos.get(1).child.get(secondAdapter.getSelectedPosition()).id + "_"+selectedAttrValues;
						}
					}else{
						showToast(attrInfos.get(1).name +"不能为空");
						return;
					}
				}
				if(thirdAdapter!=null){
					if(thirdAdapter.getSelectedPosition()!=-1){
						// The third id is always appended last, so "3_7" with third "20" gives
						// "3_7_20".
						selectedAttrValues+= "_"+attrInfos.get(2).child.get(thirdAdapter.getSelectedPosition()).id;
					}else{
						showToast(attrInfos.get(2).name +"不能为空");
						return;
					}
				}
				
				//确定要哪种属性组合
				if(priceList!=null && priceList.size()>0){
					// Reset before matching so a price id from an earlier tap is not reused; if
					// several entries match, the last one wins.
					selectedPriceId = "";
					for(int j=0;j<priceList.size();j++){
						if(selectedAttrValues.equals(priceList.get(j).attr_values)){
							selectedPriceId = priceList.get(j).id;
						}
					}
				}else{
					// With no price list, "0" is sent as the price id.
					selectedPriceId = "0";
				}
				// An empty id means no entry had exactly this key, so the add is refused with a
				// toast.
				if (!"".equals(selectedPriceId)) {
					addToCart();
				} else {
					showToast(context.getString(R.string.goodsdetail_fail_addcart));
				}
			}
			break;
		case R.id.cima_tx:
			// 尺码帮助
			Intent intent = new Intent();
			intent.setClass(context, Cimainfos.class);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	};

	/**
	 * 功能: 加入购物车
	 * 
	 */
	private void addToCart() {
		// Sends a GET with the stored s_app_id when there is one, the product id, the trimmed
		// quantity and the matched price id; AddCartCallBack handles the reply.
		showLoading(getString(R.string.app_wait));
		RequestParams params = new RequestParams();
		if (!"".equals(PreferenceUtil.getString(context, "s_app_id", ""))) {
			params.c("s_app_id", PreferenceUtil.getString(context, "s_app_id", ""));
		}
		params.c("goods_id", detailBean.data.goods_detail.id);
		params.c("buy_num", numberInput.getText().toString().trim());
		params.c("attr_price_id", selectedPriceId);
		sendRequest(HttpRequest.HttpMethod.GET, "http://www.shop.example/app.php?a=app&f=addCart&m=cart", params,
				new AddCartCallBack(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards the login screen's result to BaseActivity; nothing else reacts to it here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Adapter for one attribute group's values. In mode 1 or 2 it greys cells whose id is missing
	 * from the list passed to setValues and records their positions in the matching unavailable
	 * list. Before setValues is called the mode is 0 and no background is set.
	 */
	class AttrAdapter extends BaseAdapter {

		private ArrayList<Goodsdetailbean.childs> childList;
		/**
		 * -1 means nothing is chosen; the cart code treats it as a missing selection.
		 */
		private int selectedPosition = -1;
		private ArrayList<String> selectedValues;
		private int mode;

		public AttrAdapter(ArrayList<Goodsdetailbean.childs> childs) {
			childList = childs;
		}

		@Override
		public int getCount() {
			return childList.size();
		}

		@Override
		public Object getItem(int index) {
			return childList.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, so convertView is never reused and each cell's
			// colours start fresh.
			View view = LayoutInflater.from(context).inflate(
					R.layout.popwindows, null);
			TextView txt = (TextView) view.findViewById(R.id.tx);
			txt.setText(childList.get(position).name);
			if (mode == 1) {
				if(selectedValues!=null && selectedValues.size()>0){
					// Ids are joined as ",a,b" and the cell's id is found by substring search.
					// Example: values [7, 9] give ",7,9", so id "9" stays normal and "5" is
					// greyed.
					String values = "";
					for(int i=0;i<selectedValues.size();i++){
						values+= ","+selectedValues.get(i);
					}
					if(values.indexOf(childList.get(position).id)!=-1){
						txt.setBackgroundResource(R.drawable.shoppig_bg_tiaozheng);
					}else{
						// Positions are added while drawing, so the list only covers rows the grid
						// has drawn and may hold duplicates; contains works either way.
						unavailableFirstIndexes.add(position+"");
						txt.setBackgroundResource(R.drawable.shoppig_bg_tiaozheng_xu);
					}
				}else{
					// A null or empty value list means no filter, so every cell is shown as
					// available.
					txt.setBackgroundResource(R.drawable.shoppig_bg_tiaozheng);
				}
			}
			if(mode == 2){
				if(selectedValues!=null && selectedValues.size()>0){
					String values = "";
					for(int i=0;i<selectedValues.size();i++){
						values+= ","+selectedValues.get(i);
					}
					if(values.indexOf(childList.get(position).id)!=-1){
						txt.setBackgroundResource(R.drawable.shoppig_bg_tiaozheng);
					}else{
						unavailableSecondIndexes.add(position+"");
						txt.setBackgroundResource(R.drawable.shoppig_bg_tiaozheng_xu);
					}
				}else{
					txt.setBackgroundResource(R.drawable.shoppig_bg_tiaozheng);
				}
			}
			// Red text marks the chosen cell again on every redraw.
			if(selectedPosition == position){
				txt.setTextColor(Color.RED);
			}
			return view;
		}

		public void setSelectedPosition(int pos) {
			selectedPosition = pos;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}
		
		/**
		 * 功能:设置可选的属性值列表及显示模式
		 */
		public void setValues(ArrayList<String> values,int mode){
			// Keeps a reference to the caller's list, so later clears and refills by the activity
			// change what this adapter sees.
			selectedValues = values;
			this.mode = mode;
		}
		
	}
}
