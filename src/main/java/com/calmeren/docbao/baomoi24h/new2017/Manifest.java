/*
 * Exposes the cloud-to-device messaging permission name scoped to this package.
 */
package com.calmeren.docbao.baomoi24h.new2017;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.calmeren.docbao.baomoi24h.new2017.permission.C2D_MESSAGE";
    }
}
