/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package jp.co.brimeren.amiple;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "jp.co.brimeren.amiple.permission.C2D_MESSAGE";
    }
}
