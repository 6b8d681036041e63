/*
 * Holds the app's C2D_MESSAGE permission name as a compile-time string constant.
 */
package muda.com.best.top.hd.flowerswallpaper;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "muda.com.best.top.hd.flowerswallpaper.permission.C2D_MESSAGE";
    }
}
