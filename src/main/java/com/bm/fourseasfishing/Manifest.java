/*
 * Declares two permission name strings as constants: the package's own push-message permission and
 * the Android cross-user permission.
 */
package com.bm.fourseasfishing;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.bm.fourseasfishing.permission.JPUSH_MESSAGE";
        public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
    }

}
