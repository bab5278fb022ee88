/*
 * Response whose records list holds BindDeviceModel entries. Because it is Serializable, the
 * response and every model in it can be serialized together.
 */
package com.teltelix.cardv.http.responsebean;

import java.io.Serializable;
import java.util.ArrayList;

public class BindDeviceResponse extends BaseResponse implements Serializable {


    private ArrayList<BindDeviceModel> records;

    public ArrayList<BindDeviceModel> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<BindDeviceModel> records) {
        this.records = records;
    }
}
