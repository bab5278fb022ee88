/*
 * Shows a paged list of system notifications. onCreate binds views, sets the XRefreshView up for
 * pull-up loading only, attaches an adapter over notifyList and a spacer header, then requests the
 * first page through loadNotifyList. Each request posts a SystemNotifyRequest carrying pageIndex
 * and passes the reply to a SystemNotifyCallback holding this activity. Load-more gestures go to a
 * SystemNotifyRefreshListener that also holds it.
 */
package com.teltelix.cardv.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.teltelix.cardv.adapter.SystemNotifyAdapter;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.SystemNotifyRequest;
import com.teltelix.cardv.http.responsebean.SystemNotifyModel;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv.view.RefreshFootView;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

public class SystemNotifyActivity extends BaseActivity {

    @BindView(R.id.system_listview)
    ListView listView;
    @BindView(R.id.refreshView)
    XRefreshView refreshView;

    ArrayList<SystemNotifyModel> notifyList;
    SystemNotifyAdapter adapter;

    /**
     * One-based page number sent with each request; the value 1 also decides whether the progress
     * indicator appears.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_notify_layout);
        ButterKnife.bind(this);
        initBackButton();
        setTitleText(getResources().getString(R.string.system_notify_title));

        // Pull-up loading is on and pull-down refresh is off, so paging is driven from the bottom
        // of the list.
        refreshView.setPullLoadEnable(true);
        refreshView.setPullRefreshEnable(false);
        refreshView.setEmptyView(R.layout.net_empty);
        // The empty layout is made visible before any data has been requested.
        refreshView.getEmptyView().setVisibility(View.VISIBLE);
        RefreshFootView footerView = new RefreshFootView(this);
        refreshView.setCustomFooterView(footerView);

        notifyList = new ArrayList<>();
        adapter = new SystemNotifyAdapter(this, notifyList);
        listView.setAdapter(adapter);

        refreshView.setXRefreshViewListener(new SystemNotifyRefreshListener(this));

        // Empty spacer header of 15 density units above the first item
        View  headView = new View(this);
        // The cast applies to the product, so a fractional density is multiplied before
        // truncation. A density of 3.0 gives 45 px.
        int heightPx = (int)(Tools.getOutMetrice().density * 15);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPx);
        headView.setLayoutParams(lp);
        listView.addHeaderView(headView);

        loadNotifyList();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    final void loadNotifyList(){
        // The progress indicator is only shown when loading the first page
        if(pageIndex == 1) progressHud.show();
        // The page number is sent as a string, so pageIndex 1 goes out as "1".
        SystemNotifyRequest request = new SystemNotifyRequest("" + pageIndex);
        CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new SystemNotifyCallback(this));
    }

}
