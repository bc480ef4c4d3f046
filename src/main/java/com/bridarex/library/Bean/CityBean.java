/*
 * A nested structure for a parsed area list: CityBean holds datas, datas holds area_list, and each
 * entry carries an id and a name. Entries implement Parcelable so they can be passed in an Intent
 * or a Bundle. The fields have getters only, so their values come from parsing or from a Parcel.
 */
package com.bridarex.library.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 地区列表：{"datas":{"area_list":[{"area_id":..,"area_name":..}]}}
 */
public class CityBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private List<AreaListBean> area_list;

        public List<AreaListBean> getArea_list() {
            return area_list;
        }

        public static class AreaListBean implements Parcelable {

            private String area_id;
            private String area_name;

            public String getArea_id() {
                return area_id;
            }

            public String getArea_name() {
                return area_name;
            }

            /**
             * Reads area_id and then area_name, the same order in which writeToParcel writes them;
             * changing one order without the other swaps the two fields.
             */
            protected AreaListBean(Parcel in) {
                area_id = in.readString();
                area_name = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(area_id);
                dest.writeString(area_name);
            }

            @Override
            public int describeContents() {
                // Returns 0 because an entry holds no file descriptors.
                return 0;
            }

            /**
             * Android finds this static field by the name CREATOR when it rebuilds entries from a
             * Parcel.
             */
            public static final Creator<AreaListBean> CREATOR = new Creator<AreaListBean>() {
                @Override
                public AreaListBean createFromParcel(Parcel in) {
                    return new AreaListBean(in);
                }

                @Override
                public AreaListBean[] newArray(int size) {
                    return new AreaListBean[size];
                }
            };
        }
    }
}
