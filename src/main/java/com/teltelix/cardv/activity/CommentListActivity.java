/*
 * Shows comments fetched page by page from the server in a list. Loading more by pulling up is on,
 * and pull-down refresh is off. The empty view is shown before the first request. getGridView
 * posts a form request for the current page, and the response goes to CommentListCallback. A
 * spacer header is added above the first comment.
 */
package com.teltelix.cardv.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.teltelix.cardv.adapter.CommentAdapter;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.CommentListRequest;
import com.teltelix.cardv.http.responsebean.CommentModel;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv.view.RefreshFootView;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

public class CommentListActivity extends BaseActivity {
  @BindView(R.id.refreshView)
  XRefreshView refreshView;
  @BindView(R.id.comment_listview)
  ListView listView;
  ArrayList<CommentModel> comments;
  CommentAdapter commentAdapter;
  /**
   * 1-based page number, sent as a string in each request. Only page 1 shows the progress HUD.
   */
  int page = 1;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.comment_list_layout);
    ButterKnife.bind(this);
    initBackButton();
    setTitleText(getResources().getString(R.string.comment_and_callback));
    refreshView.setPullLoadEnable(true);
    refreshView.setPullRefreshEnable(false);
    refreshView.setEmptyView(R.layout.net_empty);
    // The empty view is made visible before any data is requested.
    refreshView.getEmptyView().setVisibility(View.VISIBLE);
    refreshView.setCustomFooterView(new RefreshFootView(this));
    refreshView.setXRefreshViewListener(new CommentListRefreshListener(this));
    comments = new ArrayList<CommentModel>();
    commentAdapter = new CommentAdapter(this, comments);
    listView.setAdapter(commentAdapter);
    listView.setOnItemClickListener(new CommentItemClickListener(this));

    View v2 = new View(this);
    // density is scaled before the cast to int. At density 2.0 the header is 15 × 2 = 30 px, and 1.5
    // gives 22 px.
    int height = (int) (15 * Tools.getOutMetrice().density);
    LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
    v2.setLayoutParams(params);
    // The spacer takes list position 0, so positions passed to the item-click listener are one
    // more than the matching index in comments.
    listView.addHeaderView(v2);
    getGridView();
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  final void getGridView() {
    // Only the first page blocks the screen with the HUD; later pages load under the footer view.
    if (page == 1) progressHud.show();
    CommentListRequest commentRequest = new CommentListRequest(page + "");
    CustomOkHttp.getInstant().formRequest(commentRequest, CustomOkHttp.Method.POST, new CommentListCallback(this));
  }
}
