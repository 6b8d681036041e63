/*
 * Same shape as diger_User except that resim is a Bitmap. The object keeps the given Bitmap
 * reference itself, so recycling that bitmap elsewhere affects what getResim returns. Every field
 * can be changed through its setter, with no checks.
 */
package muda.com.best.top.hd.flowerswallpaper;

import android.graphics.Bitmap;

public class diger_User2 {


    private String appName;
    private Bitmap resim;
    private String playStore;
    private int hangisi;

    public diger_User2(String appName,Bitmap resim, String playStore,int hangisi) {
        this.appName = appName;
        this.resim= resim;
        this.playStore = playStore;
        this.hangisi = hangisi;
    }
    public String getAppName() {
        return appName;
    }

    public void setAppName(String userName) {
        this.appName = userName;
    }

    public Bitmap getResim() {
        return resim;
    }

    public void setResim(Bitmap resim) {
        this.resim = resim;
    }

    public String getPlayStore() {
        return playStore;
    }

    public void setPlayStore(String playStore) {
        this.playStore = playStore;
    }

    public int getHangisi() {
        return hangisi;
    }

    public void setHangisi(int hangisi) {
        this.hangisi = hangisi;
    }
}
