/*
 * Paged media list for a target user, showing either items the user published or items they
 * collected, chosen by listType. Each load first increments pageNumber and then requests that
 * page, so reloadData resets the counter to 0 to start again from page 1. Results come back
 * through PublishResultCallback or CollectionResultCallback, pull gestures go through
 * PublishRefreshListener, and the empty view switches between the network-error and no-data
 * states. As a HeaderScrollHelper.ScrollableContainer it exposes the list view as its scrolling
 * child.
 */
package com.teltelix.cardv.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.lzy.widget.HeaderScrollHelper;
import com.teltelix.cardv.adapter.MediaStickyAdapter;
import com.teltelix.cardv.entity.MediaModel;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.MyCollectionRequest;
import com.teltelix.cardv.http.requestbean.MyPublishRequest;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv.view.RefreshFootView;
import com.teltelix.cardv.view.RefreshHeadView;
import com.teltelix.cardv.view.StickyListView;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

public class MyPublishFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {

    public static final int TYPE_MY_PUBLISH = 0;
    public static final int TYPE_MY_COLLECTION = 1;

    /**
     * Must be set before the view is created, because initRefreshView reads it to choose
     * pull-to-refresh and the first load.
     */
    public int listType = TYPE_MY_PUBLISH;

    @BindView(R.id.refreshView)
    XRefreshView refreshView;
    @BindView(R.id.publishListView)
    StickyListView listView;


    ArrayList<MediaModel> mediaList;
    MediaStickyAdapter mediaAdapter;

    /**
     * Notified through showNetworkError when the first published page is requested.
     */
    public PublishStatusListener listener;

    public interface PublishStatusListener {
        void getGridView();
        void showNetworkError();
    }

    private String targetUserId;




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_publish_list, null);
        ButterKnife.bind(this, view);
        initRefreshView();
        return view;
    }

    @Override
    public View getScrollableView() {
        return listView;
    }

    /**
     * listView is null until the view is bound, so calls made earlier are ignored.
     */
    public void scrollToTop() {
        if (listView != null)
            listView.scrollToTop();
    }

    private void initRefreshView() {
        // Adapter and list are created only once. They survive view recreation and are handed to
        // each new list view, so the items already loaded stay.
        if (mediaList == null) {
            mediaList = new ArrayList<>();
            mediaAdapter = new MediaStickyAdapter(getActivity(), mediaList);
            mediaAdapter.setItemClickListener(new MediaItemClickListener(this));
        }
        listView.setAdapter(mediaAdapter);
        refreshView.setPullLoadEnable(true);

        refreshView.setEmptyView(R.layout.net_empty);
        refreshView.getEmptyView().setVisibility(View.VISIBLE);
        refreshView.setCustomHeaderView(new RefreshHeadView(getActivity()));
        refreshView.setCustomFooterView(new RefreshFootView(getActivity()));

        // The collection list can be pulled to refresh and asks for its first page right away; the
        // published list has pull-to-refresh turned off and makes no request here.
        if (listType == TYPE_MY_COLLECTION) {
            refreshView.setPullRefreshEnable(true);
            loadCollectionPage();

        } else {
            refreshView.setPullRefreshEnable(false);
        }

        refreshView.setXRefreshViewListener(new PublishRefreshListener(this));

        View footerView = new View(getActivity());
        // 7 dp spacer header: 2.625 gives 18 px and 3.0 gives 21 px.
        int margin = (int) (7 * Tools.getOutMetrice().density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, margin);
        footerView.setLayoutParams(params);
        listView.addHeaderView(footerView, null, false);

        refreshView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));

    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String userId) {
        this.targetUserId = userId;
    }

    /**
     * onNetworkReady sets dataReady and networkAvailable, and updates the view only when isVisible
     * is true.
     */
    boolean dataReady = false;
    boolean networkAvailable = false;
    boolean isVisible = false;


    //init page
    int pageNumber = 0;

    /**
     * After reloadData the first call sends page "1" and notifies the listener. The request
     * carries the signed-in user's id from PersonModel, the page number as a string and the target
     * user id.
     */
    public void loadPublishedPage() {
        pageNumber++;
        if (pageNumber == 1 && listener != null) {
            listener.showNetworkError();
        }

        String cachedUid = PersonModel.getSingleton().getUserId();
        MyPublishRequest request = new MyPublishRequest(cachedUid, "" + pageNumber, getTargetUserId());
        CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new PublishResultCallback(this));
    }

    public void loadCollectionPage() {
        pageNumber++;
        // Unlike the published request, this one carries only the target user id and the page
        // number.
        MyCollectionRequest collectionRequest = new MyCollectionRequest(targetUserId, "" + pageNumber);
        CustomOkHttp.getInstant().formRequest(collectionRequest, CustomOkHttp.Method.POST, new CollectionResultCallback(this));
    }

    public void reloadData() {
        pageNumber = 0;
        if (listType == TYPE_MY_COLLECTION)
            loadCollectionPage();
        else
            loadPublishedPage();
    }


    public void onNetworkReady() {
        dataReady = true;
        networkAvailable = true;
        if (isVisible)
            showNetworkError();
    }

    /**
     * Shows the disconnected image with the tap-to-refresh text, and makes tapping the empty view
     * run ToggleClickListener.
     */
    public void showNetworkError() {
        refreshView.enableEmptyView(true);
        refreshView.getEmptyView().setOnClickListener(new ToggleClickListener(this));
        ImageView emptyImg = (ImageView) refreshView.getEmptyView().findViewById(R.id.noDateImage);
        TextView emptyTextView = (TextView) refreshView.getEmptyView().findViewById(R.id.noDateTextView);
        emptyImg.setImageResource(R.mipmap.disconnect_internet);
        emptyTextView.setText(R.string.click_refresh);
    }

    public void hideEmptyView() {
        refreshView.enableEmptyView(false);
    }

    public void showNoDataView() {
        refreshView.enableEmptyView(true);
        ImageView emptyImg = (ImageView) refreshView.getEmptyView().findViewById(R.id.noDateImage);
        TextView emptyTextView = (TextView) refreshView.getEmptyView().findViewById(R.id.noDateTextView);
        emptyImg.setImageResource(R.mipmap.no_net_data);
        emptyTextView.setText(R.string.not_data);
        // Clearing the click listener means tapping the no-data view does nothing.
        refreshView.getEmptyView().setOnClickListener(null);
    }
}
