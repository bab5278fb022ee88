/*
 * Lets the user pick the camera's loop-recording length from a single-choice list. The choices are
 * the child nodes of the MOVIE_CYCLICREC command node in RequestConfigManager, titled in Chinese
 * or English by the application's locale check. The starting selection comes from DeviceSingleton.
 * selectCycle shows a spinner, sends a stop-recording command, and then sends the setting command
 * built from the chosen node's value attribute.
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

/**
 * 录制时长Activity
 */
public class CyclicTimeActivity extends BaseActivity {


    KProgressHUD progressHud4;
    private ListView listView;
    private List<String> titles;
    ChoiceAdapter<String> adapter;
    private XmlNode cmdNode;
    private ArrayList<XmlNode> cycleNodes;
    // 已选择的索引
    int selectedIndex = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored value is taken to count from one; for example, 3 selects the third row, index
        // 2, and 0 gives -1.
        selectedIndex = DeviceSingleton.getSingleton().cricle_time - 1;
        setContentView(R.layout.activity_cyclic_time);
        setupListView();
        initBackButton();
        setTitleText(getResources().getString(R.string.cyclic_time));
    }

    public void setupListView() {
        progressHud4 = KProgressHUD.create(this, KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getResources().getString(R.string.wait_along))
                .setCancellable(false);
        listView = (ListView) findViewById(R.id.listView);
        titles = new ArrayList<>();

        RequestConfigManager manager = RequestConfigManager.getSingleton();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String language = sp.getString("languageKey", "chinese");
        cmdNode = manager.findCmdNodeByKey(Const.MOVIE_CYCLICREC);
        cycleNodes = cmdNode.getChildren();
        // Titles are added in the same order as cycleNodes, so a list position indexes the
        // matching node directly in selectCycle.
        for (XmlNode node : cycleNodes) {
            if (CarDvApplication.getInstance().isChineseLocale()) {
                titles.add(node.nodeAttributesDict.get("title_cn"));
            } else {
                titles.add(node.nodeAttributesDict.get("title_en"));
            }
        }

        // The adapter is also the item click listener, so it tracks the selected position itself.
        adapter = new ChoiceAdapter<>(this, titles, R.drawable.selector_checkbox, selectedIndex);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        adapter.setOnSelectionListener(new CyclicTimeSelectListener(this));

    }

    /**
     * Reads the adapter's current position, not selectedIndex, which only seeds the adapter.
     */
    public int getSelectedIndex() {
        return adapter.getSelectedPosition();
    }

    public void selectCycle(final int position) {
        progressHud4.show();
        // The stop-recording command is issued before the setting command is built and sent, each
        // with its own callback.
        NetworkGet.stopRecording(new CyclicTimeCommandCallback(this));
        XmlNode node = cycleNodes.get(position);
        String value = node.nodeAttributesDict.get("value");
        // exeCmd pairs the command key with the chosen value, and urlValueAndkey turns that map
        // into the request; the save callback is given the position.
        HashMap<String, String> command = RequestConfigManager.getSingleton().exeCmd(Const.MOVIE_CYCLICREC, value);
        NetworkGet.netword(this, RequestConfigManager.getSingleton().urlValueAndkey(command), new CyclicTimeSaveCallback(this, position));
    }
}
