// Stand-in for the XRefreshView library: the header callback (IHeaderCallBack) under the
// obfuscated name the app's header views implement.
package com.andview.refreshview.a;

public interface b {
    /** Hides the header. */
    void a();

    /** Shows the header. */
    void b();

    /** Pulled, not far enough to refresh on release. */
    void c();

    /** Pulled far enough: releasing now refreshes. */
    void d();

    /** Refreshing. */
    void e();

    /** Refresh finished. */
    void a(boolean success);

    /** The header moved: fraction of its height shown, offset and step in pixels. */
    void a(double percent, int offsetY, int deltaY);

    void setRefreshTime(long time);

    int getHeaderHeight();
}
