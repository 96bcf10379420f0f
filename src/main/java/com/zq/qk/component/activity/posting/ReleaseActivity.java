/*
 * Lets a user write a post with text, images and linked goods, then publishes it in up to two
 * network steps. When images are chosen they are uploaded first, and the returned paths go into
 * the JSON body that submitPost sends. The last item of imgList and of relativeList is treated as
 * an empty placeholder that the grids show as the add button. Every loop over those lists
 * therefore stops one short of size, and the goods cap counts the placeholder. Recent-goods flags
 * are rebuilt from relativeList after each change, and isPublishing blocks a second publish from
 * the first request until it succeeds or fails.
 */
package com.zq.qk.component.activity.posting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ralvotro.multiphotopicker.model.ImageItem;
import com.zq.qk.R;
import com.zq.qk.adapter.posting.ImagePublishAdapter2;
import com.zq.qk.adapter.posting.RecentBuyGoodsListAdapter;
import com.zq.qk.adapter.posting.RelativeGoodsGridAdapter;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.goods.GoodsNew;
import com.zq.qk.bean.posting.PublishGoodsBean;
import com.zq.qk.bean.posting.ReleaseSuccessBean;
import com.zq.qk.bean.posting.UploadPostImgBean;
import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.component.activity.order.OrderListActivity;
import com.zq.qk.http.PostProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.http.WebCallBackUpload;
import com.zq.qk.mycustomview.SquareGridView;
import com.zq.qk.mycustomview.posting.RecentGoodsListView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.DialogUtil;
import com.zq.qk.utils.MLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布帖子（晒单）
 * 文字 + 图片（ImageChooseActivity选择、ImageEditActivity裁剪后带 image_list 回到本页）+ 关联商品（RelevanceGoodsActivity）。
 * 发布时先上传图片（uploadPostImg，文件名img1..imgN），再提交帖子（submitPostInfo，postData见 buildPostData）。
 * 发布成功以 MainActivity.FIND_HOME_TO_PUBLISH_POST_RETURN_CODE 返回；从订单进入（goHere）时发布后刷新订单列表和晒单列表。
 */
public class ReleaseActivity extends BaseActivityWithNetWork implements RelativeGoodsGridAdapter.OnRemoveRelativeGoodsItemListener,
		RecentBuyGoodsListAdapter.AddOrCancelGoodsItemListener {

	/**
	 * Tag used only for the upload progress log lines.
	 */
	private final String TAG = ReleaseActivity.class.getSimpleName();

	/**
	 * IMAGE_LIST_KEY is read both in initData at launch and in onNewIntent when the page is
	 * brought back.
	 */
	public static final String IMAGE_LIST_KEY = "image_list";
	public static final String ORDER_ID_KEY = "orderId";
	public static final String GOODS_ID_KEY = "goodsId";
	public static final String GOODS_ITEM_KEY = "goodsItem";
	/**
	 * Matched in onActivityResult to pick out the result coming back from the goods-linking page.
	 */
	private final int REQUEST_CODE_RELEVANCE_GOODS = 0x301;
	/** 关联商品最多9个，列表最后一项为添加按钮 */
	private final int MAX_RELEVANCE_SIZE = 10;

	@ViewInject(R.id.et_content)
	private EditText et_content;
	@ViewInject(R.id.grid_img)
	private SquareGridView grid_img;
	@ViewInject(R.id.grid_goods)
	private SquareGridView grid_goods;
	@ViewInject(R.id.tv_content_rule)
	private TextView tv_content_rule;
	@ViewInject(R.id.tv_identify_rule)
	private TextView tv_identify_rule;
	@ViewInject(R.id.view_recent_goods)
	private RecentGoodsListView view_recent_goods;

	/** 已选图片，最后一项为添加按钮占位 */
	private ArrayList<ImageItem> imgList = new ArrayList<ImageItem>();
	/** 已关联商品，最后一项为添加按钮占位 */
	private ArrayList<GoodsNew> relativeList = new ArrayList<GoodsNew>();
	/** 最近购买的商品 */
	private ArrayList<GoodsNew> recentList = new ArrayList<GoodsNew>();
	/**
	 * The adapters hold the same list objects as these fields, so the grids update by mutating a
	 * list and then calling notifyDataSetChanged.
	 */
	private ImagePublishAdapter2 imgAdapter;
	private RelativeGoodsGridAdapter goodsAdapter;

	private String orderId;
	private String goodsId;
	/**
	 * True while an upload or submit request is in flight; right2Click returns early while it is
	 * set.
	 */
	private boolean isPublishing = false;
	/**
	 * Kept in a field so the upload callbacks and onDestroy can dismiss it.
	 */
	private Dialog uploadDialog;

	/**
	 * 从订单进入，晒单评价某个商品（该商品已关联且不能取消）
	 *
	 * @param orderId   订单id
	 * @param goodsId   商品id
	 * @param goodsItem 商品
	 */
	public static void goHere(Context context, String orderId, String goodsId, GoodsNew goodsItem) {
		// initData reads the goods back with getSerializableExtra, so the item passed here travels
		// as a Serializable extra.
		Intent intent = new Intent(context, ReleaseActivity.class);
		intent.putExtra(ORDER_ID_KEY, orderId);
		intent.putExtra(GOODS_ID_KEY, goodsId);
		intent.putExtra(GOODS_ITEM_KEY, goodsItem);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release);
	}

	@Override
	protected int getTitleBarStyle() {
		return COMMON_TITLE_BAR_WITH_SINGLE_RIGHT_TEXT;
	}

	@Override
	protected void initView() {
		super.initView();
		ViewUtils.inject(this);
		// Labels the right-hand title text; the publish logic itself is in right2Click.
		tv_right2.setText("发布");

		imgAdapter = new ImagePublishAdapter2(this, imgList);
		grid_img.setAdapter(imgAdapter);

		goodsAdapter = new RelativeGoodsGridAdapter(this, relativeList);
		grid_goods.setAdapter(goodsAdapter);
		grid_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 最后一项为添加按钮
				if (position == relativeList.size() - 1) {
					gotoRelevanceGoods();
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initData() {
		Intent intent = getIntent();
		orderId = intent.getStringExtra(ORDER_ID_KEY);
		goodsId = intent.getStringExtra(GOODS_ID_KEY);
		// A missing or empty orderId means a plain post; otherwise submitPost also refreshes the
		// order pages.
		setTitle(TextUtils.isEmpty(orderId) ? "发布帖子" : "晒单评价");

		relativeList.clear();
		GoodsNew goodsItem = (GoodsNew) intent.getSerializableExtra(GOODS_ITEM_KEY);
		if (goodsItem != null) {
			// The order's goods start linked and cannot be removed, and refreshRecentGoods copies
			// isAllowRemove onto the matching recent item.
			goodsItem.isRelevance = true;
			goodsItem.isAllowRemove = false;
			relativeList.add(goodsItem);
		}
		// Added after any preset goods so the placeholder stays last.
		relativeList.add(new GoodsNew());//添加按钮占位
		goodsAdapter.notifyDataSetChanged();

		// A missing extra gives null, which setImageList turns into a list holding only the
		// placeholder.
		setImageList((ArrayList<ImageItem>) intent.getSerializableExtra(IMAGE_LIST_KEY));
		loadData();
	}

	/**
	 * 图片选择、编辑完成后回到本页
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only a non-null list replaces the images; a new intent without the extra keeps the
		// current selection.
		ArrayList<ImageItem> list = (ArrayList<ImageItem>) intent.getSerializableExtra(IMAGE_LIST_KEY);
		if (list != null) {
			setImageList(list);
		}
	}

	private void setImageList(ArrayList<ImageItem> list) {
		// Replaces the whole selection with the incoming list, then re-appends the placeholder so
		// it stays last; imgAdapter must already exist, so initView has to run first.
		imgList.clear();
		if (list != null) {
			imgList.addAll(list);
		}
		imgList.add(new ImageItem());//添加按钮占位
		imgAdapter.notifyDataSetChanged();
	}

	@Override
	protected void retry() {
		loadData();
	}

	/**
	 * 获取最近购买的商品和积分规则
	 */
	private void loadData() {
		PostProvider.getSubmitPostInfo(this, false, getRootNetWorkView(), new WebCallBack<PublishGoodsBean>() {
			@Override
			public void onPre() {
			}

			@Override
			public void onSuccess(PublishGoodsBean response) {
				// With no data, the recent goods and rule texts stay as they were.
				if (response.data == null) {
					return;
				}
				recentList.clear();
				if (response.data.userRecentBuy != null) {
					recentList.addAll(response.data.userRecentBuy);
				}
				// An empty rule hides its TextView instead of showing a blank line.
				showRule(tv_content_rule, response.data.contentScoreRule);
				showRule(tv_identify_rule, response.data.identifyScoreRule);
				// Recomputed after loading so goods already linked, such as the order's goods,
				// show as linked in the recent list.
				refreshRecentGoods();
			}

			@Override
			public void onError(HttpException error) {
				CommonUtil.showToast(ReleaseActivity.this, error.getMessage(), false);
			}
		});
	}

	private void showRule(TextView tv, String rule) {
		if (TextUtils.isEmpty(rule)) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setVisibility(View.VISIBLE);
			tv.setText(rule);
		}
	}

	/**
	 * 最近购买的商品按已关联商品更新关联状态后刷新
	 */
	private void refreshRecentGoods() {
		// Each recent item is reset to unlinked and removable, then matched by goodsId against the
		// linked goods before the placeholder; an empty goodsId never matches. Example: a fixed
		// order item with goodsId A makes the recent item A linked, with isAllowRemove false.
		for (GoodsNew recent : recentList) {
			recent.isRelevance = false;
			recent.isAllowRemove = true;
			// 最后一项为添加按钮
			for (int j = 0; j < relativeList.size() - 1; j++) {
				GoodsNew goods = relativeList.get(j);
				if (!TextUtils.isEmpty(recent.goodsId) && recent.goodsId.equals(goods.goodsId)) {
					recent.isRelevance = true;
					recent.isAllowRemove = goods.isAllowRemove;
				}
			}
		}
		// The third argument passes whether there is any recent goods to show.
		view_recent_goods.refreshView(recentList, RecentGoodsListView.RELEASE_VIEW, !recentList.isEmpty());
	}

	/**
	 * 打开关联商品页，返回结果码1，带 RELEVANCE_LIST
	 */
	private void gotoRelevanceGoods() {
		// The size includes the placeholder, so 10 means 9 goods are already linked and the page
		// is not opened.
		if (relativeList.size() >= MAX_RELEVANCE_SIZE) {
			CommonUtil.showToast(this, "关联商品数不能超过9个!", false);
			return;
		}
		Bundle bundle = new Bundle();
		// Both current lists go to the linking page; its result is only read back under
		// RELEVANCE_LIST with result code 1.
		bundle.putSerializable(RelevanceGoodsActivity.RELEVANCE_LIST, relativeList);
		bundle.putSerializable(RelevanceGoodsActivity.RECENET_GOODS_LIST_KEY, recentList);
		gotoActivityForResult(RelevanceGoodsActivity.class, bundle, REQUEST_CODE_RELEVANCE_GOODS);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled returns, other result codes or a missing extra leave the links unchanged.
		if (requestCode == REQUEST_CODE_RELEVANCE_GOODS && resultCode == 1 && data != null) {
			Serializable ser = data.getSerializableExtra(RelevanceGoodsActivity.RELEVANCE_LIST);
			if (ser != null) {
				relativeList.clear();
				relativeList.addAll((ArrayList<GoodsNew>) ser);
				// An empty returned list gets a new placeholder so the grid keeps its add button;
				// a non-empty list is used as returned.
				if (relativeList.isEmpty()) {
					relativeList.add(new GoodsNew());
				}
				goodsAdapter.notifyDataSetChanged();
				refreshRecentGoods();
			}
		}
	}

	/**
	 * 关联商品网格中删除了某个商品
	 */
	@Override
	public void removeItem(GoodsNew goods) {
		// Only the recent-goods flags are resynced here, after the grid has dropped the item.
		refreshRecentGoods();
	}

	/**
	 * 最近购买列表中点击关联/取消关联
	 */
	@Override
	public void relativeClick(GoodsNew goods) {
		// The clicked item carries its new state in isRelevance: true asks to link it, false to
		// unlink it.
		if (goods.isRelevance) {
			// Example: 9 goods plus the placeholder give size 10, so the link is refused and the
			// flag is reset before the recent list redraws.
			if (relativeList.size() >= MAX_RELEVANCE_SIZE) {
				goods.isRelevance = false;
				CommonUtil.showToast(this, "关联商品数不能超过9个!", false);
				refreshRecentGoods();
				return;
			}
			// 添加在添加按钮之前
			relativeList.add(relativeList.size() - 1, goods);
		} else {
			for (int i = 0; i < relativeList.size() - 1; i++) {
				// Unlinking matches on id rather than goodsId and removes only the first match; a
				// null id removes nothing.
				if (goods.id != null && goods.id.equals(relativeList.get(i).id)) {
					relativeList.remove(i);
					break;
				}
			}
		}
		goodsAdapter.notifyDataSetChanged();
		refreshRecentGoods();
	}

	/**
	 * 发布
	 */
	@Override
	protected void right2Click() {
		if (isPublishing) {
			return;
		}
		// Trimmed first, so whitespace-only text counts as empty.
		String content = et_content.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			CommonUtil.showToast(this, "说点什么吧~", false);
			return;
		}
		// The copy drops the placeholder but holds the same ImageItem objects as imgList. The
		// uploadPath values that uploadImages writes are therefore seen later by buildPostData.
		List<ImageItem> images = new ArrayList<ImageItem>(imgList.subList(0, imgList.size() - 1));//最后一项为添加按钮
		if (images.isEmpty()) {
			submitPost(content);
		} else {
			uploadImages(content, images);
		}
	}

	/**
	 * 上传图片，返回的 img1..imgN 依次保存到 ImageItem.uploadPath
	 */
	private void uploadImages(final String content, final List<ImageItem> images) {
		List<File> files = new ArrayList<File>();
		for (ImageItem item : images) {
			// Each image is uploaded from its local sourcePath.
			files.add(new File(item.sourcePath));
		}
		// Set before the request so taps during the upload are ignored; each failure path below
		// clears it again.
		isPublishing = true;
		uploadDialog = DialogUtil.createProgressDialog(this, "图片上传中…");
		uploadDialog.show();
		PostProvider.uploadPostImg(this, files, new WebCallBack<UploadPostImgBean>() {
			@Override
			public void onPre() {
			}

			@Override
			public void onSuccess(UploadPostImgBean response) {
				dismissUploadDialog();
				for (int i = 0; i < images.size(); i++) {
					// Paths are keyed by position: image i maps to "img" + (i + 1), so three
					// images need img1, img2 and img3. A null data map or any missing or empty key
					// aborts without submitting.
					String path = response.data == null ? null : response.data.get("img" + (i + 1));
					if (TextUtils.isEmpty(path)) {
						isPublishing = false;
						CommonUtil.showToast(ReleaseActivity.this, "图片上传失败，请重试", false);
						return;
					}
					images.get(i).uploadPath = path;
				}
				// Reached only after every image has a stored uploadPath.
				submitPost(content);
			}

			@Override
			public void onError(HttpException error) {
				dismissUploadDialog();
				isPublishing = false;
				CommonUtil.showToast(ReleaseActivity.this, error.getMessage(), false);
			}
		}, new WebCallBackUpload() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				MLog.i(TAG, "upload " + current + "/" + total);
			}
		});
	}

	private void dismissUploadDialog() {
		// The isShowing check lets both a callback and onDestroy call this without dismissing
		// twice.
		if (uploadDialog != null && uploadDialog.isShowing()) {
			uploadDialog.dismiss();
		}
	}

	/**
	 * 提交帖子
	 */
	private void submitPost(String content) {
		// Set here as well because text-only posts skip uploadImages.
		isPublishing = true;
		PostProvider.submitPostInfo(this, buildPostData(content), new WebCallBack<ReleaseSuccessBean>() {
			@Override
			public void onPre() {
			}

			@Override
			public void onSuccess(ReleaseSuccessBean response) {
				isPublishing = false;
				CommonUtil.showToast(ReleaseActivity.this, "发布成功", true);
				// Falls back to an empty string when the response has no postId.
				String postId = response.data == null || response.data.postId == null ? "" : response.data.postId;
				if (!TextUtils.isEmpty(orderId)) {
					// 晒单后刷新订单列表和待晒单商品列表
					String commentListName = OrderGoodsCommentListActivity.class.getSimpleName();
					// Refresh data and codes go through the application object, keyed by each
					// page's simple class name; a null goodsId is sent as an empty string.
					application.setRefreshBundData(commentListName, "goodsId", goodsId == null ? "" : goodsId);
					application.setRefreshBundData(commentListName, "postId", postId);
					application.refreshCode(commentListName, 1);
					application.refreshCode(OrderListActivity.class.getSimpleName(), 1);
				}
				// Tells the caller the post was published before closing the page.
				setResult(MainActivity.FIND_HOME_TO_PUBLISH_POST_RETURN_CODE);
				finish();
			}

			@Override
			public void onError(HttpException error) {
				isPublishing = false;
				CommonUtil.showToast(ReleaseActivity.this, error.getMessage(), false);
			}
		});
	}

	/**
	 * 帖子数据：
	 * {"content":"文字","coverImg":"封面图（第一张图）","imgList":["图片地址",...],"goodsIds":["商品id",...],"orderId":"订单id（晒单时）"}
	 */
	private String buildPostData(String content) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("content", content);
			JSONArray imgs = new JSONArray();
			// Collects the uploadPath values before the placeholder; for a text-only post the
			// array is empty and coverImg becomes an empty string.
			for (int i = 0; i < imgList.size() - 1; i++) {
				imgs.put(imgList.get(i).uploadPath);
			}
			obj.put("coverImg", imgs.length() > 0 ? imgs.getString(0) : "");
			obj.put("imgList", imgs);
			JSONArray goodsIds = new JSONArray();
			for (int i = 0; i < relativeList.size() - 1; i++) {
				GoodsNew goods = relativeList.get(i);
				// Each linked goods contributes its id, falling back to goodsId when id is empty.
				goodsIds.put(TextUtils.isEmpty(goods.id) ? goods.goodsId : goods.id);
			}
			obj.put("goodsIds", goodsIds);
			// A plain post sends an empty orderId.
			obj.put("orderId", orderId == null ? "" : orderId);
		} catch (JSONException e) {
			// On a JSONException, the fields put before the failure are still in the returned
			// string.
			e.printStackTrace();
		}
		return obj.toString();
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the progress dialog does not outlive the activity's
		// window.
		dismissUploadDialog();
		super.onDestroy();
	}
}
