/*
 * Lists the photo capture sizes from the capture-size command node of the device config, and sends
 * the chosen one to the camera. The current size comes from DeviceSingleton and preselects a row.
 * Titles are built in the same order as the child nodes, so a list position indexes
 * captureSizeNodes directly. applySize shows a HUD, sends a stop-recording request, then sends the
 * size command, whose result goes to PicSizeModifyCallback with the position.
 */
package com.teltelix.cardv.activity;

import android.content.SharedPreferences;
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

public class CapturePicSizeActivity extends BaseActivity {
	private ListView listView;
	private List<String> titles;
	private XmlNode commandNode;
    private  ArrayList<XmlNode> captureSizeNodes;

	ChoiceAdapter<String> sizeAdapter;
	/**
	 * Preselected row passed to the adapter; onCreate overwrites the -1 with the device's
	 * capture_size.
	 */
	int selectedSize = -1;
	KProgressHUD progressHud3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectedSize = DeviceSingleton.getSingleton().capture_size;
		setContentView(R.layout.activity_capture_size);
		getGridView();
		initBackButton();
		setTitleText(getResources().getString(R.string.take_picture_size));
	}

	public void getGridView() {
		progressHud3 = KProgressHUD
				.create(this, KProgressHUD.Style.SPIN_INDETERMINATE);
		progressHud3.setLabel(getResources().getString(R.string.wait_along));
		progressHud3.setCancellable(false);
		listView = (ListView)findViewById(R.id.listView);
		titles = new ArrayList<String>();
		

		RequestConfigManager configManager = RequestConfigManager.getSingleton();
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(this);

		String languagecode = sharedPref.getString("languageKey", "chinese");

		String captureSizeCmdKey = Const.WIFIAPP_CMD_CAPTURESIZE;
		commandNode = configManager.findCmdNodeByKey(captureSizeCmdKey);
		// The child order fixes the row order: titles.get(i) describes captureSizeNodes.get(i).
		captureSizeNodes = commandNode.getChildren();
		for (XmlNode node : captureSizeNodes) {
			// Each row uses the title_cn attribute under a Chinese locale and title_en otherwise.
			if (CarDvApplication.getInstance().isChineseLocale()) {
				titles.add(node.nodeAttributesDict.get("title_cn"));
			} else {
				titles.add(node.nodeAttributesDict.get("title_en"));
			}
		}
		
		sizeAdapter = new ChoiceAdapter<String>(this, titles,R.drawable.selector_checkbox, selectedSize);	
		listView.setAdapter(sizeAdapter);
		listView.setOnItemClickListener(sizeAdapter);
		sizeAdapter.setOnSelectionListener(new PicSizeItemListener(this));
	
	}
	
	public int getSelectedPosition(){
		return sizeAdapter.getSelectedPosition();
	}
	
	/**
	 * selectedPosition must be within captureSizeNodes. The HUD is shown first and stays up until
	 * code outside this method hides it.
	 */
	public void applySize(int selectedPosition){
		progressHud3.show();

		NetworkGet.stopRecording(new PicSizeNoopCallback(this));

		XmlNode selectedNode = captureSizeNodes.get(selectedPosition);
		String value = selectedNode.nodeAttributesDict.get("value");
		
		RequestConfigManager manager = RequestConfigManager.getSingleton();
		String capturPixelCmdKey = Const.WIFIAPP_CMD_CAPTURESIZE;
		
		// exeCmd pairs the command key with the node's value attribute, and urlValueAndkey turns
		// that map into the request URL.
		HashMap<String, String> arg3Dict = manager.exeCmd(capturPixelCmdKey, value);
		String capturePixelURL =  manager.urlValueAndkey(arg3Dict);
	
		NetworkGet.netword(this, capturePixelURL, new PicSizeModifyCallback(this,selectedPosition));
	}

}
