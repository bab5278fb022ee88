/*
 * Receives the parsed reply to a query sent from the query activity, tags each returned item with
 * the queried car number, class number, engine number and city, merges them into the activity's
 * item list and saves a deduplicated copy to a file. A status other than 2001 shows the reply's
 * error text instead. A request error only closes the progress dialog.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.QueryWeiZhangItem;
import com.teltelix.cardv.http.responsebean.QueryWeiZhangResponse;
import com.teltelix.cardv.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;

class QueryWeiZhangCallback extends ResultCallback {

    final  WeiZhangQueryActivity activity;

    QueryWeiZhangCallback(WeiZhangQueryActivity activity, String carNum, String classNo, String engineNo, String queryCity) {
        this.activity = activity;
        this.carNum = carNum;
        this.classNo = classNo;
        this.engineNo = engineNo;
        this.queryCity = queryCity;
    }

    @Override
    public void onRespose(okhttp3.Request response, Object result) {
        // The result is cast to QueryWeiZhangResponse, so the request must have been set up to
        // parse into that type.
        handleResponse(response, (QueryWeiZhangResponse)result);
    }

    @Override
    public void onError(okhttp3.Request response, Exception e) {
        this.activity.progressHud.dismiss();
    }

    public void handleResponse(okhttp3.Request response, QueryWeiZhangResponse object) {
        Log.i("WeiZhangQueryActivity", "response = " + response.toString());
        this.activity.progressHud.dismiss();
        // 2001 is the only status treated as success here.
        if (object.getStatus() == 2001) {
            // Any existingItem held by the activity is removed before the new items are appended.
            if (this.activity.existingItem != null) {
                this.activity.items.remove(this.activity.existingItem);
            }
            Iterator iterator = object.getHistorys().iterator();
            while (iterator.hasNext()) {
                QueryWeiZhangItem item = (QueryWeiZhangItem) iterator.next();
                item.setCarNum(this.carNum);
                item.setClassno(this.classNo);
                item.setEngineno(this.engineNo);
                item.setQuerycity(this.queryCity);
                item.setQueryCityId(this.activity.queryCityId);
                this.activity.items.add(item);
            }
            // keep only the first entry for each id
            ArrayList<QueryWeiZhangItem> temp = new ArrayList<QueryWeiZhangItem>();
            // New items sit after older ones, so earlier entries win over later ones with the same
            // id; ids 5, 7, 5 become 5, 7.
            for (QueryWeiZhangItem item : this.activity.items) {
                boolean isExist = false;
                for (QueryWeiZhangItem tmp : temp) {
                    if (item.getId() == tmp.getId()) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    temp.add(item);
                }
            }
            // open the list only when nothing had been saved before
            final Object object1 = Utils.readObjectFromFile(WeiZhangActivity.DATA_FILE_PATH);
            // The old file must be read before the write below, or the check would see the list
            // just written.
            final boolean isFirst = (object1 == null);
            Utils.writeObjectToFile(temp, WeiZhangActivity.DATA_FILE_PATH);
            if (isFirst) {
                final Intent intent = new Intent(this.activity, WeiZhangActivity.class);
                this.activity.startActivity(intent);
            }
            // The query screen closes either way, after the list screen is started when needed.
            this.activity.finish();
        } else {
            String errorStr = object.errorStr();
            Toast.makeText(this.activity, errorStr, Toast.LENGTH_SHORT).show();
        }
    }

    final String carNum;
    final String classNo;
    final String engineNo;
    final String queryCity;
}
