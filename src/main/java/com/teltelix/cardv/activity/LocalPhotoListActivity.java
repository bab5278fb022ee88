/*
 * Shows a three-column grid of the device's images so the user can pick some, then opens the
 * publish screen for the picked set. A background task queries the media store for JPEG and PNG
 * files and posts them to handler3 on the UI thread. A camera capture returned through
 * onActivityResult is turned upright by its EXIF angle, put first in the grid and selected. The
 * selection lives in the static selectedPhotos list: the finish button, onKeyDown and
 * isWifiRequired read it, and onDestroy clears it. EventBus events toggle a photo's selection or
 * close this screen after a publish.
 */
package com.teltelix.cardv.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltelix.cardv.adapter.LocalPhotoAdapter;
import com.teltelix.cardv.entity.ImageFloder;
import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv.entity.PublishSuccess;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.LogUtils;
import com.teltelix.cardv.utils.SPUtil;
import com.teltelix.cardv.utils.ToastUtil;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv.view.recyclerview.GridDividerItemDecoration;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalPhotoListActivity extends BaseActivity {

    static final private String CAPTURE_FILE_NAME = "capture.jpg";
    static final private String POSITION_EXTRA = "position";

    private static final int REQUEST_CAPTURE = 1;
    @BindView(R.id.photo_list)
    RecyclerView photoList;
    @BindView(R.id.photoDirectoryListView)
    ListView photoDirectoryListView;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    //用来保存选中图片
    public static ArrayList<Photo> selectedPhotos;

    /**
     * Static, so it outlives this instance; while set, the next key press opens the publish screen
     * instead of the normal key handling, and clears the flag.
     */
    public static boolean publishPending = false;
    ArrayList<Photo> photos;
    LocalPhotoAdapter photoAdapter;
    TextView finishButton;
    HashSet<String> selectedPaths = new HashSet<>();
    ArrayList<ImageFloder> folders = new ArrayList<>();
    int photoCount;
    int photoTotal;
    Context context;
    LoadPhotosTask loadTask;
    ProgressDialog loadingDialog;
    File albumDir;
    String tempPicName;
    private boolean firstLoad = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_local_photo_list);
        ButterKnife.bind(this);
        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initBackButton();
        setTitleText(getResources().getString(R.string.image_top_item));
        // The label starts at zero selected out of a limit of nine.
        finishButton = setRightText(getResources().getString(R.string.finish_select_photo) + "(0/9)");
        finishButton.setTextColor(getResources().getColor(R.color.text_hint));

        photos = new ArrayList<>();
        // The task reads the images in the background and hands them to handler3 with what = 1,
        // which adds them to this same list object on the UI thread. The adapter below is given
        // this list, so it can be created after the task starts.
        loadTask = new LoadPhotosTask();
        loadTask.execute();

        photoAdapter = new LocalPhotoAdapter(photos, this);
        photoList.setAdapter(photoAdapter);
        // The three here matches the span count of the GridLayoutManager set below.
        GridDividerItemDecoration dividerItemDecoration = new GridDividerItemDecoration(this, 3);
        dividerItemDecoration.setDividerSize(1);
        dividerItemDecoration.setDividerDrawable(R.drawable.itme_divider);
        photoList.addItemDecoration(dividerItemDecoration);
        photoList.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));

        bindItemSelectListener();
        getGridView();
    }

    private void getGridView() {
        photoAdapter.setSelectListener(new SelectedPhotosListener(this));
    }

    private void bindItemSelectListener() {
        photoAdapter.setClickListener(new PhotoGridClickListener(this));
    }

    /**
     * When a selection exists, hasSelectedPhotos shows the exit dialog as a side effect and this
     * returns true; with nothing selected, the base class decides.
     */
    @Override
    public boolean isWifiRequired() {
        if (!hasSelectedPhotos()) {
            return true;
        }
        return super.isWifiRequired();
    }

    /**
     * Trace: publishPending false and nothing selected passes the key to the base class;
     * publishPending false with a selection opens the exit dialog and returns true, consuming the
     * key; publishPending true opens the publish screen, clears the flag and consumes the key.
     * This runs for any key code, not only back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean exitEditMode = true;
        if (!publishPending) {

            if (hasSelectedPhotos()) {
                exitEditMode = super.onKeyDown(keyCode, event);
            }
        } else {
            Intent publish = new Intent(context, PublishPhotoActivity.class);
            startActivity(publish);
            publishPending = false;
        }
        return exitEditMode;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The list is static, so without this the selection would carry over to the next instance
        // of this screen.
        if (selectedPhotos != null) {
            selectedPhotos.clear();
        }
        // Cancels the media query task and lets its thread be interrupted if it is running.
        loadTask.cancel(true);
        // Resets the send_content preference to an empty value when the screen goes away.
        SPUtil.putAndApply(context, "send_content", "");
        LogUtils.i("==================onDestroy");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoRemoved(Photo photo) {
        Photo removedPhoto = null;
        for (Photo temp : photos) {
            if (temp.equals(photo)) {
                removedPhoto = temp;
            }
        }
        if (removedPhoto != null) {
            int index = photos.indexOf(removedPhoto);
            photoAdapter.toggleSelection(index);
            photoAdapter.notifyDataSetChanged();
        }
    }

    // Returns true when nothing is selected; otherwise asks the user before leaving and returns false.
    private boolean hasSelectedPhotos() {
        boolean editing = true;
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            editing = false;
            showExitConfirmDialog();
        }
        return editing;
    }

    private void showExitConfirmDialog() {
        new CustomerDialog(context)
                .build()
                .setTitle(context.getString(R.string.tip))
                .setMessage(context.getString(R.string.confrim_end_edit))
                .setCancelable(true)
                .setPositiveButton(context.getString(R.string.conform), new LocalPhotoCloseListener(this))
                .setNegativeButton(context.getString(R.string.cancel), new EmptyClickListener2(this))
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishSuccess(PublishSuccess success) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result only shows a toast, and super.onActivityResult is skipped in that
        // case.
        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(getApplication(), getResources().getString(R.string.cancel), Toast.LENGTH_LONG).show();
        } else {
            // Only a successful camera request is handled here; other OK results go straight to
            // the base class.
            if (resultCode == RESULT_OK && requestCode == REQUEST_CAPTURE) {
                // The capture is read from TEMP_PIC_PATH plus tempPicName, which must hold the
                // name used when the camera was launched.
                String fileName = Const.TEMP_PIC_PATH + tempPicName;
                int degree = readExifRotation(fileName);
                // Example: EXIF ROTATE_90 gives 90, so the image is decoded, turned 90 degrees and
                // written back under the same path. A degree of 0 leaves the file untouched.
                if (degree > 0) {
                    Bitmap temp = BitmapFactory.decodeFile(fileName, null);
                    temp = rotateBitmap(temp, degree);
                    File albumFile = new File(fileName);
                    if (albumFile.exists()) {
                        // The old file is removed before the rotated bitmap is written under the
                        // same name.
                        albumFile.delete();
                    }
                    try {
                        FileOutputStream btfile = new FileOutputStream(albumFile);
                        // PNG is lossless, so the quality value of 90 has no effect.
                        temp.compress(Bitmap.CompressFormat.PNG, 90, btfile);
                        btfile.flush();
                        btfile.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                File outputFile = new File(fileName);
                // A missing or zero-length file adds no entry.
                if (outputFile.exists() && outputFile.length() > 0) {
                    Photo capturedPhoto = new Photo();
                    capturedPhoto.setFpath(fileName);
                    // Inserted at index 0 so the capture is shown first. The adapter is notified
                    // before toggleSelection(0), so index 0 refers to the new photo.
                    photos.add(0, capturedPhoto);
                    photoAdapter.notifyDataSetChanged();
                    photoAdapter.toggleSelection(0);
                    // The media scanner broadcast adds the new file to the system image index, so
                    // later media store queries include it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileName)));
                }

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns a rotated copy and recycles the input. If creating it runs out of memory, the input
     * is returned unrotated. The identity check matters because createBitmap may return the source
     * itself, for example when no transform applies, and recycling it then would spoil the result.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Bitmap returnBm = null;
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        if (returnBm == null) {
            returnBm = bitmap;
        }
        if (bitmap != returnBm) {
            bitmap.recycle();
        }
        return returnBm;
    }

    /**
     * Maps the EXIF orientation tag to degrees: ROTATE_90, ROTATE_180 and ROTATE_270 give 90, 180
     * and 270. Normal, mirrored or unreadable files give 0, which the caller treats as no
     * rotation.
     */
    private int readExifRotation(String filePath) {
        int degree = 0;
        int exifOrientation = 0;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
        }
        return degree;
    }

    /**
     * Replaces the photos field with a new list built from names in ALBUM_PATH that end exactly in
     * .JPG or .jpg, so a name like x.Jpg is skipped. It then shows either the grid or the empty
     * view, so it must run on the UI thread.
     */
    private ArrayList<Photo> loadAlbumPhotos() {
        photos = new ArrayList<>();
        File dir = new File(Const.ALBUM_PATH);

        String[] files = dir.list();
        if (files != null && files.length > 0) {
            for (String file : files) {
                if (file != null
                        && (file.endsWith(".JPG") || file.endsWith(".jpg"))) {
                    Photo photo = new Photo();
                    photo.setName(file);
                    photo.setFpath(Const.ALBUM_PATH + photo.getName());
                    photo.setDate(formatDate(file));
                    photos.add(photo);
                }
            }
        }

        if (photos.size() > 0) {
            photoList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            photoList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        return photos;
    }

    private String formatDate(String file) {
        String year = "1970";
        String month = "1";
        String day = "1";
        if (!TextUtils.isEmpty(file)) {
            try {
                year = file.substring(0, 4);
                // Character 4 is skipped as a separator. For a name like 2019_0315_a.JPG this
                // gives year 2019, month 03 and day 15.
                month = file.substring(5, 7);
                day = file.substring(7, 9);
            } catch (Exception e) {
                year = "1970";
                month = "1";
            }
        }
        // Joined with localized unit strings, as in 2019 + year text + 03 + month text + 15 + day
        // text.
        return year + getResources().getString(R.string.year) + month
                + getResources().getString(R.string.month) + day
                + getResources().getString(R.string.day);
    }

    @OnClick({R.id.txt_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_right:
                if (selectedPhotos != null) {
                    if (selectedPhotos.size() > 0) {
                        Intent intent = new Intent(context,
                                PublishPhotoActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.show(context, getResources().getString(R.string.select_least_one));
                    }
                } else {
                    ToastUtil.show(context, getResources().getString(R.string.select_least_one));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only when external storage is mounted does this show a loading dialog and start
     * ImageFolderScanTask on a new thread; otherwise it just shows a toast.
     */
    private void scanExternalStorage() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            loadingDialog = ProgressDialog.show(this, null, "正在加载...");
            new Thread(new ImageFolderScanTask(this)).start();
        } else {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears photos in place rather than replacing it, so the adapter, which holds this list
     * object, sees the new contents. selectedPhotos must be non-null whenever the folder has
     * entries, and albumDir must be listable, since Arrays.asList throws on a null listing.
     */
    private void loadDirectoryPhotos() {
        photos.clear();
        if (albumDir != null) {
            List<String> files = Arrays.asList(albumDir.list());
            // File.list promises no order, so reversing only flips whatever order the file system
            // returned.
            Collections.reverse(files);
            String dirPath = albumDir.getAbsolutePath();
            for (String file : files) {
                String path = dirPath + "/" + file;
                boolean bSelect = false;
                for (Photo selectPath : selectedPhotos) {
                    if (selectPath.getFpath().equals(path)) {
                        bSelect = true;
                    }
                }
                if (path != null) {
                    File temp = new File(path);
                    // Missing and zero-length files are left out.
                    if (temp.exists() && temp.length() > 0) {
                        Photo folderPhoto = new Photo();
                        folderPhoto.setFpath(path);
                        folderPhoto.setbSelect(bSelect);
                        photos.add(folderPhoto);
                    }
                }
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    private class LoadPhotosTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... args) {

            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver mContentResolver = getContentResolver();
            // Sorted by DATE_MODIFIED in the default ascending order, and each row is inserted at
            // index 0, so the result is newest first: rows modified at 10, 20 and 30 end up as 30,
            // 20, 10.
            Cursor cursor = mContentResolver.query(uri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
            if (cursor != null) {
                // Filled here and handed to the UI thread with the message, because the adapter
                // reads photos there.
                ArrayList<Photo> loaded = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    if (path != null) {
                        File temp = new File(path);
                        if (temp.exists() && temp.length() > 0) {
                            Photo folderPhoto = new Photo();
                            folderPhoto.setFpath(path);
                            loaded.add(0, folderPhoto);
                        }
                    }
                }

                if (firstLoad) {
                    firstLoad = false;
                }
                Message msg = handler3.obtainMessage();
                msg.what = 1;
                msg.obj = loaded;
                handler3.sendMessage(msg);
                // Closed after every row has been read; the posted list holds plain Photo objects,
                // so it does not depend on the cursor.
                cursor.close();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            finishLoad(result);
        }

        /**
         * Only forwards to the base onPostExecute; the results already went to handler3.
         */
        protected void finishLoad(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Created during field initialization, before onCreate starts the task, so it already exists
     * when doInBackground posts to it.
     */
    Handler handler3 = new PhotoListHandler(this);

}
