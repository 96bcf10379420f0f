/*
 * Binds HelpBean entries to rows of a help list. Each row shows an icon, a title, and content
 * rendered from HTML. Row views are reused through a cached ViewHolder.
 */
package com.zq.qk.adapter.settings;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.settings.HelpBean;

import java.util.List;

public class HelpAdapter extends MyBaseAdapter<HelpBean, ListView> {

	public HelpAdapter(Context context, List<HelpBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		HelpBean item = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.help_list_item, null);
			holder.common_problems_icon = (ImageView) convertView.findViewById(R.id.common_problems_icon);
			holder.common_problems_title = (TextView) convertView.findViewById(R.id.common_problems_title);
			holder.common_problems_content = (TextView) convertView.findViewById(R.id.common_problems_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The icon field is a drawable resource id applied as the view's background, not as its
		// image source.
		holder.common_problems_icon.setBackgroundResource(item.icon);
		holder.common_problems_title.setText(item.title);
		// Content is parsed as HTML, so tags in the string become styled text instead of showing
		// literally.
		holder.common_problems_content.setText(Html.fromHtml(item.content));
		return convertView;
	}

	private class ViewHolder {
		ImageView common_problems_icon;
		TextView common_problems_title;
		TextView common_problems_content;
	}

}
