/*
 * Keeps one text value in its own SQLite database, in a table that holds an autoincrement id and a
 * single kaldir column. It works like DataBase: a row is inserted once, kaldirGuncelle then
 * rewrites the value on row id 1, and bilgilerial reads a row back as a map keyed by column name.
 * Each call opens and closes the database.
 */
package muda.com.best.top.hd.flowerswallpaper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

public class Database_Noads extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_NAME = "reklamlar";

    private static String K_ID = "id";
    private static String K_KALDIR = "kaldir";

    private static final String DATABASE_NAME = "reklamkaldir";


    public Database_Noads(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {


        // The id comes first and kaldir second, which matches the cursor indices 0 and 1 read in
        // bilgilerial.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
                + K_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + K_KALDIR + " TEXT)" ;

        db.execSQL(CREATE_TABLE);

    }

    /**
     * Each call inserts a new row. Only the first row after creation or after resetTables gets id
     * 1, which is the row kaldirGuncelle writes to.
     */
    public void bilgileriekle(String degisecekler)
    {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(K_KALDIR, degisecekler);



        db.insert(TABLE_NAME, null, values);
        db.close();
    }


    /**
     * Has no effect until a row with id 1 exists, because update only matches that row and never
     * inserts one.
     */
    public void kaldirGuncelle(String gelen) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues newValues = new ContentValues();

        newValues.put(K_KALDIR, gelen);

        db.update(TABLE_NAME, newValues, "id=1", null);
        db.close();

    }


    /**
     * Gives an empty map when the id is absent. Otherwise the map has two entries, id and kaldir,
     * both as strings.
     */
    public HashMap<String, String> bilgilerial(int gelen) {
        HashMap<String, String> dilbilgiler = new HashMap<String, String>();
        String selectQuery = "SELECT * FROM " + TABLE_NAME +" WHERE id=" + gelen;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        cursor.moveToFirst();


        if(cursor.getCount()>0){
            dilbilgiler.put(K_ID, cursor.getString(0));
            dilbilgiler.put(K_KALDIR, cursor.getString(1));

        }
        cursor.close();
        db.close();

        return dilbilgiler;

    }
    /**
     * Returns how many rows exist by loading them all. A result of 0 means nothing has been
     * inserted since creation or since the last resetTables.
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
     * Empties the table and resets its AUTOINCREMENT counter, so the next insert gets id 1 again.
     */
    public void resetTables() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
        db.delete("sqlite_sequence", "name=?", new String[] { TABLE_NAME });

        db.close();

    }



    /**
     * This is empty, so a higher DATABASE_VERSION would not alter the existing table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

    }

}
