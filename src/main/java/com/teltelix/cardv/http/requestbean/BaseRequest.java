/*
 * Root of every request bean. It holds the action code passed up by each subclass constructor,
 * plus the defaults version "1" and platform "0", which setters can replace.
 */
package com.teltelix.cardv.http.requestbean;

public class BaseRequest {
    private static final String TAG = BaseRequest.class.getSimpleName();

    protected String app_version = "1";
    protected String app_platform = "0";
    protected String app_action;


    public BaseRequest(String appAction) {
        this.app_action = appAction;
    }

    public String getApp_action() {
        return app_action;
    }

    public void setApp_action(String app_action) {
        this.app_action = app_action;
    }


    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getApp_platform() {
        return app_platform;
    }

    public void setApp_platform(String app_platform) {
        this.app_platform = app_platform;
    }


    @Override
    public String toString() {
        // The result is the action text followed directly by Object's class@hash string, with no
        // separator between them.
        String parent = super.toString();
        String current = " appAction = " + app_action;
        return current + parent;
    }

    /**
     * Returns true by default; CheckUpdateRequest overrides it to return false.
     */
    public boolean showToastWhenNewWrong(){
        return true;
    }
}
