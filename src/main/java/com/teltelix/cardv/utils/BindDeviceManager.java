/*
 * Holds, for the whole process, the bound-device list returned by the server and the device
 * currently selected. The setters replace the stored references, and findDevice looks up a model
 * in the stored list by device id.
 */
package com.teltelix.cardv.utils;

import com.teltelix.cardv.http.responsebean.BindDeviceModel;
import com.teltelix.cardv.http.responsebean.BindDeviceResponse;

public class BindDeviceManager {
    private static final BindDeviceManager dSingleton = new BindDeviceManager();
    private BindDeviceResponse bindDeviceResponse;
    private BindDeviceModel selectModel;

    private BindDeviceManager() {
    }

    public static BindDeviceManager getSingleton() {
        return dSingleton;
    }

    public BindDeviceResponse getBindDeviceResponse() {
        return bindDeviceResponse;
    }

    public void setBindDeviceResponse(BindDeviceResponse bindDeviceResponse) {
        this.bindDeviceResponse = bindDeviceResponse;
    }

    public BindDeviceModel getSelectModel() {
        return selectModel;
    }

    public void setSelectModel(BindDeviceModel selectModel) {
        this.selectModel = selectModel;
    }

    /**
     * Scans the stored records in order and returns the first whose device id equals the
     * argument's; it returns the stored record rather than the argument. For example, with records
     * A and B and an argument with id B, record B is returned. It returns null when no response is
     * stored or no id matches.
     */
    public BindDeviceModel findDevice(BindDeviceModel model){
        if (getBindDeviceResponse()!=null){
            for (int i=0;i<getBindDeviceResponse().getRecords().size();i++){
                BindDeviceModel bindDeviceModel = getBindDeviceResponse().getRecords().get(i);
                if (bindDeviceModel.getDevice_id().equals(model.getDevice_id())){
                    return bindDeviceModel;
                }
            }
        }
        return null;

    }
}
