/*
 * Lists saved query entries kept as one serialized list in a file under external storage. onResume
 * reloads the file each time the screen comes back and, when it holds data, sets a new adapter
 * whose action listener is a WeiZhangItemActionListener. The title bar's right text becomes an
 * icon button whose taps go to a WeiZhangQueryClickListener.
 */
package com.teltelix.cardv.activity;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltelix.cardv.adapter.QueryWeiZhangAdapter;
import com.teltelix.cardv.http.responsebean.QueryWeiZhangItem;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv.utils.VersionInfo;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

public class WeiZhangActivity extends BaseActivity {

	@BindView(R.id.weizhang_listview)
	ListView listView;

	private TextView addButton;

	/**
	 * Also read by the detail screen, which pages through the same entries by index.
	 */
	public final static String DATA_FILE_PATH = Environment
			.getExternalStorageDirectory()
			+ "/"
			+ VersionInfo.directoryPath()
			+ "/queryWeizhang.dat";

	public final static String DATA_ARRAY_KEY = "dataArray";

	ArrayList<QueryWeiZhangItem> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weizhang_layout);
		ButterKnife.bind(this);
		initBackButton();
		setTitleText(getResources().getString(R.string.weizhang_title));

		// Empty text so the button shows only the drawable set next.
		addButton = setRightText("");
		addButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
				getResources().getDrawable(R.mipmap.jiahao_xhdpi), null, null,
				null);

		addButton.setOnClickListener(new WeiZhangQueryClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		items = (ArrayList<QueryWeiZhangItem>) Utils
				.readObjectFromFile(DATA_FILE_PATH);
		// When the read returns null, no adapter is set, so the list keeps its previous adapter,
		// or stays empty on first show.
		if (items != null) {
			getGridView();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void getGridView() {
		QueryWeiZhangAdapter adapter = new QueryWeiZhangAdapter(this, items);
		listView.setAdapter(adapter);
		adapter.setListener(new WeiZhangItemActionListener(this));
	}

}
