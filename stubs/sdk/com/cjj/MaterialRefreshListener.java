// Stand-in for MaterialRefreshListener (com.cjj), the callback of MaterialRefreshLayout, which no
// reachable registry serves.
package com.cjj;

public abstract class MaterialRefreshListener {

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
