/*
 * Declares the custom message permission name as a string constant.
 */
package com.elmerio.niuba;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.elmerio.niuba.permission.JPUSH_MESSAGE";
    }
}
