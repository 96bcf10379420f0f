/*
 * Adapts a list of messages to swipeable rows. Each row shows a title, HTML content, a formatted
 * time and an unread dot. generateView builds each row once and wires its delete button.
 * fillValues rebinds the row and stores its current position in the ViewHolder. Deleting calls
 * SettingsProvider.delMsg and removes the message locally only when the server reports success.
 */
package com.zq.qk.adapter.settings;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.zq.qk.R;
import com.zq.qk.bean.order.SimpleResponse;
import com.zq.qk.bean.settings.MsgResponse;
import com.zq.qk.http.SettingsProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.DateUtils;

import java.util.List;

public class MsgAdapter extends BaseSwipeAdapter{
	private List<MsgResponse.MsgItem> msgList;
	private Context context;
	public MsgAdapter(Context context,List<MsgResponse.MsgItem> list){
		this.msgList = list;
		this.context = context;
	}
	@Override
	public int getCount() {
		return msgList == null ? 0 : msgList.size();
	}
	
	/**
	 * Swaps the backing list without calling notifyDataSetChanged. Callers must refresh the
	 * adapter themselves.
	 */
	public void setList(List<MsgResponse.MsgItem> list){
		msgList = list;
	}

	/**
	 * Items are read straight from msgList by position, so getItem and getItemId are not used
	 * here.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Returns a view id within the row, naming which child acts as the swipe container.
	 */
	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.fl_swipe;
	}

	/**
	 * Each generated row gets its own holder. The delete listener reads holder.position, which is
	 * valid only after fillValues has bound the row.
	 */
	@Override
	public View generateView(int position, ViewGroup parent) {
		final ViewHolder holder = new ViewHolder();
		View convertView = LayoutInflater.from(context).inflate(R.layout.list_item_msg, null);
		convertView.setTag(holder);
		
		holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
		holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
		holder.iv_point = (ImageView) convertView.findViewById(R.id.iv_point);
		
		holder.tv_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// the view is recycled, so take the item currently bound to it
				final MsgResponse.MsgItem target = msgList.get(holder.position);
				SettingsProvider.delMsg(context, target.id, new WebCallBack<SimpleResponse>() {
					
					@Override
					public void onSuccess(SimpleResponse response) {
						// The item is removed by reference rather than index, so a position that
						// shifted during the request still removes the right message. Open swipe
						// rows are closed after the list refreshes.
						if(response.data){
							msgList.remove(target);
							notifyDataSetChanged();
							closeAllItems();
							CommonUtil.showToast(context, "删除成功!", true);
						}else{
							CommonUtil.showToast(context, "删除失败!", false);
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
		});
		return convertView;
	}

	@Override
	public void fillValues(int position, View convertView) {
		ViewHolder holder = (MsgAdapter.ViewHolder) convertView.getTag();
		// Recorded so the delete listener, created once per view, acts on the item this view now
		// shows.
		holder.position = position;
		MsgResponse.MsgItem item = msgList.get(position);
		// A status of 0 shows the dot. Any other status hides it but keeps its space in the
		// layout.
		if(item.status == 0){
			holder.iv_point.setVisibility(View.VISIBLE);
		}else{
			holder.iv_point.setVisibility(View.INVISIBLE);
		}
		holder.tv_title.setText(item.title);
		holder.tv_content.setText(Html.fromHtml(item.content));
		// The ct field is turned into display text by DateUtils.getDateToString.
		String date = DateUtils.getDateToString(item.ct);
		holder.tv_time.setText(date);
	}

	public class ViewHolder{
		public TextView tv_delete;
		public TextView tv_title;
		public TextView tv_content;
		public TextView tv_time;
		public ImageView iv_point;
		public int position;
	}
}
