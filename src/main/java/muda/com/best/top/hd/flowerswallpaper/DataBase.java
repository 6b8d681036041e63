/*
 * Stores a small set of text settings in one SQLite table, where every column but the
 * autoincrement id is TEXT. Callers insert a row once with bilgileriekle. After that, the four
 * single-column update methods rewrite only the row whose id is 1, and bilgilerial reads a row
 * back into a map keyed by column name. Every method opens the database, runs one statement and
 * closes it again, so no connection is kept between calls.
 */
package muda.com.best.top.hd.flowerswallpaper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

public class DataBase extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "degisenresimler";
    private static final String TABLE_NAME = "bilgiler";

    /**
     * Column names, which are also the keys of the map that bilgilerial returns.
     */
    private static String K_ID = "id";
    private static String K_DEGISECEKRESIMLER = "resimler";
    private static String K_DEGISSINMI = "degissinmi";
    private static String K_PERIOD = "period";
    private static String K_SAT = "sat";



    public DataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {


        // This column order fixes the cursor indices 0 to 4 that bilgilerial reads by position, so
        // add any new column at the end or shift those indices to match.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
                + K_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + K_DEGISECEKRESIMLER + " TEXT,"
                + K_DEGISSINMI + " TEXT," + K_PERIOD + " TEXT," + K_SAT +  " TEXT)" ;

        db.execSQL(CREATE_TABLE);

    }

    /**
     * Each call adds a new row rather than replacing one, so calling it twice leaves two rows
     * while the update methods keep writing only to id 1. getRowCount can be checked first so that
     * the insert happens just once.
     */
    public void bilgileriekle(String degisecekler,String evetmihayirmi,String period,String sat)
    {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(K_DEGISECEKRESIMLER, degisecekler);
        values.put(K_DEGISSINMI,evetmihayirmi);
        values.put(K_PERIOD,period);
        values.put(K_SAT,sat);


        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    public void periodGuncelle(String gelen) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues newValues = new ContentValues();

        newValues.put(K_PERIOD, gelen);

        // Matches only id 1. If that row does not exist yet, update changes nothing and raises no
        // error.
        db.update(TABLE_NAME, newValues, "id=1", null);
        db.close();

    }
    public void satGuncelle(String gelen) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues newValues = new ContentValues();

        newValues.put(K_SAT, gelen);

        db.update(TABLE_NAME, newValues, "id=1", null);
        db.close();

    }


    public void degiseceklerEkle (String gelen)
    {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues newValues = new ContentValues();

        newValues.put(K_DEGISECEKRESIMLER, gelen);

        db.update(TABLE_NAME,newValues,"id=1",null);
        db.close();

    }

    public void degissinmiGuncelle(String gelen)
    {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues newValues = new ContentValues();

        newValues.put(K_DEGISSINMI,gelen);

        db.update(TABLE_NAME,newValues,"id=1",null);
        db.close();

    }

    /**
     * Returns an empty map when no row has the given id, so callers must handle missing keys. For
     * example, after bilgileriekle("a","b","c","d") on an empty table, asking for id 1 gives id
     * "1", resimler "a", degissinmi "b", period "c" and sat "d".
     */
    public HashMap<String, String> bilgilerial(int gelen) {
        HashMap<String, String> dilbilgiler = new HashMap<String, String>();
        String selectQuery = "SELECT * FROM " + TABLE_NAME +" WHERE id=" + gelen;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        cursor.moveToFirst();


        if(cursor.getCount()>0){
            dilbilgiler.put(K_ID, cursor.getString(0));
            dilbilgiler.put(K_DEGISECEKRESIMLER, cursor.getString(1));
            dilbilgiler.put(K_DEGISSINMI, cursor.getString(2));
            dilbilgiler.put(K_PERIOD, cursor.getString(3));
            dilbilgiler.put(K_SAT, cursor.getString(4));

        }
        cursor.close();
        db.close();

        return dilbilgiler;

    }
    /**
     * Counts rows by selecting them all and taking the cursor size. The result is 0 before the
     * first insert.
     */
    public int getRowCount() {
        String countQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int rowCount = cursor.getCount();
        db.close();
        cursor.close();


        return rowCount;
    }


    /**
     * Deletes every row but keeps the table. Its AUTOINCREMENT counter is reset too, so the row
     * inserted next gets id 1 again, which the update methods write to.
     */
    public void resetTables() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
        db.delete("sqlite_sequence", "name=?", new String[] { TABLE_NAME });

        db.close();

    }



    /**
     * This is empty, so raising DATABASE_VERSION would leave the existing table unchanged on
     * devices that already have it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

    }

}
