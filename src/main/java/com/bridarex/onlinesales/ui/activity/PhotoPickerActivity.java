/*
 * Lets the user pick device images in single or multi mode, with an optional camera cell and a
 * folder filter. onCreate reads the extras and seeds resultList from default_result. It builds the
 * grid and listeners, then starts ImageLoadTask, which queries MediaStore on a background thread
 * and hands the images and folder groups to the adapters in onPostExecute. resultList is the one
 * selection shared by grid taps, folder switches and the camera result. returnResult sends it back
 * as select_result, and the folder popup is only built on the first tap of the category label.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.FolderAdapter;
import com.bridarex.onlinesales.adapter.ImageSelectAdapter;
import com.bridarex.onlinesales.bean.Image;
import com.bridarex.onlinesales.utils.ImageItem;
import com.bridarex.onlinesales.utils.PhotoCaptureHelper;
import com.bridarex.onlinesales.view.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 从本机相册选择图片（可拍照、按文件夹筛选）。
 * 读取 show_camera、max_select_count、select_count_mode（0 单选，1 多选）、default_result，
 * 以 select_result 返回所选图片的路径。
 */
public class PhotoPickerActivity extends AppCompatActivity {

    /**
     * Request code for the capture intent, matched in onActivityResult so that other results are
     * ignored.
     */
    private static final int REQUEST_CAMERA = 100;
    /**
     * mode is only ever compared with this value, so any other number (0 included) gives
     * single-select behaviour: no commit button, and one tap returns at once.
     */
    private static final int MODE_MULTI = 1;

    Toolbar tbPhotoPicker;
    Button btnPhotoPickerCommit;
    GridView gvPhotoPicker;
    View rlPhotoPickerFooter;
    TextView tvPhotoPickerCategory;

    private boolean showCamera;
    private int maxCount;
    private int mode;
    /**
     * Selected paths in the order they were picked. This exact list is what returnResult sends
     * back, and the grid's check marks are rebuilt from it after every image-list change.
     */
    private ArrayList<String> resultList = new ArrayList<>();

    /**
     * Filled once, when the scan finishes, and reused for the folder popup's first entry.
     */
    private List<Image> allImages = new ArrayList<>();
    private List<ImageItem> folders = new ArrayList<>();
    private ImageSelectAdapter imageAdapter;
    private FolderAdapter folderAdapter;
    /**
     * Stays null until the category label is first tapped, so any use outside that path must check
     * for null, as onDestroy does.
     */
    private ListPopupWindow folderPopup;
    /**
     * Keeps the path of the photo being taken across the camera round trip, saved and restored
     * through the instance-state bundle.
     */
    private PhotoCaptureHelper captureHelper;
    /**
     * Kept so that onDestroy can cancel a scan that is still running.
     */
    private ImageLoadTask loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);

        tbPhotoPicker = (Toolbar) findViewById(R.id.tb_photo_picker);
        btnPhotoPickerCommit = (Button) findViewById(R.id.btn_photo_picker_commit);
        gvPhotoPicker = (GridView) findViewById(R.id.gv_photo_picker);
        rlPhotoPickerFooter = findViewById(R.id.rl_photo_picker_footer);
        tvPhotoPickerCategory = (TextView) findViewById(R.id.tv_photo_picker_category);

        Intent intent = getIntent();
        // Defaults when the caller omits the extras: no camera cell, at most 9 images,
        // multi-select.
        showCamera = intent.getBooleanExtra("show_camera", false);
        maxCount = intent.getIntExtra("max_select_count", 9);
        mode = intent.getIntExtra("select_count_mode", MODE_MULTI);
        // A caller that has nothing selected yet may pass null.
        ArrayList<String> defaultResult = intent.getStringArrayListExtra("default_result");
        if (defaultResult != null) {
            resultList.addAll(defaultResult);
        }

        captureHelper = new PhotoCaptureHelper(this);
        // Pairs with onSaveState in onSaveInstanceState, so that a recreated activity can still
        // give onActivityResult the path of the photo that was being taken.
        captureHelper.onRestoreState(savedInstanceState);

        initViews();
        setListeners();

        // Started only after initViews, because onPostExecute writes into imageAdapter and
        // folderAdapter and both must already exist.
        loadTask = new ImageLoadTask();
        loadTask.execute();
    }

    private void initViews() {
        // Three square cells per row; the spacing comes from the layout.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Example: at density 3 and 1080 px width, spacing is 6 px and columnSize is (1080 - 12) /
        // 3 = 356 px.
        int spacing = (int) (2 * dm.density);
        int columnSize = (dm.widthPixels - spacing * 2) / 3;

        imageAdapter = new ImageSelectAdapter(this, showCamera, columnSize);
        // Check marks only make sense when several images can be chosen; single mode returns on
        // the first tap.
        imageAdapter.setShowCheckmark(mode == MODE_MULTI);
        gvPhotoPicker.setAdapter(imageAdapter);

        folderAdapter = new FolderAdapter(this);

        if (mode == MODE_MULTI) {
            btnPhotoPickerCommit.setVisibility(View.VISIBLE);
            // Sets the initial count, for example 完成(0/9) disabled, or 完成(2/9) enabled when
            // default_result held two paths.
            updateCommitButton();
        } else {
            btnPhotoPickerCommit.setVisibility(View.GONE);
        }
    }

    private void setListeners() {
        tbPhotoPicker.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller gets RESULT_CANCELED and no
                // select_result.
                finish();
            }
        });

        btnPhotoPickerCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
            }
        });

        gvPhotoPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the camera cell only while the adapter shows it; after picking a
                // specific folder it doesn't, and position 0 is a real image.
                if (imageAdapter.isShowCamera() && position == 0) {
                    // In multi mode the photo is appended to resultList on return, so the limit
                    // has to be checked before the camera opens. In single mode the photo replaces
                    // the choice, so the camera is always allowed.
                    if (mode == MODE_MULTI && resultList.size() >= maxCount) {
                        ToastUtil.showErrorToast(PhotoPickerActivity.this, "最多只能选择" + maxCount + "张图片");
                    } else {
                        openCamera();
                    }
                    return;
                }
                Image image = (Image) imageAdapter.getItem(position);
                if (mode == MODE_MULTI) {
                    // A tap on an image that is already chosen removes it and is never blocked by
                    // the limit. Example with maxCount 9 and 9 chosen: tapping a chosen image
                    // drops to 8, while tapping a new one shows the toast and returns before
                    // toggleSelection, so the mark and the list stay in step.
                    if (resultList.contains(image.path)) {
                        resultList.remove(image.path);
                    } else {
                        if (resultList.size() >= maxCount) {
                            ToastUtil.showErrorToast(PhotoPickerActivity.this, "最多只能选择" + maxCount + "张图片");
                            return;
                        }
                        resultList.add(image.path);
                    }
                    // Runs only after resultList has changed, keeping the grid mark consistent
                    // with the list.
                    imageAdapter.toggleSelection(image);
                    updateCommitButton();
                } else {
                    // Single mode replaces any previous or default choice with this one path and
                    // finishes immediately.
                    resultList.clear();
                    resultList.add(image.path);
                    returnResult();
                }
            }
        });

        tvPhotoPickerCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (folderPopup == null) {
                    createFolderPopup();
                }
                if (folderPopup.isShowing()) {
                    folderPopup.dismiss();
                } else {
                    folderPopup.show();
                    // The popup's list view only exists once show has run, so scrolling to the
                    // current folder has to come after show.
                    folderPopup.getListView().setSelection(folderAdapter.getSelected());
                }
            }
        });
    }

    /**
     * 文件夹列表，第一项为所有图片
     */
    private void createFolderPopup() {
        folderPopup = new ListPopupWindow(this);
        folderPopup.setAdapter(folderAdapter);
        folderPopup.setAnchorView(rlPhotoPickerFooter);
        folderPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Popup height is 5/8 of the screen, for example 1920 px gives 1200 px.
        folderPopup.setHeight(getResources().getDisplayMetrics().heightPixels * 5 / 8);
        folderPopup.setModal(true);
        folderPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                folderAdapter.setSelected(position);
                if (position == 0) {
                    tvPhotoPickerCategory.setText(R.string.all_image);
                    imageAdapter.setImages(allImages);
                    imageAdapter.setShowCamera(showCamera);
                } else {
                    ImageItem folder = folderAdapter.getFolder(position);
                    tvPhotoPickerCategory.setText(folder.name);
                    imageAdapter.setImages(folder.images);
                    // The camera cell is only offered among all images.
                    imageAdapter.setShowCamera(false);
                }
                // setImages clears the marks, the choice made so far stays.
                imageAdapter.setSelectedPaths(resultList);
                // Scrolls the grid back to the top, since the old scroll position means nothing in
                // the new image list.
                gvPhotoPicker.setSelection(0);
                folderPopup.dismiss();
            }
        });
    }

    private void updateCommitButton() {
        // Reads resultList.size() each time, so this must be called after every change to the
        // list.
        btnPhotoPickerCommit.setText("完成(" + resultList.size() + "/" + maxCount + ")");
        // Disabled at zero, so the commit path never returns an empty selection.
        btnPhotoPickerCommit.setEnabled(resultList.size() > 0);
    }

    private void openCamera() {
        try {
            Intent intent = captureHelper.createCaptureIntent();
            // resolveActivity is null when no app handles the capture intent; checking first
            // avoids an ActivityNotFoundException from startActivityForResult.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                ToastUtil.showErrorToast(this, "没有可用的相机");
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showErrorToast(this, "无法创建照片文件");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture (resultCode other than RESULT_OK) leaves the selection untouched and
        // the picker open.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // The photo is added to the gallery and returned at once, without waiting for a rescan
            // to show it in the grid.
            captureHelper.addToGallery();
            if (mode != MODE_MULTI) {
                resultList.clear();
            }
            resultList.add(captureHelper.getCurrentPhotoPath());
            returnResult();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pending photo path so that onRestoreState in onCreate can bring it back.
        captureHelper.onSaveState(outState);
    }

    private void returnResult() {
        Intent data = new Intent();
        // Sends the list object itself; in single mode it holds exactly one path.
        data.putStringArrayListExtra("select_result", resultList);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 扫描本机图片，按时间倒序，并按所在文件夹分组
     */
    private class ImageLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * The task builds its own lists and only copies them into the activity on the main thread
         * in onPostExecute, so the adapters never see a half-filled list.
         */
        private List<Image> images = new ArrayList<>();
        private List<ImageItem> imageFolders = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            String[] projection = new String[]{
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED};
            // The filter SIZE > 0 skips empty entries, and DATE_ADDED DESC lists the newest first.
            // Column indexes 0, 1 and 2 below follow the order of the projection.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, MediaStore.Images.Media.SIZE + ">0", null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            // The resolver answers null when there is no media provider.
            if (cursor == null) {
                return null;
            }
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows with no path, or whose file no longer exists on disk, are skipped and
                    // appear in no folder.
                    if (path == null) {
                        continue;
                    }
                    File file = new File(path);
                    if (!file.exists()) {
                        continue;
                    }
                    Image image = new Image(path, cursor.getString(1), cursor.getLong(2));
                    images.add(image);

                    File parent = file.getParentFile();
                    ImageItem folder = new ImageItem();
                    folder.name = parent.getName();
                    // The lookup uses a fresh ImageItem that carries only the name, so grouping
                    // depends on ImageItem.equals matching on the name.
                    int index = imageFolders.indexOf(folder);
                    if (index < 0) {
                        // Because rows arrive newest first, the first image seen for a folder is
                        // its newest one, and it becomes the folder's cover.
                        folder.image = image;
                        folder.images = new ArrayList<>();
                        folder.images.add(image);
                        imageFolders.add(folder);
                    } else {
                        imageFolders.get(index).images.add(image);
                    }
                }
            } finally {
                // The cursor is closed even if reading a row throws.
                cursor.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Appends to the activity lists; the task runs once per onCreate, so they start out
            // empty.
            allImages.addAll(images);
            folders.addAll(imageFolders);
            imageAdapter.setImages(allImages);
            // Marks the paths that were pre-selected through default_result once the images they
            // refer to are in the grid.
            imageAdapter.setSelectedPaths(resultList);
            folderAdapter.setFolders(folders);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) makes AsyncTask skip onPostExecute, so a scan finishing after destruction
        // doesn't touch the adapters. Pending and finished tasks need no cancelling.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        // Dismisses a popup that is still showing, so the window doesn't outlive the activity.
        if (folderPopup != null && folderPopup.isShowing()) {
            folderPopup.dismiss();
        }
    }
}
