/*
 * Screen for choosing the camera's video size from the options listed as children of the
 * video-size command in the request config. onCreate copies the current size index from the device
 * singleton, then getGridView builds one title per child and wires a single-choice adapter whose
 * selection listener is a VideoQualityItemListener. applyVideoSize shows a blocking progress
 * dialog, asks the device to stop recording, and sends the chosen child's value as the video-size
 * command. Each network reply goes to a callback built with this activity.
 */
package com.teltelix.cardv.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.teltelix.cardv.adapter.ChoiceAdapter;
import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.entity.XmlNode;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv.utils.RequestConfigManager;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoQualityActvity extends BaseActivity {

	KProgressHUD progressHud9;
	private ListView listView;
	private List<String> titles;
	ChoiceAdapter<String> adapter;
	/**
	 * Index of the current size; -1 until onCreate copies it from the device singleton, then
	 * passed to the adapter as the initially checked row.
	 */
	int movieSize = -1;
	private XmlNode videoSizeNode;
	private ArrayList<XmlNode> sizeNodes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before getGridView runs, because the adapter is created with this value as its
		// preselected position.
		movieSize = DeviceSingleton.getSingleton().movie_size;
		setContentView(R.layout.activity_video_size);
		getGridView();
		initBackButton();
		setTitleText(getResources()
				.getString(R.string.video_quality));
	}

	public void getGridView() {
		listView = (ListView) findViewById(R.id.listView);
		titles = new ArrayList<String>();
		RequestConfigManager manager = RequestConfigManager
				.getSingleton();
		PreferenceManager.getDefaultSharedPreferences(this)
				.getString("languageKey", "chinese");
		videoSizeNode = manager.findCmdNodeByKey(Const.WIFIAPP_CMD_VIDEOSIZE);
		// sizeNodes and titles are filled in the same order, so one list position indexes both;
		// applyVideoSize relies on this to map a row back to its value attribute.
		sizeNodes = videoSizeNode.getChildren();

		for (XmlNode node : sizeNodes) {
			// Each child supplies both titles, and the app locale decides which one appears in the
			// row.
			if (CarDvApplication.getInstance().isChineseLocale()) {
				titles.add(node.nodeAttributesDict.get("title_cn"));
			} else {
				titles.add(node.nodeAttributesDict.get("title_en"));
			}
		}

		adapter = new ChoiceAdapter<String>(this, titles,
				R.drawable.selector_checkbox, movieSize);
		progressHud9 = KProgressHUD.create(this,
				KProgressHUD.Style.SPIN_INDETERMINATE);
		progressHud9.setLabel(getResources()
				.getString(R.string.wait_along));
		progressHud9.setCancellable(false);
		listView.setAdapter(adapter);
		// The adapter is also the item click listener, so it tracks the checked row itself and
		// reports changes through the selection listener set below.
		listView.setOnItemClickListener(adapter);
		adapter.setOnSelectionListener(new VideoQualityItemListener(this));
	}

	public int getSelectedPosition() {
		return adapter.getSelectedPosition();
	}

	public void applyVideoSize(final int position) {
		this.progressHud9.show();
		NetworkGet.stopRecording(new VideoQualityNoOpCallback(this));
		// position must be within sizeNodes; e.g. position 1 takes the second child's value
		// attribute as the command argument.
		String valueString = sizeNodes.get(position).nodeAttributesDict
				.get("value");
		RequestConfigManager manager = RequestConfigManager
				.getSingleton();
		HashMap<String, String> map = manager.exeCmd(
				Const.WIFIAPP_CMD_VIDEOSIZE, valueString);
		String url = manager.urlValueAndkey(map);
		NetworkGet.netword(this, url, new VideoQualityModifyCallback(this,
				position));
	}
}
