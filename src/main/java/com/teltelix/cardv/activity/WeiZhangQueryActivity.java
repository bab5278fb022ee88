/*
 * Lets the user enter a plate as a prefix plus a number, a query city and, when the region needs
 * them, engine and frame numbers, and sends them as one JSON field to the violation query
 * endpoint. onCreate loads the saved queries, fills the form when an index is passed, and
 * registers on EventBus. onClick opens a picker screen for the prefix or the city, and the choice
 * comes back through onSelection. query checks the shown fields and leaves the response to
 * QueryWeiZhangCallback. The registration in onCreate is paired with the unregistration in
 * onDestroy.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.teltelix.cardv.entity.QueryWeiZhangModel;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.responsebean.QueryWeiZhangItem;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Traffic-violation query form: plate prefix and number, query city, engine and frame numbers
 * when the plate's region asks for them. With the extra "oldKeyIndex" it edits and re-queries a
 * saved entry.
 */
public class WeiZhangQueryActivity extends BaseActivity {

	@BindView(R.id.carPrefixView)
	TextView carPrefixView;
	@BindView(R.id.carNumEdit)
	EditText carNumEdit;
	@BindView(R.id.queryCityView)
	TextView queryCityView;
	@BindView(R.id.engineLayout)
	LinearLayout engineLayout;
	@BindView(R.id.engineEdit)
	EditText engineEdit;
	@BindView(R.id.classLayout)
	LinearLayout classLayout;
	@BindView(R.id.classEdit)
	EditText classEdit;

	/**
	 * The saved queries from WeiZhangActivity.DATA_FILE_PATH, or an empty list when reading gives
	 * null.
	 */
	ArrayList<QueryWeiZhangItem> items;
	/**
	 * Non-null only when "oldKeyIndex" falls inside items; null for a new query.
	 */
	QueryWeiZhangItem existingItem;
	/**
	 * 0 means no city is chosen yet, and query refuses to send while it is 0.
	 */
	int queryCityId;
	private String queryCity;
	private String carHead;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weizhang_query);
		ButterKnife.bind(this);
		initBackButton();
		setTitleText(getResources().getString(R.string.weizhang_title));

		// A null result becomes an empty list, so the index check below works.
		items = (ArrayList<QueryWeiZhangItem>) Utils.readObjectFromFile(WeiZhangActivity.DATA_FILE_PATH);
		if (items == null) {
			items = new ArrayList<QueryWeiZhangItem>();
		}
		// With the default -1, or an index past the end such as 5 with three saved items, the form
		// starts empty.
		int index = getIntent().getIntExtra("oldKeyIndex", -1);
		if (index >= 0 && index < items.size()) {
			existingItem = items.get(index);
			// The saved plate starts with its two-character prefix, e.g. the province and city letter.
			String carNum = existingItem.getCarNum();
			// For example a saved plate "AB1234" gives the prefix "AB" and the number field
			// "1234".
			carHead = carNum.substring(0, 2);
			carPrefixView.setText(carHead);
			carNumEdit.setText(carNum.substring(2));
			engineEdit.setText(existingItem.getEngineno());
			classEdit.setText(existingItem.getClassno());
			// A number the saved query went without is not asked for again.
			engineLayout.setVisibility(TextUtils.isEmpty(existingItem.getEngineno()) ? View.GONE : View.VISIBLE);
			classLayout.setVisibility(TextUtils.isEmpty(existingItem.getClassno()) ? View.GONE : View.VISIBLE);
			queryCity = existingItem.getQuerycity();
			queryCityId = existingItem.getQueryCityId();
			queryCityView.setText(queryCity);
		}
		// Registration has to happen before a picker is opened, or its choice never reaches
		// onSelection.
		EventBus.getDefault().register(this);
	}

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.carPrefixView:
				// The current choice goes under SELECT_KEY; it is null before anything is chosen.
				openSelection(WeiZhangPreActivity.TYPE_PROVINCE, carHead);
				break;
			case R.id.queryCityView:
				openSelection(WeiZhangPreActivity.TYPE_PROVINCE_NAME, queryCity);
				break;
			case R.id.queryBtn:
				query();
				break;
			default:
				break;
		}
	}

	private void openSelection(int type, String selected) {
		Intent intent = new Intent(this, WeiZhangPreActivity.class);
		intent.putExtra(WeiZhangPreActivity.SELECT_KEY, selected);
		intent.putExtra(WeiZhangPreActivity.TYPE_KEY, type);
		startActivity(intent);
	}

	// A plate prefix comes with the numbers its region requires (0 = not needed); a city comes
	// without a prefix.
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSelection(QueryWeiZhangModel model) {
		// The prefix branch leaves typed engine and frame values in place; query ignores a hidden
		// field.
		if (model.getCar_head() != null) {
			carHead = model.getCar_head();
			carPrefixView.setText(carHead);
			engineLayout.setVisibility(model.getEngineno() == 0 ? View.GONE : View.VISIBLE);
			classLayout.setVisibility(model.getClassno() == 0 ? View.GONE : View.VISIBLE);
		} else {
			queryCity = model.getCityName();
			queryCityId = model.getCity_id();
			queryCityView.setText(queryCity);
		}
	}

	private void query() {
		// Uppercased so that, for example, "ab12c" is sent as "AB12C".
		String carNum = carNumEdit.getText().toString().trim().toUpperCase();
		// A hidden field counts as "", so an old value left in it is never sent.
		String engineNo = engineLayout.getVisibility() == View.VISIBLE ? engineEdit.getText().toString().trim() : "";
		String classNo = classLayout.getVisibility() == View.VISIBLE ? classEdit.getText().toString().trim() : "";
		// Every shown field must be non-empty: with the engine field shown but blank, only the
		// toast appears and no request is made.
		if (TextUtils.isEmpty(carHead) || carNum.isEmpty() || queryCityId == 0
				|| (engineLayout.getVisibility() == View.VISIBLE && engineNo.isEmpty())
				|| (classLayout.getVisibility() == View.VISIBLE && classNo.isEmpty())) {
			Toast.makeText(this, R.string.weizhang_input_incomplete, Toast.LENGTH_SHORT).show();
			return;
		}
		// The full plate joined here is what the callback receives as well.
		carNum = carHead + carNum;
		// A LinkedHashMap keeps the JSON keys in the order hphm, classno, engineno, city_id.
		Map<String, Object> carInfo = new LinkedHashMap<String, Object>();
		carInfo.put("hphm", carNum);
		carInfo.put("classno", classNo);
		carInfo.put("engineno", engineNo);
		carInfo.put("city_id", queryCityId);
		Map<String, String> params = new HashMap<String, String>();
		// The whole car description travels as one JSON string under "car_info".
		params.put("car_info", new Gson().toJson(carInfo));
		progressHud.show();
		// The callback receives the full plate, both numbers and the city name along with the
		// response.
		CustomOkHttp.getInstant().formRequest(Const.cloudCheshouye + "/api/weizhang/query_task", params,
				CustomOkHttp.Method.GET, new QueryWeiZhangCallback(this, carNum, classNo, engineNo, queryCity));
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super pairs with the registration in onCreate.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
