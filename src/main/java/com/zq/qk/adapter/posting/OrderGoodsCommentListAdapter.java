/*
 * Lists the goods of one order, each row showing the image, name, two attribute texts and a review
 * button whose look and action depend on whether the goods already have a post. Goods with postId
 * above zero open GoodsDetail to show the review. Other goods are wrapped in a GoodsNew, their id
 * is stored through the hosting OrderGoodsCommentListActivity's application, and ReleaseActivity
 * opens for this order. Colours and backgrounds for both button states are resolved once in the
 * constructor and applied again on each bind, so recycled rows never keep the other state.
 */
package com.zq.qk.adapter.posting;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.GoodsNew;
import com.zq.qk.bean.order.OrderList;
import com.zq.qk.component.activity.goods.GoodsDetail;
import com.zq.qk.component.activity.posting.OrderGoodsCommentListActivity;
import com.zq.qk.component.activity.posting.ReleaseActivity;
import com.zq.qk.config.DefaultImg;
import com.zq.qk.config.ImageSize;
import com.zq.qk.imageloader.ImageLoaderInitConfig;

import java.util.List;

public class OrderGoodsCommentListAdapter extends MyBaseAdapter<OrderList.Data.OrderListItem.Goods,View> {

	private DisplayImageOptions options;
	private int width;
	private String orderId;
	private int publishCommentColor;
	private int lookCommentColor;
	private int publishCommentBg;
	private int lookCommentBg;

	public OrderGoodsCommentListAdapter(Context context, List<OrderList.Data.OrderListItem.Goods> list, String orderId) {
		super(context, list);
		// The image width is 0.8 times the width ImageSize gives for 2/7, and the height is 1.2
		// times that, so a width of 200 gives a height of 240.
		width=(int)(ImageSize.getWidthByPercent(context,2f/7)*0.8);
		options=ImageLoaderInitConfig.createOptions(DefaultImg.getDefaultDrawableId(2));
		this.orderId=orderId;

		publishCommentColor =this.context.getResources().getColor(R.color.c1);
		lookCommentColor=this.context.getResources().getColor(R.color.c2);

		publishCommentBg =R.drawable.corner_red_border2;
		lookCommentBg =R.drawable.corner_black_border2;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		Holder holder = null;
		final OrderList.Data.OrderListItem.Goods item= getItem(position);
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.list_order_goods_comment_item, null);
			holder = new Holder(view);
			view.setTag(holder);
			// Sizing happens only at inflation, since recycled rows keep these layout params.
			RelativeLayout.LayoutParams rlp=(RelativeLayout.LayoutParams)holder.iv_goods_icon.getLayoutParams();
			rlp.width=width;
			rlp.height=(int)(1.2*width);
			holder.iv_goods_icon.setLayoutParams(rlp);
		} else {
			holder = (Holder) view.getTag();
		}

		ImageLoader.getInstance().displayImage(item.goodsImg260, holder.iv_goods_icon, options);
		holder.tv_goods_color.setText(item.attr1);
		holder.tv_goods_size.setText(item.attr2);
		holder.tv_goods_name.setText(item.goodsName);

		// Both branches set the text, colour, background and listener, because a recycled row may
		// come from the other state.
		if(item.postId>0){
			holder.tv_comment.setText("查看评价");
			holder.tv_comment.setTextColor(lookCommentColor);
			holder.tv_comment.setBackgroundResource(lookCommentBg);
			holder.tv_comment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context, GoodsDetail.class);
					intent.putExtra("TARGET_ID_KEY",item.goodsId);
					intent.putExtra("move_to_position_key",2);
					context.startActivity(intent);
				}
			});
		}else{
			holder.tv_comment.setText("立即评价");
			holder.tv_comment.setTextColor(publishCommentColor);
			holder.tv_comment.setBackgroundResource(publishCommentBg);
			holder.tv_comment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// id and goodsId both take the order goods id, so the GoodsNew carries it
					// under either field.
					GoodsNew goodsItem=new GoodsNew();
					goodsItem.goodsId=item.goodsId;
					goodsItem.id=item.goodsId;
					goodsItem.goodsImg260=item.goodsImg260;
					goodsItem.title=item.goodsName;

					// The cast requires the adapter to be built with an
					// OrderGoodsCommentListActivity as context; the goods id is saved under that
					// activity's simple class name with key goodsId before the release screen
					// opens.
					OrderGoodsCommentListActivity commentListActivity=(OrderGoodsCommentListActivity)context;
					commentListActivity.application.setRefreshBundData(OrderGoodsCommentListActivity.class.getSimpleName(),"goodsId",goodsItem.id);

					ReleaseActivity.goHere(context, orderId, item.goodsId,goodsItem);
				}
			});
		}

		return view;
	}

	/**
	 * Finds the row's views once at inflation so later binds avoid repeated findViewById calls.
	 */
	public class Holder {
		public TextView tv_goods_name;
		public TextView tv_goods_color;
		public TextView tv_goods_size;
		public ImageView iv_goods_icon;
		public TextView tv_comment;

		public Holder(View holder) {
			iv_goods_icon=(ImageView)holder.findViewById(R.id.iv_goods_icon);
			tv_goods_name=(TextView)holder.findViewById(R.id.tv_goods_name);
			tv_goods_color=(TextView)holder.findViewById(R.id.tv_goods_color);
			tv_goods_size=(TextView)holder.findViewById(R.id.tv_goods_size);
			tv_comment=(TextView)holder.findViewById(R.id.tv_comment);
		}
	}
}
