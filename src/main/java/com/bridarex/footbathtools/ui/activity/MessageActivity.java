/*
 * Shows a message list in a pull-to-refresh recycler view, with an empty-state view when the
 * adapter holds no rows. setData calls bindList, which wires the layout manager, the wrapped row
 * adapter, the empty view and a refresh listener that calls getData. getData sends a GET request,
 * and both of its callbacks hide the progress dialog and end the refresh state through setDone, so
 * the list can be refreshed again. On failure the callback fills the list itself, while a
 * successful response leaves the rows as they were.
 */
package com.bridarex.footbathtools.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bridarex.footbathtools.BaseActivity;
import com.bridarex.footbathtools.R;
import com.bridarex.footbathtools.bean.BaseResBean;
import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Adapter.recycleAdapter.RMultiItemTypeAdapter;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.View.LrRecycleview.interfaces.OnRefreshListener;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;

import okhttp3.Call;

public class MessageActivity extends BaseActivity {

    @Bind(R.id.listview)
    LRecyclerView listview;
    @Bind(R.id.emptyView)
    LinearLayout emptyView;

    /**
     * Created in bindList and refilled by the request callbacks; getData is reached only through
     * the refresh listener set after this field is assigned, so it is never null there.
     */
    private RCommonAdapter<BaseResBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.include_header_lrrecycleview;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("消息中心");
    }

    @Override
    protected void setData() {
        bindList();
    }

    private void bindList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        listview.setLayoutManager(layoutManager);
        adapter = new RCommonAdapter<BaseResBean>(mContext, R.layout.item_message) {
            @Override
            protected void convert(ViewHolder holder, BaseResBean bean, int position) {

            }
        };
        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<BaseResBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, BaseResBean baseResBean, int position) {

            }
        });
        // The LRecyclerView holds only this wrapper; row changes go to adapter and become visible
        // through notifyDataSetChanged.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        // Load-more is off, so only a refresh, started at launch or by a pull, fetches data.
        listview.setLoadMoreEnable(false);
        listview.setEmptyView(emptyView);
        listview.setAdapter(lRecyclerViewAdapter);
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // Puts the list into its refreshing state once the adapter, empty view and listener are in
        // place; the listener set just above is what calls getData when a refresh fires.
        listview.setRefreshing(true);
    }

    private void getData() {
        // The dialog opened here is closed by hintProgressDialog in both onError and onResponse,
        // so neither path leaves it showing.
        showProgressDialog("正在加载");
        String url = "http://service.example/api/Index/555";
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hintProgressDialog();
                        LogUtils.i("eee: " + e);
                        showToast("获取失败");
                        // 请求失败时填充占位条目
                        adapter.clear();
                        adapter.add(new BaseResBean());
                        adapter.add(new BaseResBean());
                        adapter.add(new BaseResBean());
                        adapter.add(new BaseResBean());
                        adapter.add(new BaseResBean());
                        // The rows were changed directly on the adapter, so the list is told to
                        // redraw them.
                        adapter.notifyDataSetChanged();
                        // Ends the refresh state begun by the initial setRefreshing call or a
                        // pull.
                        listview.setDone();
                    }

                    @Override
                    public void onResponse(BaseResBean res, int i) {
                        res.isSuccess();
                        hintProgressDialog();
                        listview.setDone();
                    }
                });
    }

}
