/*
 * Shows a list of report reasons for the media item named by the mediaId extra and lets the user
 * submit one. onCreate binds the list, attaches the adapter, a footer holding the confirm button
 * and the click listeners, then posts request 2022 with ReportReasonsCallback. The adapter reads
 * reasonItems directly, so the list stays empty until reasonItems is filled and the adapter is
 * told its data changed.
 */
package com.teltelix.cardv.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.BaseUidRequest;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

/**
 * 举报原因列表
 */
public class ReportReasonActivity extends BaseActivity {

    public static final String EXTRA_MEDIA_ID = "mediaId";

    @BindView(R.id.reasonListView)
    ListView reasonListView;

    ArrayList<ReasonItem> reasonItems;
    ArrayList<String> reasonNames;
    ReasonAdapter reasonAdapter;

    String mediaId;

    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_reason_layout);
        ButterKnife.bind(this);
        initBackButton();
        setTitleText(getResources().getString(R.string.select_reason));
        // Null if the starting intent did not carry the extra.
        mediaId = getIntent().getStringExtra(EXTRA_MEDIA_ID);
        reasonItems = new ArrayList<ReasonItem>();
        reasonNames = new ArrayList<String>();
        // The adapter and the footer both use this inflater, so it must be set before either is
        // created.
        inflater = LayoutInflater.from(activity);
        reasonAdapter = new ReasonAdapter();
        reasonListView.setAdapter(reasonAdapter);
        reasonListView.setOnItemClickListener(new ReportReasonItemClickListener(this));

        RelativeLayout footerView = (RelativeLayout)inflater.inflate(R.layout.reason_foot_layout, null);
        Button confirmButton = (Button)footerView.findViewById(R.id.confrimTijiao);
        confirmButton.setOnClickListener(new ReportSubmitClickListener(this));
        // The footer takes the list position right after the last reason, so positions passed to
        // the item click listener can equal reasonItems.size().
        reasonListView.addFooterView(footerView);
        getGridView();
    }

    private void getGridView() {
        BaseUidRequest request = new BaseUidRequest("2022");
        CustomOkHttp.getInstant().formRequest(request,CustomOkHttp.Method.POST, new ReportReasonsCallback(this),progressHud);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * One row's state: the reason text and whether it is currently chosen.
     */
    class ReasonItem {
        String text;
        boolean selected;
    }

    class ReasonAdapter extends BaseAdapter {
        private ReasonAdapter() {
        }

        @Override
        public int getCount() {
            return reasonItems.size();
        }

        @Override
        public Object getItem(int position) {
            return reasonItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they change if reasonItems is reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled and a reused view keeps its old contents, so both the text and the
            // icon are set on every call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.reason_item_layout, parent, false);
            }
            ReasonItem reasonItem = reasonItems.get(position);
            TextView reasonTv = (TextView) convertView.findViewById(R.id.reasonTextView);
            reasonTv.setText(reasonItem.text);
            ImageView favoriteImageView = (ImageView) convertView.findViewById(R.id.reasonImageView);
            // Both branches set visibility so a recycled row that was selected does not keep its
            // icon; GONE also frees the icon's space.
            if (reasonItem.selected) {
                favoriteImageView.setVisibility(View.VISIBLE);
            } else {
                favoriteImageView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
