/*
 * Shows a user's profile page as a header above a sticky list of media; with no userId extra, it
 * shows the signed-in user's own page. initHeader inflates the header, and updateHeader fills it
 * from publishResponse. Two tab buttons switch the one adapter between publishList and
 * collectionList. Loading is paged: each load call raises its page counter before sending its
 * request. The first loads start in toogleCallBack when the network state is 1, 6 or 7, and
 * pull-up gestures go to MyInfoRefreshListener.
 */
package com.teltelix.cardv.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv.adapter.MediaStickyAdapter;
import com.teltelix.cardv.entity.MediaModel;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.GuanZuRequest;
import com.teltelix.cardv.http.requestbean.MyCollectionRequest;
import com.teltelix.cardv.http.requestbean.MyPublishRequest;
import com.teltelix.cardv.http.responsebean.MyCollectionResponse;
import com.teltelix.cardv.http.responsebean.MyPublishResponse;
import com.teltelix.cardv.utils.ToogleWifiTool;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 我的页面布局
 * 
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * ButterKnife.bind runs before initHeader inflates the header, so this and the other header
	 * views are looked up by hand in initHeader.
	 */
	Button modifyUserBtn;
	@BindView(R.id.stickyListView)
	StickyListHeadersListView headersListView;
	@BindView(R.id.refreshView)
	XRefreshView refreshView;
	TextView attentionTextView;
	/**
	 * The id of the profile being shown; when it differs from the signed-in user's id, isSelf
	 * stays false.
	 */
	private String userId;
	public static final String userIdExtra = "userId";
	//投稿数据适配器
	MediaStickyAdapter contentAdapter;
	
	MyPublishResponse publishResponse;
	ArrayList<MediaModel> publishList;
	
	MyCollectionResponse collectionResponse;
	ArrayList<MediaModel> collectionList;
	//投稿数据对应的页数
	private int publishPage = 0;
	//收藏数据对应的页数
	private int collectionPage = 0;
	
	private ImageView bigIconImageView,levelImageView,sexImageView;
	private Button descripButton;
	private TextView growNumView,fansNumView,guanzuNumView;
	private RelativeLayout btnLayout;
	private View headView;
	private Button normalButton,functionButton;
	/**
	 * Tab 0 shows publishList and tab 1 shows collectionList; onClick ignores a tap on the tab
	 * that is already shown.
	 */
	int currentTab = 0;
	boolean isSelf = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_info_layout);
		ButterKnife.bind(this);
		initBackButton();
		setTitleText(getResources().getString(R.string.modify_user_info));
		// The extra is optional; when it is missing, the page shows the signed-in user, and isSelf
		// is set whenever the two ids match.
		userId = getIntent().getStringExtra(userIdExtra);
		if(userId == null){
			userId = PersonModel.getSingleton().getUserId();
		}
		if(userId.equals(PersonModel.getSingleton().getUserId())){
			isSelf = true;
		}
		initHeader();
		// The first page loads are not started in onCreate; they start from toogleCallBack.
		ToogleWifiTool.getInstance().toogleWifi(false,this);
		// Only pull-up loading is enabled; with pull-down refresh off, the list has no gesture
		// that reloads from the start.
		refreshView.setPullLoadEnable(true);
		refreshView.setPullRefreshEnable(false);
		refreshView.setXRefreshViewListener(new MyInfoRefreshListener(this));
	}

	//获取投稿数据
	final void loadPublishData(){
		//应用页码
		publishPage++;
		//获取userId
		String userId = PersonModel.getSingleton().getUserId();
		//构建请求对象
		MyPublishRequest requestObj = new MyPublishRequest(userId,""+publishPage,this.userId);
		//获取网络框架实例，发起请求
		CustomOkHttp.getInstant().formRequest(requestObj, CustomOkHttp.Method.POST, new MyPublishCallback(MyInfoActivity.this));
	}
	
	//加载收藏数据
	void loadMoreCollection(final boolean isToCollection){
		//规则同上
		collectionPage++;
		// The counter rises before the request, so the first call asks for page 1. Unlike
		// loadPublishData, this request carries only the shown profile's userId.
		MyCollectionRequest requestObj = new MyCollectionRequest(userId,""+collectionPage);
		// isToCollection is passed to MyCollectionCallback unchanged; toogleCallBack passes false.
		CustomOkHttp.getInstant().formRequest(requestObj, CustomOkHttp.Method.POST, new MyCollectionCallback(MyInfoActivity.this,isToCollection));
	}
	
	//加载关注用户
	final void loadAttention(){
		// The shown profile's userId is the only value this request carries.
		GuanZuRequest requestObj = new GuanZuRequest(userId);
		CustomOkHttp.getInstant().formRequest(requestObj, CustomOkHttp.Method.POST, new GuanZuCallback(MyInfoActivity.this));
	}

	
	@Override
	protected void onResume() {
		super.onResume();

	}

	//头部信息初始化
	private void initHeader(){
		// The header is inflated with a null parent and added as a list header, so it scrolls with
		// the media; it is added before setAdapter is called below.
		headView = getLayoutInflater().inflate(R.layout.my_info_head_layout, null);
		headersListView.addHeaderView(headView);
		modifyUserBtn = (Button)headView.findViewById(R.id.modifyUserBtn);
		modifyUserBtn.setOnClickListener(new MyInfoEditClickListener(MyInfoActivity.this));
		bigIconImageView = (ImageView) headView.findViewById(R.id.bigIconImageView);
		descripButton = (Button) headView.findViewById(R.id.descripTextView);
		growNumView = (TextView) headView.findViewById(R.id.growNumView);
		fansNumView = (TextView) headView.findViewById(R.id.fansNumView);
		guanzuNumView = (TextView) headView.findViewById(R.id.guanzuNumView);
		sexImageView = (ImageView) headView.findViewById(R.id.sexView);
		levelImageView = (ImageView) headView.findViewById(R.id.levelView);
		btnLayout = (RelativeLayout) headView.findViewById(R.id.btnView);
		functionButton = (Button) headView.findViewById(R.id.function_btn);
		functionButton.setOnClickListener(this);
		normalButton = (Button) headView.findViewById(R.id.normal_btn);
		normalButton.setOnClickListener(this);
		attentionTextView = (TextView)headView.findViewById(R.id.modifyTextView);
		descripButton.setOnClickListener(new MyInfoNickClickListener(this));
		// Both lists are created empty here, and the adapter starts on publishList, which matches
		// the initial currentTab of 0.
		publishList = new ArrayList<MediaModel>();
		collectionList = new ArrayList<MediaModel>();
		contentAdapter = new MediaStickyAdapter(this,publishList);
		headersListView.setAdapter(contentAdapter);
		contentAdapter.setItemClickListener(new MyInfoMediaClickListener(this));
	}

	//更新Header信息
	final void updateHeader(){
		// Nothing changes until a publish response has been stored.
		if(publishResponse != null){
			String url = publishResponse.getIcon();
			ImageLoader.getInstance().displayImage(url, bigIconImageView,Utils.getDisplatOption());
			setTitleText(publishResponse.getNickname());
			// The fan and follow counts are set to "0" here rather than taken from the response.
			fansNumView.setText("0");
			guanzuNumView.setText("0");
			growNumView.setText(publishResponse.getGrowth());
			// An empty signature shows the no-description text only on another user's page; on
			// one's own page the button keeps its layout text.
			if(publishResponse.getSignature().length()>0){
				descripButton.setText(publishResponse.getSignature());
			}else{
				if(!isSelf){
					descripButton.setText(getResources().getString(R.string.no_description));
				}
			}
			String sex = publishResponse.getSex();
			// '1' shows the woman icon and '2' the man icon; any other value hides the icon but
			// keeps its space, because INVISIBLE is used rather than GONE.
			if(sex.equals("1")){
				sexImageView.setImageResource(R.mipmap.big_woman);
			}else if(sex.equals("2")){
				sexImageView.setImageResource(R.mipmap.big_man);
			}else{
				sexImageView.setVisibility(View.INVISIBLE);
			}
			// On another user's page the edit button is styled as a follow toggle: attention_state
			// '0' gives the follow look, and any other value gives the unfollow look.
			if(!isSelf){
				if(publishResponse.getAttention_state().equals("0")){
					attentionTextView.setText(getResources().getString(R.string.care_about));
					modifyUserBtn.setBackground(getResources().getDrawable(R.drawable.edit_info_btn));
					attentionTextView.setTextColor(getResources().getColor(R.color.delete_btn_color));
					attentionTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.mipmap.friend_append), null, null, null);
				}else{
					attentionTextView.setText(getResources().getString(R.string.cancle_care_about));
					attentionTextView.setTextColor(getResources().getColor(R.color.white));
					modifyUserBtn.setBackground(getResources().getDrawable(R.drawable.confrim_modify_btn));
					attentionTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.mipmap.already_friend), null, null, null);
				}
			}
			
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.normal_btn:
			// Switching tabs keeps the one adapter and only swaps its list; the text colors mark
			// which tab is active.
			if(currentTab!=0){
				currentTab=0;
				normalButton.setTextColor(getResources().getColor(R.color.delete_btn_color));
				functionButton.setTextColor(getResources().getColor(R.color.text_1));
				contentAdapter.setItems(publishList);
				
			}
			break;
		case R.id.function_btn:
			if(currentTab!=1){
				currentTab=1;
				normalButton.setTextColor(getResources().getColor(R.color.text_1));
				functionButton.setTextColor(getResources().getColor(R.color.delete_btn_color));
				contentAdapter.setItems(collectionList);
			}
			break;
		}
	}

	@Override
	public void toogleCallBack(int netState) {
		super.toogleCallBack(netState);
		// States 1, 6 and 7 each load one more publish page and one more collection page, so every
		// such callback advances both page counters; other states do nothing.
		switch (netState) {
		case 1:
		case 6:
		case 7:
			loadPublishData();
			this.loadMoreCollection(false);
			break;
		default:
			break;
		}
	}

}
