/*
 * Non-instantiable holder of constants: three lowercase action strings and five integer status
 * codes, grouped in two nested classes.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

/**
 * AppOperate
 */
public final class AppOperate {
    private AppOperate() {
    }

    public static final class AppOperateActions {
        public static final String INSTALL = "install";

        public static final String UNINSTALL = "uninstall";

        public static final String UPDATE = "update";
    }
    
    public static final class AppStatus {
        /**
         * -1 lies outside the 1 to 4 range used by the other codes.
         */
        public static final int UNDEFIND = -1;

        public static final int UNINSTALLED = 1;

        public static final int INSTALLED = 2;

        public static final int UNCHECK = 3;

        public static final int NEEDUPDATE = 4;
    }
}
