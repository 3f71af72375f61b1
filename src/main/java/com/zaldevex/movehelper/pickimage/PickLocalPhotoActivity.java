/*
 * Lets the user pick one photo from device albums, or take one with the camera, and returns it as
 * an uploaded image URL. The flow runs in this order: onCreate sets up the grid and asks for
 * storage permission. A grant calls scanAlbums, which groups MediaStore JPEG and PNG images by
 * parent folder and puts a camera placeholder at index 0 of each album. loadAlbums then shows a
 * "camera" album or the first one. A tap on cell 0 launches the camera. Complete uploads the
 * single checked image through OssUploader, returns imageURL with RESULT_OK and finishes. If a
 * permission is denied, the static requestCode is set to 103 or 104 before the app settings screen
 * opens, and onActivityResult uses it to retry.
 */
package com.zaldevex.movehelper.pickimage;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.model.AlbumBean;
import com.zaldevex.movehelper.model.ImageBean;
import com.zaldevex.movehelper.upload.OssUploader;
import com.zaldevex.movehelper.util.AlertDialogHelper;
import com.zaldevex.movehelper.util.EncodeUtil;
import com.zaldevex.movehelper.util.ScreenUtil;
import com.zaldevex.movehelper.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickLocalPhotoActivity extends BaseActivity {

    @BindView(R.id.complete)
    TextView mComplete;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_allPic)
    TextView mTvAllPic;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.preview)
    TextView mPreview;
    @BindView(R.id.buttombanner)
    RelativeLayout mButtombanner;
    @BindView(R.id.child_grid)
    GridView mChildGrid;

    private PopupWindow folderPopup;
    private PhotoAdapter gridAdapter;
    /**
     * Set by loadAlbums; countChecked and getCheckedImages walk every album in it, so they rely on
     * loadAlbums having run.
     */
    List<AlbumBean> albums;
    /**
     * Static, so it is shared by all instances. It is overwritten with 103 (storage) or 104
     * (camera) before the settings screen is started with it, which lets onActivityResult tell
     * which permission to recheck.
     */
    public static int requestCode = 100;
    /**
     * Handed to PhotoAdapter so it can read the live selectedCount kept by this activity.
     */
    SelectedCountProvider countProvider = new SelectedCountProvider() {
        @Override
        public int getSelectedCount() {
            return selectedCount;
        }
    };
    private int selectedCount = 0;//被选中的图片的个数

    /**
     * Reads the cursor once and keys images by parent directory name only. For
     * /storage/x/DCIM/Camera/a.jpg the key is "Camera", so two directories with the same name
     * under different parents merge into one list. Within a list, images keep cursor order, which
     * scanAlbums sets to newest-modified first. Both branches build the same unchecked ImageBean
     * and differ only in whether the list already exists.
     */
    private HashMap<String, List<ImageBean>> groupByFolder(Cursor cursor){
        HashMap<String, List<ImageBean>> map = new HashMap<String, List<ImageBean>>();
        while (cursor.moveToNext()) {
            //查询数据
            String imagePath = cursor.getString(cursor.getColumnIndex(
                    MediaStore.Images.Media.DATA));
            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
            String fileName = cursor.getString(cursor.getColumnIndex(
                    MediaStore.Images.Media.DISPLAY_NAME));
            String folderName = new File(imagePath).getParentFile().getName();
            List<ImageBean> images;
            ImageBean image;
            if(map.containsKey(folderName)){
                images = map.get(folderName);
                image = new ImageBean(folderName, size, fileName, imagePath, false);
            }else{
                images = new ArrayList<>();
                image = new ImageBean(folderName, size, fileName, imagePath, false);
            }
            images.add(image);
            map.put(folderName,images);
        }
        return map;
    }

    /**
     * Recounts checks across all albums after each change and shows them against a limit of one,
     * for example 完成(1/1).
     */
    SelectionChangeListener selectionListener = new SelectionChangeListener() {
        @Override
        public void onSelectionChanged() {
            selectedCount = countChecked();
            mComplete.setText("完成(" + selectedCount + "/1)");
        }
    };
    private String tempImagePath;

    /**
     * The subscription is added to getDisposables(). On denial, requestCode becomes 103 before the
     * dialog opens, so returning from settings lets onActivityResult recheck storage and reload.
     */
    private void requestStoragePermission() {
        RxPermissions permissions = new RxPermissions(this);
        getDisposables().add(permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                            if (granted) {
                                loadAlbums();
                            } else {
                                Toast toast = Toast.makeText(context, "未获得" + "文件读取" + "权限", Toast.LENGTH_LONG);
                                // makeText returns a Toast, so this test is always true and
                                // display goes through VdsAgent.showToast.
                                if (!(toast instanceof Toast)) {
                                    toast.show();
                                } else {
                                    VdsAgent.showToast((Toast) toast);
                                }
                                requestCode = 103;
                                showPermissionDialog("没有获取到文件读取的权限，点击去设置");
                            }
                        }
                ));
    }

    /**
     * Confirm opens this app's details page in system settings, using whatever requestCode holds
     * at that moment. setCancelable(false) stops back-press and outside-tap dismissal.
     */
    private void showPermissionDialog(String message) {
        AlertDialog dialog = AlertDialogHelper.createWithTitle(PickLocalPhotoActivity.this,
                "权限申请",
                message)
                .setOnConfirmListener(() -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, requestCode);

                })
                .setCancelable(false)
                .create();
        if (!(dialog instanceof AlertDialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((AlertDialog) dialog);
        }
    }

    /**
     * The label starts at 0/1 before any album loads. Only position 0, the camera placeholder
     * inserted in every album, is handled here, and a tap there opens the camera. Taps on other
     * cells are not handled by this listener.
     */
    private void initGridView() {
        mComplete.setText("完成(0/1)");
        gridAdapter = new PhotoAdapter(context, countProvider);
        mChildGrid.setAdapter(gridAdapter);
        gridAdapter.setListener(selectionListener);
        mChildGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                if (position == 0) {
                    //点击事件,打开相机
                    openCamera();
                }
            }
        });
    }



    /**
     * The orderCode extra comes from the launching intent and is null if the caller did not pass
     * one. On success, the URL goes back under "imageURL" with RESULT_OK and the activity
     * finishes. On a failure callback, only the loading indicator is hidden and the user stays on
     * this screen.
     */
    private void uploadPhoto(String localImagePath) {
        showLoading();
        String orderCode = getIntent().getStringExtra("orderCode");
        final OssUploader ossUploader = new OssUploader();
        try {
            ossUploader.upload(
                    context,
                    localImagePath,
                    orderCode,
                    new OssUploader.UploadCallback() {
                        @Override
                        public void onUploaded(String imageURL) {
                            hideLoading();
                            Intent intent = new Intent();
                            intent.putExtra("imageURL", imageURL);
                            setResult(RESULT_OK, intent);
                            PickLocalPhotoActivity.this.finish();
                        }

                        @Override
                        public void onUploadFailed(String errorCode, String errorMessage) {
                            hideLoading();
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * When nothing is found, a single unnamed album holding one blank ImageBean is shown so the
     * camera cell still appears. No folder popup is created in that case, so tapping tv_allPic
     * does nothing. Otherwise, the folder chosen is one whose lower-cased name contains "camera",
     * or the first album if none does. The loop does not break, so the last match wins; because
     * album order comes from a HashMap, which match that is can vary.
     */
    private void loadAlbums() {
        albums = scanAlbums();
        if (albums == null || albums.size() == 0) {
            List<ImageBean> images = new ArrayList<>();
            images.add(new ImageBean());
            AlbumBean albumBean = new AlbumBean("", 1, images, "");
            gridAdapter.setAlbum(albumBean);
        } else {
            AlbumBean albumBean = null;
            for (int i = 0; i < albums.size(); i++) {
                // 指定相机拍的照片
                String folderName = albums.get(i).folderName.toLowerCase();
                if (folderName.contains("camera")) {
                    albumBean = albums.get(i);
                }
            }

            if (albumBean == null) albumBean = albums.get(0);
            mTvAllPic.setText(albumBean.folderName);
            gridAdapter.setAlbum(albumBean);//加载数据
            folderPopup = createFolderPopup();
        }
    }

    /**
     * Counts checks in every album, not only the one on screen, so a check made before switching
     * albums still counts.
     */
    private int countChecked() {
        int count = 0;
        for (AlbumBean album : albums) {
            for (ImageBean image : album.sets) {
                if (image.isChecked) count++;
            }
        }
        return count;
    }

    /**
     * The labeled break stops at the first checked image, so the result holds zero or one item,
     * which matches the one-image limit shown on the label.
     */
    private List<ImageBean> getCheckedImages() {
        List<ImageBean> images = new ArrayList<>();
        int count = 0;
        outer:
        for (AlbumBean album : albums) {
            for (ImageBean image : album.sets) {
                if (image.isChecked) {
                    images.add(image);
                    if (++count == 1) break outer;
                }
            }
        }
        return images;
    }

    /**
     * The popup is 400dp tall and full width, and it is created with focusable set to true. Its
     * dismiss listener restores the window alpha to 1, undoing the 0.3 dimming applied when
     * onViewClicked shows it.
     */
    private PopupWindow createFolderPopup() {
        // PopupWindow浮动下拉框布局
        View view = (View) LayoutInflater.from(this)
                .inflate(R.layout.item_all_pic_pop, null);

        int height = ScreenUtil.dpToPxInt(context, 400);
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        ListView listView = (ListView) view.findViewById(R.id.list);
        AlbumAdapter adapter = new AlbumAdapter(context, listView);
        listView.setAdapter(adapter);
        adapter.setAlbums(albums);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Switching albums only replaces the grid data; checks already made in other
                // albums are kept.
                AlbumBean album = (AlbumBean) parent.getItemAtPosition(position);

                gridAdapter.setAlbum(album);// 加载数据

                mTvAllPic.setText(album.folderName);
                popup.dismiss();

            }

        });
        return popup;
    }

    /**
     * The handler is shared by three views and branches on the view id. Complete uploads the path
     * of the single checked image. The folder label shows the popup only once loadAlbums has
     * created it.
     */
    @OnClick({R.id.complete, R.id.tv_allPic, R.id.back})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.back) {
            finish();
        } else if (viewId == R.id.complete) {
            if (getCheckedImages().size() > 0) {
                uploadPhoto(getCheckedImages().get(0).path);
            } else {
                ToastUtil.showToast(context, "至少选择一张图片！");
            }
        } else if (viewId == R.id.tv_allPic) {
            if (null != folderPopup) {
                // The y offset is the window height minus 448dp. Assuming both ScreenUtil calls
                // convert dp to pixels, at density 3 with a 1920px window: 448dp is 1344px, so y
                // is 576. The 1200px (400dp) popup then ends at 1776, leaving 48dp below it.
                int location = getWindow().getDecorView().getHeight();

                final WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 0.3f;
                getWindow().setAttributes(lp);
                PopupWindow popupWindow = folderPopup;
                View parent = findViewById(android.R.id.content);
                int height = (int) (location - ScreenUtil.dipToPixels(context, 448));
                VdsAgent.showAtLocation(popupWindow, parent, Gravity.NO_GRAVITY, 0, height);
            }
        }
    }

    /**
     * On a camera grant, the capture path is stored in tempImagePath before launch with request
     * 1122, so onActivityResult can upload it. onSaveInstanceState keeps that path in case the
     * activity is recreated while the camera is open. On denial, requestCode becomes 104 so
     * returning from settings retries openCamera.
     */
    private void openCamera() {
        RxPermissions rxPermissions = new RxPermissions(this);
        getDisposables().add(rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                            if (granted) {
                                // Time plus uid, encoded, gives each capture a new file name in
                                // the external cache. Its path is kept in tempImagePath for
                                // onActivityResult.
                                String profileRecord = String.valueOf(System.currentTimeMillis()) + ApplicationMH.getInstance().uid;
                                String recordName = EncodeUtil.encode(profileRecord);
                                File tempFile = new File(this.getExternalCacheDir(), recordName + ".jpg");

                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                tempImagePath = tempFile.getAbsolutePath();
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                                startActivityForResult(intent, 1122);
                            } else {
                                requestCode = 104;
                                // 未授权权限
                                Toast toast = Toast.makeText(context, "未获得" + "相机" + "的访问权限", Toast.LENGTH_LONG);
                                if (!(toast instanceof Toast)) {
                                    toast.show();
                                } else {
                                    VdsAgent.showToast((Toast) toast);
                                }
                                showPermissionDialog("没有获取到" + "相机访问" + "的权限，点击去设置");
                            }
                        }
                ));
    }

    /**
     * The requestCode parameter hides the static field of the same name. Settings was launched
     * with the static value, so 103 or 104 comes back here. A 1122 result is uploaded only with
     * RESULT_OK. Code 104 calls openCamera again whatever the result, which asks for the
     * permission again and may show the dialog again. Code 103 reloads albums only if storage
     * access is now granted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1122 && resultCode == RESULT_OK) {
            // 上传图片并返回
            uploadPhoto(tempImagePath);
        }

        if (requestCode == 104) {
            openCamera();
        } else if (requestCode == 103) {
            if (new RxPermissions(this).isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                loadAlbums();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_local_pic);
        ButterKnife.bind(this);
        // Restores the camera output path saved by onSaveInstanceState, so a capture finished
        // after recreation still uploads the right file.
        if (savedInstanceState != null) {
            tempImagePath = savedInstanceState.getString("tempImagePath");
        }
        initGridView();
        requestStoragePermission();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tempImagePath", tempImagePath);
    }

    /**
     * Queries external images whose mime_type is image/jpeg or image/png, with all columns, newest
     * modified first. Each album's cover is the first image in its folder list, which is its
     * newest. The count is the image total plus one for the placeholder, and the blank ImageBean
     * goes in at index 0 after the cover is taken. Album order follows HashMap iteration and is
     * not fixed.
     */
    public List<AlbumBean> scanAlbums() {
        List<AlbumBean> mAlbumSets = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String mSelection = "mime_type=? or mime_type=?";
        String[] mSelectionArgs = {"image/jpeg", "image/png"};
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc";
        Cursor cursor = resolver.query(mImageUri, null, mSelection, mSelectionArgs, sortOrder);

        HashMap<String, List<ImageBean>> albums = groupByFolder(cursor);
        for(Map.Entry<String, List<ImageBean>> entry : albums.entrySet()){
            String folderName = entry.getKey();
            List<ImageBean> mImageSets = entry.getValue();
            ImageBean top = mImageSets.get(0);
            AlbumBean album = new AlbumBean(folderName, mImageSets.size() + 1, mImageSets, top.path);
            // 第一项留给拍照入口
            album.sets.add(0, new ImageBean());
            mAlbumSets.add(album);
        }

        return mAlbumSets;
    }

    /**
     * Implemented by countProvider and passed to PhotoAdapter.
     */
    public interface SelectedCountProvider {
        int getSelectedCount();
    }

    /**
     * Implemented by selectionListener and registered on PhotoAdapter through setListener.
     */
    public interface SelectionChangeListener {
        void onSelectionChanged();
    }

}
