/*
 * Editor screen that shows the checked image large in a ClipImageLayout, with a horizontal strip
 * of thumbnails from GalleryAdapter below it. updateAdapter makes sure some item carries
 * isChecked, falling back to the first one. Strip taps and deletes move that flag and call back
 * through OnItemImgClickListener to reload the large view. The iv_roate button runs clipImg, which
 * saves a clipped image and its thumbnail on a worker thread. It then posts both paths to handler,
 * which rewrites the checked item on the main thread. Next sends imgList on to ReleaseActivity,
 * and the add tile reopens ImageChooseActivity with the current list.
 */
package com.zq.qk.component.activity.posting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvotro.multiphotopicker.model.ImageItem;
import com.ralvotro.multiphotopicker.util.ImageDisplayer;
import com.zq.qk.R;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.camera.ClipImageLayout;
import com.zq.qk.imageloader.ImageUtils;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.FileUtils;
import com.zq.qk.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImageEditActivity extends BaseActivity implements OnItemImgClickListener{

    private Context context;
    private ImageView iv_roate;
    private ImageView iv_back;
    private TextView tv_next;
    private ClipImageLayout ll_clip;
    private RecyclerView rv_img;
    /**
     * After initData, the same list object is passed to the adapter through setList, so removals
     * made in the adapter also change this list.
     */
    private ArrayList<ImageItem> imgList = new ArrayList<ImageItem>();
    private GalleryAdapter adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        context = this;
    }
    

    @Override
    protected void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_roate = (ImageView) findViewById(R.id.iv_roate);
        tv_next = (TextView) findViewById(R.id.tv_next);
        ll_clip = (ClipImageLayout) findViewById(R.id.ll_clip_img);
        rv_img = (RecyclerView) findViewById(R.id.rv_img);
        
        iv_roate.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_img.setLayoutManager(linearLayoutManager);
        ImageItem imageItem = new ImageItem();
        // The adapter starts with the empty list created at the field; initData later swaps in the
        // real list through updateAdapter.
        adapter = new GalleryAdapter(this,imgList);
        rv_img.setAdapter(adapter);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Map built in clipImg holding the saved "path" and "thumbPath"; msg.what is not
            // checked.
            Map<String,Object> item = (Map<String,Object>)msg.obj;
            for(int i=0;i<imgList.size();i++){
                // Only the first checked item is rewritten: it gets a fresh id and the clipped
                // paths, and the large view reloads from the new file.
                if(imgList.get(i).isChecked){
                    imgList.get(i).imageId = StringUtils.getOnlyId();
                    imgList.get(i).thumbnailPath = item.get("thumbPath").toString();
                    imgList.get(i).sourcePath = item.get("path").toString();
                    ll_clip.setZoomImg(Uri.fromFile(new File(imgList.get(i).sourcePath)));
                    // Passing the same list again triggers notifyDataSetChanged, so the strip
                    // redraws the new thumbnail.
                    adapter.setList(imgList);
                    break;
                }
            }
        }
        
    };
    
    @Override
    protected void initData() {
        // Also runs from onNewIntent, so a list returned by ImageChooseActivity replaces the
        // current one completely.
        imgList = (ArrayList<ImageItem>)getIntent().getSerializableExtra("image_list");
        updateAdapter();
    }
    
    /**
     * Finds the first checked item and loads its source path into the clip view; if none is
     * checked, index 0 becomes checked. Example: three items with none checked leaves item 0
     * checked and shown. With a null or empty list, path stays empty, nothing is loaded, and the
     * strip shows only the add tile.
     */
    private void updateAdapter(){
        boolean isChecked = false;
        String path = "";
        for(int i=0;imgList != null &&  i<imgList.size();i++){
            if(imgList.get(i).isChecked){
                isChecked = true;
                path = imgList.get(i).sourcePath;
                break;
            }
        }
        if(isChecked == false && imgList != null && imgList.size() >= 1){
            imgList.get(0).isChecked = true;
            path = imgList.get(0).sourcePath;
        }
        
        ll_clip.setHeightRatio(1f);
        if(!TextUtils.isEmpty(path)){
            ll_clip.setZoomImg(Uri.fromFile(new File(path)));
        }
        adapter.setList(imgList);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initData();
    }
    
    @Override
    protected int getTitleBarStyle() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_back){
            finish();
        }else if(v.getId() == R.id.tv_next){
            Intent intent = new Intent(this,ReleaseActivity.class);
            // Sends the list with any clipped paths already written by handler.
            intent.putExtra("image_list", imgList);
            startActivity(intent);
            finish();
        }else if(v.getId() == R.id.iv_roate){
            clipImg();
        }
    }

    @Override
    public void onItemClick(ImageItem item) {
        // The adapter has already moved isChecked to the tapped item; this only swaps the bitmap
        // in the clip view.
        ll_clip.recyleBitmap();
        ll_clip.setZoomImg(Uri.fromFile(new File(item.sourcePath)));
    }

    @Override
    public void onRemove(int position) {
        // By the time this runs, the adapter has already removed the item and moved the check. The
        // checked item is loaded here, and updateAdapter loads it again, checking index 0 if
        // nothing is checked.
        ll_clip.recyleBitmap();
        for(int i=0;i<imgList.size();i++){
            if(imgList.get(i).isChecked == true){
                ll_clip.setZoomImg(Uri.fromFile(new File(imgList.get(i).sourcePath)));
                break;
            }
        }
        updateAdapter();
    }
    
    private void clipImg() {
            if (!this.isFinishing()) {
                
            }
            
            // Clipping and saving run off the main thread; the results reach the UI only through
            // handler.
            new Thread() {
                public void run() {
                    Bitmap bmp = ll_clip.clip();
                    String imgPath = FileUtils.getImageSavePath(context)
                            +FileUtils.getTempFileName()
                            + ".jpg";
                    String imgThumbPath = FileUtils.getThumbImageSavePath(context)
                            +FileUtils.getTempFileName()
                            + ".jpg";
                    try {
                        // Creates both target folders before writing.
                        FileUtils.mkDirs(FileUtils.CLIP_IMG_PATH);
                        FileUtils.mkDirs(FileUtils.THUMB_IMG_PATH);
                        // On an IOException nothing is sent, so the checked image keeps its
                        // original paths.
                        ImageUtils.saveImage(imgPath, bmp, 100, "jpg");
                        // The thumbnail is made by compressing the full-size file just written, so
                        // it depends on the first save succeeding.
                        ImageUtils.saveImage(imgThumbPath, ImageDisplayer.getInstance(context).compressImg(imgPath,true), 100, "jpg");
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    Map<String,Object> item = new HashMap<String,Object>();
                    item.put("path", imgPath);
                    item.put("thumbPath", imgThumbPath);
                    Message msg = new Message();
                    msg.what = 101;
                    msg.obj = item;
                    // Hands the paths to the main-thread handler, which updates the checked item.
                    handler.sendMessage(msg);
                }
            }.start();
        }
    
    
    
    
    /**
     * Thumbnail strip backed by the shared ImageItem list, with an add tile at the end while fewer
     * than MAX_LIMIT items are present. The tapped or remaining item is marked checked, and the
     * host is told through listener.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private Context context;
        private ArrayList<ImageItem> list;
        private int width;
        private int height;
        private int padding;
        private Drawable  transparentDrawable;
        /**
         * Matches the picker's limit of nine; once reached, the add tile disappears.
         */
        private final int MAX_LIMIT = 9;
        private OnItemImgClickListener listener;
        
        public GalleryAdapter(Context context,ArrayList<ImageItem> list) {
            this.context = context;
            this.list = list;
            // Thumbnails are fixed 50dp squares, applied to each holder in onCreateViewHolder.
            width=height=CommonUtil.dip2px(context, 50);
            this.transparentDrawable = new ColorDrawable(android.R.color.transparent);
            // The listener is set only when the context implements OnItemImgClickListener;
            // ImageEditActivity does.
            if(context instanceof OnItemImgClickListener){
                listener =(OnItemImgClickListener)context;
            }
            this.padding =CommonUtil.dip2px(context,1);
        }
        
        public ArrayList<ImageItem> getList(){
            return list;
        }
        
        public void setList(ArrayList<ImageItem> list){
            this.list = list;
            notifyDataSetChanged();
        }
    
        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }
    
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    
            View itemView = View.inflate(context, R.layout.list_item_publish, null);
            MyViewHolder holder = new MyViewHolder(itemView);
    
            FrameLayout.LayoutParams iv_lp = (FrameLayout.LayoutParams)holder.iv_show.getLayoutParams();
            iv_lp.width = width;
            iv_lp.height = height;
            holder.iv_show.setLayoutParams(iv_lp);
            holder.iv_show.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.iv_show.setCropToPadding(true);
            
            return holder;
        }
    
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            final MyViewHolder holder = (MyViewHolder)viewHolder;
                // The last slot is the add tile only while isCanAddMore holds; at nine items every
                // slot is an image.
                if (position == getItemCount() - 1&& isCanAddMore()) { // add
                    holder.iv_show.setBackgroundDrawable(transparentDrawable);
                    holder.iv_delete.setVisibility(View.INVISIBLE);
                    holder.iv_show.setImageResource(R.drawable.release_add_picture_gray_icon);
                    holder.iv_show.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            // Opens the picker with the current list but keeps this editor open.
                            Intent intent = new Intent(ImageEditActivity.this,ImageChooseActivity.class);
                            intent.putExtra("image_list", list);
                            ImageEditActivity.this.startActivity(intent);
                        }
                    });
                } else { // img
                    holder.iv_delete.setVisibility(View.VISIBLE);
                    final ImageItem item = list.get(position);
                    
                    ImageDisplayer.getInstance(context).displayBmp(holder.iv_show, item.thumbnailPath, item.sourcePath);
                    // A red border marks the checked item; all others get the transparent
                    // background.
                    if(item.isChecked == true){
                        holder.iv_show.setBackgroundResource(R.drawable.rect_border_red);
                    }else{
                        holder.iv_show.setBackgroundDrawable(transparentDrawable);
                    }
                    
                    ImageDisplayer.getInstance(context).displayBmp(holder.iv_show, item.thumbnailPath, item.sourcePath);
                    
                    holder.iv_show.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unchecks the first checked item and then checks the tapped one, so a
                            // single item stays checked before the host reloads the large view.
                            for (int j = 0; j < getItemCount(); j++) {
                                if(list.get(j).isChecked){
                                    list.get(j).isChecked = false;
                                    break;
                                }
                            }
                            item.isChecked = true;
                            notifyDataSetChanged();
                            GalleryAdapter.this.listener.onItemClick(item);
                        }
                    });
                    
                    holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If the deleted item was checked, the check moves to its left
                            // neighbour, or to the right one when deleting index 0. Example:
                            // deleting checked item 0 of three checks item 1, which becomes index
                            // 0 after the removal.
                            if(item.isChecked == true){
                                if (position >= 1) {
                                    updateStatus(holder.iv_show, position-1);
                                } else if (list.size() > 1) {
                                    updateStatus(holder.iv_show, position + 1);
                                }
                            }
                            list.remove(position);
                            notifyDataSetChanged();
                            // Removing the last image goes back to the picker with the now empty
                            // list and closes the editor.
                            if(list.size() == 0){
                                Intent intent = new Intent(ImageEditActivity.this,ImageChooseActivity.class);
                                intent.putExtra("image_list", imgList);
                                ImageEditActivity.this.startActivity(intent);
                                finish();
                            }else{
                                // Otherwise the host reloads the large view from whichever item is
                                // now checked.
                                GalleryAdapter.this.listener.onRemove(position);
                            }
                        }
                    });
                }
        }
        
        /**
         * Unchecks the first checked item, which is the one being deleted, and checks the item at
         * index.
         */
        private void updateStatus(ImageView iv_show,int index){
            for(int i=0;i<list.size();i++){
                if(list.get(i).isChecked){
                    list.get(i).isChecked = false;
                    break;
                }
            }
            list.get(index).isChecked = true;
        }
    
        @Override
        public int getItemCount() {
            // Example: 0 to 8 items give size+1 slots with the add tile last; 9 or more give
            // exactly 9; a null list gives a single add tile.
            return list == null ? 1 :(list.size() >= MAX_LIMIT?MAX_LIMIT:list.size()+1);
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
    
            public ImageView iv_show;
            public ImageView iv_delete;
            public MyViewHolder(View itemView) {
                super(itemView);
                iv_show = (ImageView)itemView.findViewById(R.id.iv_show);
                iv_delete = (ImageView)itemView.findViewById(R.id.iv_delete);
            }
        }
        
        /*
         * 是否可以继续添加
         */
        private boolean isCanAddMore(){
            // True for a null list or fewer than nine items; it decides whether the last slot is
            // the add tile.
            return (list == null || list.size() < MAX_LIMIT);
        }
    }
}
