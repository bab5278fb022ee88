/*
 * Works like BaseNewUidRequest, except that the user id read from PersonModel at construction goes
 * into a package-private field named uid.
 */
package com.teltelix.cardv.http.requestbean;

import com.teltelix.cardv.entity.PersonModel;

public class BaseUidRequest extends BaseRequest {
    
    String uid = PersonModel.getSingleton().getUserId();

    public BaseUidRequest(String appAction) {
        super(appAction);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


}
