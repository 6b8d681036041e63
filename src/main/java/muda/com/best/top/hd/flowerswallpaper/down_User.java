/*
 * Mutable holder for two entries side by side. Each entry is a File id plus tags, resim and
 * indirme strings, with the second entry kept in the fields ending in 2. The constructor takes all
 * eight in that order, first entry then second, and each field has its own getter and setter.
 * Nothing is validated, so either entry may be partly or wholly null.
 */
package muda.com.best.top.hd.flowerswallpaper;

import java.io.File;

public class down_User {

    private File id;
    private String tags;
    private String resim;
    private String indirme;
    private File id2;
    private String tags2;
    private String resim2;
    private String indirme2;

    public down_User(File id, String tags, String resim,String indirme,File id2, String tags2, String resim2,String indirme2) {
        this.id = id;
        this.tags = tags;
        this.resim = resim;
        this.indirme = indirme;
        this.id2 = id2;
        this.tags2 = tags2;
        this.resim2 = resim2;
        this.indirme2 = indirme2;
    }


    public File getId() {
        return id;
    }

    public void setId(File id) {
        this.id = id;
    }

    public String getTags() {
    return tags;
}

    public void setTags(String tags) {
    this.tags = tags;
}

    public String getResim() {
        return resim;
    }

    /**
     * The parameter is named link but it sets resim, and setResim2 does the same for resim2.
     */
    public void setResim(String link) {
        this.resim = link;
    }

    public String getIndirme() {
        return indirme;
    }

    public void setIndirme(String indirme) {
        this.indirme = indirme;
    }

    public File getId2() {
        return id2;
    }

    public void setId2(File id2) {
        this.id2 = id2;
    }

    public String getTags2() {
    return tags2;
}

    public void setTags2(String tags2) {
    this.tags2 = tags2;
}

    public String getResim2() {
        return resim2;
    }

    public void setResim2(String link2) {
        this.resim2 = link2;
    }
    public String getIndirme2() {
        return indirme2;
    }

    public void setIndirme2(String indirme2) {
        this.indirme2 = indirme2;
    }

}
