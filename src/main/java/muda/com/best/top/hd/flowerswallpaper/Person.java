/*
 * Read-only holder of four strings, set by the four-argument constructor in the order benzersiz,
 * bilgi, photo_id, indirme and read back through getters. The no-argument constructor leaves all
 * four null. lastFrag builds one per fetched record.
 */
package muda.com.best.top.hd.flowerswallpaper;

public class Person {

    private String benzersiz;
    private String bilgi;
    private String photo_id;
    private String indirme;


    public String getBenzersiz() {
        return benzersiz;
    }

    public String getbilgi() {
        return bilgi;
    }

    public String getPhoto_id() {
        return photo_id;
    }

    public String getIndirme_id() {
        return indirme;
    }

    public Person(String benzersiz, String bilgi,  String photo_id, String indirme) {
        this.benzersiz = benzersiz;
        this.bilgi = bilgi;
        this.photo_id = photo_id;
        this.indirme = indirme;

    }

    public Person() {
    }

}
