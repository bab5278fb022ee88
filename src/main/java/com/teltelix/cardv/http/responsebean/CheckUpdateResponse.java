/*
 * Response holding new_url, new_version and the update flag, all as strings. A caller must
 * therefore test update by comparing text, not as a boolean, and each field starts null.
 */
package com.teltelix.cardv.http.responsebean;

public class CheckUpdateResponse extends BaseResponse {
    private String new_url;
    private String new_version;
    private String update;// if need to update


    public String getNew_url() {
        return new_url;
    }

    public void setNew_url(String new_url) {
        this.new_url = new_url;
    }

    public String getNew_version() {
        return new_version;
    }

    public void setNew_version(String new_version) {
        this.new_version = new_version;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }
}
