/*
 * Daily sign-in screen: it shows a grid of mall icons, a sign button, the count of days signed and
 * the current points. onCreate binds the views, sets up the grid and click listeners, records the
 * current month and calls ToogleWifiTool with this activity. Its outcome comes back in
 * toogleCallBack, which for types 1, 6 and 7 requests the sign status. Every request goes through
 * CustomOkHttp with a callback that takes this activity and the shared progressHud, whose label is
 * set just before each post. Replies reach showSignInfo through those callbacks.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.BaseUidRequest;
import com.teltelix.cardv.http.requestbean.DaySignRequest;
import com.teltelix.cardv.http.requestbean.QueryDaySignRequest;
import com.teltelix.cardv.utils.ToogleWifiTool;
import com.teltelix.cardv4g.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 每日签到Activity
 */
public class DaySignActivity extends BaseActivity {

    @BindView(R.id.mediaGridView)
    GridView mediaGridView;
    @BindView(R.id.checkMoreView)
    TextView checkMoreView;
    @BindView(R.id.daySignTextView)
    TextView daySignTextView;
    @BindView(R.id.daySignBtn)
    Button daySignBtn;
    @BindView(R.id.totalTextView)
    TextView totalTextView;

    /**
     * Month of opening in yyyy-MM form; queryDaySign keys its one-request-per-month check on it.
     */
    String currentMonth;
    // 已经请求过签到结果的月份
    List<String> queriedDays;
    List<String> signedDays;

    // Services自定义图标
    private int[] mallIcons = new int[]{R.mipmap.headset, R.mipmap.oil, R.mipmap.shaver, R.mipmap.cellphone};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_day_sign);

        // Must come after setContentView, since the binder looks up views in the inflated layout;
        // the bound fields are null until then.
        ButterKnife.bind(this);

        initBackButton();
        setTitleText(getResources().getString(R.string.sign_day_title));
        TextView rightText = setRightText(getResources().getString(R.string.sign_day_right));
        rightText.setTextColor(getResources().getColor(R.color.text_1));
        rightText.setOnClickListener(new DaySignProtocolClickListener(this));

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        Date curDate = new Date(System.currentTimeMillis());
        signedDays = new ArrayList<>();
        queriedDays = new ArrayList<>();

        // 初始化商城服务服务
        mediaGridView.setAdapter(new MallIconAdapter());
        mediaGridView.setOnItemClickListener(new DaySignItemClickListener(this));
        checkMoreView.setOnClickListener(new DaySignButtonClickListener(this));
        currentMonth = formatter.format(curDate);
        // Passes false and this activity; the result arrives in toogleCallBack, which drives the
        // first status request.
        ToogleWifiTool.getInstance().toogleWifi(false, this);
    }

    /**
     * Opens the mall page in MediaDetailActivity, passing a title and the shoopingMall flag.
     */
    final void openMall() {
        Intent intent = new Intent(this, MediaDetailActivity.class);
        intent.putExtra("webTitle", getResources().getString(R.string.dv_mall));
        intent.putExtra("shoopingMall", true);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @OnClick(R.id.daySignBtn)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.daySignBtn:
                signToday();
                break;
            default:
                break;
        }

    }

    /**
     * Each number is located with indexOf, which finds its first occurrence; for example, with 3
     * signed out of 30, "3" is found at the first 3 in the formatted text, wherever it stands.
     * Each span covers the digits found.
     */
    void showSignInfo(int signedDays, int totalDays, String totalJifen) {

        // 显示已签到天数
        String signedDaysStr = getString(R.string.sign_days, signedDays, totalDays);
        String signedStr = "" + signedDays;
        String daysStr = "" + totalDays;
        int signedIndex = signedDaysStr.indexOf(signedStr);
        int daysIndex = signedDaysStr.indexOf(daysStr);
        SpannableString spannableString = new SpannableString(signedDaysStr);
        TextAppearanceSpan span = new TextAppearanceSpan(this, R.style.calendar_num);
        spannableString.setSpan(span, signedIndex, signedIndex + signedStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.calendar_num), daysIndex, daysIndex + daysStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        daySignTextView.setText(spannableString, TextView.BufferType.SPANNABLE);

        // 显示积分
        String jifenText = this.getResources().getString(R.string.current_jifen) + totalJifen;
        // The points string is appended after the label, so indexOf finds it at the end unless the
        // label itself contains the same text.
        int jifenIndex = jifenText.indexOf(totalJifen);
        SpannableString jifenSpan = new SpannableString(jifenText);
        TextAppearanceSpan curJifenSpan = new TextAppearanceSpan(this, R.style.calendar_num);
        jifenSpan.setSpan(curJifenSpan, jifenIndex, jifenIndex + totalJifen.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalTextView.setText(jifenSpan, TextView.BufferType.SPANNABLE);
    }


    /**
     * Skips a month already in queriedDays; nothing in this method adds to that list.
     */
    private void queryDaySign() {
        // 已签到月份不需要在请求
        if (currentMonth != null && !queriedDays.contains(currentMonth)) {
            QueryDaySignRequest request = new QueryDaySignRequest("2014", currentMonth);
            progressHud.setLabel(getResources().getString(R.string.is_query));
            CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new DaySignQueryCallback(this), progressHud);
        }
    }


    private void signToday() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String formatDate = formatter.format(curDate);
        // The date is sent as yyyy-MM-dd in the device's time zone.
        DaySignRequest request = new DaySignRequest("2015", formatDate);
        progressHud.setLabel(getResources().getString(R.string.wait_along));
        CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new DaySignCallback(this), progressHud);
    }

    /**
     * Public because toogleCallBack calls it.
     */
    public void requestSignStatus() {
        BaseUidRequest baseUidRequest = new BaseUidRequest("2039");
        progressHud.setLabel(getResources().getString(R.string.wait_along));
        CustomOkHttp.getInstant().formRequest(baseUidRequest, CustomOkHttp.Method.POST, new DaySignStatusCallback(this), progressHud);

    }


    /**
     * WIFI开关状态
     */
    @Override
    public void toogleCallBack(int type) {
        super.toogleCallBack(type);
        // Only types 1, 6 and 7 lead to a status request; every other type is ignored.
        switch (type) {
            case 1:
            case 6:
            case 7:
                requestSignStatus();
                break;
            default:
                break;
        }
    }

    /**
     * One cell per entry of mallIcons; getItem and getItemId return placeholders, so click
     * handling must work from the position.
     */
    public class MallIconAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mallIcons.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated for every cell, and convertView is not reused; with a null
            // parent the root's layout parameters are not applied.
            View view = LayoutInflater.from(DaySignActivity.this).inflate(R.layout.mall_icon_layout, null);
            ImageView iconImageView = (ImageView) view.findViewById(R.id.iconImageView);
            iconImageView.setImageResource(mallIcons[position]);
            return view;
        }
    }

}
