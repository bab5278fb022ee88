/*
 * Shows a paged list of JiFenModel records for a user. onCreate binds the views, sets the
 * XRefreshView to load-more only with an empty view and a custom footer, attaches
 * JiFenHistoryAdapter over items and requests the first page through getGridView. getGridView
 * posts a JiFenListRequest for pageIndex, adding the user id from the intent when present, and
 * JiFenHistoryCallback receives the reply; PagingRefreshListener handles pull-to-load. The adapter
 * reads items directly, so a change to items shows only after adapter.notifyDataSetChanged().
 */
package com.teltelix.cardv.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.JiFenListRequest;
import com.teltelix.cardv.http.responsebean.JiFenModel;
import com.teltelix.cardv.view.RefreshFootView;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

public class JiFenHistoryActivity extends BaseActivity {

    @BindView(R.id.refreshView)
    XRefreshView refreshView;
    @BindView(R.id.jifen_listview)
    ListView listView;
    JiFenHistoryAdapter adapter;
    public static final String USER_ID_KEY = "USER_ID_KET";
    /**
     * Page number sent with each request, starting at 1.
     */
    int pageIndex = 1;
    private LayoutInflater inflater = null;
    ArrayList<JiFenModel> items = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen_history);
        ButterKnife.bind(this);
        initBackButton();
        setTitleText(getResources().getString(R.string.grow_num));
        refreshView.setPullLoadEnable(true);
        refreshView.setPullRefreshEnable(false);
        refreshView.setEmptyView(R.layout.net_empty);
        // The empty view is shown from the start, before any page has loaded.
        refreshView.getEmptyView().setVisibility(View.VISIBLE);
        refreshView.setCustomFooterView(new RefreshFootView(this));
        refreshView.setXRefreshViewListener(new PagingRefreshListener(this));
        inflater = LayoutInflater.from(this);
        adapter = new JiFenHistoryAdapter();
        listView.setAdapter(adapter);
        getGridView();
    }

    final void getGridView() {
        // The page number travels as a string, e.g. pageIndex 2 becomes "2". Without the
        // USER_ID_KEY extra, no uid is set on the request.
        JiFenListRequest request = new JiFenListRequest("" + pageIndex);
        String userId = getIntent().getStringExtra(USER_ID_KEY);
        if (userId != null) {
            request.setUid(userId);
        }
        CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new JiFenHistoryCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    class JiFenHistoryAdapter extends BaseAdapter {

        private JiFenHistoryAdapter() {
        }

        @Override
        public int getCount() {
            return items.size();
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
            JiFenViewHolder holder;
            // Reuses the holder kept in the tag of a recycled row, so findViewById runs once per
            // inflated row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.jifen_item, null);

                holder = new JiFenViewHolder();
                convertView.setTag(holder);

                holder.reasonView = (TextView) convertView.findViewById(R.id.jifenReasonView);
                holder.timeView = (TextView) convertView.findViewById(R.id.jifenTimeView);
                holder.scoreView = (TextView) convertView.findViewById(R.id.jifenNumView);
            } else {
                holder = (JiFenViewHolder) convertView.getTag();
            }

            JiFenModel model = items.get(position);
            holder.reasonView.setText(model.getReason());
            // Keeps only the text before the first space, e.g. "A B" shows "A". A time with no
            // space is shown whole, and a null time throws.
            holder.timeView.setText(model.getTime().split(" ")[0]);
            // Mode "0" adds a plus sign and uses the gujianshengji color, e.g. score 5 shows "+5".
            // Any other mode shows the score as given, in the bgcolor color. A null mode throws.
            if(model.getMode().equals("0")) {
                holder.scoreView.setText("+" + model.getScore());
                holder.scoreView.setTextColor(getResources().getColor(R.color.gujianshengji));
            }
            else{
                holder.scoreView.setText("" + model.getScore());
                holder.scoreView.setTextColor(getResources().getColor(R.color.bgcolor));
            }
            return convertView;
        }
    }

    private class JiFenViewHolder {
        public TextView reasonView;
        public TextView timeView;
        public TextView scoreView;
    }
}
