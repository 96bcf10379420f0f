/*
 * Collects an ID card number and front and back photos of the card, then either hands them back to
 * the calling screen or uploads them and saves them onto an address. initView fills the screen
 * from the launch extras. Tapping either photo sets isFront and opens a camera-or-gallery dialog.
 * onActivityResult puts the captured, or picked and cropped, image into that side's view and into
 * fileFront or fileReverse. upLoad checks the input and either returns a result directly or calls
 * uploadID. In settlement mode the returned images go into the Address, and modifyAddress saves
 * it.
 */
package com.zq.qk.component.activity.settings;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralvotro.multiphotopicker.util.ImageDisplayer;
import com.zq.qk.R;
import com.zq.qk.address.widget.UploadDialog;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.base.MyApplication;
import com.zq.qk.bean.settings.Address;
import com.zq.qk.bean.settings.AddressResponse;
import com.zq.qk.bean.settings.IDImg;
import com.zq.qk.bean.settings.UploadIDResponse;
import com.zq.qk.camera.ClipRectActivity;
import com.zq.qk.city.FileUtil;
import com.zq.qk.http.AddressProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.FileUtils;
import com.zq.qk.utils.GsonUtils;
import com.zq.qk.utils.ImageUtil;
import com.zq.qk.utils.MLog;
import com.zq.qk.utils.StringUtils;

import java.io.File;
import java.io.IOException;

public class UploadIDActivity extends BaseActivityWithNetWork implements View.OnClickListener {
    private final String TAG = UploadIDActivity.class.getSimpleName();
    @ViewInject(R.id.receiverTxt)
    private TextView receiverTxt;

    @ViewInject(R.id.IDEdt)
    private EditText iDEdt;

    @ViewInject(R.id.IDFrontIv)
    private ImageView IDFrontIv;

    @ViewInject(R.id.IDReverseIv)
    private ImageView IDReverseIv;

    @ViewInject(R.id.uploadBtn)
    private Button uploadBtn;

    @ViewInject(R.id.addFrontImg)
    private ImageView addFrontImg;

    @ViewInject(R.id.delFrontImg)
    private ImageView delFrontImg;


    @ViewInject(R.id.addReserveImg)
    private ImageView addReserveImg;

    @ViewInject(R.id.delReserveImg)
    private ImageView delReserveImg;

    /**
     * Fixed path where the camera writes the front photo. It is computed once, when the class is
     * initialized, from the app's image save directory.
     */
    public static final String ID_PHOTO_FRONT = FileUtils.getImageSavePath(MyApplication.getContext()) + "IDPhotoFront.jpg";

    public static final String ID_PHOTO_REVERSE = FileUtils.getImageSavePath(MyApplication.getContext()) + "IDPhotoReverse.jpg";

    /**
     * These request codes are matched in onActivityResult to tell a camera result, a gallery pick
     * and a crop result apart.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 1; // 拍照请求码

    public static final int REQUEST_CODE_PICK = 2; // 相册选择请求码

    public static final int REQUEST_CODE_CLIP = 3; // 裁剪请求码

    /**
     * The file that upLoad sends for the front side. It is set by a camera result, a crop result,
     * a local path passed in by the caller, or the disk-cache file once a remote image has loaded.
     * A null value means no front file is known.
     */
    private File fileFront = null;
    private File fileReverse = null;

    /**
     * Chooses which side the next camera, gallery or crop result fills. It is set in onClick
     * before the dialog opens and read again when the result arrives.
     */
    private boolean isFront = true;
    /**
     * When this equals SETTLEMENT, the screen edits the passed-in Address instead of returning
     * photo data to the caller.
     */
    private  String from="";
    /**
     * Parsed from the "address" JSON extra only in settlement mode. The upload callback and
     * modifyAddress then update and send it.
     */
    private Address address=null;
    private boolean isFrontChanged = false;
    /**
     * Read from the "entrance" extra with a default of 0. Any nonzero value makes modifyAddress
     * set result code 8 before finishing.
     */
    private int entrance;
    /**
     * Besides being compared with "from", this string matches the broadcast action sent in
     * modifyAddress.
     */
    public static final String SETTLEMENT = "settlement";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_id);
    }

    @Override
    protected void initView() {
        super.initView();
        // Fills every @ViewInject field from the layout set in onCreate. It must run before any of
        // those views are touched below.
        ViewUtils.inject(this);
        setTitle("上传身份证");

        // Shows the add icon or the delete icon for each side, depending on whether its image view
        // already has a drawable.
        refreshView(IDFrontIv, delFrontImg, addFrontImg);
        refreshView(IDReverseIv, delReserveImg, addReserveImg);
        IDFrontIv.setOnClickListener(this);
        IDReverseIv.setOnClickListener(this);
        uploadBtn.setOnClickListener(this);
        delFrontImg.setOnClickListener(this);
        delReserveImg.setOnClickListener(this);

        // The extras used are "from" and "entrance", then either "address" (settlement mode) or
        // "name", "id", "fileFront" and "fileReverse".
        Bundle bundle = getIntent().getExtras();
        if(bundle.containsKey("from")){
            from= bundle.getString("from");
        }
        entrance=bundle.getInt("entrance",0);
        if (bundle != null) {
            // In settlement mode only the consignee and ID number are shown. No photos are
            // preloaded here, so fileFront and fileReverse stay null until the user adds them.
            if(!StringUtils.isEmpty(from)&&from.equals(SETTLEMENT)){
                address=GsonUtils.classFromJsonStr(bundle.getString("address"),Address.class);
                receiverTxt.setText(address.getConsignee());
                iDEdt.setText(address.getIdcard());
            }else {
                receiverTxt.setText(bundle.getString("name"));
                iDEdt.setText(bundle.getString("id"));
                // 如果当前已保存身份正面或者反面，显示到前面
                String fileFrontPath=bundle.getString("fileFront","");
                String fileReversePath=bundle.getString("fileReverse","");
                if (!StringUtils.isEmpty(fileReversePath)) {
                    // A remote image loads asynchronously, so fileReverse is assigned only when
                    // loadIdImg's completion callback runs.
                    if (fileReversePath.startsWith("http")) {
                        loadIdImg(fileReversePath, IDReverseIv,false);
                    } else {
                        // A local path is used directly as the upload file and shown through a
                        // file URI.
                        fileReverse = new File(fileReversePath);
                        Uri uri = Uri.fromFile(fileReverse);
                        IDReverseIv.setImageURI(uri);
                    }
                    // The delete icon is shown as soon as a path is present, even while a remote
                    // image is still loading.
                    delReserveImg.setVisibility(View.VISIBLE);
                    addReserveImg.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(fileFrontPath)) {
                    if (fileFrontPath.startsWith("http")) {
                        loadIdImg(fileFrontPath, IDFrontIv,true);
                    } else {
                        fileFront = new File(fileFrontPath);
                        Uri uri = Uri.fromFile(fileFront);
                        IDFrontIv.setImageURI(uri);
                    }
                    delFrontImg.setVisibility(View.VISIBLE);
                    addFrontImg.setVisibility(View.GONE);
                }

            }

        }
    }

    /**
     * Shows url in iv with Universal Image Loader. When loading completes, it stores the
     * disk-cache file for that url into fileFront or fileReverse, chosen by the isFront parameter,
     * which shadows the field. A failed or cancelled load leaves both fields unchanged.
     */
    private void loadIdImg(final String url, final ImageView iv, final boolean isFront) {
        ImageLoader.getInstance().displayImage(url, iv, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String arg0, View arg1) {
            }

            @Override
            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
            }

            @Override
            public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                if (!isFront) {
                    fileReverse = ImageLoader.getInstance().getDiskCache().get(url);
                } else {
                    fileFront = ImageLoader.getInstance().getDiskCache().get(url);
                }
            }

            @Override
            public void onLoadingCancelled(String arg0, View arg1) {
            }
        });
    }


    @Override
    protected void retry() {

    }

    /**
     * Makes the delete icon visible and hides the add icon when iv has a drawable, and does the
     * reverse otherwise. It is called after every change to a photo view.
     */
    public void refreshView(ImageView iv, ImageView delIv, ImageView addIv) {
        if (iv.getDrawable() != null) {
            delIv.setVisibility(View.VISIBLE);
            addIv.setVisibility(View.GONE);
        } else {
            delIv.setVisibility(View.GONE);
            addIv.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void initData() {

    }


    @Override
    protected int getTitleBarStyle() {
        return COMMON_TITLE_BAR_WITH_BACK;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.uploadBtn:
                upLoad();
                break;
            case R.id.IDFrontIv:
                // isFront must be set before showDialog, because both the camera path and the
                // later result handling depend on it.
                isFront = true;
                FileUtils.checkFileExists(ID_PHOTO_FRONT, true);
                showDialog();
                break;
            case R.id.delFrontImg:
                // After the view's image is cleared, refreshView reads the now-empty drawable and
                // swaps back to the add icon.
                ImageUtil.clearImageCache(IDFrontIv);
                refreshView(IDFrontIv, delFrontImg, addFrontImg);
                break;
            case R.id.IDReverseIv:
                isFront = false;
                FileUtils.checkFileExists(ID_PHOTO_REVERSE, true);
                showDialog();
                break;
            case R.id.delReserveImg:
                ImageUtil.clearImageCache(IDReverseIv);
                refreshView(IDReverseIv, delReserveImg, addReserveImg);
                break;
            default:
                break;
        }


    }

    /**
     * Checks, in order, the ID number format, the front image and the back image. The first
     * failure shows a toast and stops. After that, the shown images have to be matched to files
     * for the upload.
     */
    private void upLoad() {
        final String ID = iDEdt.getText().toString();
        if (!StringUtils.isIdCard(ID)) {
            CommonUtil.showToastCenter(this, getString(R.string.ID_error), false);
        } else if (IDFrontIv.getDrawable() == null) {
            CommonUtil.showToastCenter(this, getString(R.string.ID_front_error), false);
        } else if (IDReverseIv.getDrawable() == null) {
            CommonUtil.showToastCenter(this, getString(R.string.ID_reverse_error), false);
        } else {
            // Both files are null when neither side has a known file, for example when the caller
            // passed two http URLs that have not finished loading. The result then carries the ID
            // with empty img1, img2, fileFront and fileReverse.
            if(fileFront==null&&fileReverse==null){
                Bundle bundle = new Bundle();
                bundle.putString("img1", "");
                bundle.putString("img2", "");
                bundle.putString("ID", ID);
                String  fileFront ="";
                bundle.putString("fileFront",fileFront);
                Log.d("address","fileFront :   "+fileFront);
                String fileReverse="";

                bundle.putString("fileReverse", fileReverse);

                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(AddAddressActivity.UPLOAD_IDCODE, intent);
                CommonUtil.showToastCenter(UploadIDActivity.this, "关联身份证成功", true);
                finish();

            }else {
                // Uploads the two current files. One of them may still be null if only one side
                // has a known file.
                AddressProvider.getInstance().uploadID(this, new WebCallBack<UploadIDResponse>() {
                    @Override
                    public void onSuccess(UploadIDResponse response) {
                        final IDImg img = response.data;
                        // The response is handled inside runOnUiThread, so view updates and finish
                        // happen on the UI thread.
                        UploadIDActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                // In settlement mode the returned img1 and img2 are stored as
                                // idcard1 and idcard2 on the address, which is then saved. If img
                                // is null, nothing happens and the screen stays open.
                                if(!StringUtils.isEmpty(from)&&from.equals(SETTLEMENT)){
                                    if (img != null) {
                                        address.setIdcard1(img.img1);
                                        address.setIdcard2(img.img2);
                                        modifyAddress();
                                    }
                                }else {
                                    finishUpload(img,ID);
                                }

                            }
                        });

                    }

                    @Override
                    public void onPre() {

                    }

                    @Override
                    public void onError(HttpException arg0) {
                        // The screen stays open after an upload error, so the user can press
                        // upload again.
                        toast(UploadIDActivity.this,
                                arg0.getMessage());
                    }
                }, fileFront, fileReverse);

            }



        }
    }

    /**
     * Returns result UPLOAD_IDCODE with the server's img1 and img2, the ID, and the local file
     * paths (empty when null). These use the same extra names initView reads, so the caller can
     * pass them back to reopen the screen with the same photos. A null img sets no result and does
     * not finish.
     */
    private void finishUpload( IDImg img,String ID){
        Bundle bundle = new Bundle();
        if (img != null) {
            bundle.putString("img1", img.img1);
            bundle.putString("img2", img.img2);
            Log.i("address", "img.img1:" + img.img1 + "img.img2:" + img.img2);

            bundle.putString("ID", ID);
            String fileFront="";
            if(this.fileFront!=null){
                fileFront = this.fileFront.getPath();
            }

            bundle.putString("fileFront", fileFront);
            Log.d("address","fileFront :   "+fileFront);
            String fileReverse="";
            if(this.fileReverse!=null){
                fileReverse = this.fileReverse.getPath();
            }
            bundle.putString("fileReverse", fileReverse);
            Log.d("address","fileReverse :   "+fileReverse);

            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(AddAddressActivity.UPLOAD_IDCODE, intent);
            CommonUtil.showToastCenter(UploadIDActivity.this, "关联身份证成功", true);
            finish();
        }
    }

    /**
     * Sends the updated address to addAddress with "modify". On success it logs the returned id,
     * shows a toast, sends the settlement broadcast and finishes. On error nothing happens and the
     * screen stays open.
     */
    private void modifyAddress() {
        if (address != null) {
            AddressProvider.getInstance().addAddress(this, new WebCallBack<AddressResponse>() {
                @Override
                public void onSuccess(final AddressResponse response) {
                    UploadIDActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int id = response.data;
                            Log.d("address", "addressId:  " + id);
                            toast(UploadIDActivity.this, "关联身份证成功");

                            // Result code 8 is set only for a nonzero entrance. With entrance 0 no
                            // result is set before finishing.
                            if (entrance != 0) {
                                Intent intent = new Intent();
                                setResult(8, intent);
                            }
                            Intent intent=new Intent("settlement");
                            sendBroadcast(intent);
                            finish();
                        }
                    });
                }

                @Override
                public void onPre() {

                }

                @Override
                public void onError(HttpException arg0) {

                }
            }, address, "modify");
        }
    }

    /**
     * Opens the upload dialog. Its camera and gallery actions both start activities whose results
     * come back to onActivityResult.
     */
    private void showDialog() {
        new UploadDialog(this)
                .setAction(new UploadDialog.Action() {

                    @Override
                    public void takePhoto() {
                        // Whichever side is active, EXTRA_OUTPUT makes the camera write the
                        // full-size photo to that side's fixed path. onActivityResult reads from
                        // the same path.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						/* 下面这句指定调用相机拍照后的照片存储的路径 */
                        if (isFront) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ID_PHOTO_FRONT)));
                        } else {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ID_PHOTO_REVERSE)));
                        }
                        intent.putExtra("FORONT_BACKGROUND_KEY", isFront);
                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
                    }

                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void chooseFromPhoto() {
                        // Picks from external image storage through a chooser. The returned
                        // content URI is turned into a file path in onActivityResult.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_CODE_PICK);
                    }
                }).showDialog();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code -1 (Activity.RESULT_OK) is handled. A cancelled or failed camera,
        // gallery or crop result changes nothing.
        switch (resultCode) {
            case -1:
                if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                    Bitmap bm = null;
                    // Picks the same path that takePhoto gave the camera for the active side.
                    String path = ID_PHOTO_FRONT;
                    if (!isFront) {
                        path = ID_PHOTO_REVERSE;
                    }
                    File file = null;
                    try {
                        // If compression throws, a toast is shown and the photo is not used.
                        bm = ImageDisplayer.getInstance(UploadIDActivity.this).compressImg(path, false);
                    } catch (IOException e1) {
                        toast(UploadIDActivity.this, "图片压缩失败！");
                        e1.printStackTrace();
                        return;
                    }
                    try {
                        if (isFront) {
                            // A portrait photo is rotated 90 degrees for display. For example,
                            // 3000 wide by 4000 high gives degree 90, while 4000 by 3000 gives 0.
                            int degree = 0;
                            int width = bm.getWidth();
                            int height = bm.getHeight();
                            if (height > width) {
                                degree = 90;
                            }
                            // Overwrites the photo at path with a resized copy, and that saved
                            // file becomes the upload file. The rotation below affects only the
                            // bitmap shown on screen.
                            file = FileUtil.saveBitmap(FileUtil.getResizedImage(path, 800, 800, 700), path);
                            Bitmap bitmap = ImageUtil.rotateBitmapByDegree(bm, degree);
                            IDFrontIv.setImageBitmap(bitmap);
                            refreshView(IDFrontIv, delFrontImg, addFrontImg);
                            fileFront = file;
                        } else {
                            int degree = 0;
                            int width = bm.getWidth();
                            int height = bm.getHeight();
                            if (height > width) {
                                degree = 90;
                            }
                            // The same resize-and-save step as the front branch, this time for the
                            // back photo path.
                            file = FileUtil.saveBitmap(FileUtil.getResizedImage(path, 800, 800, 700), path);
                            Bitmap bitmap = ImageUtil.rotateBitmapByDegree(bm, degree);

                            IDReverseIv.setImageBitmap(bitmap);
                            refreshView(IDReverseIv, delReserveImg, addReserveImg);
                            fileReverse = file;

                        }
                    } catch (IOException e) {
                        toast(UploadIDActivity.this, "图片压缩失败！");
                        e.printStackTrace();
                    }

                } else if (requestCode == REQUEST_CODE_PICK) {
                    // A gallery result with no data intent is ignored.
                    if (data == null) {
                        return;
                    }

                    Uri selectedImage = data.getData();
                    File file;
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    String picturePath;
                    // Asks the content resolver for the MediaStore DATA column to get the file
                    // path behind the picked URI.
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    // 查询不到时直接使用uri的路径
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        // The path stays null when the cursor has no row or no such column. In
                        // that case the file check below shows a toast.
                        picturePath = (cursor.moveToFirst() && columnIndex >= 0) ? cursor.getString(columnIndex) : null;
                        cursor.close();
                    } else {
                        picturePath = selectedImage.getPath();
                    }
                    file = picturePath == null ? null : new File(picturePath);
                    // Only an existing, regular, non-empty file moves on to cropping.
                    if (!(file != null && file.exists() && file.isFile() && file.length() > 0)) {
                        toast(this, "你选择的文件已被损坏！");
                        return;
                    }

                    Uri uri = Uri.fromFile(new File(picturePath));
                    // Sends the picked file to ClipRectActivity for cropping. The cropped path
                    // comes back in the "path" extra under REQUEST_CODE_CLIP.
                    Intent intent = new Intent(UploadIDActivity.this, ClipRectActivity.class);
                    intent.putExtra("SRC_PATH_KEY", picturePath);
                    startActivityForResult(intent, REQUEST_CODE_CLIP);
                } else if (requestCode == REQUEST_CODE_CLIP) {
                    if (data != null) {
                        // The cropped file replaces the active side's image and becomes its upload
                        // file. A crop result with no data is ignored.
                        File file = new File(data.getStringExtra("path"));
                        Uri uri = Uri.fromFile(file);
                        if (isFront) {
                            IDFrontIv.setImageURI(uri);
                            refreshView(IDFrontIv, delFrontImg, addFrontImg);
                            fileFront = file;
                        } else {
                            IDReverseIv.setImageURI(uri);
                            refreshView(IDReverseIv, delReserveImg, addReserveImg);
                            fileReverse = file;
                        }
                        MLog.i(TAG, uri.toString());
                    }
                }
                break;
        }
    }
}
