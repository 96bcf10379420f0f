/*
 * Shows every device image in a grid and lets the user pick up to nine, then hands the picks to
 * ImageEditActivity in the "image_list" extra. initData flattens the ImageFetcher buckets into
 * mDataList and puts a placeholder at index 0, which acts as the camera tile. It also marks items
 * as selected when their imageId appears in an incoming "image_list". Taps toggle entries in
 * selectedImgs, which is keyed by imageId. A camera shot is stored at a path kept in the path
 * field, then added as a selected item and forwarded at once.
 */
package com.zq.qk.component.activity.posting;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvotro.multiphotopicker.adapter.ImageGridAdapter;
import com.ralvotro.multiphotopicker.model.ImageBucket;
import com.ralvotro.multiphotopicker.model.ImageItem;
import com.ralvotro.multiphotopicker.util.ImageFetcher;
import com.zq.qk.R;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.utils.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageChooseActivity extends BaseActivity implements AdapterView.OnItemClickListener  {
    
    private GridView grid;
    private ImageGridAdapter mAdapter;
    private LinearLayout ll_sure;
    private TextView tv_count;
    
    /**
     * Upper bound on selectedImgs.size(); both onItemClick and onActivityResult check it, and the
     * count label shows it as the denominator.
     */
    private final int AVAILABLE_SIZE=9;//选择图片最大数量
    /**
     * Request code for the camera launch; onActivityResult only acts on this value.
     */
    private static final int TAKE_PICTURE = 0;
    private List<ImageBucket> contentList = new ArrayList<ImageBucket>();
    /**
     * After initData, index 0 holds the placeholder, so a grid position is also an index into this
     * list.
     */
    private List<ImageItem> mDataList = new ArrayList<ImageItem>();//数据库中全部数据
    /**
     * Keyed by imageId, so one image can be held only once; the list passed on follows HashMap
     * iteration order, not the order of taps.
     */
    private HashMap<String, ImageItem> selectedImgs = new HashMap<String, ImageItem>();//用于保存选中信息
    /**
     * Output file of the pending camera shot, set in takePhoto and read in onActivityResult; empty
     * means no shot is pending.
     */
    private String path="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera path, because the activity can be recreated while the camera is in
        // front and the field would otherwise come back empty.
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("path", "");
        }
        setContentView(R.layout.activity_image_choose);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", path);
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.ll_sure){
            // With nothing picked, the screen just closes and the editor is not opened.
            if(selectedImgs ==null || selectedImgs.size() == 0){
                finish();
            }else{
                Intent intente = new Intent(this,ImageEditActivity.class);
                // The values are copied into an ArrayList because the extra must be Serializable,
                // and ArrayList is.
                intente.putExtra("image_list", new ArrayList(selectedImgs.values()));
                startActivity(intente);
                // Finishing removes the picker from the back stack, so going back from the editor
                // does not return here.
                finish();
            }
        }
    }

    @Override
    protected void initView() {
        setTitle("相机胶卷");
        ll_sure = (LinearLayout)findViewById(R.id.ll_sure);
        tv_count = (TextView)findViewById(R.id.tv_count);
        
        mAdapter = new ImageGridAdapter(this, mDataList);
        grid = (GridView) findViewById(R.id.grid);
        grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(this);
        
        ll_sure.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        
        contentList = ImageFetcher.getInstance(this).getImagesBucketList(true);// 加载图片数据
        // Cleared first so that a repeated initData does not append the images a second time.
        mDataList.clear();
        for(int i=0;i<contentList.size();i++){
            mDataList.addAll(contentList.get(i).imageList);
        }
        // Items that are already chosen, for example when the editor's add tile opens this screen,
        // come back in this extra and are matched by imageId.
        ArrayList<ImageItem> tempList = (ArrayList<ImageItem>)getIntent().getSerializableExtra("image_list");
        if(tempList!=null){
            for (int i = 0; i < tempList.size(); i++) {
                final ImageItem item = tempList.get(i);
                selectedImgs.put(item.imageId, item);
            }
        }
        
        // The placeholder goes first, so list length is images plus one; position 0 is taken over
        // by the camera entry in onItemClick.
        ImageItem tempItem = new ImageItem();//占位数据，补齐拍照项占用的位置
        tempItem.imageId = "xxxyyyzzz";
        mDataList.add(0, tempItem);
        
        // Recomputes the flag on every item, including the placeholder, so items missing from the
        // incoming selection are cleared.
        for (int i = 0; i < mDataList.size(); i++) {
            ImageItem item = mDataList.get(i);
            if (selectedImgs.containsKey(item.imageId)) {
                item.isSelected = true;
            } else {
                item.isSelected = false;
            }
        }
        mAdapter.notifyDataSetChanged();// 如果没有对mAdapter 进行setAdapter操作直接调用notifyDataSetChanged刷新adapter不会有刷新效果
        // Example: three items arriving in the extra give the label "完成(3/9)".
        tv_count.setText("完成(" + (selectedImgs==null?0:selectedImgs.size()) + "/" + AVAILABLE_SIZE + ")");
    }
    
    @Override
    protected int getTitleBarStyle() {
        return COMMON_TITLE_BAR_WITH_BACK_BG_GRAY;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the placeholder added in initData, so it opens the camera instead of
        // toggling.
        if(position == 0){//点击拍照
            takePhoto();
        }else{
            ImageItem item = mDataList.get(position);
            if (item.isSelected) {//被选中，移除
                item.isSelected = false;
                selectedImgs.remove(item.imageId);
            } else {//未被选中，添加
                // Example: with nine already picked, tapping a tenth only shows the toast and
                // leaves it unselected; deselecting is never limited.
                if (selectedImgs.size() >= AVAILABLE_SIZE) {
                    CommonUtil.showToast(this, "最多选择" + AVAILABLE_SIZE + "张图片", false);
                    return;
                }
                item.isSelected = true;
                selectedImgs.put(item.imageId, item);
            }
            tv_count.setText("完成(" + selectedImgs.size()+"/"+AVAILABLE_SIZE+")");
            mAdapter.notifyDataSetChanged();
        }
    }

    
    private void takePhoto(){
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Names the file after the current millisecond time, under a "pk" folder in external
        // storage.
        File vFile = new File(Environment.getExternalStorageDirectory() + "/pk/",String.valueOf(System.currentTimeMillis())+ ".jpg");
        // Creates the parent folder so the camera app can write to it; if a file with that name
        // already exists, it is deleted instead.
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }
        // The result Intent is not read in onActivityResult, so the output path must be remembered
        // here before the launch.
        path=vFile.getPath();
        Uri cameraUri = Uri.fromFile(vFile);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture changes nothing and the picker stays open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case TAKE_PICTURE:
                // If nine are already picked or no path is pending, the photo is ignored and the
                // picker stays open.
                if(selectedImgs.size()<AVAILABLE_SIZE && !TextUtils.isEmpty(path)){
                    ImageItem item = new ImageItem();
                    // The shot gets a time-based id and only a sourcePath; no thumbnail path is
                    // set.
                    item.imageId = "" + System.currentTimeMillis();
                    item.sourcePath = path;
                    selectedImgs.put(item.imageId, item);
                    Intent intente = new Intent(this,ImageEditActivity.class);
                    intente.putExtra("image_list", new ArrayList(selectedImgs.values()));
                    startActivity(intente);
                    finish();
                }
                break;
            }
        }
    }
}
