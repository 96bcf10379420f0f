/*
 * Lists the user's favorited goods in a grid and lets several be removed at once. initData loads
 * them through GoodsProvider.getUserFavList and wires the clicks. The right title text toggles a
 * selection mode where the adapter shows check icons and a bottom bar offers select-all and
 * delete. Removal joins the ids of checked items, sends them to delFavBat, and on success reloads
 * the list quietly, which also resets the selection and leaves selection mode once nothing
 * remains. The adapter's choice array and list share indexes, which removal relies on.
 */
package com.zq.qk.component.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.settings.FavoriteAdapter;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.account.VerifyCode;
import com.zq.qk.bean.goods.GoodsFavorite;
import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.component.activity.goods.GoodsDetail;
import com.zq.qk.http.GoodsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.SquareGridView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.StringUtils;

import java.util.List;

//我的收藏
public class MyfavoriteActivity extends BaseActivityWithNetWork {
	@ViewInject(R.id.iv_choose_icon)
	private ImageView iv_choose_icon;
	@ViewInject(R.id.favorite_grid)
	private SquareGridView favorite_grid;//我的收藏列表
	@ViewInject(R.id.tv_goto_main_activity)
	private TextView tv_goto_stroll;//去首页逛逛
	@ViewInject(R.id.tv_remove_favorite)
	private TextView tv_remove_favorite;//移除收藏
	@ViewInject(R.id.grid_bottom_view)
	private View grid_bottom_view;//收藏图标对应的gridview底部view
	@ViewInject(R.id.lin_delete_operation)
	private LinearLayout lin_delete_operation;//底部删除操作区域：包括全选图标、全选、删除
	@ViewInject(R.id.not_favorite_view)
	private View not_favorite_view;//还没有收藏的内容
	private FavoriteAdapter favoriteAdapter;
	private List<GoodsFavorite.Data> list;//收藏列表的数据集合

	/**
	 * true while selection mode is off and the right text offers to enter it; each tap of that
	 * text flips it.
	 */
	private boolean bInEditMode = true;//是编辑模式还是完成模式,true:编辑模式,false:完成模式
	/**
	 * true when the next tap on the select-all icon should check every item; false when it should
	 * clear them.
	 */
	private boolean isAllChoose = true;//控制全选
	/**
	 * Passed to the provider as the show-loading flag; set false after a deletion so the reload
	 * runs without the loading view.
	 */
	private boolean isLoadModel = true;//控制加载框是否显示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfavorite);
	}
	@Override
	protected boolean isCustomedAnalytic(){
		return true;
	}
	@Override
	protected String getPageName(){
		return "我的收藏";
	}
	@Override
	protected void initView() {
		super.initView();
		ViewUtils.inject(this);
		setTitle(getResources().getString(R.string.myfavorite_title));
		tv_right2.setText(getResources().getString(R.string.tv_edit));
	}
	@Override
	protected void initData() {
		getUserFavList();//我的收藏
		// position indexes list, the same list the adapter was built or refreshed with in
		// getUserFavList.
		favorite_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GoodsFavorite.Data data = list.get(position);
				Intent intent = new Intent();
				intent.setClass(MyfavoriteActivity.this, GoodsDetail.class);
				intent.putExtra("TARGET_ID_KEY", data.goodsId+"");
				startActivity(intent);
			}
		});
		// This activity's onClick handles these four views by id.
		tv_right2.setOnClickListener(this);
		tv_goto_stroll.setOnClickListener(this);
		iv_choose_icon.setOnClickListener(this);
		tv_remove_favorite.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_choose_icon:
			// Alternates between checking all and none, with the icon matching the new state.
			if(isAllChoose){
				favoriteAdapter.setAllChiceState(true);
				isAllChoose =false;
				iv_choose_icon.setImageResource(R.drawable.base_little_choice_white_selected);
			}else{
				favoriteAdapter.setAllChiceState(false);
				isAllChoose =true;
				iv_choose_icon.setImageResource(R.drawable.base_little_choice_white_normal);
			}
			break;
		case R.id.tv_remove_favorite:
			removeFavoriteGoods();
			break;
		case R.id.tv_right2:
			// Entering selection mode shows check icons, the delete bar and the spacer under the
			// grid; leaving hides all three.
			if(bInEditMode){
				tv_right2.setText(getResources().getString(R.string.tv_finish));
				favoriteAdapter.isShowChooseIcon(true);
				lin_delete_operation.setVisibility(View.VISIBLE);
				grid_bottom_view.setVisibility(View.VISIBLE);
				
				bInEditMode = false;
			}else{
				tv_right2.setText(getResources().getString(R.string.tv_edit));
				favoriteAdapter.isShowChooseIcon(false);
				lin_delete_operation.setVisibility(View.GONE);
				grid_bottom_view.setVisibility(View.GONE);
				bInEditMode = true;
			}
			break;
		case R.id.tv_goto_main_activity:// 去首页逛逛
			Intent intent = new Intent(this,MainActivity.class);
			intent.putExtra("INDEX_KEY",0);
			startActivity(intent);
			// finish() removes this screen so going back from MainActivity does not return here.
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * A non-empty result shows the edit text and either creates the adapter on first load or
	 * refreshes it and resets its choices to the new size; an empty or missing result shows the
	 * empty view instead.
	 */
	private void getUserFavList(){
		GoodsProvider.getUserFavList(this, isLoadModel, getRootNetWorkView(),GoodsFavorite.class, new WebCallBack<GoodsFavorite>() {
			@Override
			public void onPre() {
			}
			@Override
			public void onError(HttpException error) {
			}
			@Override
			public void onSuccess(GoodsFavorite result) {
				list = result.data;
				if(list != null && !"".equals(list) && list.size() >=1){
					tv_right2.setVisibility(View.VISIBLE);
					not_favorite_view.setVisibility(View.GONE);
					if(favoriteAdapter != null){
						favoriteAdapter.setList(list);
						favoriteAdapter.notifyDataSetChanged();
						favoriteAdapter.resetChice(list.size());
					}else{
						favoriteAdapter = new FavoriteAdapter(MyfavoriteActivity.this, list);
						favorite_grid.setAdapter(favoriteAdapter);
						favorite_grid.setHorizontalSpacing(10);
						favorite_grid.setVerticalSpacing(12);
					}
				}else{
					// INVISIBLE rather than GONE keeps the text's space in the title bar.
					tv_right2.setVisibility(View.INVISIBLE);
					not_favorite_view.setVisibility(View.VISIBLE);
					if(favoriteAdapter != null && list != null){
						favoriteAdapter.setList(list);
						favoriteAdapter.notifyDataSetChanged();
						favoriteAdapter.resetChice(list.size());
					}
					// Deleting the last item can leave the screen in selection mode; this returns
					// it to browsing.
					if(!bInEditMode){
						tv_right2.setText(getResources().getString(R.string.tv_edit));
						if(favoriteAdapter != null){
							favoriteAdapter.isShowChooseIcon(false);
						}
						lin_delete_operation.setVisibility(View.GONE);
						grid_bottom_view.setVisibility(View.GONE);
						bInEditMode = true;
					}
					// Resets select-all so the next tap checks everything.
					isAllChoose = true;
					iv_choose_icon.setImageResource(R.drawable.base_little_choice_white_normal);
				}
			}
		});
	}
	private void removeFavoriteGoods(){
		// state[i] matches list.get(i); with state {true,false,true} and ids 7, 8, 9 the loop
		// builds "7,9".
		boolean[] state = favoriteAdapter.getChiceState();
		String favId = "";
		for(int i=0;i<state.length;i++){
			if(state[i]){
				GoodsFavorite.Data data = list.get(i);
				if(favId == null || "".equals(favId)){
					favId = ""+data.id;
				}else{
					favId = favId+","+data.id;
				}
			}
		}
		// Nothing checked: a toast asks for a selection and no request is sent.
		if(favId == null || "".equals(favId)){
			CommonUtil.showToastCenter(this, "请选择商品", false);
		}else{
			delFavBat(favId);
		}
	}
	/**
	 * 删除收藏的商品
	 */
	private void delFavBat(String favoriteId){
		GoodsProvider.delFavBat(this, favoriteId,getRootNetWorkView(),VerifyCode.class, new WebCallBack<VerifyCode>() {
			@Override
			public void onPre() {
			}
			@Override
			public void onError(HttpException error) {
				CommonUtil.showToastCenter(MyfavoriteActivity.this, error.getMessage(), false);
			}
			@Override
			public void onSuccess(VerifyCode result) {
				boolean isSuccess = result.data;
				if(isSuccess){
					CommonUtil.showToastCenter(MyfavoriteActivity.this, "删除成功",true);
					// Later reloads, including this one, skip the loading view.
					isLoadModel = false;
					getUserFavList();
				}
			}
		});
	}
	/**
	 * 设置选中或者没选中的点击事件的监听器
	 */
	public void setOnCheckStateItemClick(SelectionStateListener listener){
		// When StringUtils.booleanJudge returns true the icon shows unselected and the next
		// select-all tap checks everything; otherwise the icon shows selected and the next tap
		// clears.
		boolean[] state = listener.onItemClick();
		boolean result = StringUtils.booleanJudge(state);
		if(result){
			isAllChoose = true;
			iv_choose_icon.setImageResource(R.drawable.base_little_choice_white_normal);
		}else{
			isAllChoose = false;
			iv_choose_icon.setImageResource(R.drawable.base_little_choice_white_selected);
		}
	}
	//选中或者反选的点击事件的监听器
	public interface SelectionStateListener{
		boolean[] onItemClick();
	}
	@Override
	protected void retry() {
	}
	@Override
	protected int getTitleBarStyle() {
		return COMMON_TITLE_BAR_WITH_SINGLE_RIGHT_TEXT;
	}
	@Override
	protected void onBack() {
		super.onBack();
	}
}
