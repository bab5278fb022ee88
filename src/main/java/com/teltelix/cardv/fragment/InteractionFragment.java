/*
 * Interaction tab: a pull-to-refresh list of topics with a banner header, filled first from a
 * cached InteractionResponse file. The list is reloaded from the server through
 * loadInteractionData when a DeleteTopicSuccess event is posted, or when toogleCallBack reports a
 * finished network switch with a usable status. A null interactionResponse means nothing has
 * loaded yet; that decides whether the empty view shows and whether becoming visible starts an
 * auto-refresh. The fragment registers itself on the default EventBus when its view is created.
 */
package com.teltelix.cardv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.umeng.analytics.MobclickAgent;
import com.teltelix.cardv.FristMainActivity;
import com.teltelix.cardv.adapter.BannerLoopAdapter;
import com.teltelix.cardv.adapter.InteractionListAdapter;
import com.teltelix.cardv.entity.DeleteTopicSuccess;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.BaseUidRequest;
import com.teltelix.cardv.http.responsebean.BannerModel;
import com.teltelix.cardv.http.responsebean.InteractionResponse;
import com.teltelix.cardv.http.responsebean.NewestModel;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.ToogleWifiTool;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv.view.CircleFlowIndicator;
import com.teltelix.cardv.view.RefreshHeadView;
import com.teltelix.cardv.view.VerticalBannerView;
import com.teltelix.cardv.view.ViewFlow;
import com.teltelix.cardv4g.R;
import com.youth.banner.Banner;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InteractionFragment extends BaseFragment {
    private static final String TAG = "InteractionFragment";
    LinearLayout bannerLayout;
    @BindView(R.id.refreshView)
    XRefreshView refreshView;
    @BindView(R.id.interactionListView)
    ListView listView;

    private ViewFlow viewFlow;

    InteractionResponse interactionResponse;
    InteractionListAdapter interactionAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.interaction_layout, null);
        ButterKnife.bind(this, view);

        // Only pull-down refresh is enabled; there is no load-more at the bottom.
        refreshView.setPullLoadEnable(false);
        refreshView.setPullRefreshEnable(true);
        refreshView.setMoveForHorizontal(true);
        refreshView.setCustomHeaderView(new RefreshHeadView(getActivity()));
        refreshView.setEmptyView(R.layout.disconnect_net_layout);
        // The empty view shown when there is no data acts as a retry button through
        // RefreshClickListener.
        refreshView.getEmptyView().setOnClickListener(new RefreshClickListener(this));

        FristMainActivity activity = (FristMainActivity) getActivity();
        // The cast requires the host to be FristMainActivity, and an immediate auto-refresh starts
        // only when its selected position is 0; otherwise the refresh waits for
        // setUserVisibleHint.
        if (activity.getSelectedPosition() == 0) {
            refreshView.setAutoRefresh(true);
        }

        refreshView.setXRefreshViewListener(new InteractionRefreshListener(this));

        // Adds a 20 px tall blank footer, wrapped in a LinearLayout, under the last list item.
        LinearLayout layout = new LinearLayout(getActivity());
        View footerView = new View(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20);
        footerView.setLayoutParams(params);
        layout.addView(footerView, 0);
        listView.addFooterView(layout);


        // Cached data shows at once and builds the banner header; with no cache the empty view
        // stays up until a load succeeds.
        InteractionResponse model = (InteractionResponse) Utils.readObjectFromFile(Const.INTERACTION_FILE_PATH);
        if (model != null) {
            interactionResponse = model;
            interactionAdapter = new InteractionListAdapter(getActivity(), model);
            listView.setAdapter(interactionAdapter);
            interactionAdapter.notifyDataSetChanged();
            setupBanner();
        } else {
            refreshView.enableEmptyView(true);
        }
        // onCreateView runs again whenever the view is recreated, so the check stops the fragment
        // from registering twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Builds the list header from interactionResponse, so it must run only once that field is set:
     * a vertical banner of the latest items, a ViewFlow of the ads that is set up but hidden, and
     * a Banner that shows the same ad list.
     */
    final void setupBanner() {
        bannerLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.interaction_banner_layout, null);
        VerticalBannerView verticalBanner = (VerticalBannerView) bannerLayout.findViewById(R.id.verticalBanner);
        final ArrayList<NewestModel> newestModel = interactionResponse.getLatest();

        InteractionBannerAdapter bannerAdapter = new InteractionBannerAdapter(InteractionFragment.this, newestModel);
        verticalBanner.setAdapter(bannerAdapter);
        verticalBanner.start();


        RelativeLayout bannerView = (RelativeLayout) bannerLayout.findViewById(R.id.bannerView);
        ViewGroup.LayoutParams bannerParams = bannerView.getLayoutParams();
        // The banner area is half the screen width tall, for example 540 px on a 1080 px wide
        // screen.
        bannerParams.height = Tools.getScreenWidth(getActivity()) / 2;
        bannerView.setLayoutParams(bannerParams);


        viewFlow = (ViewFlow) bannerLayout.findViewById(R.id.viewflow);
        viewFlow.setTimeSpan(4500L);
        viewFlow.startAutoFlowTimer();
        final ArrayList<BannerModel> list = interactionResponse.getAdvs();

        BannerLoopAdapter adapter = new BannerLoopAdapter(getActivity(), list);
        viewFlow.setAdapter(adapter);
        viewFlow.setSelection(1000 * list.size());
        CircleFlowIndicator indic = (CircleFlowIndicator) bannerLayout
                .findViewById(R.id.viewflowindic);
        viewFlow.setFlowIndicator(indic);

        // Only the Banner below stays visible for the ads; the ViewFlow and its dot indicator are
        // hidden.
        viewFlow.setVisibility(View.GONE);
        indic.setVisibility(View.GONE);


        Banner banner = (Banner) bannerLayout.findViewById(R.id.banner);
        banner.setImageLoader(new InteractionFragment$4(this));
        banner.setOnBannerClickListener(new BannerItemClickListener(this));

        banner.setImages(list);
        banner.isAutoPlay(true);
        //设置轮播的时间间隔
        banner.setDelayTime(4000);
        banner.setIndicatorGravity(6);
        banner.start();

        listView.addHeaderView(bannerLayout);
    }


    /**
     * Runs on the main thread, so it may start the reload straight away after a topic is deleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteTopicSuccess(DeleteTopicSuccess deleteEvent) {
        loadInteractionData();
    }

    final void loadInteractionData() {
        BaseUidRequest request = new BaseUidRequest("2025");
        CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new InteractionResultCallback(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Starts loading only when the tab becomes visible with no data yet; the null check covers
        // hints that arrive before onCreateView has bound refreshView.
        if (isVisibleToUser && interactionResponse == null && refreshView != null) {
            refreshView.setAutoRefresh(true);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records an analytics event each time the tab resumes.
        MobclickAgent.onEvent(getActivity(), "menu_hudong");
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void toogleCallBack(int status) {
        switch (status) {
            case 1:
            case 6:
            case 7: {
                if (progressHud != null) {
                    progressHud.dismiss();
                }
                int netStatus = ToogleWifiTool.getInstance().netStatus;
                if (netStatus != 1 && netStatus != 2) {
                    onLoadFailed();
                    Toast.makeText(getActivity(), getResources().getString(R.string.network_wrong), Toast.LENGTH_SHORT).show();
                } else {
                    loadInteractionData();
                }
                ToogleWifiTool.getInstance().removeToogleObserver(this);
                break;
            }
            case 3:
                if (progressHud != null) {
                    progressHud.setLabel(getResources().getString(R.string.toogle_wifi));
                    progressHud.show();
                }
                break;
            case 8:
            case 9:
                onLoadFailed();
                if (progressHud != null) {
                    progressHud.dismiss();
                }
                Toast.makeText(getActivity(), getResources().getString(R.string.network_wrong), Toast.LENGTH_SHORT).show();
                ToogleWifiTool.getInstance().removeToogleObserver(this);
                break;
            default:
                break;
        }
    }

    /**
     * Stops the refresh spinner, and shows the empty view only when nothing has loaded, so data
     * already on screen stays visible after a failed load.
     */
    private void onLoadFailed() {
        refreshView.stopRefresh();
        if (interactionResponse == null) {
            refreshView.enableEmptyView(true);
        }
    }
}
