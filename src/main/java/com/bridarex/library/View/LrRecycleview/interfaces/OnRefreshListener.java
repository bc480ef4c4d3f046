/*
 * Callback the pull-to-refresh list calls when a refresh starts.
 */
package com.bridarex.library.View.LrRecycleview.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
