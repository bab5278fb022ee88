/*
 * Shows and edits the signed-in user's profile, which is read from the PersonModel singleton each
 * time the screen resumes. Button taps reach onClick: nickname and description open
 * ModifyNickActivity, sex opens a picker dialog, and avatar offers a choice of gallery or camera.
 * Gallery and camera results go to the system crop activity under request code 3. The cropped
 * bitmap it returns is parked in pendingBitmap. The next onResume shows that bitmap, writes it to
 * a JPEG under Const.TEMP_PIC_PATH and uploads it through OkhttpupFile, then clears the field.
 */
package com.teltelix.cardv.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.http.OkhttpupFile;
import com.teltelix.cardv.http.UpFile;
import com.teltelix.cardv.http.requestbean.ModifyAvterRequest;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.LogUtils;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置信息
 */
public class ModifyUserInfoActivity extends BaseActivity {
	//用户图像
	@BindView(R.id.avter_imageview)ImageView avterImageView;
	//昵称标签
	@BindView(R.id.nickname_textview)TextView nickTextView;
	//性别标签
	@BindView(R.id.sex_textview)TextView sexTextView;
	//用户ID标签
	@BindView(R.id.userId_textview)TextView uidTextView;
	//描述标签
	@BindView(R.id.descripTextView)TextView descripTextView;
	//性别图标
	@BindView(R.id.sex_imageview)ImageView sexImageView;

	/**
	 * Carries the cropped avatar from onActivityResult to onResume; it is null when no upload is
	 * waiting.
	 */
	private Bitmap pendingBitmap;
	
	/**
	 * Holds the last sex picker dialog shown; within this class it is only written, in onClick.
	 */
	private AlertDialog dialog;
	//临时头像图片
	private final static String tempImageName = "temp_head_image.jpg";

	//创建方法，在创建后调用
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ButterKnife.bind must run after setContentView so the views exist, and before
		// applyTextMargins, which reads the bound TextViews' layout params.
		super.onCreate(savedInstanceState);
		//设定布局
		setContentView(R.layout.modify_user_info);
		//绑定视图
		ButterKnife.bind(this);
		//初始化后退按钮
		initBackButton();
		//设置标题
		setTitleText(getResources().getString(R.string.modify_user_info));
		//调整标签边距
		applyTextMargins();
		
	}
	
	@Override
	protected void onResume() {
		// Refreshing here rather than in onCreate lets edits made in ModifyNickActivity show when
		// the user comes back.
		super.onResume();
		//更新用户信息界面
		updateUserInfoViews();

		if (pendingBitmap != null) {
			avterImageView.setImageBitmap(pendingBitmap);
			// pendingBitmap is cleared after the upload starts, so a later resume does not upload
			// the same crop again.
			uploadAvatar(pendingBitmap);
			pendingBitmap = null;
		}
	}
	
	private void updateUserInfoViews() {
		//获取单例
		PersonModel sg = PersonModel.getSingleton();
		//提取昵称
		String nick = sg.getNickName();
		//提取说明
		String desrip = sg.getDescriptionStr();
		//提取手机号码
		String phone = sg.getPhoneNum();
		//提取性别
		String sex = sg.getSex();
		//检查用户头像地址是否为空
		if(sg.getIconUrl() != null){
			//如果不为空，获取图像
			ImageLoader.getInstance().displayImage(sg.getIconUrl(), avterImageView, Utils.getUserDisplayOption());
		}
		//检查昵称是否为空
		if(nick != null){
			//将昵称替换到昵称标签
			nickTextView.setText(nick);
		}else{
			//如果为空，用手机号码作为昵称，放入昵称标签
			nickTextView.setText(sg.getPhoneNum());
		}
		//检查手机号码是否为空
		if(phone != null){
			//将手机填入到标签
			uidTextView.setText(phone);
		}
		//检查说明是否为空
		if(desrip != null){
			//填入说明
			descripTextView.setText(desrip);
		}
		//检测性别字段，显示对应的文字信息
		if(sex.equals("0")){
			// Sex codes map as follows: '0' is unknown, '1' is women and '2' is men; any other
			// code leaves the label's previous text.
			sexTextView.setText(getResources().getString(R.string.unknow_sex));
		}else if(sex.equals("1")){
			sexTextView.setText(getResources().getString(R.string.women));
		}else if(sex.equals("2")){
			sexTextView.setText(getResources().getString(R.string.men));
		}
	}

	//应用左边距
	private void applyTextMargins(){
		//获取单例并查看是否为中文环境
		if(!CarDvApplication.getInstance().isChineseLocale()){
			//非中文环境则将左边距设为90乘以屏幕密度
			int dist = (int) (90 * Tools.getOutMetrice().density);
			// dist is 90 times the density, truncated to an int after multiplying, so a density
			// of 2.75 gives 247 px and 1.5 gives 135 px.
			setLeftMargin(nickTextView, dist);
			// Only the nickname, sex and user id labels are shifted; the description label keeps
			// the margin set in the layout.
			setLeftMargin(sexTextView, dist);
			setLeftMargin(uidTextView, dist);
		}
		
	}
	
	//设置标签左边距 边距大小为distance
	private void setLeftMargin(TextView view,int distance){
		//获取布局参数
		RelativeLayout.LayoutParams pa = (RelativeLayout.LayoutParams) view.getLayoutParams();
		//应用边距
		pa.leftMargin = distance;
		//将参数应用到布局
		view.setLayoutParams(pa);
	}
	

	//检查内存卡可用
	public boolean isSdcardMounted() {
		// The camera branch reads its image from the external storage root, so it checks this
		// before cropping.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * These two request codes are matched in onActivityResult; the crop step uses the literal 3,
	 * which is distinct from both.
	 */
	private static final int REQUEST_CHOOSE_LOC = 1;// 相册
	private static final int REQUEST_CHOOSE_PHOTO = 2;// 拍照

	@OnClick({ R.id.change_avter_btn, R.id.nickname_set_btn,
			R.id.sex_set_btn, R.id.descrip_set_btn })
	public void onClick(View v) {
		// One handler serves all four buttons wired in the view binder and tells them apart by the
		// clicked view's id.
		switch (v.getId()) {
		case R.id.sex_set_btn:
				
				//为对话框提供数据
				String sexItems[] = new String[] {
						getResources().getString(R.string.unknow_sex),
						getResources().getString(R.string.women),
						getResources().getString(R.string.men)
					};
				//构建对话框
				dialog = new AlertDialog.Builder(ModifyUserInfoActivity.this)
						.setTitle(getResources().getString(R.string.choose_sex))
						.setItems(
								sexItems,
								new SexPickerDialogListener(ModifyUserInfoActivity.this,sexItems))
						.setNegativeButton(getResources().getString(R.string.cancel), null).show();
			break;
		//对头像修改进行处理	
		case R.id.change_avter_btn:
			//构建对话框选择相册或拍照
			String items[] = new String[] {
					getResources().getString(R.string.choose_local_pic), 
					getResources().getString(R.string.paizhao_p)};
			// setItems hands the listener the index of the tapped entry, so index 0 is the gallery
			// and index 1 is the camera, in the order of items.
			new AlertDialog.Builder(ModifyUserInfoActivity.this)
					.setTitle(getResources().getString(R.string.avter_title))
					.setItems(
							items,
							new AvatarPickerDialogListener(ModifyUserInfoActivity.this)).show();
			break;
		//进入昵称修改页面
		case R.id.nickname_set_btn:
			Intent intent = new Intent(
					ModifyUserInfoActivity.this,ModifyNickActivity.class);
			startActivity(intent);
			break;
		//进入说明修改页面	
		case R.id.descrip_set_btn:
			Intent nickIntent = new Intent(ModifyUserInfoActivity.this,
					ModifyNickActivity.class);
			// The description edit reuses ModifyNickActivity and is told apart only by
			// modifyContent set to false; the nickname path sends no extra.
			nickIntent.putExtra("modifyContent", false);
			startActivity(nickIntent);
			break;
		}
	}

	/**
	 * 系统回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//操作取消，弹出提示
		if (resultCode == RESULT_CANCELED) {
			// Any cancelled result, including a backed-out crop, only shows a toast;
			// super.onActivityResult runs only in the other branch.
			Toast.makeText(
					getApplication(),
					getResources()
							.getString(R.string.cancel), Toast.LENGTH_SHORT)
					.show();
		//操作不为取消，进行下一步	
		} else {
			if (resultCode == RESULT_OK) {
				//更具操作进行相应操作
				switch (requestCode) {
				//选择本地图片
				case REQUEST_CHOOSE_LOC:
					// The Uri of the picked gallery image goes straight to the crop step.
					cropImage(data.getData());

					break;
				//调用系统相机进行拍摄
				case REQUEST_CHOOSE_PHOTO:
					//检测SD卡
					if (isSdcardMounted()) {
						//如果SD卡可用，设定头像存储的地址
						Uri uri = Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(), tempImageName));
						//对图像进行裁剪
						cropImage(uri);
					} else {
						// Without mounted external storage the camera file cannot be located, so
						// the flow stops at this toast.
						Toast.makeText(getApplication(), "没有SDCard!",
								Toast.LENGTH_LONG).show();
					}

					break;
				//对裁剪结果进行处理
				case 3:
					//检查是否存在
					if (data != null) {
						//获取结果Bundle值
						Bundle extras = data.getExtras();
						//保存Bitmap结果
						if (extras != null) {
							// The crop result is read as a bitmap from the 'data' extra and only
							// stored here; onResume, which runs after this callback, displays and
							// uploads it.
							pendingBitmap = extras.getParcelable("data");
						}
					}
					break;
				default:
					break;
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	//将bitmap保存为文件
	public String saveBitmapToFile(Bitmap bitmap, String _file, String _fileName) {
        // The method returns the directory string joined directly to the name, or "" when the
        // bitmap is null or writing throws. For example, the directory "/x/pics" joined with
        // "icon.jpg" gives "/x/picsicon.jpg", so the directory passed in must already end with a
        // separator.
        String _filePath = "";
        if(bitmap != null){
        	_filePath = _file + _fileName;
	        File file = new File(_filePath);
	        FileOutputStream fileOutputStream = null;
	        try {
	            // Quality 100 is the highest JPEG setting; flush and close happen inside the try,
	            // so an IOException at any step yields the empty path.
	            fileOutputStream = new FileOutputStream(file);
	            //压缩成JPG格式
	            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
	            fileOutputStream.flush();
	            fileOutputStream.close();
	        	} catch (IOException e) {
	            _filePath = "";
	        }
        }
        return _filePath;
    }
	
	//裁剪图像的代码
	public void cropImage(Uri uri) {
		// Asks the system crop activity for a 1:1 crop scaled to 184 by 184 pixels and returned
		// inline as data; the answer comes back to onActivityResult under request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 184);
		intent.putExtra("outputY", 184);
		intent.putExtra("return-data", true);
		// 开启一个带有返回值的Activity，请求码为3
		startActivityForResult(intent, 3);
	}
	//上传头像
	private void uploadAvatar(Bitmap bitmap){
		//获取缓存目录
		String filePath = Const.TEMP_PIC_PATH;
		//定义文件对象
		File f = new File(filePath);
		//检查目录是否存在，不存在则创建目录
		if (!f.exists()) {
			  // mkdir creates only the last level of the path, so this step needs the parent of
			  // TEMP_PIC_PATH to exist already.
			  f.mkdir();
			}
		//保存图像到文件
		filePath  = saveBitmapToFile(bitmap, filePath, "icon.jpg");
		
		String userId = PersonModel.getSingleton().getUserId();
		
		// The same name, icon.jpg, is used for the saved file, for this request and for the upload
		// part below.
		ModifyAvterRequest request = new ModifyAvterRequest("2004", userId,"icon.jpg");
		
		List<UpFile> fileList = new ArrayList<UpFile>();
		
		UpFile upFile = new UpFile();
		// The file is sent under the form key file1 with the JPEG media type.
		upFile.setFileNamekey("file1");
		upFile.setFileName("icon.jpg");
		File upload_file = new File(filePath);
		// Whether the saved file exists decides between uploading it and restoring the stored
		// avatar URL; the upload result is delivered to AvatarUploadCallback, which receives this
		// activity.
		if(upload_file.exists()){
			LogUtils.i("存在");
			upFile.setFile(upload_file);
			upFile.setType(OkhttpupFile.MEDIA_TYPE_JPG);
			fileList.add(upFile);
			//设定头像
			avterImageView.setImageBitmap(bitmap);
			//上传文件
			OkhttpupFile.getInstant(this).upfile(Const.cloudApi + "/hc/msdk.do", request, fileList, new AvatarUploadCallback(this));
		} else {
			//保存失败，恢复原头像并提示
			ImageLoader.getInstance().displayImage(PersonModel.getSingleton().getIconUrl(), avterImageView, Utils.getUserDisplayOption());
			Toast.makeText(getApplication(), "头像保存失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 转换成圆形bitmap
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap) { 
		
		// The method draws a circle with diameter min(width, height) at the top-left, then uses
		// SRC_IN to draw the whole source scaled into that square, so only pixels inside the
		// circle remain. The output keeps the source size and is transparent elsewhere. For a
		// 200x100 source, the circle is 100 across and the image is squeezed into 100x100.
		int width = bitmap.getWidth(); 
		int height = bitmap.getHeight(); 
		//取宽高中较小的一边作为直径
		int diameter; 
		if (width > height) { 
			diameter = height; 
		} else { 
			diameter = width; 
		} 
		// ARGB_8888 supplies the alpha channel that the transparent area outside the circle needs.
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); 
		Canvas canvas = new Canvas(output); 
		final Paint paint = new Paint(); 
		paint.setAntiAlias(true); 
		final RectF rectF = new RectF(0.0F, 0.0F, diameter, diameter); 
		canvas.drawRoundRect(rectF, diameter / 2, diameter / 2, paint); 
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN)); 
		canvas.drawBitmap(bitmap, null, rectF, paint); 
		return output; }

}
