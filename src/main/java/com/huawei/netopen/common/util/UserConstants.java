/*
 * Holds the string codes for the kind of identifier an account is bound to: "1" for phone, "2" for
 * email and "3" for account.
 */
package com.huawei.netopen.common.util;

final public class UserConstants {

    /**
     * UserConstants.BINDTYPE
     *
     */
    public static final class BINDTYPE {

        /**
         * UserConstants.BINDTYPE.PHONE
         */
        public static final String PHONE = "1";

        /**
         * UserConstants.BINDTYPE.EMAIL
         */
        public static final String EMAIL = "2";

        /**
         * UserConstants.BINDTYPE.ACCOUNT
         */
        public static final String ACCOUNT = "3";
    }

}
