/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package com.garrazo.carnivalapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.google.android.gcm.demo.app.permission.C2D_MESSAGE";
    }
}
