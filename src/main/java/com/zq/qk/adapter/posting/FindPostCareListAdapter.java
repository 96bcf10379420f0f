/*
 * Shows a ranked list of recommended users, each row with avatar, rank badge, nickname, a follow
 * button and a grid of that user's post images. getView fills a reused ViewHolder, picks the badge
 * from rankIds by row position and sets the image grid's column count from how many images there
 * are. One MyOnClickListener class serves both the avatar, which opens the user's homepage, and
 * the follow button, which sends a login-gated follow or unfollow request and on success repaints
 * the holder and updates the item's isFriend. Tapping a grid image opens the detail page of that
 * image's post.
 */
package com.zq.qk.adapter.posting;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.posting.AddFriendResultBean;
import com.zq.qk.bean.posting.FindBean;
import com.zq.qk.component.activity.account.LoginActivity;
import com.zq.qk.component.activity.posting.PersonalHomepageActivity;
import com.zq.qk.component.activity.posting.PostDetailActivity;
import com.zq.qk.config.DefaultImg;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.http.PostProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.mycustomview.CircleImageView;
import com.zq.qk.mycustomview.SquareGridView;
import com.zq.qk.mycustomview.SquareListView;
import com.zq.qk.utils.CommonUtil;

import java.util.List;

public class FindPostCareListAdapter extends MyBaseAdapter<FindBean.RecommendItem, SquareListView> {
	private PostPhotoAdapter adapter;
	/**
	 * Resolved color ints, not resource ids, for the button text in its two states; filled by
	 * setColor from the constructor.
	 */
	private int payAttentionColorId;
	private int hasPayAttentionColorId;
	private DisplayImageOptions options;
	// 排名资源id 
	private int[] rankIds = { 
		R.drawable.find_ranking_number_one, R.drawable.find_ranking_number_two, 
		R.drawable.find_ranking_number_three, R.drawable.find_ranking_number_four,
		R.drawable.find_ranking_number_five, R.drawable.find_ranking_number_six, 
		R.drawable.find_ranking_number_seven,R.drawable.find_ranking_number_eight, 
		R.drawable.find_ranking_number_nine, R.drawable.find_ranking_number_ten,
		R.drawable.find_ranking_number_eleven, R.drawable.find_ranking_number_twelve, 
		R.drawable.find_ranking_number_thirteen,R.drawable.find_ranking_number_forteen, 
		R.drawable.find_ranking_number_ffteen, R.drawable.find_ranking_number_sixteen,
		R.drawable.find_ranking_number_seventeen, R.drawable.find_ranking_number_eighteen, 
		R.drawable.find_ranking_number_nineteen,R.drawable.find_ranking_number_twenty };

	public FindPostCareListAdapter(Context context, List<FindBean.RecommendItem> list) {
		super(context, list);
		options = ImageLoaderInitConfig.createOptions(DefaultImg.getDefaultDrawableId(4));
		setColor();
	}

	/**
	 * Both color fields hold 0 until this runs; the constructor calls it, and calling it again
	 * re-reads them from the current resources.
	 */
	public void setColor() {
		this.hasPayAttentionColorId = context.getResources().getColor(R.color.c3);
		this.payAttentionColorId = context.getResources().getColor(R.color.c1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FindBean.RecommendItem item = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_find_post_care, null);
			holder.iv_find_post_portrait = (CircleImageView) convertView.findViewById(R.id.iv_find_post_portrait);
			holder.iv_rank = (ImageView) convertView.findViewById(R.id.iv_rank);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_care = (TextView) convertView.findViewById(R.id.tv_care);
			holder.grid_post = (SquareGridView) convertView.findViewById(R.id.grid_post);
			holder.view_line2 = convertView.findViewById(R.id.view_line2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(item.avatarImg, holder.iv_find_post_portrait, options);// 显示圆形头像
		if (position == getCount() - 1) {
			holder.view_line2.setVisibility(View.GONE);
		} else {
			holder.view_line2.setVisibility(View.GONE);
		}
		// Read on every bind, so a login or logout shows up the next time rows are drawn.
		String uid = SaveCurUserConfig.getUserId(context);
		
		// Both ids are strings compared by value; on the user's own row the button is hidden,
		// though its listener is still attached below.
		if(uid.equals(item.userId)) {// 自己关注自己隐藏关注按钮
			holder.tv_care.setVisibility(View.INVISIBLE);
		}else{
			holder.tv_care.setVisibility(View.VISIBLE);
			if (item.isFriend) {// true 已关注
				holder.tv_care.setText("取消关注");
				holder.tv_care.setBackgroundResource(R.drawable.corner_gray_border);
				holder.tv_care.setTextColor(this.hasPayAttentionColorId);
			} else {
				holder.tv_care.setText("关注");
				holder.tv_care.setBackgroundResource(R.drawable.corner_red_border);
				holder.tv_care.setTextColor(this.payAttentionColorId);
			}
		}
		
		// Two separate listener instances share the same holder and item; onClick tells them apart
		// by the clicked view's id.
		holder.tv_care.setOnClickListener(new MyOnClickListener(holder, item));
		holder.iv_find_post_portrait.setOnClickListener(new MyOnClickListener(holder, item));
		holder.tv_name.setText(item.nickName);
		// rankIds holds twenty badges with index 0 for first place, so the row position must stay
		// below twenty for this lookup.
		holder.iv_rank.setImageResource(rankIds[position]);// 设置排行图号
		// GridView显示的帖子图片
		if (item.imgList != null && item.imgList.size() != 0) {
			// A new PostPhotoAdapter is made on each bind; the adapter field only keeps the latest
			// one.
			adapter = new PostPhotoAdapter(context, item.imgList);
			holder.grid_post.setAdapter(adapter);
			holder.grid_post.setVisibility(View.VISIBLE);// 显示GridView
			
			// Column count follows image count: 1 to 3 images get one column each and sit in a
			// single row, 4 get 2 columns for a two by two block, and 5 or more get 3, so 7 images
			// fill rows of 3, 3 and 1.
			switch (item.imgList.size()) {
				case 1:
				case 2:
				case 3:
					holder.grid_post.setNumColumns(item.imgList.size());
					break;
				case 4:
					holder.grid_post.setNumColumns(2);
					break;
				default:
					holder.grid_post.setNumColumns(3);
					break;
			}
			holder.grid_post.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// arg2 is the tapped cell's position and is used directly as the index into
					// imgList to find the post id.
					FindBean.ImgItem imgItem = item.imgList.get(arg2);
					PostDetailActivity.goHere(context, imgItem.postId + "");
				}
			});
		} else {
			holder.grid_post.setVisibility(View.GONE);
			// Rows without images show the separator line; rows with images keep it hidden from
			// the earlier step.
			holder.view_line2.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	class ViewHolder {
		CircleImageView iv_find_post_portrait;
		ImageView iv_rank;
		TextView tv_name;
		TextView tv_care;
		SquareGridView grid_post;
		View view_line2;
	}

	/**
	 * Reads item.isFriend at click time rather than caching it, so after a successful request the
	 * next click sends the opposite one even without a redraw.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private ViewHolder holder;
		private FindBean.RecommendItem item;

		public MyOnClickListener(ViewHolder holder, FindBean.RecommendItem item) {
			this.holder = holder;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
				case R.id.iv_find_post_portrait:// 点击头像，进入某个用户的个人主页
					intent.setClass(context, PersonalHomepageActivity.class);
					// The extra is added only for a non-empty userId, which must then be numeric
					// text since Integer.parseInt throws NumberFormatException otherwise; without
					// it the homepage opens with no user_id extra.
					if (item.userId != null && !"".equals(item.userId)) {
						int userId = Integer.parseInt(item.userId);
						intent.putExtra("user_id", userId);
					}
					((FragmentActivity) context).startActivity(intent);
					break;
				case R.id.tv_care:// 点击关注
					// Logged-out users are sent to LoginActivity instead of a request being made;
					// context must be a FragmentActivity for these casts to succeed.
					if (SaveCurUserConfig.isLogin(context)) {
						if (item.isFriend) {
							cancelFriend();// 取消关注
						} else {
							addFriend();// 添加关注
						}
					} else {
						intent = new Intent((FragmentActivity) context, LoginActivity.class);
						((FragmentActivity) context).startActivity(intent);
					}
					break;
			}
		}

		/**
		 * 关注好友
		 */
		private void addFriend() {
			// The holder is repainted and isFriend set only when the server reports result true;
			// on a network error the exception message is shown as a toast and nothing else
			// changes.
			PostProvider.addFriend(context, item.userId, new WebCallBack<AddFriendResultBean>() {

				@Override
				public void onSuccess(AddFriendResultBean response) {
					boolean result = response.data.result;
					if (result) {
						CommonUtil.showToast(context, "关注成功", true);
						holder.tv_care.setText("取消关注");
						holder.tv_care.setBackgroundResource(R.drawable.corner_gray_border);
						holder.tv_care.setTextColor(context.getResources().getColor(R.color.c3));
						item.isFriend = true;
					}
				}

				@Override
				public void onPre() {
				}

				@Override
				public void onError(HttpException exception) {
					CommonUtil.showToast(context, exception.getMessage(), false);
				}
			});
		}

		/**
		 * 取消关注好友
		 */
		private void cancelFriend() {
			PostProvider.cancelFriend(context, item.userId, new WebCallBack<AddFriendResultBean>() {

				@Override
				public void onSuccess(AddFriendResultBean response) {
					// A true result resets the button to the red follow look and clears isFriend;
					// the row itself stays in the list.
					boolean result = response.data.result;
					if (result) {
						CommonUtil.showToast(context, "已取消关注", true);
						holder.tv_care.setText("关注");
						holder.tv_care.setBackgroundResource(R.drawable.corner_red_border);
						holder.tv_care.setTextColor(context.getResources().getColor(R.color.c1));
						item.isFriend = false;
					}
				}

				@Override
				public void onPre() {
				}

				@Override
				public void onError(HttpException exception) {
					CommonUtil.showToast(context, exception.getMessage(), false);
				}
			});
		}

	}
}
