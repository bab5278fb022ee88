/*
 * Drives a two-step pick in WeiZhangPreActivity. With selectType 0 or 1 the tapped position is
 * taken as a province. A new instance is then started with that position under provinceKey and
 * selectedName carried along, and the current screen closes. With selectType 2 or 3 the tapped
 * position picks from cities, and that city is posted unless it matches selectedName.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.teltelix.cardv.http.responsebean.CityModel;

class WeiZhangPreItemClickListener implements AdapterView.OnItemClickListener {
    final WeiZhangPreActivity activity;

    WeiZhangPreItemClickListener(WeiZhangPreActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        switch (this.activity.selectType) {
            case 0:
            case 1:
                Intent intent = new Intent(this.activity, WeiZhangPreActivity.class);
                intent.putExtra("selectKey", this.activity.selectedName);
                // Type 0 maps to 3 and type 1 to 2, so the started screen always gets a type of 2
                // or more.
                intent.putExtra("typeKey", this.activity.selectType == 0 ? 3 : 2);
                intent.putExtra("provinceKey", i);
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
            case 2:
            case 3:
                CityModel cityModel = (CityModel) this.activity.cities.get(i);
                // A null selectedName always posts; otherwise tapping the city already named does
                // nothing.
                if (this.activity.selectedName != null) {
                    if (!cityModel.getCity_name().equals(this.activity.selectedName)) {
                        this.activity.postSelection(cityModel);
                        return;
                    }
                    return;
                }
                this.activity.postSelection(cityModel);
                return;
            // Any other selectType ignores the tap.
            default:
                return;
        }
    }
}
