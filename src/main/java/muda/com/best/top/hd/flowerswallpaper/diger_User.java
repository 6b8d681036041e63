/*
 * Mutable holder of an app name, a resim string, a playStore string and an int hangisi, each with
 * a getter and setter. setAppName's parameter is called userName but it sets appName. No field is
 * checked, so nulls pass through unchanged.
 */
package muda.com.best.top.hd.flowerswallpaper;

public class diger_User {


    private String appName;
    private String resim;
    private String playStore;
    private int hangisi;

    public diger_User(String appName,String resim, String playStore,int hangisi) {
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

    public String getResim() {
        return resim;
    }

    public void setResim(String resim) {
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
