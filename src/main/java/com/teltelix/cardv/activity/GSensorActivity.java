/*
 * Lets the user choose a sensitivity level either for the G-sensor or, when the "parkDetection"
 * extra is true, for park detection. The levels are the child nodes of a command node from
 * RequestConfigManager, shown as a single-choice list whose titles follow the app locale. The
 * current value from DeviceSingleton is preselected, and a selection goes through
 * GSensorSelectListener. applyLevel then stops recording and sends the chosen level's command URL
 * to the device.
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

public class GSensorActivity extends BaseActivity {
    private ListView listView;
    private List<String> levelTitles;
    ChoiceAdapter<String> levelAdapter;
    KProgressHUD progressHud5;
    /**
     * The -1 default is always replaced in onCreate by the stored G-sensor or park-detection
     * level.
     */
    int selectedLevel = -1;
    boolean parkDetection;
    private XmlNode levelNode;
    private ArrayList<XmlNode> levelNodes;
    private String configKey;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int actTitleResId = R.string.sensitivity;
        // The flag must be read before getGridView, which uses it to choose the command key.
        parkDetection = getIntent().getBooleanExtra("parkDetection", false);
        if (parkDetection){
            actTitleResId = R.string.park_detection;
            selectedLevel = DeviceSingleton.getSingleton().park_detection;
        }else {
            selectedLevel = DeviceSingleton.getSingleton().movie_gsensor;
        }
        setContentView(R.layout.activity_sensitivity);
        // Runs after setContentView because it looks up the list view by id.
        getGridView();
        initBackButton();
        setTitleText(getResources().getString(actTitleResId));
    }

    public void getGridView() {
        progressHud5 = KProgressHUD.create(this, KProgressHUD.Style.SPIN_INDETERMINATE);
        progressHud5.setLabel(getResources().getString(R.string.wait_along));
        progressHud5.setCancellable(false);

        listView =(ListView) findViewById(R.id.listView);
        levelTitles = new ArrayList<String>();

        RequestConfigManager manager = RequestConfigManager.getSingleton();
        PreferenceManager.getDefaultSharedPreferences(this).getString("languageKey", "chinese");
        // The command key defaults to the G-sensor setting and switches to the park level in
        // park-detection mode; applyLevel reuses it.
        configKey =  Const.GSENSOR;
        if (parkDetection){
            configKey = Const.PARK_LEVEL;
        }
        levelNode = manager.findCmdNodeByKey(configKey);
        levelNodes = levelNode.getChildren();

        // Titles are added in child order, so a list position is also the index into levelNodes.
        for (XmlNode node : levelNodes){
            if (CarDvApplication.getInstance().isChineseLocale()){
                levelTitles.add(node.nodeAttributesDict.get("title_cn"));
            }else {
                levelTitles.add(node.nodeAttributesDict.get("title_en"));
            }
        }
        // The stored level is used directly as the preselected list position.
        levelAdapter = new ChoiceAdapter<String>(this, levelTitles, R.drawable.selector_checkbox, selectedLevel);
        listView.setAdapter(levelAdapter);
        listView.setOnItemClickListener(levelAdapter);
        levelAdapter.setOnSelectionListener(new GSensorSelectListener(this));
    }
    /**
     * The adapter's selected position, which is also an index into levelNodes.
     */
    public int getSelectedLevel() {

        return levelAdapter.getSelectedPosition();
    }

    /**
     * level must be a valid index into levelNodes. A stop-recording request is issued before the
     * change command, and GSensorModifyCallback is given the level.
     */
    public void applyLevel(int level){
        progressHud5.show();
        NetworkGet.stopRecording(new GSensorNoOpCallback(this));
        // The chosen node's "value" attribute is the value sent for the command key.
        String cmdValue = levelNodes.get(level).nodeAttributesDict.get("value");
        HashMap<String, String> params =
                RequestConfigManager.getSingleton().exeCmd(configKey,cmdValue);
        // In park-detection mode, a non-null parkDetectString from DeviceSingleton replaces the
        // "cmd" parameter built by exeCmd.
        if (parkDetection){
            String v = DeviceSingleton.getSingleton().parkDetectString;
            if (v != null){
                params.put("cmd", v);
            }
        }
        String url = RequestConfigManager.getSingleton().urlValueAndkey(params);
        NetworkGet.netword(this, url, new GSensorModifyCallback(this, level));
    }
}
