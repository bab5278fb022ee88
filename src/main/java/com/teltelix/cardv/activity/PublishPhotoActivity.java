/*
 * Builds and sends a post made of text, a location and up to nine photos taken from
 * LocalPhotoListActivity.selectedPhotos. That static list is shared with the photo picker and
 * backs the grid adapter. On submit the request and the UpFile list are filled first. Then each
 * photo is compressed on the thread pool. Each finished task counts itself in on the main thread,
 * and when every file is accounted for the multipart upload starts. The location comes in on its
 * own path: a suitable network state starts one location lookup, whose result fills location for
 * the request.
 */
package com.teltelix.cardv.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.teltelix.cardv.adapter.PhotoGridAdapter;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv.http.OkhttpupFile;
import com.teltelix.cardv.http.UpFile;
import com.teltelix.cardv.http.requestbean.PublishPhoto;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.ImageFactory;
import com.teltelix.cardv.utils.MyLocationManager;
import com.teltelix.cardv.utils.SPUtil;
import com.teltelix.cardv.utils.ToogleWifiTool;
import com.teltelix.cardv.view.recyclerview.FullyGridLayoutManager;
import com.teltelix.cardv.view.recyclerview.GridDividerDecoration;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;

public class PublishPhotoActivity extends BaseActivity {

    Context context;
    private KProgressHUD progressHud6;

    @BindView(R.id.send_content)
    EditText sendContent;
    /**
     * The post text read by submitPublish; it is preloaded from the saved draft and stays null if
     * nothing sets it.
     */
    public String content;
    @BindView(R.id.photo_grid)
    RecyclerView photoGrid;
    PhotoGridAdapter photoAdapter;
    private ArrayList<UpFile> upFiles;
    private PublishPhoto publishRequest;
    private TextView publishButton;
    /**
     * Holds the upload task returned by the uploader, so code elsewhere can reach it later.
     */
    private AsyncTask compressTask;
    @BindView(R.id.address_view)
    TextView addressTextView;
    /**
     * Set once startLocation runs and never cleared here, so repeated network callbacks start only
     * one lookup.
     */
    private boolean isLocating;
    /**
     * Null until a location result arrives; submitPublish then uses the unknown-location string in
     * its place.
     */
    String location;
    /**
     * The number of compression tasks that have finished in this submit; it is compared with
     * upFiles.size() to decide when to upload.
     */
    private int compressedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_photo);
        ButterKnife.bind(this);
        initBackButton();
        setTitleText(getResources().getString(R.string.public_photo_title));
        publishButton = setRightText(getResources().getString(R.string.publish));
        publishButton.setTextColor(getResources().getColor(R.color.publish));
        ToogleWifiTool.getInstance().toogleWifi(false,PublishPhotoActivity.this);
        context = PublishPhotoActivity.this;
        // Restores a saved draft from shared preferences under "send_content"; an empty draft
        // leaves the field blank and content unset.
        String sendText = (String) SPUtil.get(context, "send_content", "");

        if (! TextUtils.isEmpty(sendText)) {
            sendContent.setText(sendText);
            content = sendContent.getText().toString();
        }

        progressHud6 = KProgressHUD.create(this, KProgressHUD.Style.SPIN_INDETERMINATE);
        progressHud6.setLabel(getResources().getString(R.string.wait_along));
        progressHud6.setCancellable(false);

        initRecyclerView();
        initAdapterListeners();
        initContentWatcher();
        initPublishButton();
        addressTextView.setOnClickListener(new PublishPhotoAddressClick(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The grid is backed by the static selected-photo list, so it is redrawn on each resume to
        // show picks made while this screen was hidden.
        photoAdapter.notifyDataSetChanged();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    final void startLocation() {
        isLocating = true;
        MyLocationManager locationManager = MyLocationManager.getInstance();
        locationManager.setLocationResult(new PublishPhotoLocationListener(this));
        locationManager.begainLocation();
    }

    @Override
    protected boolean shouldShowHud(){
        return super.shouldShowHud();
    }

    private void initPublishButton(){
        publishButton.setOnClickListener(new PublishPhotoSubmitClick(this));
    }


    /**
     * This must run before any compression callback, because onFileCompressed reads the
     * publishRequest and upFiles that are built here.
     */
    final void submitPublish() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        //isOpen若返回true，则表示输入法打开
        if(isOpen) {
            imm.hideSoftInputFromWindow(sendContent.getWindowToken(), 0);
        }

        publishRequest = new PublishPhoto("2006", PersonModel.getSingleton().getUserId(), content);
        String gpsLocation = location != null ? location : getResources().getString(R.string.unknow_location);
        publishRequest.setLocation(gpsLocation);
        upFiles = new ArrayList<>();
        // Only indices 0 to 8 have a case, so any photos past the ninth are left out of the
        // request and the upload.
        for (int i = 0; i < LocalPhotoListActivity.selectedPhotos.size(); i++) {
            Photo photo = LocalPhotoListActivity.selectedPhotos.get(i);
            switch (i) {
                case 0:
                    publishRequest.setFile1(i + "");
                    UpFile upFile = new UpFile();
                    File file = new File(photo.getFpath());
                    upFile.setFile(file);
                    upFile.setType(getMediaType(file));
                    upFile.setFileName(file.getName());
                    upFile.setFileNamekey("file" + (i + 1));
                    upFiles.add(upFile);
                    // Each slot ends up holding the file name. For example, photo 0 at /x/a.JPG
                    // gives form key "file1", file name "a.JPG" and file1 = "a.JPG".
                    publishRequest.setFile1(file.getName());
                    break;
                case 1:
                    publishRequest.setFile2(i + "");
                    UpFile upFile1 = new UpFile();
                    File file1 = new File(photo.getFpath());
                    upFile1.setFile(file1);
                    upFile1.setType(getMediaType(file1));
                    upFile1.setFileName(file1.getName());
                    upFile1.setFileNamekey("file" + (i + 1));
                    upFiles.add(upFile1);
                    publishRequest.setFile2(file1.getName());
                    break;
                case 2:
                    publishRequest.setFile3(i + "");
                    UpFile upFile2 = new UpFile();
                    File file2 = new File(photo.getFpath());
                    upFile2.setFile(file2);
                    upFile2.setType(getMediaType(file2));
                    upFile2.setFileName(file2.getName());
                    upFile2.setFileNamekey("file" + (i + 1));
                    upFiles.add(upFile2);
                    publishRequest.setFile3(file2.getName());
                    break;
                case 3:
                    publishRequest.setFile4(i + "");
                    UpFile upFile3 = new UpFile();
                    File file3 = new File(photo.getFpath());
                    upFile3.setFile(file3);
                    upFile3.setType(getMediaType(file3));
                    upFile3.setFileName(file3.getName());
                    upFile3.setFileNamekey("file" + (i + 1));
                    upFiles.add(upFile3);
                    publishRequest.setFile4(file3.getName());
                    break;
                case 4:
                    publishRequest.setFile5(i + "");
                    UpFile upFile4 = new UpFile();
                    File file4 = new File(photo.getFpath());
                    upFile4.setFile(file4);
                    upFile4.setType(getMediaType(file4));
                    upFile4.setFileName(file4.getName());
                    upFile4.setFileNamekey("file" + (i + 1));
                    upFiles.add(upFile4);
                    publishRequest.setFile5(file4.getName());
                    break;
                case 5:
                    publishRequest.setFile6(i + "");
                    UpFile upFile5 = new UpFile();
                    File file5 = new File(photo.getFpath());
                    upFile5.setFile(file5);
                    upFile5.setType(getMediaType(file5));
                    upFile5.setFileName(file5.getName());
                    upFile5.setFileNamekey("file" + (i + 1));
                    upFiles.add(upFile5);
                    publishRequest.setFile6(file5.getName());
                    break;
                case 6:
                    publishRequest.setFile7(i + "");
                    UpFile upFile6 = new UpFile();
                    File file6 = new File(photo.getFpath());
                    upFile6.setFile(file6);
                    upFile6.setType(getMediaType(file6));
                    upFile6.setFileName(file6.getName());
                    upFile6.setFileNamekey("file" + (i + 1));
                    upFiles.add(upFile6);
                    publishRequest.setFile7(file6.getName());
                    break;
                case 7:
                    publishRequest.setFile8(i + "");
                    UpFile upFile7 = new UpFile();
                    File file7 = new File(photo.getFpath());
                    upFile7.setFile(file7);
                    upFile7.setType(getMediaType(file7));
                    upFile7.setFileName(file7.getName());
                    upFile7.setFileNamekey("file" + (i + 1));
                    upFiles.add(upFile7);
                    publishRequest.setFile8(file7.getName());
                    break;
                case 8:
                    publishRequest.setFile9(i + "");
                    UpFile upFile8 = new UpFile();
                    File file8 = new File(photo.getFpath());
                    upFile8.setFile(file8);
                    upFile8.setType(getMediaType(file8));
                    upFile8.setFileName(file8.getName());
                    upFile8.setFileNamekey("file" + (i + 1));
                    upFiles.add(upFile8);
                    publishRequest.setFile9(file8.getName());
                    break;
            }
        }

        File compressedFile = new File(Const.COMPRESS_PICTURE_DIRECTORY);
        if (!compressedFile.exists()) {
            // mkdir creates only the last path part, so this relies on the parent directory
            // already existing.
            compressedFile.mkdir();
        }
        progressHud6.show();
        // Reset before the tasks start so this submit is counted from zero. The tasks run side by
        // side, so they may finish in any order. With no photos selected no task starts and
        // onFileCompressed is never reached.
        compressedCount = 0;
        for(UpFile upFile1 : upFiles) {
            String path = upFile1.getFile().getAbsolutePath();
            new CompressImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
        }
    }

    /**
     * The suffix test is case-sensitive: "a.JPG" gets the JPG type, while "a.jpg" falls through to
     * the generic type.
     */
    private MediaType getMediaType(File file) {
        if (file.getName().endsWith(".PNG")) {
            return OkhttpupFile.MEDIA_TYPE_PNG;
        } else if (file.getName().endsWith(".JPG")) {
            return OkhttpupFile.MEDIA_TYPE_JPG;
        } else {
            return OkhttpupFile.MEDIA_TYPE;
        }
    }


    private void initContentWatcher() {
        sendContent.addTextChangedListener(new PublishPhotoTextWatcher(this));

    }

    private void initAdapterListeners() {
        photoAdapter.setClickListener(new PublishPhotoPhotoListener(this));
        photoAdapter.setListener(new PublishPhotoDeleteListener(this));
    }

    private void initRecyclerView() {
        photoGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);
        photoAdapter = new PhotoGridAdapter(LocalPhotoListActivity.selectedPhotos, this);
        photoGrid.setAdapter(photoAdapter);
        // The divider is set up for the three-column grid used by the layout manager below.
        GridDividerDecoration divider = new GridDividerDecoration(this, 3);
        divider.setDividerSize(1);
        divider.setDividerDrawable(R.drawable.itme_divider);
        photoGrid.addItemDecoration(divider);
        photoGrid.setLayoutManager(new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
    }

    @Override
    public void toogleCallBack(int network) {
        super.toogleCallBack(network);

        // start locating once the network state becomes 1, 6 or 7
        switch ( network ) {
            case 1:
            case 6:
            case 7:
                if ( !isLocating ) {
                    startLocation();
                }
                break;
            default:
                break;
        }

    }


    class CompressImageTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The output path keeps the source file's name inside the compression directory, which is
         * what lets onFileCompressed match it back to its UpFile. A file already there under that
         * name is reused without compressing again. If an IOException occurs, the original path is
         * returned and the uncompressed file is uploaded.
         */
        protected String compressImage(String... path) {

            String oldPath = path[0];
            File oldFile = new File(oldPath);
            String newPath = Const.COMPRESS_PICTURE_DIRECTORY + oldFile.getName();
            ImageFactory imageFactory = new ImageFactory();
            // The compressor is given a lowest quality of 50 and passed 1024 for the output size
            // below.
            imageFactory.setMinCompressQuality(50);
            try {
                File compressedFile = new File(newPath);
                if (!compressedFile.exists()) {
                    Bitmap bitmap = imageFactory.correctDirectionImage(oldPath);
                    imageFactory.compressAndGenImage(bitmap, newPath, 1024);
                }
            } catch (IOException e) {
                newPath = oldPath;
            }
            return newPath;
        }

        protected void onCompressDone(String path) {
            onFileCompressed(path);
            super.onPostExecute(path);
        }

        @Override
        protected String doInBackground(String... path) {
            return compressImage(path);
        }

        @Override
        protected void onPostExecute(String path) {
            onCompressDone(path);
        }
    }


    /**
     * Runs on the main thread through onPostExecute, so the counter is never updated by two tasks
     * at once.
     */
    private void onFileCompressed(String path) {
        compressedCount++;
        // Completions beyond the expected number are dropped, so the upload cannot start a second
        // time from one batch.
        if ( compressedCount > upFiles.size() ) {
            return;
        }
        // Any UpFile whose name equals the compressed file's name is pointed at the compressed
        // copy. If two selected photos share a name, both end up on the same compressed file.
        for (UpFile upFile1 : upFiles) {
            File file = new File(path);
            if (file.exists()) {
                if (file.getName().equals(upFile1.getFileName())) {
                    upFile1.setFile(file);
                }
            }
        }
        // upload once every picture has been compressed
        if (compressedCount == upFiles.size()) {
            if ( progressHud6.isShowing() ) {
                progressHud6.dismiss();
            }
            // The upload goes to the cloud media endpoint with the request fields and every
            // UpFile, and PublishCallback receives the result.
            compressTask = OkhttpupFile.getInstant(context).upfile(Const.cloudMedia + "/api/msdk.do", publishRequest, upFiles, new PublishCallback(this));
        }
    }


    /**
     * Deletes each entry listed in the compression directory but not the directory itself. The
     * result of each delete is not checked.
     */
    final void deleteCompressedFiles() {
        File compressFileDir = new File(Const.COMPRESS_PICTURE_DIRECTORY);
        String []compressFiles = compressFileDir.list();
        String compressUrl;
        for ( int i = 0 ; i < compressFiles.length ; i++ ) {
            compressUrl = Const.COMPRESS_PICTURE_DIRECTORY + compressFiles[i];
            File files = new File(compressUrl);
            files.delete();
        }
    }
}
