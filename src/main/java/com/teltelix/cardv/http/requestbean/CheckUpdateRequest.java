/*
 * Action 2028 request carrying a version string. It overrides showToastWhenNewWrong to return
 * false instead of true.
 */
package com.teltelix.cardv.http.requestbean;

//2028
public class CheckUpdateRequest extends BaseRequest {
    private String version;

    public CheckUpdateRequest( String version) {
        super("2028");
        this.version = version;
    }

    @Override
    public boolean showToastWhenNewWrong() {
        return false;
    }
}
