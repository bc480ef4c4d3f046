/*
 * Shows nearby Bluetooth LE devices in a pull-to-refresh list and opens a detail screen for the
 * one tapped. Each refresh runs a scan through the shared ClientManager client, and
 * mSearchResponse collects the results into mDevices, reloads the adapter, and ends the refresh
 * when the scan stops. Tapping a row passes the device's MAC and name to DeviceDetailsActivity,
 * and an OK result from that screen closes this one too. Pausing the screen stops any running
 * scan.
 */
package com.bridarex.footbathtools.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bridarex.footbathtools.BaseActivity;
import com.bridarex.footbathtools.R;
import com.bridarex.footbathtools.bean.dbBean.DeviceBean;
import com.bridarex.footbathtools.blueTooth.ClientManager;
import com.bridarex.footbathtools.utlis.Constants;
import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Adapter.recycleAdapter.RMultiItemTypeAdapter;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.LrRecycleview.interfaces.OnRefreshListener;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.List;

public class DeviceListActivity extends BaseActivity {

    private RCommonAdapter<SearchResult> adapter;
    @Bind(R.id.listview)
    LRecyclerView listview;
    @Bind(R.id.emptyView)
    LinearLayout emptyView;
    private boolean isRoom;
    /**
     * Devices found so far, in discovery order and without repeats; the adapter is always reloaded
     * from this list.
     */
    private List<SearchResult> mDevices = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.include_header_lrrecycleview;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("设备列表");
        setHeaderMidEngishTitle("Device list");
        isRoom = (boolean) SPUtils.get(mContext, Constants.DEVICE_IS_ROOM, false);

    }


    @Override
    protected void setData() {
        bindList();
    }

    /**
     * 绑定列表
     */
    private void bindList() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        listview.setLayoutManager(layoutManager);
        adapter = new RCommonAdapter<SearchResult>(mContext, R.layout.item_device_list) {
            @Override
            protected void convert(ViewHolder holder, SearchResult resultBean, int position) {
                holder.setText(R.id.tv_title, resultBean.getName());
                holder.setText(R.id.tv_content, resultBean.getAddress());
                // 2 表示已连接
                if (ClientManager.getClient().getConnectStatus(resultBean.getAddress()) == 2) {
                    holder.setText(R.id.tv_status, "已连接");
                } else {
                    holder.setText(R.id.tv_status, "");
                }

            }
        };


        // A tap copies the row's address and name into a new DeviceBean, which goes to
        // DeviceDetailsActivity under Constants.INFO with request code 1; onActivityResult handles
        // what that screen returns.
        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<SearchResult>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, SearchResult resultBean, int position) {
                DeviceBean info = new DeviceBean();
                info.setMac(resultBean.getAddress());
                info.setName(resultBean.getName());
                Bundle bundle = new Bundle();
                bundle.putSerializable(Constants.INFO, info);
                startActivityForResult(DeviceDetailsActivity.class, bundle, 1);
            }
        });
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        // Only pull-to-refresh is enabled: load-more is switched off, and emptyView is what the
        // list shows while it has no rows.
        listview.setLoadMoreEnable(false);
        listview.setEmptyView(emptyView);
        listview.setAdapter(lRecyclerViewAdapter);
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                searchDevice();
            }
        });
        // Puts the list into its refreshing state as the screen opens; the scans themselves are
        // started only from the refresh listener above.
        listview.setRefreshing(true);
    }

    /**
     * 搜索事件
     */
    private void searchDevice() {
        // Asks for a Bluetooth LE search of 5000 ms with 2 as the repeat count, reporting through
        // mSearchResponse.
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(5000, 2).build();
        ClientManager.getClient().search(request, mSearchResponse);
    }

    private SearchResponse mSearchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {

        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            // List.contains relies on SearchResult equality, so a device reported again in the
            // same or a later scan is not added twice. The adapter is then cleared and refilled
            // from the whole list rather than appended to, which keeps its rows in the same order
            // as mDevices.
            if (!mDevices.contains(device)) {
                mDevices.add(device);
                adapter.clear();
                adapter.add(mDevices);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSearchStopped() {
            // Both the stopped and the cancelled callbacks call setDone, so the refresh ends
            // however the scan finishes.
            listview.setDone();
        }

        @Override
        public void onSearchCanceled() {
            listview.setDone();
        }
    };


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the scan whenever the screen is paused, including when DeviceDetailsActivity opens
        // on top of it.
        ClientManager.getClient().stopSearch();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity returning RESULT_OK closes this list as well; other result codes
        // leave it open.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
