// Stand-in for the XRefreshView library: the header callback the app's header views implement.
package com.andview.refreshview.callback;

public interface IHeaderCallBack {
    /** Hides the header. */
    void hide();

    /** Shows the header. */
    void show();

    /** Pulled, not far enough to refresh on release. */
    void onStateNormal();

    /** Pulled far enough: releasing now refreshes. */
    void onStateReady();

    /** Refreshing. */
    void onStateRefreshing();

    /** Refresh finished. */
    void onStateFinish(boolean success);

    /** The header moved: fraction of its height shown, offset and step in pixels. */
    void onHeaderMove(double percent, int offsetY, int deltaY);

    void setRefreshTime(long time);

    int getHeaderHeight();
}
