/*
 * Shows one saved query entry at a time and pages through them. onCreate reloads the entry list
 * from the same file the list screen uses and takes the starting index from the intent;
 * getGridView fills the six text views from the entry at currentIndex. The previous and next
 * buttons move that index within bounds and then refresh the views.
 */
package com.teltelix.cardv.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltelix.cardv.http.responsebean.QueryWeiZhangItem;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

public class WeiZhangDetailActivity extends BaseActivity {

	@BindView(R.id.weiAddress)
	TextView weiAdressView;
	@BindView(R.id.weiContent)
	TextView weiContentView;
	@BindView(R.id.weiKoufen)
	TextView weiKoufenView;
	@BindView(R.id.weiTime)
	TextView weiTimeView;
	@BindView(R.id.weiStatus)
	TextView weiStatusView;
	@BindView(R.id.weiMoney)
	TextView weiMoneyView;

	private int currentIndex;

	public final static String INDEX_KEY = "indexKey";

	ArrayList<QueryWeiZhangItem> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weizhang_detail_info);
		ButterKnife.bind(this);

		initBackButton();
		items = (ArrayList<QueryWeiZhangItem>) Utils
				.readObjectFromFile(WeiZhangActivity.DATA_FILE_PATH);
		// -1 when the extra is absent, which makes getGridView leave every view untouched.
		currentIndex = getIntent().getIntExtra(INDEX_KEY, -1);
		getGridView();
	}

	private void getGridView() {

		// Any index outside 0 to size-1 skips the update instead of failing.
		if (currentIndex >= 0 && currentIndex < items.size()) {

			QueryWeiZhangItem item = items.get(currentIndex);

			setTitleText(item.getCarNum());
			weiAdressView.setText(item.getOccur_area());
			weiContentView.setText(item.getInfo());
			weiTimeView.setText(item.getOccur_date());

			// Status "N" selects the first fixed label; any other value selects the second.
			if (item.getStatus().equals("N")) {
				weiStatusView.setText("未处理");
			} else {
				weiStatusView.setText("已处理");
			}

			int money = item.getMoney();
			weiMoneyView.setText(money + "元");

			int fen = item.getFen();
			// Zero points gets its own label; e.g. 3 puts the number 3 between the fixed prefix
			// and suffix.
			if (fen == 0) {
				weiKoufenView.setText("无扣分");
			} else {
				weiKoufenView.setText("扣" + fen + "分");
			}
		}
	}

	@OnClick({ R.id.queryLastBtn, R.id.queryNextBtn })
	protected void Onclick(View view) {
		switch (view.getId()) {
		case R.id.queryLastBtn:
			// Clamped: at index 0 previous does nothing, and at the last index next does nothing,
			// yet the views are still refilled.
			if (currentIndex > 0) {
				currentIndex--;
			}
			break;
		case R.id.queryNextBtn:
			if (currentIndex < (items.size() - 1)) {
				currentIndex++;
			}
			break;

		default:
			break;
		}
		getGridView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
