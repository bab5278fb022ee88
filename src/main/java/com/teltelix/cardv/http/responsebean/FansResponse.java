/*
 * Response whose list of FansModel entries lives in a field named users, not records as in the
 * other list responses.
 */
package com.teltelix.cardv.http.responsebean;

import com.teltelix.cardv.entity.FansModel;

import java.util.ArrayList;

//粉丝响应
public class FansResponse  extends BaseResponse{

    private ArrayList<FansModel> users;

    public ArrayList<FansModel> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<FansModel> users) {
        this.users = users;
    }
}
