/*
 * Shows a fixed list of numbered care instructions, each with Chinese and English text, and
 * tapping an item does nothing. initData stores the preference in isRoom before choosing the
 * header titles. setData then calls bindList, which reads isRoom to add either eight entries or
 * four. isRoom is assigned only in initData, so if bindList ran first it would see false and build
 * the four-entry list.
 */
package com.bridarex.footbathtools.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.bridarex.footbathtools.BaseActivity;
import com.bridarex.footbathtools.R;
import com.bridarex.footbathtools.bean.res.HelpBean;
import com.bridarex.footbathtools.utlis.Constants;
import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Adapter.recycleAdapter.RMultiItemTypeAdapter;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;

/**
 * Screen listing daily maintenance steps. The titles and the list both depend on the
 * DEVICE_IS_ROOM preference.
 */
public class AboultActivity extends BaseActivity {


    /**
     * Filled by the generated ViewBinder's bind and cleared to null by its unbind, so it is only
     * usable between those calls.
     */
    @Bind(R.id.listview)
    LRecyclerView listview;
    private RCommonAdapter adapter;
    /**
     * Stays false unless initData finds the preference set; it picks both the header titles and
     * the list content.
     */
    private boolean isRoom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aboult;
    }

    @Override
    protected void initData() {
       // SPUtils.get returns an Object that is cast to boolean; when the key was never stored the
       // default false selects the bucket texts.
       isRoom = (boolean) SPUtils.get(mContext, Constants.DEVICE_IS_ROOM,false);
        if (isRoom){
            setHeaderMidTitle("频谱能量屋日常保养");
            setHeaderMidEngishTitle("Daily Infrared Spectrum Energy Room");
        }else {
            setHeaderMidTitle("频谱桶日常保养");
            setHeaderMidEngishTitle("Daily Maintenance of Spectrum Bucket");
        }
    }

    @Override
    protected void setData() {
        bindList();
    }

    /**
     * The layout manager is set before the adapter, and all entries are added before setAdapter,
     * so the first layout already holds the full list.
     */
    private void bindList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        listview.setLayoutManager(linearLayoutManager);
        adapter = new RCommonAdapter<HelpBean>(mContext, R.layout.item_help) {
            @Override
            protected void convert(ViewHolder holder, HelpBean bean, int position) {
                // Each HelpBean fills one item_help row: title is the Chinese text, title2 the
                // English text, and number the step index.
                holder.setText(R.id.tv_title, bean.getTitle());
                holder.setText(R.id.tv_titleEnghish, (bean.getTitle2()));
                // The int is turned into text before display, so step 3 is shown as "3".
                holder.setText(R.id.tv_number, bean.getNumber() + "");
            }
        };

        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<HelpBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, HelpBean bean, int position) {

            }
        });

        // The library's wrapper adapter around the common adapter; it is what the LRecyclerView is
        // finally given.
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        // Load-more and pull-to-refresh are switched off because the list is complete and never
        // reloads.
        listview.setLoadMoreEnable(false);
        listview.setRefreshEnabled(false);
        // The third constructor argument is the step number shown in tv_number: the room branch
        // numbers its entries 1 to 8, the bucket branch 1 to 4.
        if (isRoom){
            adapter.add(new HelpBean("将产品门打开，用吸尘器或软毛刷清除内室尘土、毛发及细碎杂物等；用吸水性强的干毛巾对屋子四周及座椅处、脚底板进行擦拭，将屋内湿气排出，并消毒杀菌。",
                    "Open the product door and remove the dust, hair and small sundries in the room with a duster or soft hair brush; wipe the whole room, seat and frame feet with a dry towel that has strong water absorption, discharge the moisture in the room and disinfect and sterilize.",
                    1));
            adapter.add(new HelpBean("每周至少空烧机一次，每次30分钟，以保持产品内室干燥度，减少静电感应。",
                    "Enable the machine to run idle at least once a week (30 min each time), so as to keep the dryness of the inner room and reduce the electrostatic induction.",
                    2));

            adapter.add(new HelpBean("频繁使用屋子时，按照上面操作，每体验一次结束后即需进行一次除湿保养。每日使用完毕后需做一次全面的清洁保养。",
                    "Dehumidify and maintain the room of the store after use, according to the above operation steps. Conduct thorough cleaning after daily use.",
                    3));
            adapter.add(new HelpBean("在长时间不用或外出时，务必拔掉电源插头，以免引起安全隐患！",
                    "To avoid influencing the service life of the electronic components, it is recommended that: Turn off the main power switch of the product after the last use of each day rather than turning on/off the main power supply after each use.",
                    4));
            adapter.add(new HelpBean("整体移动时，拔下电源插头，整理好电源线。关好并固定屋门。移动本产品时请抬起屋体底座，不可强推屋子立板。移动时小心轻放，以免碰伤屋体。",
                    "Pull out the power plug and arrange the power line. Close and fix the room door. When moving the product, please lift the base of the room body rather than push the vertical plate of the room forcibly. Handle with care during movement to avoid room damage. ",
                    5));
            adapter.add(new HelpBean("擦拭屋子墙板和防护罩时，请勿触及频谱板。不可用化学清洁剂擦拭本产品。本产品内外不可用水冲洗喷淋，不可用酒精或其它溶剂擦拭控制面板及各旋钮。",
                    "When wiping the room wall and protective cover, please avoid touching the frequency spectrum plate. Don’t wipe the product with a chemical cleaner. Don’t wash and sprinkle the interior and exterior of the product or wipe the control panel and knob with alcohol or other solvent.",
                    6));
            adapter.add(new HelpBean("严禁自行拆卸、修理及改造本产品；如需更换控制器，请在断电状态下进行操作。",
                    "Don’t dismount, repair and transform the product on its own; if it is necessary to change the controller, please operate when the product is powered off.",
                    7));
            adapter.add(new HelpBean("禁止将本产品当做储存空间使用。",
                    "Don’t use the product as storage space.  ",
                    8));
        }else {
            adapter.add(new HelpBean("将频谱桶保温套打开，在断电状态下，用吸水性强的干毛巾擦拭桶底、桶侧部，将桶内湿气排出，消毒杀菌，并置于通风处。（清理本产品时，请使用干毛巾或毛刷，清理时请勿过于用力拉拽脚底板。）",
                    "Open the insulation cloth of the spectrum bucket, wipe the bottom and the side of the bucket with a dry towel with strong water absorbing ability in the off-position, discharge the moisture inside the bucket, disinfect and sterilize, and place the bucket in a ventilated place. (Please use a dry towel or a brush to clean this product. Do not use too much force to pull the frame feet when cleaning.)",
                    1));
            adapter.add(new HelpBean("擦拭完毕后将频谱桶保持空烧机状态15-20分钟，以保持桶内干燥度，减少静电感应。",
                    "After wiping is completed, the spectrum bucket shall be kept in the state of idle running for 15 to 20 minutes to maintain the dryness inside the bucket and reduce the static induction.",
                    2));
            adapter.add(new HelpBean("针对店铺使用的频谱桶，每使用2小时，即需按照上面操作进行一次除湿保养。每日使用完毕后需做一次全面的清洁保养。",
                    "In terms of the spectrum bucket used in experience centers, it is necessary to perform dehumidification maintenance according to the above operation every two hours of use. Thorough cleaning and maintenance are required after daily use.",
                    3));
            adapter.add(new HelpBean("如果不能保持每天使用，请保证至少半个月使用一次或空烧机一次，利于保持频谱产品的木材质量。",
                    "If the product is not used every day, please make sure to use it once or at least idle run it once every half a month to help maintain the quality of the wood of the spectrum bucket.",
                    4));
        }
        // The wrapper is attached last, after every add, so nothing is appended to a list that is
        // already showing.
        listview.setAdapter(mLRecyclerViewAdapter);
    }

}
