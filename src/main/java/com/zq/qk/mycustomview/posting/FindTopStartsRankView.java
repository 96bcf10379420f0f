/*
 * Shows the top five "star" users as a one-row grid of round avatars with rank badges inside a
 * horizontal scroll view, plus a "more" link to the full ranking screen. The constructor inflates
 * the layout and calls initView, which builds the scroll content and grid in code and attaches
 * GridAdapter. refreshView swaps in a new list, or hides the whole view when the list is empty. A
 * tap on an avatar opens the personal homepage for that user's id, and the inner adapter reads the
 * outer width field to size each avatar.
 */
package com.zq.qk.mycustomview.posting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.posting.FindBean;
import com.zq.qk.component.activity.posting.PersonalHomepageActivity;
import com.zq.qk.component.activity.posting.PostRankingActivity;
import com.zq.qk.config.DefaultImg;
import com.zq.qk.imageloader.DefaultBitmapProcessor;
import com.zq.qk.imageloader.ImageLoaderInitConfig;
import com.zq.qk.mycustomview.CircleImageView;
import com.zq.qk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 明星榜
 */
public class FindTopStartsRankView extends FrameLayout implements AdapterView.OnItemClickListener {

  private   Context context;
  private   TextView tv_more;
  private   HorizontalScrollView sview;
  private LinearLayout ll_content;
  private GridView grid_view;
  private GridAdapter adapter;
  /**
   * Caps both the number of grid columns and the number of items the adapter reports, and it
   * matches the five rank badge images in GridAdapter.imgIds.
   */
  private final int MAX_COUNT=5;
  /**
   * Kept in step with the adapter's data by refreshView so that onItemClick can map a tapped
   * position back to its user.
   */
  private ArrayList<FindBean.StarItem> starList=new ArrayList();
  /**
   * Width of one of five slots, computed in initView before GridAdapter is built, because the
   * adapter's constructor reads it to size avatars.
   */
  private int width;

  public FindTopStartsRankView(Context context) {
    this(context , null);
  }

  public FindTopStartsRankView(Context context , AttributeSet attrs) {
    this(context , attrs , 0);
  }

  @SuppressLint("NewApi")
  public FindTopStartsRankView(Context context , AttributeSet attrs , int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    LayoutInflater.from(context).inflate(R.layout.view_find_top_stars , this);
    initView();
  }
  private void initView(){
    // The 40 px margin is taken off before the split: on a 1080 px screen this gives (1080 - 40) /
    // 5 = 208 px per slot.
    width=(int) ((ScreenUtil.getScreenWidth(context)-40)/5f);
    tv_more= (TextView) findViewById(R.id.tv_more);
    //查看更多明星榜
    tv_more.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context , PostRankingActivity.class);
        context.startActivity(intent);
      }
    });
    sview= (HorizontalScrollView) findViewById(R.id.hsv);
    // The grid is wrapped in a horizontal LinearLayout because a HorizontalScrollView holds a
    // single child.
    ll_content=new LinearLayout(context);
    ll_content.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                                            FrameLayout.LayoutParams.WRAP_CONTENT));
    ll_content.setOrientation(LinearLayout.HORIZONTAL);
    ll_content.setGravity(Gravity.CENTER_VERTICAL);
    sview.addView(ll_content);
    sview.setHorizontalScrollBarEnabled(false);
    grid_view=new GridView(context);
    grid_view.setScrollbarFadingEnabled(false);
    // Added without explicit params, so the grid gets LinearLayout.LayoutParams from its parent,
    // which refreshView later casts and edits.
    ll_content.addView(grid_view);

    // The adapter starts with no data; rows appear only after refreshView supplies a list.
    adapter=new GridAdapter(context, null);
    grid_view.setAdapter(adapter);
    // A transparent selector stops the default highlight from being drawn behind a pressed avatar.
    grid_view.setSelector(new ColorDrawable(android.R.color.transparent));
    grid_view.setOnItemClickListener(this);
  }


  public  void  refreshView(final ArrayList<FindBean.StarItem> starList){
    // A null or empty list hides the whole view rather than showing an empty grid, and the old
    // list is kept.
    if (starList!=null&&!starList.isEmpty()) {
      this.starList=starList;
      setVisibility(VISIBLE);
      grid_view.setNumColumns(MAX_COUNT);
      LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) grid_view.getLayoutParams();
      int count=starList.size();
      // Stretching the grid to the full screen width lets five columns fill the row inside the
      // scroll view.
      params.width= ScreenUtil.getScreenWidth(context);
      grid_view.setLayoutParams(params);
      adapter.setList(starList);
      adapter.notifyDataSetChanged();
    } else {
      setVisibility(GONE);
    }

  }

  @Override
  public void onItemClick(AdapterView<?> adapterView , View view , int pos , long l) {
    //跳转到个人主页
    Intent intent = new Intent();
    intent.setClass(context, PersonalHomepageActivity.class);
    // An id that is null or empty leaves out the user_id extra, and the activity is still started;
    // a non-numeric id makes Integer.parseInt throw.
    if (starList!=null&&starList.size()>0) {
      // pos can only reach the adapter's capped count of five, so it stays inside starList.
      FindBean.StarItem starItem=starList.get(pos);
      if (starItem.userId!=null&&!"".equals(starItem.userId)) {
        int uId=Integer.parseInt(starItem.userId);
        intent.putExtra("user_id",uId);
      }
    }
    context.startActivity(intent);
  }


  /**
   * Inner (non-static) adapter so it can read the outer width field; each cell shows a circular
   * avatar and a rank badge picked by position.
   */
  public class GridAdapter extends MyBaseAdapter<FindBean.StarItem,View> {
    private DisplayImageOptions options;
    private int imgWidth;
    private int[] imgIds={R.drawable.find_ranking_number_one,R.drawable.find_ranking_number_two,
      R.drawable.find_ranking_number_three,R.drawable.find_ranking_number_four,R.drawable.find_ranking_number_five};

    public GridAdapter(Context context , List<FindBean.StarItem> list) {
      super(context , list);
      imgBuilder= ImageLoaderInitConfig.CreateDefaultImageBuilder();
      ImageLoaderInitConfig.createDefaultFailedImageBuilder(imgBuilder, DefaultImg.getDefaultDrawableId(4));
      // Avatars take 65% of the slot width: with a 208 px slot, 208 * 0.65 = 135.2, cast down to
      // 135 px.
      imgWidth=(int)(width*0.65f);
      // The same size feeds the circle-crop preprocessor, so the cropped bitmap matches the header
      // view set in getView.
      imgBuilder.preProcessor(new DefaultBitmapProcessor(DefaultBitmapProcessor.OPERATOR.CIRCLE, imgWidth, 0));
      options = ImageLoaderInitConfig.createOptions(DefaultImg.getDefaultDrawableId(4));
    }

    @Override
    public int getCount() {
      // A null list gives 0, up to five items gives their count, and anything longer is cut to
      // MAX_COUNT, so 8 stars still give 5 cells.
      int count=1;
      if (list==null) {
        count=0;
      } else if (list!=null&&list.size()<=MAX_COUNT){
        count=list.size();
      }else{
        count=MAX_COUNT;
      }
      return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      Holder holder;
      FindBean.StarItem starItem=getItem(position);
      if (convertView==null) {
        convertView=LayoutInflater.from(context).inflate(R.layout.grid_item_find_top_star,null);
        holder=new Holder(convertView);
        convertView.setTag(holder);
        // Sizing is done once per inflated cell; recycled views keep the square size they were
        // given here.
        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) holder.iv_header.getLayoutParams();
        lp.width=imgWidth;
        lp.height=imgWidth;
        holder.iv_header.setLayoutParams(lp);
      }else{
        holder= (Holder) convertView.getTag();
      }
      ImageLoader.getInstance().displayImage(starItem.avatarImg, holder.iv_header, options);
      // position never passes 4 because getCount caps at five, which keeps this inside the
      // five-entry badge array.
      holder.iv_tag.setImageResource(imgIds[position]);
      return convertView;
    }

    public class Holder{

      ImageView iv_tag;
      CircleImageView iv_header;

      public Holder(View view){
        iv_tag= (ImageView) view.findViewById(R.id.iv_tag);
        iv_header= (CircleImageView) view.findViewById(R.id.iv_header);
      }
    }
  }

}
