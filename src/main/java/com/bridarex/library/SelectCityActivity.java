/*
 * Screen for picking an area in up to three levels, each list fetched over HTTP by parent id. A
 * tap on a list item stores the bean as a tag on that level's title, makes its id the next parent
 * and advances currentItem. The chosen beans go back as the "info" extra, either when a level-3
 * item is tapped or when a fetch returns no children. The title tabs step back to level 1 or, from
 * level 3, to level 2.
 */
package com.bridarex.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Adapter.recycleAdapter.RMultiItemTypeAdapter;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;
import com.bridarex.library.Bean.CityBean;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SelectCityActivity extends Activity {

    /**
     * getCityList appends area_id to this; "0" asks for the top level.
     */
    private static final String URL = "http://shop.example/mobile/index.php?act=area&op=area_list&area_id=";
    private RecyclerView listview;
    private LinearLayout ll1;
    private LinearLayout ll2;
    private LinearLayout ll3;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private View v1;
    private View v2;
    private View v3;
    private RCommonAdapter<CityBean.DatasBean.AreaListBean> adapter;
    /**
     * Parent id for the next fetch; provinceId keeps the level-1 choice so tab 2 can reload its
     * children.
     */
    private String area_id ="0";
    private String provinceId="0";
    private List<CityBean.DatasBean.AreaListBean> firstCityList;
    /**
     * Level being chosen, 1 to 3.
     */
    private int currentItem=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcity);

        StatusBarUtil.setColor(this,getResources().getColor(R.color.red_city));

        initView();
        // Sets up the adapter and issues the first fetch with area_id "0".
        bindList();
    }

    private void initView() {
        findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview = findViewById(R.id.listview);
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);
        v3 = findViewById(R.id.v3);
    }

    /**
     * Maps the three tab layouts to levels 1 to 3; other ids are ignored.
     */
    public void setOnClick(View v){
        // library R.id values are not constants, so no switch here
        int id = v.getId();
        if (id == R.id.ll1) {
            selectTablePosition(1);
        } else if (id == R.id.ll2) {
            selectTablePosition(2);
        } else if (id == R.id.ll3) {
            selectTablePosition(3);
        }
    }
    private void selectTablePosition(int flagType){
        switch (flagType){
            case 1:
                LogUtils.i("cliclk1");
                // Tab 1 drops both later choices and reloads the root list with all three titles
                // reset.
                resetView(true);
                currentItem = flagType;
                v1.setVisibility(View.VISIBLE);
                tv1.setTextColor(getResources().getColor(R.color.red_city));
                tv2.setTag(null);
                tv3.setTag(null);
                area_id = "0";
                getCityList();
                break;
            case 2:
                // Tab 2 acts only while level 3 is showing, so a province is known; it keeps the
                // level-1 choice and reloads that province's children.
                if(currentItem < 3) return;
                LogUtils.i("cliclk2");
                resetView(false);
                tv2.setText("二级地区");
                currentItem = flagType;
                v2.setVisibility(View.VISIBLE);
                tv2.setTextColor(getResources().getColor(R.color.red_city));
                tv3.setTag(null);
                area_id = provinceId;
                getCityList();
                break;
            case 3:
                // Tab 3 only logs; the state stays as it is.
                LogUtils.i("cliclk3");
                break;
        }
    }

    /**
     * Hides every tab underline and greys every title; with isReset it also restores the default
     * titles, otherwise the chosen names stay.
     */
    private void resetView(boolean isReset){
        v1.setVisibility(View.GONE);
        v2.setVisibility(View.GONE);
        v3.setVisibility(View.GONE);
        tv1.setTextColor(getResources().getColor(R.color.defcolor1));
        tv2.setTextColor(getResources().getColor(R.color.defcolor1));
        tv3.setTextColor(getResources().getColor(R.color.defcolor1));
        if(isReset) {
            tv1.setText("一级地区");
            tv2.setText("二级地区");
            tv3.setText("三级地区");
        }
    }

    private void bindList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listview.setLayoutManager(layoutManager);
        adapter = new RCommonAdapter<CityBean.DatasBean.AreaListBean>(this, R.layout.item_filter) {
            @Override
            protected void convert(ViewHolder holder, CityBean.DatasBean.AreaListBean cityBean, int position) {
                holder.setText(R.id.tv_name, cityBean.getArea_name());
            }
        };

        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<CityBean.DatasBean.AreaListBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, CityBean.DatasBean.AreaListBean cityBean, int position) {
                // The tapped id becomes the parent for the fetch at the end of this handler.
                area_id = cityBean.getArea_id();

                // E.g. a tap at level 1 sets provinceId, tags tv1, highlights tab 2 and moves to
                // level 2; a tap at level 2 does the same for tv2 and level 3.
                if(currentItem == 1){
                    provinceId = area_id;
                    tv1.setTag(cityBean);
                    resetView(false);
                    currentItem = 2;
                    v2.setVisibility(View.VISIBLE);
                    tv2.setTextColor(getResources().getColor(R.color.red_city));
                    tv2.setTag(null);
                    tv3.setTag(null);
                    tv1.setText(cityBean.getArea_name());
                }else if(currentItem == 2){
                    tv2.setTag(cityBean);
                    resetView(false);
                    currentItem = 3;
                    v3.setVisibility(View.VISIBLE);
                    tv3.setTextColor(getResources().getColor(R.color.red_city));
                    tv3.setTag(null);
                    tv2.setText(cityBean.getArea_name());
                }else{
                    // A level-3 tap completes the choice: it returns up to three beans and
                    // finishes, and the fetch below is still issued.
                    tv3.setText(cityBean.getArea_name());
                    tv3.setTag(cityBean);
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("info",(ArrayList<? extends Parcelable>)getSelectBean());
                    setResult(RESULT_OK,intent);
                    finish();
                }
                // If the tapped area has no children, onResponse returns the selection so far, so
                // areas with fewer than three levels still finish.
                getCityList();

            }
        });
        listview.setAdapter(adapter);
        getCityList();
    }

    private void getCityList(){
        OkHttpUtils.get().url(URL + area_id).build().execute(new GenericsCallback<CityBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // No stale level stays to be tapped; the level tabs load it again.
                adapter.clear();
                adapter.notifyDataSetChanged();
                Toast.makeText(SelectCityActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(CityBean response, int id) {
                CityBean.DatasBean datas = response.getDatas();
                // With no datas object nothing happens and the list keeps its earlier rows.
                if(datas != null){
                    List<CityBean.DatasBean.AreaListBean> areaListBeans = datas.getArea_list();
                    // An empty child list marks the last level; e.g. a level-2 pick with no
                    // sub-areas returns a two-item list.
                    if(areaListBeans == null || areaListBeans.size() == 0) {
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("info",(ArrayList<? extends Parcelable>)getSelectBean());
                        setResult(RESULT_OK,intent);
                        finish();
                        return;
                    }
                    // Keeps the root list whenever the root was requested.
                    if("0".equals(area_id)) firstCityList = datas.getArea_list();

                    // Replaces the rows rather than appending to them.
                    adapter.clear();
                    adapter.add(areaListBeans);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * Collects the tagged beans in level order and skips untagged levels, so the list holds 0 to 3
     * entries.
     */
    private List<CityBean.DatasBean.AreaListBean> getSelectBean(){
        Object tag1 = tv1.getTag();
        Object tag2 = tv2.getTag();
        Object tag3 = tv3.getTag();
        List<CityBean.DatasBean.AreaListBean> list = new ArrayList<>();

        if(tag1 instanceof CityBean.DatasBean.AreaListBean){
            list.add((CityBean.DatasBean.AreaListBean)tag1);
        }
        if(tag2 instanceof CityBean.DatasBean.AreaListBean){
            list.add((CityBean.DatasBean.AreaListBean)tag2);
        }
        if(tag3 instanceof CityBean.DatasBean.AreaListBean){
            list.add((CityBean.DatasBean.AreaListBean)tag3);
        }
        return list;
    }
}
