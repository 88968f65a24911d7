package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable holder for an enable flag, a name and a list of App entries. The write and read order
 * must match field for field.
 */
public class AppManageClass implements Parcelable {
    /**
     * enable
     */
    private String enable;

    /**
     * name
     */
    private String name;

    /**
     * app
     */
    private List<App> app;

    public AppManageClass() {

    }

    /**
     * Reads in the same order writeToParcel writes: enable, name, then the list. Reordering either
     * side shifts every later field.
     */
    protected AppManageClass(Parcel in) {
        enable = in.readString();
        name = in.readString();
        // readArrayList uses App's class loader so the nested App parcelables can be rebuilt. A
        // list written as null reads back as null, not empty.
        app = in.readArrayList(App.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(enable);
        dest.writeString(name);
        // writeList writes each App through the generic value path, so App must stay Parcelable
        // for this to work.
        dest.writeList(app);
    }

    public static final Creator<AppManageClass> CREATOR = new Creator<AppManageClass>() {
        @Override
        public AppManageClass createFromParcel(Parcel in) {
            return new AppManageClass(in);
        }

        @Override
        public AppManageClass[] newArray(int size) {
            return new AppManageClass[size];
        }
    };

    /**
     * getter method
     *
     * @return the app
     */
    public List<App> getApp() {
        return app;
    }

    /**
     * getter method
     *
     * @return the enable
     */
    public String getEnable() {
        return enable;
    }

    /**
     * getter method
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * setter method
     *
     * @param app the app to set
     */
    public void setApp(List<App> app) {
        this.app = app;
    }

    /**
     * setter method
     *
     * @param enable the enable to set
     */
    public void setEnable(String enable) {
        this.enable = enable;
    }

    /**
     * setter method
     *
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * One entry inside a class, holding just an enable flag and a name.
     */
    public static class App implements Parcelable {
        /**
         * enable
         */
        private String enable;

        /**
         * name
         */
        private String name;

        public App() {

        }

        /**
         * The read order must mirror writeToParcel: enable first, then name.
         */
        protected App(Parcel in) {
            enable = in.readString();
            name = in.readString();
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(enable);
            dest.writeString(name);
        }

        public static final Creator<App> CREATOR = new Creator<App>() {
            @Override
            public App createFromParcel(Parcel in) {
                return new App(in);
            }

            @Override
            public App[] newArray(int size) {
                return new App[size];
            }
        };

        /**
         * getter method
         *
         * @return the enable
         */
        public String getEnable() {
            return enable;
        }

        /**
         * getter method
         *
         * @return the name
         */
        public String getName() {
            return name;
        }

        /**
         * setter method
         *
         * @param enable the enable to set
         */
        public void setEnable(String enable) {
            this.enable = enable;
        }

        /**
         * setter method
         *
         * @param name the name to set
         */
        public void setName(String name) {
            this.name = name;
        }
    }
}
