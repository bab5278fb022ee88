/*
 * Base for requests that carry the current user's id as user_id. The id is read from the
 * PersonModel singleton when each request object is constructed.
 */
package com.teltelix.cardv.http.requestbean;

import com.teltelix.cardv.entity.PersonModel;

public class BaseNewUidRequest extends BaseRequest{
    protected String user_id = PersonModel.getSingleton().getUserId();

    public BaseNewUidRequest(String appAction) {
        super(appAction);
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
