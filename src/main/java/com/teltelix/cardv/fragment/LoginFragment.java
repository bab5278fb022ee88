/*
 * Phone login screen: the user asks for a verification code, then submits the phone number and
 * code to log in. Both actions build a request, keep it in the request field and post it through
 * postRequest, which picks CaptchaResultCallback or LoginResultCallback by the request's type. A
 * successful code request starts a 60-second countdown that CountdownHandler and CountdownRunnable
 * share through the countdown field, handler and countdownRunnable. While the countdown runs, the
 * code button sends nothing, and protocolAgreed, toggled by AgreeClickListener, gates the login
 * button.
 */
package com.teltelix.cardv.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.BaseRequest;
import com.teltelix.cardv.http.requestbean.CaptchaRequest;
import com.teltelix.cardv.http.requestbean.PhoneRegister;
import com.teltelix.cardv4g.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginFragment extends BaseFragment {

	public final static String FROM_ACTIVITY_KEY = "fromActivity";
	private final static int REQUEST_COUNTDOWN = 1;

	EditText phoneView;
	private EditText yzmView;
	TextView getYzmView;
	TextView loginButton;
	private TextView readXyView;
	ImageView agreeImageView;
	String captcha;
	private String phone;
	/**
	 * The request is kept after posting so toogleCallBack can send it again, and
	 * LoginResultCallback reads the phone number from it.
	 */
	BaseRequest request;
	/**
	 * Set from the fromActivity argument. When true, the toolbar is hidden and a successful login
	 * finishes the host activity.
	 */
	boolean launchedFromActivity = false;
	private boolean loginInProgress = false;
	boolean protocolAgreed = true;

	/**
	 * Seconds left before another code may be requested; 60 means no countdown is running.
	 */
	int countdown = 60;
	Handler handler = new CountdownHandler(this);
	Runnable countdownRunnable = new CountdownRunnable(this);

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.activity_user_login_and_register, null);
		initViews(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops a pending countdown tick, which would otherwise touch the views and the activity
		// after the fragment is destroyed.
		handler.removeCallbacks(countdownRunnable);
	}

	private void initViews(View rootView) {
		this.rootView = rootView;
		// 隐藏返回按钮
		hideNavigationIcon();
		// 设置标题
		setTitle(getActivity().getResources().getString(R.string.login));
		Bundle args = getArguments();
		if (args != null) {
			launchedFromActivity = args.getBoolean(FROM_ACTIVITY_KEY);
			if (launchedFromActivity) {
				getToolbarLayout().setVisibility(View.GONE);
				Toast.makeText(getActivity(), R.string.please_login, Toast.LENGTH_SHORT).show();
			}
		}

		phoneView = (EditText) rootView.findViewById(R.id.phone);
		yzmView = (EditText) rootView.findViewById(R.id.yzm);
		getYzmView = (TextView) rootView.findViewById(R.id.get_yzm);
		readXyView = (TextView) rootView.findViewById(R.id.read_xy);
		agreeImageView = (ImageView) rootView.findViewById(R.id.agreeImageView);
		//此处点击监听
		TextView xieyiButton = (TextView) rootView.findViewById(R.id.read_xy);
		xieyiButton.setOnClickListener(new ProtocolClickListener(this));
		loginButton = (TextView) rootView.findViewById(R.id.login_btn);
		ButtonClickListener clicker = new ButtonClickListener();

		getYzmView.setOnClickListener(clicker);
		loginButton.setOnClickListener(clicker);

		// Matches the initial protocolAgreed value of true.
		agreeImageView.setImageResource((R.mipmap.pro_select));
		loginButton.setBackground(getResources().getDrawable(R.drawable.login_selector));
		agreeImageView.setOnClickListener(new AgreeClickListener(this));
	}

	/**
	 * This overload is picked at compile time for a PhoneRegister argument; both overloads store
	 * the request and post it the same way.
	 */
	private void setRequest(PhoneRegister request) {
		this.request = request;
		postRequest();
	}

	/**
	 * Returns true only when the typed code and the stored captcha are both non-empty and equal.
	 */
	private boolean checkCaptcha() {
		String yzm = yzmView.getText().toString();

		if (!TextUtils.isEmpty(yzm) && !TextUtils.isEmpty(captcha)) {
			if (yzm.equals(captcha)) {
				return true;
			}
		}
		return false;
	}

	private void setRequest(BaseRequest request) {
		this.request = request;
		postRequest();
	}

	private boolean checkPhoneNumber() {

		phone = phoneView.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(getActivity(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
	}

	public static boolean isValidPhone(String str) {
		// An optional leading 0, then 13, 14, 15 or 18, then nine digits: 13812345678 matches,
		// while 17012345678 does not.
		Pattern pattern = Pattern.compile("0?(13|14|15|18)[0-9]{9}");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	@Override
	public void toogleCallBack(int whichFunc) {
		super.toogleCallBack(whichFunc);
		switch (whichFunc) {
		case 1:
		case 6:
		case 7:
			postRequest();
			break;
		default:
			break;
		}
	}

	private void postRequest() {
		// With no stored request nothing is sent; waitHud is passed along with each post.
		if (request != null) {
			if (request instanceof CaptchaRequest) {
				CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new CaptchaResultCallback(this), waitHud);
			} else {
				CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new LoginResultCallback(this), waitHud);
			}
		}
	}

	public class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.get_yzm:
				phone = phoneView.getText().toString();
				if (checkPhoneNumber()) {
					// A code is requested only when no countdown is running.
					if (countdown == 60) {
						CaptchaRequest request = new CaptchaRequest("2001", phone);
						setRequest(request);
					}
				}
				break;
			case R.id.login_btn:
				// The checks run in order: agreement, a non-empty phone number, then a non-empty
				// code. The first failure shows a toast and stops.
				if (!protocolAgreed){
					Toast.makeText(getActivity(), getResources().getString(R.string.aggre_protocol), Toast.LENGTH_SHORT).show();
					return;
				}
				phone = phoneView.getText().toString();
				if (TextUtils.isEmpty(phone)) {
					Toast.makeText(getActivity(),getResources().getString(R.string.phone_num_not_empty),Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(yzmView.getText().toString())) {
					Toast.makeText(getActivity(), getResources().getString(R.string.yzm_wrong), Toast.LENGTH_SHORT).show();
					return;
				}
				// The code is sent with the phone number and the device MAC address from
				// CustomOkHttp.
				PhoneRegister request = new PhoneRegister("2056", phone, CustomOkHttp.getInstant().getMacAddress());
				request.setCaptcha(yzmView.getText().toString());
				setRequest(request);
				break;
			default:
				break;
			}
		}

	}

}
