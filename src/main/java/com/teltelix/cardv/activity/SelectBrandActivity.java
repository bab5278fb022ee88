/*
 * Lets the user pick a car brand from a list loaded by request 2037, with BrandListCallback
 * handling the reply. buildBrandList reshapes the brands held in newBrands into list rows: one
 * heading row, then rows of four brands that BrandListAdapter draws. loadBrandImage fetches the
 * picture for a given brand index. finishOnce ends the screen, reporting registration complete to
 * the application once.
 */
package com.teltelix.cardv.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv.adapter.BrandListAdapter;
import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.entity.BrandItem;
import com.teltelix.cardv.entity.NewBrandItem;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.BaseUidRequest;
import com.teltelix.cardv.view.DisappearProgressDialog;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;
import java.util.List;

public class SelectBrandActivity extends BaseActivity {
    public static final String REGISTER_PREF_NAME = "cardv_register";
    public static final String HDID_KEY = "hdid";

    ProgressDialog loadingDialog;

    private ListView brandListView;
    private BrandListAdapter brandAdapter;
    /**
     * Starts empty so the first adapter has a list; buildBrandList later points it at a new list
     * instead of adding to this one.
     */
    List<BrandItem> brandItems;
    /**
     * Must be set before buildBrandList or loadBrandImage runs, since both read it directly.
     */
    List<NewBrandItem> newBrands;
    private String selectedBrand;
    /**
     * Keeps counting across addTitleRows calls, so row indexes keep rising.
     */
    private int rowCounter = 0;

    private RegisterCarDvActivity.RegisterCallback resultCallback = null;

    private boolean finishing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_brand);
        initBackButton();

        setTitleText(getResources().getString(R.string.select_brand));
        brandItems = new ArrayList<BrandItem>();
        getGridView();
        brandListView = (ListView) findViewById(R.id.brand_list);
        brandAdapter = new BrandListAdapter(this, brandItems);
        brandAdapter.brandClickListener = new BrandSelectCallback(this);
        brandListView.setAdapter(brandAdapter);

        // 加入列表footer
        LayoutInflater inflater = LayoutInflater.from(this);
        View footerView = inflater.inflate(R.layout.brand_select_footer, brandListView, false);
        brandListView.addFooterView(footerView);
        brandListView.setOnItemClickListener(new BrandItemClickListener(this));
    }

    private void getGridView() {
        BaseUidRequest request = new BaseUidRequest("2037");
        CustomOkHttp.getInstant().formRequest(request,CustomOkHttp.Method.POST,new BrandListCallback(this));
    }

    final void buildBrandList() {
        // Row type 1 is the heading, and each run of four brands shares one type 2 row whose name
        // and logo arrays are filled by column. With six brands, brands 0 to 3 fill the first row
        // and brands 4 and 5 take columns 0 and 1 of a second row, whose columns 2 and 3 stay
        // null.
        brandItems = new ArrayList<BrandItem>();
        BrandItem desItem = new BrandItem();
        desItem.titleString = getResources().getString(R.string.hot_brand);
        desItem.setRowType(1);
        brandItems.add(desItem);
        String[] brandNames = null;
        String[] brandLogo = null;
        for (int i = 0; i < newBrands.size(); i++) {
            int row = i / 4;
            int column = i % 4;
            // A new row starts at every fourth brand, and brandNames and brandLogo then point at
            // that row's arrays, so later writes land in it; brand 0 always opens the first row.
            if (column == 0) {
                BrandItem rowItem = new BrandItem();
                rowItem.setRowType(2);
                brandNames = new String[4];
                brandLogo = new String[4];
                rowItem.strIds = brandNames;
                rowItem.logoUrl = brandLogo;
                brandItems.add(rowItem);
            }
            if(brandNames != null){
                brandNames[column] = newBrands.get(i).getName();
                brandLogo[column] = newBrands.get(i).getLogo();
            }
        }

        // brandItems now refers to a new list, so a new adapter with a new brand listener is built
        // around it and set on the list.
        brandAdapter = new BrandListAdapter(this, brandItems);
        brandAdapter.brandClickListener = new BrandSelectListener(this);
        brandListView.setAdapter(brandAdapter);
    }

    private void addTitleRows(int[] items) {
        for (int i = 0; i < items.length; i++) {
            rowCounter++;
            BrandItem titleRow = new BrandItem();
            // Each title row takes the next rowCounter value; the last id gets type 6 and the rest
            // get type 5, so for three ids the types are 5, 5, 6.
            if (i == items.length - 1) {
                titleRow.setRowType(6);
            } else {
                titleRow.setRowType(5);
            }
            titleRow.titleString = getResources().getString(items[i]);
            // 记录行号
            titleRow.rowIndex = rowCounter;
            brandItems.add(titleRow);
        }
    }

    /**
     * 加载对应品牌的图片
     * 
     * @param index
     *            品牌index
     */
    final void loadBrandImage(final int index) {
        String brandUrl = newBrands.get(index).getImage();
        // An empty URL skips the load and leaves the progress HUD hidden; otherwise the HUD is
        // shown first and the listener is given the URL.
        if (brandUrl.length() > 0) {
            progressHud.show();
            ImageLoader.getInstance().loadImage(brandUrl, new BrandImageLoadListener(this,brandUrl));
        }
    }

    private void handleBrandName(String brandName) {

    }

    private void showLoading() {
        // Installs this screen's callback in the application, replacing any earlier one, then
        // shows the same kind of progress dialog as the register screen but with 10000L.
        resultCallback = new AdvUpdateDismissListener(this);
        CarDvApplication.getInstance().setRegisterCallback(resultCallback);
        loadingDialog = DisappearProgressDialog.show(this.activity, 10000L,
                this.activity.getString(R.string.loading) + "…", this.activity
                        .getString(R.string.please_wait), true,
                false, new ProgressDismissListener(this));
    }

    /**
     * 注册网络异常时提示
     */
    private void showNetworkError() {
        Toast.makeText(this.getApplicationContext(), R.string.register_network_error, Toast.LENGTH_SHORT)
                .show();
    }

    final void finishOnce() {
        // The flag makes repeat calls harmless: onRegisterComplete and finish run only on the
        // first call.
        if (!finishing) {
            finishing = true;
            CarDvApplication.instance.onRegisterComplete();
            finish();
        }
    }

    /**
     * Receives the index of the chosen brand.
     */
    public interface OnBrandClickListener {
        void onSelect(int brandIndex);
    }
}
