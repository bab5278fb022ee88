/*
 * Shows a web page in a WebView and lets the page upload images picked from storage or taken with
 * the camera. The page is either the URL passed in the launching intent or, in shopping-mall mode,
 * one requested from the server. onCreate reads the extras and calls setupWebView, which installs
 * the clients, the JavaScript bridge and the comment key listener before anything loads. Image
 * requests store the WebView's upload callback in a field and start a chooser or the camera;
 * onActivityResult then hands back a URI and clears the callback. Back handling walks the page
 * history before closing the activity.
 */
package com.teltelix.cardv.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.BaseUidRequest;
import com.teltelix.cardv.utils.MJsCallBack;
import com.teltelix.cardv4g.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaDetailActivity extends BaseActivity implements MJsCallBack.JSInterface
{
    public static final int REQUEST_FILE_CHOOSER = 1;
    public static final int REQUEST_IMAGE_CHOOSER = 2;
    public static final int REQUEST_CAMERA = 3;

    /**
     * Callback for the single-URI chooser path; onActivityResult delivers one result to it,
     * possibly null, and then clears it.
     */
    public ValueCallback<Uri> uploadCallback;
    /**
     * Callback for the URI-array chooser path; it receives an empty array rather than null when
     * nothing was picked.
     */
    public ValueCallback<Uri[]> uploadCallbackArray;
    String photoFileName;//照相保存的文件

    public static final String EXTRA_MEDIA_URL = "mediaUrl";
    public static final String EXTRA_WEB_TITLE = "webTitle";
    public static final String EXTRA_SHOPPING_MALL = "shoopingMall";

    @BindView(R.id.detailWebView)
    WebView mWebView;
    private String webTitle;
    ProgressBar progressBar;

    @BindView(R.id.commentEditView)
    EditText commentEditView;
    @BindView(R.id.bottomEditView)
    RelativeLayout bottomEditView;


    String mediaUrl;
    private boolean isShoppingMall;
    String pageTitle;
    String pageUrl;
    boolean isUploading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_detail_layout);
        ButterKnife.bind(this);
        initBackButton();
        setTitleText(getResources().getString(R.string.detail_info));
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);

        mediaUrl = getIntent().getStringExtra(EXTRA_MEDIA_URL);

        webTitle = getIntent().getStringExtra(EXTRA_WEB_TITLE);

        isShoppingMall = getIntent().getBooleanExtra(EXTRA_SHOPPING_MALL, false);
        // Without a title extra the whole title bar is hidden. With one, mall mode still blanks
        // the text, so the bar carries no title.
        if (webTitle == null)
        {
            getTitleBar().setVisibility(View.GONE);
        }
        else
        {
            setTitleText(webTitle);
            if (isShoppingMall)
            {
                setTitleText("");
            }
        }
        setupWebView();

        // In mall mode the back control becomes a text-only close button, with its arrow image
        // hidden.
        if (isShoppingMall)
        {
            getBackTextView().setText(getResources().getString(R.string.close));
            getBackTextView().setTextColor(getResources().getColor(R.color.text_2));
            getBackImageView().setVisibility(View.GONE);
        }

        // Non-mall pages load at once behind the cancelable dialog. Mall mode loads nothing here
        // and instead issues requestPageData.
        if (!isShoppingMall)
        {
            mWebView.loadUrl(mediaUrl);
            cancelableDialog.show();
        }
        else
        {
            requestPageData();
        }

    }


    // 按列重排 YUV420SP 数据：先 Y 平面，再交错的 UV 平面
    public static void rearrangeYuvPlanes( byte[] data_in, byte[] data_out, int width, int height ) {
        // Writes the Y plane column by column, then the interleaved UV pairs one column pair at a
        // time. data_out therefore needs width*height*3/2 bytes, and width should be even. For
        // width 4 and height 2, frameSize is 8: Y goes out as
        // in[0],in[4],in[1],in[5],in[2],in[6],in[3],in[7], then UV as in[8],in[9],in[10],in[11].
        int frameSize = width * height;

        int inputPointer = frameSize;
        int outputPointer = 0;

        int i;
        for ( i = 0; i < width; ++i ) {
            for ( int j = 0; j < height; ++j ) {
                data_out[outputPointer++] = data_in[width*j+i];
            }
        }

        for ( i = 0; i < width; i +=2 ) {
            for ( int j = 0; j < height / 2; ++j ) {
                data_out[outputPointer++] = data_in[inputPointer + width*j+i];
                data_out[outputPointer++] = data_in[inputPointer + width * j + i + 1];
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void setupWebView()
    {
        mWebView.setVerticalScrollbarOverlay(true);
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);

        // Several settings are written twice in this method, and the later calls win. Zoom support
        // and built-in zoom controls end up off, while wide viewport and overview mode stay on.
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);// 开启js支持

        // 是否支持缩放
        mWebView.getSettings().setSupportZoom(false);
        // 是否可以进行缩放控制
        mWebView.getSettings().setBuiltInZoomControls(false);
        // 设置页面是否向远程缩小适应屏幕
        mWebView.getSettings().setUseWideViewPort(true);
        // 设置页面是否充满屏幕
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        // SINGLE_COLUMN moves content into one column the width of the view.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);



        mWebView.setWebViewClient(new MediaWebViewClient(this));
        mWebView.setWebChromeClient(new MediaWebChromeClient(this));

        MJsCallBack jsCallBack=new MJsCallBack(this);
        // The bridge is exposed to page scripts under the name android. MJsCallBack is constructed
        // with this activity, which implements its JSInterface.
        mWebView.addJavascriptInterface(jsCallBack,"android");

        commentEditView.setOnKeyListener(new CommentKeyListener(this));
    }


    @Override
    public boolean isWifiRequired()
    {
        // Hides the keyboard first. Outside mall mode, it then consumes the request by stepping
        // back in the page history. Only when there is no history, or in mall mode, does the base
        // class decide.
        hideKeyboard();
        if (!isShoppingMall && mWebView.canGoBack())
        {
            mWebView.goBack();
            return true;
        }

        return super.isWifiRequired();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is always consumed here, in both modes: it steps back in the page history
        // when possible and otherwise finishes. isWifiRequired, by contrast, skips the history in
        // mall mode.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (mWebView.canGoBack())
            {
                mWebView.goBack();
            }
            else
            {
                this.finish();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onStop()
    {
        // Dismisses the soft keyboard opened for the comment field when the activity stops.
        hideKeyboard();
        super.onStop();

    }

    private void hideKeyboard()
    {
        InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The comment field's window token identifies this activity's window, which is what
        // hideSoftInputFromWindow needs.
        if (inputMethodManager.isActive())
        {
            inputMethodManager.hideSoftInputFromWindow(commentEditView.getWindowToken(), 0);
        }
    }

    @Override
    public void backPress()
    {
        this.finish();
    }

    @Override
    public void toogleCallBack(int statusCode)
    {
        super.toogleCallBack(statusCode);
        // Status 1 re-shows the title bar, which onCreate may have hidden, and warns that the
        // network is unavailable. Statuses 6 and 7 repeat the initial load, either reloading
        // mediaUrl or re-requesting the mall page. Other codes only reach the base class.
        switch (statusCode)
        {
            case 1:
                getTitleBar().setVisibility(View.VISIBLE);
                Toast.makeText(this, getResources().getString(R.string.net_unavailable), Toast.LENGTH_SHORT).show();
                break;
            case 6:
            case 7:
                if (!isShoppingMall)
                {
                    mWebView.loadUrl(mediaUrl);
                    cancelableDialog.show();
                }
                else
                    {
                    requestPageData();
                }
                break;
        }
    }

    private void requestPageData()
    {
        // The mall page is requested with a POST of a uid request carrying the fixed code "2036";
        // MallUrlCallback is given this activity.
        BaseUidRequest request = new BaseUidRequest("2036");
        CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new MallUrlCallback(this));
    }


    void showImageSourceDialog(boolean isLollipop, ValueCallback<Uri[]> filePathCallback, ValueCallback<Uri> mUploadMessage)
    {
        // Both callbacks are stored before the dialog opens, so onActivityResult can answer
        // whichever one the WebView supplied. The dialog lists the local-picture item first and
        // the camera item second.
        this.uploadCallbackArray = filePathCallback;
        this.uploadCallback = mUploadMessage;


        String photo = getResources().getString(R.string.choose_local_pic);
        String pic = getResources().getString(R.string.paizhao_p);
        String[] array;
        array = new String[]
                { photo, pic };
        new AlertDialog.Builder(this).setItems(array, new ImageChooserDialogListener(this, isLollipop, filePathCallback, mUploadMessage)).show().setOnDismissListener(new ChooserDismissListener(this));
    }

    void openFileChooser(ValueCallback<Uri> uploadMsg)
    {
        // Starts a system chooser for openable images; the result returns to onActivityResult
        // under REQUEST_FILE_CHOOSER.
        this.uploadCallback = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_CHOOSER);
    }

    void openImageChooser(ValueCallback<Uri[]> filePathCallback)
    {
        // Uses the same image query as openFileChooser, but builds it as an explicit
        // ACTION_CHOOSER intent, answered under REQUEST_IMAGE_CHOOSER to the array callback.
        this.uploadCallbackArray = filePathCallback;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

        startActivityForResult(chooserIntent, REQUEST_IMAGE_CHOOSER);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Each branch answers the matching callback once and then clears it, since the WebView
        // expects one reply per request. A missing callback skips delivery, and a cancelled pick
        // or a null intent yields null.
        if (requestCode == REQUEST_FILE_CHOOSER)
        {
            if (uploadCallback == null)
            {
                return;
            }
            Uri result = null;
            if (intent != null && resultCode == Activity.RESULT_OK)
            {
                result = intent.getData();
            }
            uploadCallback.onReceiveValue(result);
            uploadCallback = null;
        }
        else if (requestCode == REQUEST_IMAGE_CHOOSER)
        {
            if (uploadCallbackArray == null)
            {
                return;
            }
            Uri result = null;
            if (intent != null && resultCode == Activity.RESULT_OK)
            {
                result = intent.getData();
            }
            // The array path reports no selection as an empty array.
            if (result != null)
            {
                uploadCallbackArray.onReceiveValue(new Uri[] { result });
            }
            else
            {
                uploadCallbackArray.onReceiveValue(new Uri[0]);
            }
            uploadCallbackArray = null;
        }
        else if (requestCode == REQUEST_CAMERA)
        {
            // 重新保存按照规则命名的文件
            File f = new File(Environment.getExternalStorageDirectory() + this.photoFileName);
            // The camera file path is the external storage root with photoFileName appended by
            // plain string concatenation, so the name must carry its own leading separator. If the
            // file exists, decodeSampledBitmap shrinks it, the bitmap is inserted into the media
            // store, and that content URI becomes the result.
            Uri result = null;
            if (f.exists())
            {
                Bitmap bitmap = decodeSampledBitmap(f.getPath());
                result = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
            }

            // The single-URI callback takes precedence; otherwise the array callback gets the URI
            // or an empty array.
            if (this.uploadCallback != null)
            {
                this.uploadCallback.onReceiveValue(result);
                this.uploadCallback = null;
            }
            else
            {
                if (result != null)
                {
                    uploadCallbackArray.onReceiveValue(new Uri[] { result });
                }
                else
                {
                    uploadCallbackArray.onReceiveValue(new Uri[0]);
                }
            }
        }

        // isUploading is reset after every result, whichever request code arrived.
        isUploading = false;
    }

    private Bitmap decodeSampledBitmap(String imagePath)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions; inSampleSize is then taken from the longer
        // side, measured against 480 for wide images or 800 for tall ones. For 3000x2000, be =
        // (int)(3000/480) = 6. For 2000x3000, be = (int)(3000/800) = 3. A square image matches
        // neither branch and keeps 1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;
        if (w > h && w > ww)
        {
            be = (int) (options.outWidth / ww);
        }
        else if (w < h && h > hh)
        {
            be = (int) (options.outHeight / hh);
        }
        if (be <= 0)
        {
            be = 1;
        }
        options.inSampleSize = be;
        return compressBitmap(BitmapFactory.decodeFile(imagePath, options));
    }

    private Bitmap compressBitmap(Bitmap image)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes as JPEG at quality 100. While the result is over 100 KB by integer division (so
        // up to 103423 bytes passes), it re-encodes, with the quality starting again at 100 and
        // dropping by ten each round. The final bytes are decoded into a new bitmap.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options1 = 100;

        while (baos.toByteArray().length / 1024 > 100)
        {
            baos.reset(); // 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options1, baos);
            options1 -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }


    public static String getGridView()
    {
        // Returns the current local time as a 14-digit yyyyMMddHHmmss string, using the default
        // locale and time zone.
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(d);
    }
}
