/*
 * Static helpers used across the app: cached image-loader display options, size, duration and hour
 * formatting, file-name and suffix handling, text measurement, and object serialization to a
 * hidden file on external storage. Most device helpers send a command to the camera through
 * NetworkGet, built as a Const prefix plus an argument, and ignore the reply.
 * perpareJobAfterConnect chains several of them after a Wi-Fi connection, using
 * CarDvApplication.instance.initialized and the SSID stored in DeviceSingleton to decide whether
 * setup runs. A heartbeat loop re-posts itself every two seconds on a shared Handler while the
 * static canTest3036 flag stays true.
 */
package com.teltelix.cardv.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv4g.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

	private static final String TAG = "Utils";
	/**
	 * Each option set is built on its first request and then shared. All three cache in memory and
	 * on disk and decode as RGB_565. They differ only in the placeholder drawable shown while
	 * loading and on failure.
	 */
	private static DisplayImageOptions options = null;
	private static DisplayImageOptions avterOption = null;
	private static DisplayImageOptions backOption = null;

	public static DisplayImageOptions getDisplatOption() {
		if (options == null) {
			options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_photo).showImageOnFail(R.drawable.default_photo).cacheInMemory(true)
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return options;
	}

	public static DisplayImageOptions getUserDisplayOption() {
		if (avterOption == null) {
			avterOption = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.default_icon).showImageOnFail(R.mipmap.default_icon).cacheInMemory(true)
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return avterOption;
	}

	public static DisplayImageOptions getBackDefaultOption() {
		if (backOption == null) {
			backOption = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.back_default).showImageOnFail(R.mipmap.back_default).cacheInMemory(true)
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return backOption;
	}

	/**
	 * 通过文件路径获取文件名
	 *
	 * @param str
	 * @return
	 */
	public static String getFileName(String str) {
		// Returns everything after the last slash, so "/a/b/c.mp4" gives "c.mp4". A string with no
		// slash is returned whole, because lastIndexOf gives -1 and the substring starts at 0.
		// Null or empty input returns null.
		return !TextUtils.isEmpty(str) ? str.substring(str
				.lastIndexOf('/') + 1) : null;
	}

	public static String formetFileSize(long fileS) {// 转换文件大小
		// "#.00" always prints two decimals and drops a zero integer part. Units step by powers of
		// 1024: 1536 becomes 1536/1024 = 1.5, giving "1.50K", and 512 gives "512.00B".
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		// Zero has its own branch because "#.00" would render it as ".00".
		if (fileS == 0) {
			fileSizeString = "0B";
		} else if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}

	public static String getConnectWifiSsid() {
		// Reads the connected network through the system Wi-Fi service of the application
		// singleton. The platform wraps SSIDs in double quotes, so these are stripped before
		// comparing with the stored name. Any exception while reading leaves the result null.
		WifiManager wifiManager = (WifiManager) CarDvApplication.instance
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String ssid = null;
		if (wifiInfo != null) {
			try {
				ssid = wifiInfo.getSSID();
				ssid = ssid.replaceAll("\"", "");
			} catch (Exception e) {
			}
		}
		return ssid;
	}

	public static void perpareJobAfterConnect(final StringResultCallback success) {

		String wifiName = DeviceSingleton.getSingleton().getWifiSSidString();

		// A stored SSID that differs from the current one means the phone moved to another
		// device's network, so initialized is forced true and setup runs again.
		if (wifiName != null && !wifiName.equals(Utils.getConnectWifiSsid())) {

			// 短时间内连续连接不同的WIFI
			CarDvApplication.instance.initialized = true;
		}

		DeviceSingleton.getSingleton().setWifiSSidString(Utils.getConnectWifiSsid());

		// When no setup is needed, the callback fires at once with an empty string and no request
		// is sent.
		if (!CarDvApplication.instance.initialized) {

			success.run("");

		} else {
			// The flag is cleared before the request goes out, so later calls skip setup until a
			// network change or other code sets it again.
			CarDvApplication.instance.initialized = false;
			NetworkGet.netword(CarDvApplication.instance, Const.queryCurrent,
					new StringResultCallback() {

						@Override
						public void run(String result) {

							// Runs only after queryCurrent answers: turns the date stamp on (value
							// 1), sends date and time, mirrors the device's isRecording into
							// recordSwitchOn and checks the SD card. Only then does the caller's
							// callback receive the queryCurrent reply.
							Utils.printDateInVideo(CarDvApplication.getInstance().appContext, 1);
							Utils.synchronizeDataTime(CarDvApplication.getInstance().appContext);

							DeviceSingleton.getSingleton().recordSwitchOn = DeviceSingleton.getSingleton().isRecording;

							Utils.checkSDCardStatus(CarDvApplication.getInstance().appContext);

							success.run(result);
						}
					});
		}

	}

	/**
	 * Asks the device for its supported commands and walks the XML reply with a pull parser. The
	 * text of every Cmd element is added to DeviceSingleton.supportCommands. An empty reply is
	 * ignored, and a parse error is printed while keeping entries added before it.
	 */
	private void checkSupportCommand() {

		NetworkGet.netword(CarDvApplication.instance, Const.supportCommand,
				new StringResultCallback() {

					@Override
					public void run(String result) {

						if (!TextUtils.isEmpty(result)) {

							InputStream inputStream = new ByteArrayInputStream(
									result.getBytes());
							XmlPullParser parser = Xml.newPullParser();

							DeviceSingleton deviceSingleton = DeviceSingleton.getSingleton();

							try {
								parser.setInput(inputStream, "UTF-8");

								int eventType = parser.getEventType();
								while (eventType != XmlPullParser.END_DOCUMENT) {
									switch (eventType) {
										case XmlPullParser.START_TAG:
											if ("Cmd".equals(parser.getName())) {
												// nextText moves the parser to the element's end
												// tag, so the following next() continues after the
												// Cmd element.
												String nodeText = parser.nextText();
												if (nodeText != null) {
													deviceSingleton.supportCommands.add(nodeText);
												}
											}
											break;
										default:
											break;
									}

									eventType = parser.next();
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that first initializes Utils, and
	 * all heartbeat rounds are posted there.
	 */
	private static Handler mHandler = new Handler();

	public static void lanuchTest3036() {

		// The flag is set before starting so that a loop stopped by a failed heartbeat can be
		// started again.
		canTest3036 = true;

		begainTest3036();

	}

	static boolean canTest3036 = true;

	/**
	 * Each round waits 2000 ms, sends heartBeat3036 and schedules the next round at once, without
	 * waiting for the reply. The reply only decides whether later rounds go on. An empty reply or
	 * a status other than "0" clears the flag, and the chain ends at the next check.
	 */
	static void begainTest3036() {

		if (canTest3036) {

			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {

					NetworkGet.netword(CarDvApplication.instance, Const.heartBeat3036,
							new StringResultCallback() {

								@Override
								public void run(String result) {

									if (TextUtils.isEmpty(result)) {

										canTest3036 = false;
										return;
									}

									XmlParserModel xmlParserModel = new XmlParserModel(result);

									if(xmlParserModel.getStatus().equals("0")){

										canTest3036 = true;

									} else {

										canTest3036 = false;
									}
								}
							});

					begainTest3036();
				}
			}, 2000);
		}

	}

	public static void synchronizeData(Context context, String data) {

		// The date string is appended directly to the setDate prefix, and the reply is ignored.
		NetworkGet.netword(context, Const.setDate + data,
				new StringResultCallback() {

					@Override
					public void run(String result) {

					}
				});
	}

	public static void synchronizeTime(Context context, String time) {

		NetworkGet.netword(context, Const.setTime + time,
				new StringResultCallback() {

					@Override
					public void run(String result) {

					}
				});
	}

	public static void printDateInVideo(Context context, int value) {

		// The value is appended to the command; perpareJobAfterConnect passes 1.
		NetworkGet.netword(context, Const.printDate + value,
				new StringResultCallback() {

					@Override
					public void run(String result) {

					}
				});
	}

	public static void synchronizePreviewQuality(Context context) {

		NetworkGet.netword(context, Const.movieLive,
				new StringResultCallback() {

					@Override
					public void run(String result) {

					}
				});

	}

	public static void checkSDCardStatus(Context context) {

		// The status reply is only logged, and no state is updated from it.
		NetworkGet.netword(context, Const.sdCardStatus,
				new StringResultCallback() {

					@Override
					public void run(String result) {

						Log.i(TAG, "card result = " + result);

					}
				});

	}

	public static void synchronizeDataTime(Context context) {

		// Both strings come from one Date, so the date and time sent describe the same instant.
		// They use the default time zone and the formats yyyy-MM-dd and HH:mm:ss, and the date is
		// sent first as a separate request.
		Date date_time = new Date();
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat s = new SimpleDateFormat("HH:mm:ss");

		String data = d.format(date_time);
		String time = s.format(date_time);

		synchronizeData(context, data);
		synchronizeTime(context, time);
	}

	public static void startRecordCommand(Context context) {
		// Appends "1" to the recorder command.
		NetworkGet.netword(context, Const.recorder_command + "1",
				new StringResultCallback() {

					@Override
					public void run(String result) {

					}
				});
	}

	public static String fileSuffixString(String fileName) {

		String suffixString = "";

		// The match is case-sensitive and looks only at the ending. Any name not ending in "mp4",
		// including "A.MP4" or a name with no extension, gets ".mov".
		if (fileName.endsWith("mp4")) {

			suffixString = ".mp4";

		} else {

			suffixString = ".mov";
		}

		return suffixString;
	}

	private String getVersionName() {
		PackageManager manager = CarDvApplication.instance.getPackageManager();
		PackageInfo info = null;
		try {
			// Looks up this app's own package; if the lookup fails the version name is the empty
			// string.
			info = manager.getPackageInfo(CarDvApplication.instance.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = info != null ? info.versionName : "";
		return version;
	}

	/**
	 *	计算文本在textview所需要的行数和高度.
	 * @param textView 	 要计算距离的对象
	 * @param targetString 计算内容
	 * @param width 测量的最大宽度
	 * @param lineCounts 最多行数
	 * @return	目标字符串前多少个字符， 所需高度
	 */
	public static int[] measureTextViewHeight(TextView textView,
                                              String targetString, int width, int lineCounts) {
		Log.i("Robin", "宽度是" + width);
		TextPaint mTextPaint = textView.getPaint();

		// Lays the text out with the TextView's paint at the given width, with no extra line
		// spacing and no font padding.
		StaticLayout staticLayout = new StaticLayout(targetString, mTextPaint,
				width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
		int[] retValue = new int[2];
		if (staticLayout.getLineCount() > lineCounts) {
			// 结束位置：就是结束行的开始坐标前一个
			int endCharLength = staticLayout.getLineStart(lineCounts) - 1;

			retValue[0] = endCharLength;

			StaticLayout resultLayout = new StaticLayout(targetString.substring(
					0, endCharLength), mTextPaint, width,
					Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
			retValue[1] = resultLayout.getHeight();

			return retValue;
		} else {

			// -1 in [0] means the text fits within lineCounts lines, and [1] is then its full
			// height.
			retValue[0] = -1;
			retValue[1] = staticLayout.getHeight();
			return retValue;
		}
	}

	public static void writeObjectToFile(Object obj, String filename) {
		File file = new File(filename);
		FileOutputStream out;
		try {
			// Parent directories are not created, so a missing folder makes createNewFile throw.
			// That error is caught below, and the caller gets no result either way.
			if (!file.exists()) {
				file.createNewFile();
			}

			out = new FileOutputStream(file);
			ObjectOutputStream objOut = new ObjectOutputStream(out);
			// obj and everything it references must be Serializable. Otherwise writeObject throws
			// an IOException subclass, which is logged and swallowed like any other write failure.
			objOut.writeObject(obj);
			objOut.flush();
			objOut.close();
			System.out.println("write object success!");
		} catch (IOException e) {
			System.out.println("write object failed" + e.toString());
			e.printStackTrace();
		}
	}

	public static Object readObjectFromFile(String filename) {
		File file = new File(filename);
		Object temp = null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			// The files lie on shared storage, where other apps can write them: only the app's
			// own models and the Java types they hold are read back.
			ObjectInputStream objIn = new ObjectInputStream(in) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					// Accepts class names under the app's package, java.lang or java.util, arrays
					// of those (the "[+L" prefix), and primitive arrays such as "[I" or "[[B". Any
					// other name aborts with InvalidClassException, which the IOException handler
					// catches, so the method returns null.
					if (!desc.getName().matches("(\\[+L)?(com\\.teltelix\\.cardv\\.|java\\.lang\\.|java\\.util\\.).*|\\[+[ZBCSIJFD]")) {
						throw new InvalidClassException(desc.getName(), "not a stored model");
					}
					return super.resolveClass(desc);
				}
			};
			temp = objIn.readObject();
			objIn.close();
			System.out.println("read object success!");
		} catch (IOException e) {
			System.out.println("read object failed");
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			Tools.closeQuietly(in);
		}
		// Returns the stored object, or null on any read, class or filter failure; callers cast
		// the result themselves.
		return temp;
	}

	public static void writeObjectToFile(Object obj) {
		// Both the no-argument write and read build the same path: storage root, then the variant
		// folder from VersionInfo, then ".user.dat". That shared path lets a write be read back,
		// and the leading dot keeps the file out of default listings.
		String rootString = Environment.getExternalStorageDirectory() + "/"
				+ VersionInfo.directoryPath();
		String fileName = rootString + "/" + ".user" + ".dat";
		writeObjectToFile(obj, fileName);
	}

	public static Object readObjectFromFile() {

		String rootString = Environment.getExternalStorageDirectory() + "/"
				+ VersionInfo.directoryPath();
		String fileName = rootString + "/" + ".user" + ".dat";
		return readObjectFromFile(fileName);
	}

	/**
	 * 判断sdcard是否存在
	 *
	 * @return
	 */
	public static boolean hasSdcard() {
		String status = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so read-only or absent storage returns false.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}
	/**
	 * Format milliseconds to string for display (hh:)mm:ss
	 *
	 */
	public static String millisToString(long millis) {
		return millisToString(millis, false) ;
	}

	/**
	 * Truncates to whole seconds, then splits the value into seconds, minutes and hours. For
	 * 3725000 ms: 3725 s gives sec 5, 62 min gives min 2, and hours is 1, so the result is
	 * "1:02:05", while 65000 gives "1:05". The sign is added back as a prefix, and Locale.US keeps
	 * the digits ASCII.
	 */
	private static String millisToString(long millis, boolean text) {
		boolean negative = millis < 0;
		millis = Math.abs(millis);

		millis /= 1000;
		int sec = (int) (millis % 60);
		millis /= 60;
		int min = (int) (millis % 60);
		millis /= 60;
		int hours = (int) millis;

		String time;
		DecimalFormat format = (DecimalFormat)
				NumberFormat.getInstance(Locale.US);
		format.applyPattern("00");
		if (text) {
			// After the divisions millis holds the hour count, so this tests for at least one
			// hour. Text mode then gives "1h02min", "2min" or "5s", dropping smaller units.
			if (millis > 0) {
				time = (negative ? "-" : "") + hours + "h" + format.format(min) + "min";
			} else if (min > 0) {
				time = (negative ? "-" : "") + min + "min";
			} else {
				time = (negative ? "-" : "") + sec + "s";
			}
		} else {
			if (millis > 0) {
				time = (negative ? "-" : "") + hours + ":" + format.format(min) + ":"
						+ format.format(sec);
			} else {
				time = (negative ? "-" : "") + min + ":" + format.format(sec);
			}
		}
		return time;
	}

	/**
	 * 解析时间
	 *
	 * @param activityDateString
	 * @return
	 */
	public static String paserTime(Context c, String activityDateString) {

		String hourString = "12";
		try {

			if (TextUtils.isEmpty(activityDateString)) {
				hourString = "12";

			} else {

				// Takes the two characters at indexes 10 and 11 as the hour. Empty input, or a
				// string too short for substring (whose exception is swallowed), keeps "12".
				hourString = activityDateString.substring(10, 12);

			}

		} catch (Exception e) {

		}
		String timeString = "";
		// Non-digit characters at those positions make parseInt throw NumberFormatException to the
		// caller.
		int hourOne = Integer.parseInt(hourString, 10);

		// Hours 0 to 11 get the am label unchanged, and 12 gets the pm label as 12. Hours above 12
		// drop by twelve, so "15" becomes pm 3.
		if ((hourOne) < 12) {
			timeString = c.getResources().getString(R.string.am)+ hourOne+ c.getResources().getString(R.string.hour);
		} else {
			if (hourOne > 12) {
				hourOne -= 12;
			}
			timeString = c.getResources().getString(R.string.pm) + hourOne+ c.getResources().getString(R.string.hour);
		}
		return timeString;
	}

}
