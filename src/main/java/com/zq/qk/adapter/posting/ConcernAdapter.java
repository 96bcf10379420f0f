/*
 * Binds a grid of users to rows showing avatar, nickname and a follow button, and lets that button
 * follow or unfollow the user over the network. getView builds or reuses a ViewHolder, paints the
 * button from the item's isFriend flag and attaches a fresh FriendsClickListener carrying the
 * item, the holder and the adapter's isMyConcern flag. On a successful request the listener
 * repaints the same holder, flips isFriend in both itself and the shared item, and hands the item
 * to the hosting FansConcernActivity. When isMyConcern is set, unfollowing also drops the row from
 * the list.
 */
package com.zq.qk.adapter.posting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.FansListBean;
import com.zq.qk.bean.posting.AddFriendResultBean;
import com.zq.qk.component.activity.posting.FansConcernActivity;
import com.zq.qk.config.DefaultImg;
import com.zq.qk.config.SaveCurUserConfig;
import com.zq.qk.http.PostProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.mycustomview.CircleImageView;
import com.zq.qk.utils.CommonUtil;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.List;

public class ConcernAdapter extends MyBaseAdapter<FansListBean.UserList, GridViewWithHeaderAndFooter> {
	/**
	 * Current user's id, read once in the constructor and compared as text against each row's id
	 * so no follow button shows on the user's own row.
	 */
	private String userId = "";
	private DisplayImageOptions options;
	private boolean isMyConcern; // 是否是我的关注粉丝、关注
	public ConcernAdapter(Context context, List<FansListBean.UserList> list) {
		super(context, list);
		options = ImageLoaderInitConfig.createOptions(DefaultImg.getDefaultDrawableId(4));
		userId = SaveCurUserConfig.getUserId(context);
	}

	public boolean isMyConcern() {
		return isMyConcern;
	}

	public void setMyConcern(boolean myConcern) {
		isMyConcern = myConcern;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FansListBean.UserList item = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.concern_fans_list_item, null);
			holder.iv_portrait_icon = (CircleImageView) convertView.findViewById(R.id.iv_portrait_icon);
			holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.tv_concern = (TextView) convertView.findViewById(R.id.tv_concern);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_user_name.setText(item.nickName);
		ImageLoader.getInstance().displayImage(item.avatarImg, holder.iv_portrait_icon, options);
		// item.userId is turned into text by concatenation to match the stored string id;
		// INVISIBLE rather than GONE keeps the button's space in the layout.
		if(userId.equals(item.userId + "")){
			holder.tv_concern.setVisibility(View.INVISIBLE);
		}else{
			holder.tv_concern.setVisibility(View.VISIBLE);
		}
		// Button look follows isFriend: gray border, unfollow label and c3 text when already
		// followed, red border, follow label and c1 text otherwise; the two callbacks below
		// repaint with the same pairs.
		boolean isFriend = item.isFriend;
		if (isFriend) {
			holder.tv_concern.setBackgroundResource(R.drawable.corner_gray_border);
			holder.tv_concern.setText("取消关注");
			holder.tv_concern.setTextColor(context.getResources().getColor(R.color.c3));
		} else {
			holder.tv_concern.setBackgroundResource(R.drawable.corner_red_border);
			holder.tv_concern.setText("关注");
			holder.tv_concern.setTextColor(context.getResources().getColor(R.color.c1));
		}
		// A new listener is made on every bind, so its own isFriend copy is refreshed from the
		// item whenever the row is drawn, including when a recycled view is reused.
		holder.tv_concern.setOnClickListener(new FriendsClickListener(item, holder, isMyConcern()));
		return convertView;
	}
	class ViewHolder {
		CircleImageView iv_portrait_icon;
		TextView tv_user_name;
		TextView tv_concern;
	}

	/**
	 * Keeps its own isFriend copy taken at construction and updates it on success, so a second
	 * click before any redraw sends the opposite request.
	 */
	class FriendsClickListener implements View.OnClickListener {
		private boolean isFriend = false;
		private ViewHolder holder;
		private boolean isMyConcern;

		public FriendsClickListener() {
		}
		private FansListBean.UserList item;

		public FriendsClickListener(FansListBean.UserList item, ViewHolder holder, boolean isMyConcern) {
			this.item = item;
			this.holder = holder;
			this.isFriend = item.isFriend;
			this.isMyConcern = isMyConcern;
		}

		@Override
		public void onClick(View v) {
			// Only clicks from tv_concern act; any other view id is ignored.
			switch (v.getId()) {
			case R.id.tv_concern:
				if (isFriend) {
					cancelFriend(item.userId + "");
				} else {
					addFriend(item.userId + "");
				}
				break;
			}
		}
		/**
		 * 关注好友
		 */
		private void addFriend(final String friendId) {
			// Repaint and state change happen only when the server reports result true; onError is
			// empty, so a failed request leaves the button and item as they were.
			PostProvider.addFriend(context, friendId, new WebCallBack<AddFriendResultBean>() {

				@Override
				public void onSuccess(AddFriendResultBean response) {
					boolean result = response.data.result;
					if (result) {
						CommonUtil.showToast(context, "关注成功", true);
						holder.tv_concern.setBackgroundResource(R.drawable.corner_gray_border);
						holder.tv_concern.setText("取消关注");
						holder.tv_concern.setTextColor(context.getResources().getColor(R.color.c3));
						isFriend = true;
						item.isFriend = true;
						// context must be a FansConcernActivity or this cast throws
						// ClassCastException; the registered listener returns the item just
						// changed, with isFriend already updated.
						FansConcernActivity fansConcern = (FansConcernActivity) context;
						fansConcern.setOnUserItemClick(new FansConcernActivity.userItemListener() {
							@Override
							public FansListBean.UserList onItemClick() {
								return item;
							}
						});
					}
				}

				@Override
				public void onPre() {
					
				}

				@Override
				public void onError(HttpException exception) {

				}
			});
		}

		/**
		 * 取消关注好友
		 */
		private void cancelFriend(final String friendId) {
			PostProvider.cancelFriend(context, friendId, new WebCallBack<AddFriendResultBean>() {

				@Override
				public void onSuccess(AddFriendResultBean response) {
					boolean result = response.data.result;
					if (result) {
						CommonUtil.showToast(context, "已取消关注", true);
						// In the user's own follow list an unfollowed user is removed and the grid
						// redrawn; otherwise the row stays and only its button flips back to the
						// follow look.
						if(isMyConcern){
							list.remove(item);
							ConcernAdapter.this.notifyDataSetChanged();
						}
						holder.tv_concern.setBackgroundResource(R.drawable.corner_red_border);
						holder.tv_concern.setText("关注");
						holder.tv_concern.setTextColor(context.getResources().getColor(R.color.c1));
						isFriend = false;
						item.isFriend = false;
						FansConcernActivity fansConcern = (FansConcernActivity) context;
						fansConcern.setOnUserItemClick(new FansConcernActivity.userItemListener() {
							@Override
							public FansListBean.UserList onItemClick() {
								return item;
							}
						});
					}
				}

				@Override
				public void onPre() {
					
				}

				@Override
				public void onError(HttpException exception) {
					
				}
			});
		}
	}
}
