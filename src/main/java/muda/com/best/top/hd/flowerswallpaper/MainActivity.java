/*
 * Runs the app's main screen: a six-tab pager of fragments, a header with a no-ads button and a
 * folder button, and a banner strip. onCreate seeds two local databases, reads the ad-removal flag
 * and connects the billing client. It then fetches a remote settings line whose fields drive an
 * update prompt and the setup of banner, interstitial and Unity ads. Most state sits in static
 * fields filled during onCreate, above all activitynedir, so fragments can call the static helpers
 * without holding the activity. Those helpers keep the auto-change image list and purchase flags
 * in DataBase row 1, and choose on back presses between a vote prompt, an ad and in-house
 * promotions.
 */
package muda.com.best.top.hd.flowerswallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Header button that is made visible only on the tab at index 5. On press it opens a file
     * manager at the download folder on devices matched by isSamsung, and elsewhere just toasts
     * that folder's path.
     */
    ImageView  folderi;
    private TabLayout tabLayout;
    /**
     * Static so AutoChanger_ReklamBaslat, which has no activity instance, can switch the pager to
     * tab 4.
     */
    private static ViewPager viewPager;
    /**
     * Assigned in onCreate and used as the Context by most static helpers here, so they must not
     * run before onCreate has reached that assignment.
     */
    public static Activity activitynedir;
    public static AdView adView;
    static LinearLayout bannerads;
    static int kacsayfadegisti = 0;
    /**
     * Activity-private preferences holding "oylandimi" and "indirmeSayisi"; assigned at the start
     * of onCreate, before anything reads the vote flag.
     */
    static SharedPreferences sharedPref;
    /**
     * In-memory download count mirrored from "indirmeSayisi". Only IndirmeSayısı refreshes it, so
     * it reads 0 after each launch until the first download. It gates the vote prompt, the
     * in-house promotion and the over-50 rule in both prompts.
     */
    static int restoredText = 0;
    /**
     * Filled from the remote settings line; here it is only written to the log.
     */
    static String bannerAdID="0";
    /**
     * Copy of the ad-removal flag for the fragments: "1" after an ad-free start or a no-ads
     * purchase, else the value read in onCreate.
     */
    static String reklamDurumFragmantIcin="0";
    private static InterstitialAd mInterstitialAd;
    /**
     * Cleared when ads are off, either at settings time or right after a no-ads purchase;
     * ReklamGoster shows nothing while it is false.
     */
    static boolean reklamgoster = true;
    static ImageView noads;
    /**
     * One request object reused for every interstitial reload; it stays null until
     * ReklamlariAyarlar has run.
     */
    static AdRequest adRequestm;
    /**
     * Overwritten by field 6 of the remote settings. With a value of 3, the vote prompt can come
     * at download counts 6, 9, 12 and so on, never below 5.
     */
    static int kacKeredeOylansin=2; // Kaç yükleme sonrası oylama çıksın

    static FrameLayout frm;
    static RelativeLayout activity_main;
    /**
     * In-memory mirror of the "resimler" column. Degistirilecekler rebuilds it after every add or
     * remove, and the duplicate and membership checks read it.
     */
    static List<String> degisList = new ArrayList<>();
    /**
     * When true, a back press closes the open fragment and shows a prompt or an ad instead of
     * arming the exit. onBackPressed resets it to false.
     */
    static boolean fragmentacikmi = false;
    /**
     * 1 once the user chose to vote, stored under "oylandimi"; the vote prompt is skipped while it
     * is 1.
     */
    static int oylandimi=0;
    /**
     * 1 when "degissinmi" reads exactly "evet", or after the user taps Okay on the auto-change
     * promotion; while 0 and no fragment is open, ReklamGoster may show that promotion.
     */
    static int otoDegisimAlindimi = 0; // program açılıp otodeğişim reklamı gösterildi gösterilmedi?
    AlertDialog alertguncelleme;
    TextView baslik;
    LinearLayout ads;
    /**
     * The "kaldir" value read in onCreate. "1" means ad-free: banner and no-ads button are
     * collapsed, and ReklamlariAyarlar loads nothing.
     */
    static String reklamdurum;
    static AlertDialog oylamaEkran;

    /**
     * Read when a purchase is consumed: 1 routes to AdsEkle, any other value to SatEkle. The
     * no-ads button sets it to 1 and showkalanzaman sets it to 0.
     */
    static int adsSatin=0; //noads satın alındı or auto_change satın alındı ?
    /**
     * "bos" here and in appReklamAdres means no in-house promotion is set up. Settings fields 7
     * and 8 replace them with an image address for Glide and a package id for the store page.
     */
    static String appReklamResim="bos";
    static String appReklamAdres="bos";
//*****AUTO CHANGER EKLENTİLERİ
static AlertDialog otodegisReklamAD;
    RelativeLayout enust;
    /**
     * Screen size in pixels, captured in onCreate. Header, icons and title text are sized as
     * fractions of these values.
     */
    static float height = 0, width = 0;


    /**
     * Returns the raw stored string as well as filling degisList. An empty string leaves the list
     * empty, and a string without the separator becomes a single entry.
     */
    public static String Degistirilecekler()  // veritabanındaki resim listesini degisList'e yükler
    {
        degisList.clear();
        DataBase ydb = new DataBase(activitynedir);
        String calisiyormu = ydb.bilgilerial(1).get("resimler");
        ydb.close();

        if (calisiyormu.contains("***"))
        {
            //Birden fazla resim seçilmiş
            String[] bol = calisiyormu.split("\\*\\*\\*");

            for (int i = 0; i < bol.length; i++)
            {
                degisList.add(bol[i]);

            }
        } else if (calisiyormu.equals("")) {

        } else //tek yazı var
        {
            degisList.add(calisiyormu);

        }
        return calisiyormu;
    }

    /**
     * Appends one image to the stored list. With "a" stored, adding "b" writes "a***b"; with
     * nothing stored it writes just "b". An item already in degisList causes no write, though the
     * list is still reloaded.
     */
    public static void DegisEkle(String eklenecek) { // otochanger listesine ekleme işlemi
        DataBase ydb = new DataBase(activitynedir);
        String calisiyormu = ydb.bilgilerial(1).get("resimler");
        ydb.close();

        if (degisList.contains(eklenecek) == false) // if listte yoksa
            if (calisiyormu.equals("") == false) // if veritabanında şuanda yazı eklenmiş ise
            {
                String ekle = calisiyormu + "***" + eklenecek;

                ydb.degiseceklerEkle(ekle);
            } else { // daha önce eklenmemiş


                ydb.degiseceklerEkle(eklenecek);
            }

        Degistirilecekler();
    }

    /**
     * Removes one image by rebuilding the stored string from the remaining parts. "a***b***c"
     * minus "b" writes "a***c". An item missing from degisList causes no write, and only the first
     * equal entry is removed.
     */
    public static void DegisCikar(String cikarilacak) { // otochanger listesinde çıkarma işlemi gerçekleştirecek
        DataBase ydb = new DataBase(activitynedir);
        String calisiyormu = ydb.bilgilerial(1).get("resimler");
        ydb.close();


        List<String> gecici = new ArrayList<String>();
        String bos = "";

        if (degisList.contains(cikarilacak))
        {
                // With several entries the list is rebuilt; the else branch handles a stored
                // string with exactly one entry.
                if (calisiyormu.contains("***")) //eğer birden fazla text varsa
                {
                    String[] bol = calisiyormu.split("\\*\\*\\*");
                    for (int i = 0; i < bol.length; i++) {
                        gecici.add(bol[i]);
                    }
                    gecici.remove(cikarilacak);
                    degisList.remove(cikarilacak);

                    // Joins the rest with "***" and puts no separator before the first part. If
                    // nothing remains, the empty string is stored.
                    for (int i = 0; i < gecici.size(); i++) {

                        if (i == 0) {
                            bos += gecici.get(0);
                        } else {
                            bos += "***" + gecici.get(i);
                        }

                    }

                    ydb.degiseceklerEkle(bos);
                } else if (calisiyormu.equals("") == false) { // tek kayıt varsa listeyi boşalt
                    gecici.clear();
                    degisList.clear();

                    ydb.degiseceklerEkle("");
                }

        }

        Degistirilecekler();
    }

    /**
     * Writes the "period" column through periodGuncelle; PeriodAl reads it back from row 1.
     */
    public static void PeriodEkle(String eklenecek) {
        DataBase ydb = new DataBase(activitynedir);
        ydb.periodGuncelle(eklenecek);
        ydb.close();
    }
    /**
     * Applies a no-ads purchase at once: ads stop for this session, banner and button collapse to
     * height 0, and the flag passed in (onConsumeResponse passes "1") is saved so onCreate reads
     * it at the next launch.
     */
    public static void AdsEkle(String eklenecek) {
        reklamgoster = false;
        reklamDurumFragmantIcin = "1";
        bannerads.getLayoutParams().height=0;
        Database_Noads ydb = new Database_Noads(activitynedir);
        ydb.kaldirGuncelle(eklenecek);
        ydb.close();

        Toast.makeText(activitynedir, ""+activitynedir.getResources().getString(R.string.success), Toast.LENGTH_LONG).show();
        noads.getLayoutParams().height = 0;
    }

    public static void SatEkle(String eklenecek) { // satın alma durumunu veritabanına kaydeder


        DataBase ydb = new DataBase(activitynedir);
        ydb.satGuncelle(eklenecek);
        ydb.close();
    }

    /**
     * Reads "period" from row 1, which onCreate seeds when the table is empty.
     */
    public static String PeriodAl()
    {
        DataBase ydb = new DataBase(activitynedir);
        String calisiyormu = ydb.bilgilerial(1).get("period");
        ydb.close();

        return calisiyormu;
    }

    /**
     * Reads the "sat" column from row 1; SatEkle stores "evet" there after the auto_changer
     * purchase is consumed.
     */
    public static String satdAl()
    {
        DataBase ydb = new DataBase(activitynedir);
        String calisiyormu = ydb.bilgilerial(1).get("sat");
        ydb.close();
        return calisiyormu;
    }

    /**
     * Stores the "degissinmi" value and updates otoDegisimAlindimi: exactly "evet" gives 1, any
     * other string gives 0.
     */
    public static void periodCalisiyorMu(String eklenecek) {
        DataBase ydb = new DataBase(activitynedir);
        ydb.degissinmiGuncelle(eklenecek);
        ydb.close();

        if (!eklenecek.equals("evet")) //Alınmadı
            otoDegisimAlindimi = 0;
        else
            otoDegisimAlindimi = 1;

    }


    /**
     * Reads "degissinmi" back. As a side effect it refreshes otoDegisimAlindimi by the same "evet"
     * rule.
     */
    public static String periodCalisiyorMu()
    {
        DataBase ydb = new DataBase(activitynedir);
        String calisiyormu = ydb.bilgilerial(1).get("degissinmi");


        if (!calisiyormu.equals("evet")) //Alınmadı
            otoDegisimAlindimi = 0;
        else
            otoDegisimAlindimi = 1;

        ydb.close();
        return calisiyormu;
    }

    /**
     * Divides by the system display density and truncates. At density 3.0, 90 px gives 30. Callers
     * pass the result to setTextSize, which reads it as sp, so text follows screen width.
     */
    public static int pxToDp(int px)
    {

        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }


    /**
     * No active network gives false; otherwise the result is whether that network reports itself
     * connected.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager conMan = (ConnectivityManager) activitynedir.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMan.getActiveNetworkInfo();
        if (netInfo == null) {
            return false;
        } else {
            return netInfo.isConnected();
        }
    }



//************AUTO CHANGER REKLAMI ANA EKRANDA

    public static void OtoDegisimReklami()
    {
        AutoChanger_ReklamBaslat();
    }




    /**
     * Two paths: with a fragment open, the back press shows a vote prompt or an ad and then lets
     * the system close the fragment; with none open, the first press arms a 1.5 second exit window
     * and the second press inside it ends the process.
     */
    @Override
    public void onBackPressed() {
        if (fragmentacikmi)
        {
            fragmentacikmi=false;
            // With kacKeredeOylansin at 2 and no vote yet, download count 6 shows the vote prompt
            // and 7 goes to ReklamGoster; counts below 5 always go to ReklamGoster.
            if (restoredText>=5&&restoredText % kacKeredeOylansin==0&&oylandimi==0) //5den sonra oylandı mı

                OylamaUyarisi();
            else
                ReklamGoster();
            // Called after the prompt or ad has been started, so the default back handling still
            // closes the fragment underneath.
            super.onBackPressed();
}
        else { // iki kez geri basılırsa programdan çık

        // A second press while the flag is still 1 ends the whole process at once.
        if (doubleBackToExitPressedOnce == 1)
        {
            System.exit(0);

        }

        doubleBackToExitPressedOnce = 1;
            Toast.makeText(this, ""+activitynedir.getResources().getString(R.string.exit), Toast.LENGTH_SHORT).show();

        // Clears the flag after 1500 ms, so presses spaced further apart only show the toast
        // again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = 0;
            }
        }, 1500);
    }}

    /**
     * The auto_changer purchase dialog; it is static so its close handlers can dismiss it.
     */
    static Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Preferences must be ready before the vote flag is read on the next line and before any
        // download is counted.
        sharedPref = this.getPreferences(Context.MODE_PRIVATE);
        oylandimi = sharedPref.getInt("oylandimi", 0);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        reklamdurum = "0";
        // Uses the application context because activitynedir is not assigned yet. An empty table
        // gets a "0" row and reklamdurum stays "0"; otherwise row 1's "kaldir" value is used.
        Database_Noads dbAds = new Database_Noads(getApplicationContext());
        if (dbAds.getRowCount() < 1) {
            dbAds.bilgileriekle("0");

        } else {
            reklamdurum = dbAds.bilgilerial(1).get("kaldir");

        }
        dbAds.close();
        reklamDurumFragmantIcin = reklamdurum;



        // The activity itself receives purchase results. The connection callbacks are empty, so
        // sku queries and buyProduct rely on the connection having finished by the time the user
        // taps.
        mBillingClient = BillingClient.newBuilder(this).setListener(this).build();

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int billingResponseCode) {

            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        // Stored before the header, icon and title sizes below are computed from them.
        width = size.x;
        height = size.y;

        // Set before Degistirilecekler and the fragments, which reach the database through this
        // context.
        activitynedir = this;
        DataBase db = new DataBase(getApplicationContext());
        // Seeds the single row with three empty strings and "hayir", so later bilgilerial(1) reads
        // find a row and the list loads as empty.
        if (db.getRowCount() < 1) {
            db.bilgileriekle("", "", "", "hayir");

        }
        db.close();
        Degistirilecekler();
        baslik = (TextView) findViewById(R.id.baslik);
        noads = (ImageView) findViewById(R.id.noads);

        bannerads = (LinearLayout) findViewById(R.id.ads);

        enust = (RelativeLayout) findViewById(R.id.enust);
        activity_main = (RelativeLayout) findViewById(R.id.activity_main);
        frm = (FrameLayout) findViewById(R.id.frameLayout);

        folderi = (ImageView) findViewById(R.id.folderi);

        folderi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // On devices isSamsung matches, launches that maker's file manager with the
                // download folder as a start path extra; other devices only get the path as a
                // toast.
                if (isSamsung()) {
                    Uri myUri = Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/" + activitynedir.getResources().getString(R.string.klasor) + "/");
                    Intent intent = getApplicationContext().getPackageManager().
                            getLaunchIntentForPackage("com.sec.android.app.myfiles");
                    intent.setAction("samsung.myfiles.intent.action.LAUNCH_MY_FILES");
                    intent.putExtra("samsung.myfiles.intent.extra.START_PATH", myUri.toString());
                    startActivity(intent);
                } else {

                    Toast.makeText(MainActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/" + activitynedir.getResources().getString(R.string.klasor) + "/", Toast.LENGTH_SHORT).show();
                }

            }

        });

        folderi.setVisibility(View.INVISIBLE);

        // On a 1920 px tall screen the header becomes 160 px high and the folder and no-ads icons
        // 106 px square.
        enust.getLayoutParams().height= (int)height/12;
        folderi.getLayoutParams().height= (int)height/18;
        folderi.getLayoutParams().width= (int)height/18;
        noads.getLayoutParams().height= (int)height/18;
        noads.getLayoutParams().width= (int)height/18;




        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.basliklar);
        // Tab order from index 0 to 5: other, popular, random, recent, auto, downloaded.
        // onPageSelected's index 5 and AutoChanger_ReklamBaslat's setCurrentItem(4) depend on this
        // order.
        ViewPageAdapter fadap = new ViewPageAdapter(getSupportFragmentManager());
        fadap.AddFragment(new uygulamalar(),""+activitynedir.getResources().getString(R.string.other));
        fadap.AddFragment(new trendFrag(),""+activitynedir.getResources().getString(R.string.popular));
        fadap.AddFragment(new randomFrag(),""+activitynedir.getResources().getString(R.string.random));
        fadap.AddFragment(new lastFrag(),""+activitynedir.getResources().getString(R.string.recent));
        fadap.AddFragment(new setupFrag(),""+activitynedir.getResources().getString(R.string.auto));
        fadap.AddFragment(new Downloaded(),""+activitynedir.getResources().getString(R.string.downloaded));

        viewPager.setAdapter(fadap);
        // With six pages the limit is 5, so every page stays alive instead of being destroyed when
        // scrolled away; a single page would still get a limit of 1.
        int limit = (fadap.getCount() > 1 ? fadap.getCount() - 1 : 1);
        viewPager.setOffscreenPageLimit(limit);

        tabLayout.setupWithViewPager(viewPager);
        // Opens on the random tab, index 2.
        viewPager.setCurrentItem(2);


        noads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the purchase as no-ads before the flow starts, so the consume callback
                // routes to AdsEkle.
                adsSatin=1;
                buyProduct("noads");
            }
        });


        // On a 1080 px wide screen at density 3.0: 1080/14 = 77 px, which becomes 25 sp.
        baslik.setTextSize(MainActivity.pxToDp((int)width/14));
        tabLayout.getLayoutParams().height= (int)height/12;

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The folder button is shown only on the downloaded tab, index 5, and hidden on
                // every other tab.
                if (position == 5)
                {
                    folderi.setVisibility(View.VISIBLE);
                }
                else
                {
                    folderi.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });


        // Ad-free users get a collapsed banner strip and no purchase button.
        if (reklamdurum.equals("1")) {
            bannerads.getLayoutParams().height = 0;
            noads.getLayoutParams().height= 0;
        }
        // Fetches the remote settings line for this app's category; katAspBaglan.onPostExecute
        // parses it on the main thread.
        new katAspBaglan().execute("http://wallpapers.example/kategori.php?cat="+activitynedir.getResources().getString(R.string.cat));

    }



    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Shows a non-cancelable offer for the auto_changer item. The X and hayir buttons close it;
     * evet starts the purchase flow with adsSatin at 0, so a consumed purchase goes to SatEkle.
     */
    public static void showkalanzaman() {
        adsSatin=0;
        dialog = new Dialog(activitynedir);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.saniyebekle);
        dialog.setCancelable(false);
        ImageView kapat = (ImageView) dialog.findViewById(R.id.btnClose);
        TextView kalanztx = (TextView) dialog.findViewById(R.id.kalanztx);
        final TextView kalanzbaslik = (TextView) dialog.findViewById(R.id.kalanzbaslik);
        final TextView hayir = (TextView) dialog.findViewById(R.id.hayir);
        final TextView evet = (TextView) dialog.findViewById(R.id.evet);


        List<String> skuList = new ArrayList<> ();
        skuList.add("auto_changer");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        // The query is asynchronous, so the dialog appears first and the title gains the "buy :
        // price" text when the store replies. On a failed query the title is left as it was.
        mBillingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                        // Process the result.
                        if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                String sku = skuDetails.getSku();
                                String price = skuDetails.getPrice();
                                if ("auto_changer".equals(sku)) {

                                    kalanzbaslik.setText(activitynedir.getResources().getString(R.string.buy)+" : "+price);
                                }
                            }
                        }
                    }
                });




        Display display = activitynedir.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        // Title and body at width/20 and buttons at width/22, each converted through pxToDp.
        kalanzbaslik.setTextSize(MainActivity.pxToDp(width/20));
        kalanztx.setTextSize(MainActivity.pxToDp(width/20));
        evet.setTextSize(MainActivity.pxToDp(width/22));
        hayir.setTextSize(MainActivity.pxToDp(width/22));

        kapat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });



        hayir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();


            }
        });

        evet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adsSatin=0;
                buyProduct("auto_changer");

            }
        });

        dialog.show();

    }


    static BillingClient mBillingClient;
    /**
     * Starts a one-time (INAPP) purchase for the given sku; the result arrives in
     * onPurchasesUpdated. It relies on mBillingClient having connected.
     */
    private static void buyProduct(String skuId) {
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSku(skuId)
                .setType(BillingClient.SkuType.INAPP) // SkuType.SUB for subscription
                .build();
        mBillingClient.launchBillingFlow(activitynedir, flowParams);
    }

    /**
     * Each successful purchase is consumed right away, so the item can be bought again and its
     * effect is kept only in the local databases. Cancel and all other errors only show a toast.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {



            if (responseCode == BillingClient.BillingResponse.OK
                    && purchases != null) {
                for (Purchase purchase : purchases) {


                    mBillingClient.consumeAsync(purchase.getPurchaseToken(), new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(int responseCode, String purchaseToken) {
                            if (responseCode == BillingClient.BillingResponse.OK) {

                                // adsSatin holds whichever buy button was pressed last, and that
                                // decides which effect this consumed purchase gets.
                                if (adsSatin==1)
                                {
                                    AdsEkle("1");//satın alıyor

                                }
                                else
                                {
                                    SatEkle("evet");//satın alıyor

                                    // Updates the setup fragment through its static views; the
                                    // pager keeps every page alive, so that fragment has normally
                                    // been created by now.
                                    setupFrag.uygula.setText(""+activitynedir.getResources().getString(R.string.start));
                                    setupFrag.yenile.callOnClick();

                                }

                            }}
                    });


                }
            } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
                // Handle an error caused by a user cancelling the purchase flow.
                billingCanceled();

                Toast.makeText(activitynedir, "There is an error.", Toast.LENGTH_SHORT).show();
            } else {
                // Handle any other error codes.
                Toast.makeText(activitynedir, "There is an error.", Toast.LENGTH_SHORT).show();
            }

    }

    private void billingCanceled(){
    }

    /**
     * Falls back in order: a loaded AdMob interstitial, then a ready Unity ad, then an in-house
     * promotion, and finally a new interstitial load. Nothing at all happens while reklamgoster is
     * false.
     */
    public static void ReklamGoster()
    {
        Log.e("evet","reklamgoster");
        // mInterstitialAd stays null until the settings from kategori.php have set the ads up.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()&&reklamgoster) {
            mInterstitialAd.show();
        } else {
            if (reklamgoster) {

                if (UnityAds.isReady()) {

                    UnityAds.show(activitynedir);
                    Log.e("evet","unityads");

                } else {
                    // The auto-change promotion wins while auto-change has not been taken and no
                    // fragment is open; only otherwise is the other-app promotion considered.
                    if (otoDegisimAlindimi == 0&&!fragmentacikmi)
                    {
                            OtoDegisimReklami(); //POPUP EKRANDA AÇILIYOR

                    }else if (restoredText%2==0&&!appReklamAdres.equals("bos")&&!appReklamResim.equals("bos")) //2 de 1 başka uygulama reklamı çıksın
                    {
                        digerUygulamaReklam();
                    }
                    if (mInterstitialAd != null) {
                        mInterstitialAd.loadAd(adRequestm);
                    }

                }
            }
        }
    }


    /**
     * Posts a notification for Pictures/<klasor>/Wallpaper-<benzersiz>.jpg; tapping it opens the
     * image in a viewer. benzersiz must parse as an int, because a non-numeric value throws and
     * the catch leaves no notification.
     */
    public static void bildirimYolla(String benzersiz) {
        //**************************BİLDİRİM YOLLANACAK**********************************
        try {

            File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), activitynedir.getResources().getString(R.string.klasor));
            // Creates the folder if needed before the MediaStore lookup for the file inside it.
            myDir.mkdirs();
            File file = new File(myDir, "Wallpaper-" + benzersiz + ".jpg");

            Uri path = getImageContentUri(activitynedir, file);
            Intent resultIntent = new Intent();
            resultIntent.setAction(android.content.Intent.ACTION_VIEW);
            resultIntent.setDataAndType(path, "image/*");
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            resultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            resultIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);


            NotificationManager notifManager = (NotificationManager)activitynedir.getSystemService(Context.NOTIFICATION_SERVICE);
            // The numeric suffix also serves as the notification id, so posting the same suffix
            // again replaces the earlier notification.
            int bildirimID = Integer.parseInt(benzersiz);


            String NOTIFICATION_CHANNEL_ID = "channel-01";
            String channelName = "Channel Name";

            int importance = NotificationManager.IMPORTANCE_LOW;


            // Channels exist only from Android O on. Creating a channel that already exists does
            // not change its importance, so repeating this on each call is harmless.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) { //Oreo'dan büyük veya eşit ise
                NotificationChannel mChannel = new NotificationChannel(
                        NOTIFICATION_CHANNEL_ID, channelName, importance);

                mChannel.setSound(null, null);
                notifManager.createNotificationChannel(mChannel);

            }




            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(activitynedir, NOTIFICATION_CHANNEL_ID)
                            .setSmallIcon(R.drawable.ftbildirim)
                            .setLargeIcon(BitmapFactory.decodeResource(activitynedir.getResources(),
                                    R.drawable.ftbildirim))
                            .setContentTitle("Image Downloaded.")
                            .setContentText("Click to show.")
                            .setOngoing(false)
                            .setAutoCancel(true)
                            .setSound(null)
                            .setDefaults(0);


// The stack builder object will contain an artificial back stack for the
// started Activity.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(activitynedir);
            stackBuilder.addNextIntent(resultIntent);
            // FLAG_UPDATE_CURRENT lets an existing matching PendingIntent take this intent's
            // extras instead of keeping old ones.
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(
                            0,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );
            mBuilder.setContentIntent(resultPendingIntent);


            notifManager.notify(bildirimID, mBuilder.build());
        } catch (Exception e) {
        }


    }




    /**
     * Looks up the MediaStore row whose DATA equals the absolute path. A match becomes a content
     * uri ending in that row id; with no match, an existing file is inserted as a new row and the
     * insert's uri is returned, and a missing file gives null.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);

        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {

                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);

                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            } else {

                return null;
            }
        }

    }

    /**
     * Builds the banner and interstitial from the remote ids. With reklamdurum "1" it only turns
     * ads off: no load, no Unity start, no interstitial unit id. The banner view is added to the
     * strip in both cases, and the strip is collapsed when ads are off.
     */
    public static void ReklamlariAyarlar(String initializeAdmob,String initializeUnity,String BannerAds,String InstAds)
    {

        MobileAds.initialize(activitynedir, initializeAdmob);

        adView = new AdView(activitynedir);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        adView.setLayoutParams(lp);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(BannerAds); // BANNER
        final AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd = new InterstitialAd(activitynedir);



        if (reklamdurum.equals("1")) {

            reklamgoster = false;


        } else {

            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {


                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                    Handler hndler = new Handler();
                    // A failed banner load is retried after 80 seconds with the same request, and
                    // again after each later failure.
                    hndler.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    adView.loadAd(adRequest);
                                }
                            }, 80000);

                }

            });

            UnityAds.initialize(activitynedir, initializeUnity, unityAdsListener);

               // The interstitial unit id is set only on the ads-on path; the ad-free path never
               // calls loadAd on the next lines.
               mInterstitialAd.setAdUnitId(InstAds);
        }
        adRequestm = new AdRequest.Builder()
                .build();

        if (!reklamdurum.equals("1")) {
            mInterstitialAd.loadAd(adRequestm);
            mInterstitialAd.show();
        }
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {


            }

            @Override
            public void onAdFailedToLoad(int i) { // 5 saniye sonra yeniden yüklemeyi dener
                Handler hndler = new Handler();
                hndler.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                mInterstitialAd.loadAd(adRequestm);
                            }
                        }, 5000);

            }

            @Override
            public void onAdClosed() {
                // Starts loading the next interstitial as soon as one closes, so ReklamGoster
                // finds one ready next time.
                mInterstitialAd.loadAd(adRequestm);
            }
        });
        bannerads.addView(adView);
    }


    /**
     * Adds one to the stored download count and mirrors it in restoredText; commit writes
     * synchronously. A stored 4 becomes 5 in both places.
     */
    public static void IndirmeSayısı()
    {
        SharedPreferences.Editor editor = MainActivity.sharedPref.edit();

        restoredText = MainActivity.sharedPref.getInt("indirmeSayisi", 0);
        restoredText++;


        editor.putInt("indirmeSayisi",restoredText);
        editor.commit();
    }


    /**
     * Update prompt that cannot be dismissed by back or outside taps. Mode "1" greys the later
     * button, which then only shows a toast; mode "2" lets it close the prompt. The update button
     * opens this app's store page through the market scheme and falls back to the web store page
     * when no app handles that.
     */
    protected void guncelleme(final String guncellez) {
        LayoutInflater li = LayoutInflater.from(this);
        View promptViewa = li.inflate(R.layout.guncelle, null);

        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptViewa);

        final TextView gbaslik = (TextView) promptViewa.findViewById(R.id.gbaslik);
        final TextView gyazi = (TextView) promptViewa.findViewById(R.id.gyazi);
        final TextView dahasonra = (TextView) promptViewa.findViewById(R.id.dahasonra);
        final TextView guncelle = (TextView) promptViewa.findViewById(R.id.guncelle);



        if (guncellez.equals("1")) // ZORUNLU GÜNCELLEME
        {
            gyazi.setText(""+activitynedir.getResources().getString(R.string.guncellendi));
            dahasonra.setTextColor(Color.parseColor("#dddddd"));
        } else if (guncellez.equals("2")) // ZORUNLU DEĞİL
        {
            gyazi.setText(""+activitynedir.getResources().getString(R.string.guncellenditwo));

        }


        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        gbaslik.setTextSize(MainActivity.pxToDp(width/25));
        gyazi.setTextSize(MainActivity.pxToDp(width/25));
        dahasonra.setTextSize(MainActivity.pxToDp(width/25));
        guncelle.setTextSize(MainActivity.pxToDp(width/25));


        alertDialogBuilder.setCancelable(false);
        alertguncelleme = alertDialogBuilder.create();
        alertguncelleme.show();

        guncelle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            }
        });



        dahasonra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (guncellez.equals("1")) {
                    Toast.makeText(MainActivity.this, ""+activitynedir.getResources().getString(R.string.zorunlu), Toast.LENGTH_SHORT).show();

                } else {
                    alertguncelleme.dismiss();
                }
            }
        });


    }

    /**
     * This app's own package is always installed, so the catch only turns the checked exception
     * into an unchecked one.
     */
    private static String getAppVersionname(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Paket versiyonu bulunamadı: " + e);
        }

    }


    /**
     * Comment dialog for the item id. Both fields must be non-empty; name and comment are encoded,
     * joined with "----" in one query value and sent with RequestTask without waiting for a reply,
     * and the dialog closes with a thank-you toast.
     */
    static void yorum(final String id) {
        LayoutInflater li = LayoutInflater.from(activitynedir);
        View promptViewa = li.inflate(R.layout.yorum, null);

        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(activitynedir);
        alertDialogBuilder.setView(promptViewa);

        final TextView baslik = (TextView) promptViewa.findViewById(R.id.textView);
        final TextView xkapat = (TextView) promptViewa.findViewById(R.id.textViewx);
        final TextView mesajx = (TextView) promptViewa.findViewById(R.id.mesaj);
        final TextView send = (TextView) promptViewa.findViewById(R.id.kayitbutton);

        final EditText yorumyaz = (EditText) promptViewa.findViewById(R.id.kadi);
        final EditText isim = (EditText) promptViewa.findViewById(R.id.isim);


        Display display = activitynedir.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        baslik.setTextSize(MainActivity.pxToDp(width/25));
        xkapat.setTextSize(MainActivity.pxToDp(width/25));
        mesajx.setTextSize(MainActivity.pxToDp(width/25));
        send.setTextSize(MainActivity.pxToDp(width/25));
        yorumyaz.setTextSize(MainActivity.pxToDp(width/25));
        isim.setTextSize(MainActivity.pxToDp(width/25));

        alertDialogBuilder.setCancelable(true);
        final android.support.v7.app.AlertDialog yalert = alertDialogBuilder.create();
        yalert.show();


        xkapat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                yalert.dismiss();
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) { // YORUM YAPILDIGINDA
                    if (yorumyaz.getText().length() > 0 && isim.getText().length() > 0) {
                        String canurl = "http://wallpapers.example/yorum.php?o=" + id + "&isim=" + Uri.encode(isim.getText().toString()) + "----" + Uri.encode(yorumyaz.getText().toString());

                        new RequestTask().execute(canurl);
                                yalert.dismiss(); //dialog kapat
                        Toast.makeText(activitynedir, ""+activitynedir.getResources().getString(R.string.aldik), Toast.LENGTH_SHORT).show(); //msg
                    } else {
                        Toast.makeText(activitynedir, ""+activitynedir.getResources().getString(R.string.bosluk), Toast.LENGTH_SHORT).show();

                    }
                }});

    }


    /**
     * Lower-cases Build.MANUFACTURER and compares it to one fixed maker name; a null value gives
     * false.
     */
    public static boolean isSamsung() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null) {
            return manufacturer.toLowerCase().equals("samsung");
        }
        return false;
    }



    /**
     * Fire-and-forget GET with 50 second connect and read timeouts. Non-200 status or any
     * exception gives null, and the connection manager is shut down in finally on every path;
     * onPostExecute ignores the result.
     */
    public static class RequestTask extends AsyncTask<String, String, String> {





        @Override
        protected String doInBackground(String... url) {


            int timeoutConnection = 50000;
            int timeoutSocket = 50000;
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters,timeoutConnection);
            HttpConnectionParams.setSoTimeout(httpParameters,timeoutSocket);
            HttpClient client = new DefaultHttpClient(httpParameters);

            HttpGet httpget = new HttpGet(url[0]);
            try {

                HttpResponse getResponse = client.execute(httpget);
                final int statusCode = getResponse.getStatusLine().getStatusCode();

                if (statusCode != HttpStatus.SC_OK) {
                    Log.w("MyApp", "Download Error: " + statusCode + "| for URL: " + url);
                    return null;
                }

                String line = null;
                StringBuilder total = new StringBuilder();


                HttpEntity getResponseEntity = getResponse.getEntity();

                BufferedReader reader = new BufferedReader(new InputStreamReader(getResponseEntity.getContent()));

                // readLine drops line breaks, so a two-line body "a" and "b" comes back as "ab".
                while ((line = reader.readLine()) != null) {
                    total.append(line);


                }


                return total.toString();
            } catch (Exception e) {
                Log.w("MyApp", "Download Exception : " + e.toString());
                try {
                    return null;
                } catch (Exception eo) {
                    return null;
                }
            } finally {
                client.getConnectionManager().shutdown();
            }


        }

        protected void onPostExecute(String result) {



        }

    }

    /**
     * Same fetch as RequestTask, but declared as an inner class so onPostExecute can call
     * guncelleme and getApplicationContext on this activity.
     */
    public class katAspBaglan extends AsyncTask<String, String, String> {


        @Override
        protected String doInBackground(String... url) {



            int timeoutConnection = 50000;
            int timeoutSocket = 50000;
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters,timeoutConnection);
            HttpConnectionParams.setSoTimeout(httpParameters,timeoutSocket);
            HttpClient client = new DefaultHttpClient(httpParameters);

            HttpGet httpget = new HttpGet(url[0]);
            try {

                HttpResponse getResponse = client.execute(httpget);
                final int statusCode = getResponse.getStatusLine().getStatusCode();

                if (statusCode != HttpStatus.SC_OK) {
                    Log.w("MyApp", "Download Error: " + statusCode + "| for URL: " + url);
                    return null;
                }

                String line = null;
                StringBuilder total = new StringBuilder();


                HttpEntity getResponseEntity = getResponse.getEntity();

                BufferedReader reader = new BufferedReader(new InputStreamReader(getResponseEntity.getContent()));

                while ((line = reader.readLine()) != null) {
                    total.append(line);


                }


                return total.toString();
            } catch (Exception e) {
                Log.w("MyApp", "Download Exception : " + e.toString());
                try {
                    return null;
                } catch (Exception eo) {
                    return null;
                }
            } finally {
                client.getConnectionManager().shutdown();
            }


        }

        /**
         * The body is split on "***" and its first part on single "*". Fields: 0 update mode, 1
         * latest version, 2 to 5 ad ids, 6 vote interval, 7 promotion image, 8 promotion package.
         * A null result skips everything, so no ads are set up and no prompt appears.
         */
        protected void onPostExecute(String result) {
            if (result != null)
            {
                String[] imurl = result.split("\\*\\*\\*");
                String[] yeniversiyon = imurl[0].split("\\*");



                // Modes "1" (forced) and "2" (optional) trigger a version check; any other mode
                // skips the prompt.
                if (yeniversiyon[0].equals("1") || yeniversiyon[0].equals("2")) { ////guncelleme
                    // Compared part by part, so 1.10 is newer than 1.9 and older than 2.0.
                    String[] str = getAppVersionname(getApplicationContext()).split("\\.");
                    String[] strnet = yeniversiyon[1].split("\\.");
                    int fark = 0;
                    // Missing parts count as 0, so "1.2" and "1.2.0" are equal; remote "1.4"
                    // against installed "1.3" gives fark 1 and opens the prompt.
                    for (int i = 0; fark == 0 && i < Math.max(str.length, strnet.length); i++) {
                        fark = Integer.compare(i < strnet.length ? Integer.parseInt(strnet[i]) : 0, i < str.length ? Integer.parseInt(str[i]) : 0);
                    }
                    if (fark > 0) {
                        guncelleme(yeniversiyon[0]);

                    }
                }

                String AdmobIni,UnityIni,BannerAds,InstAds;

                // Ads are set up only when the first part has more than four fields; indexes 2 to
                // 8 are then read.
                if (yeniversiyon.length>4) {
                    AdmobIni = "ca-app-pub-" + yeniversiyon[2];
                    UnityIni = yeniversiyon[3];
                    BannerAds = "ca-app-pub-" + yeniversiyon[4];
                    InstAds = "ca-app-pub-" + yeniversiyon[5];
                    kacKeredeOylansin=    Integer.parseInt(yeniversiyon[6]);
                    appReklamResim = yeniversiyon[7];
                    appReklamAdres = yeniversiyon[8];

                    bannerAdID = BannerAds;

                    ReklamlariAyarlar(AdmobIni,UnityIni,BannerAds,InstAds);
                }

                Log.e("ad",""+bannerAdID);

            }

        }

    }

    /**
     * Stays 1 for 1.5 seconds after a first back press with no fragment open; a second press
     * within that time exits.
     */
    int doubleBackToExitPressedOnce = 0; // Geri tuşuna bastıktan sonra hemen sistem üzerinden çıkış yapma

    /**
     * Passed to UnityAds.initialize. All its callbacks are empty, so ReklamGoster decides by
     * polling UnityAds.isReady.
     */
    static final IUnityAdsListener unityAdsListener = new IUnityAdsListener() {
        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }
    };





    static Dialog appReklam;
    /**
     * Non-cancelable dialog that loads appReklamResim through Glide. Tapping the image opens the
     * store page for the package in appReklamAdres, falling back to the web store page; the X
     * closes the dialog.
     */
    public static void digerUygulamaReklam()
    {
        appReklam = new Dialog(activitynedir);
        appReklam.requestWindowFeature(Window.FEATURE_NO_TITLE);
        appReklam.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        appReklam.setContentView(R.layout.appreklam);
        appReklam.setCancelable(false);
        ImageView kapat = (ImageView) appReklam.findViewById(R.id.kapat);

        ImageView resim = (ImageView) appReklam.findViewById(R.id.resim);

        Glide.with(activitynedir).load(appReklamResim).fitCenter().into(resim);


        resim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String appPackageName = appReklamAdres;

                try {
                    activitynedir.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    activitynedir.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }


            }
        });

        kapat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                appReklam.dismiss();

            }
        });

        appReklam.show();

    }

    /**
     * Reuses the update layout with vote text. Okay stores oylandimi = 1 and opens this app's
     * store page. Later stores 0 and closes, so the prompt can come back at the next qualifying
     * count, but above 50 downloads later only shows a toast.
     */
    public static void OylamaUyarisi()
    {
        LayoutInflater li = LayoutInflater.from(activitynedir);
        View promptViewa = li.inflate(R.layout.guncelle, null);

        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(activitynedir);
        alertDialogBuilder.setView(promptViewa);

        final TextView gbaslik = (TextView) promptViewa.findViewById(R.id.gbaslik);
        final TextView gyazi = (TextView) promptViewa.findViewById(R.id.gyazi);
        final TextView dahasonra = (TextView) promptViewa.findViewById(R.id.dahasonra);
        final TextView guncelle = (TextView) promptViewa.findViewById(R.id.guncelle);

        gbaslik.setText("Voting");
        gyazi.setText("Can you give us 5 stars by voting our application? This is very important to us. Thank you so much.");
        guncelle.setText("Okay");

        Display display = activitynedir.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        gbaslik.setTextSize(MainActivity.pxToDp(width/25));
        gyazi.setTextSize(MainActivity.pxToDp(width/25));
        dahasonra.setTextSize(MainActivity.pxToDp(width/25));
        guncelle.setTextSize(MainActivity.pxToDp(width/25));


        alertDialogBuilder.setCancelable(false);
        oylamaEkran = alertDialogBuilder.create();
        oylamaEkran.show();

        // Above 50 downloads the later button is greyed, matching its handler, which then refuses
        // to close.
        if (restoredText>50)  //50 yükleme sonrası artık olmazsa olmaz
        {
            dahasonra.setTextColor(Color.parseColor("#dddddd"));
        }


        guncelle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                oylamaEkran.dismiss();

                oylandimi = 1;
                SharedPreferences.Editor editor = MainActivity.sharedPref.edit();

                editor.putInt("oylandimi",1);
                editor.commit();


                final String appPackageName = activitynedir.getPackageName();
                try {
                    activitynedir.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    activitynedir.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            }
        });



        dahasonra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (restoredText>50)
                {
                    Toast.makeText(activitynedir, "Please go to the voting page...", Toast.LENGTH_SHORT).show();
                }
                else {

                    oylandimi = 0;
                    SharedPreferences.Editor editor = MainActivity.sharedPref.edit();

                    editor.putInt("oylandimi",0);
                    editor.commit();
                    oylamaEkran.dismiss();
                }
            }
        });


    }


    /**
     * Promotes the auto-change feature with an image from R.raw.yenigi. Okay sets
     * otoDegisimAlindimi to 1 for this session only, switches to tab 4 and refreshes the setup
     * fragment; later just closes the dialog.
     */
    public static void AutoChanger_ReklamBaslat()
    {

        LayoutInflater li = LayoutInflater.from(activitynedir);
        View promptViewa = li.inflate(R.layout.otodegisreklam, null);

        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(activitynedir);
        alertDialogBuilder.setView(promptViewa);

        final TextView gbaslik = (TextView) promptViewa.findViewById(R.id.gbaslik);

        final TextView dahasonra = (TextView) promptViewa.findViewById(R.id.dahasonra);
        final TextView guncelle = (TextView) promptViewa.findViewById(R.id.guncelle);

        final ImageView resim = (ImageView) promptViewa.findViewById(R.id.resim);

        gbaslik.setText("Auto Changer");

        guncelle.setText("Okay");

        Display display = activitynedir.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        gbaslik.setTextSize(MainActivity.pxToDp(width/25));
        dahasonra.setTextSize(MainActivity.pxToDp(width/25));
        guncelle.setTextSize(MainActivity.pxToDp(width/25));


        alertDialogBuilder.setCancelable(false);
        otodegisReklamAD = alertDialogBuilder.create();
        otodegisReklamAD.show();

        Glide.with(activitynedir).load(R.raw.yenigi).fitCenter().into(resim);


        // Only the colour changes here; the later handler below still closes the dialog at any
        // download count.
        if (restoredText>50)  //50 yükleme sonrası artık olmazsa olmaz
        {
            dahasonra.setTextColor(Color.parseColor("#dddddd"));
        }


        guncelle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops and releases the Glide load on the image before the dialog goes away; the
                // later button does the same.
                Glide.clear(resim);
                otodegisReklamAD.dismiss();
                otoDegisimAlindimi=1;

                viewPager.setCurrentItem(4);
                setupFrag.yenile.callOnClick();

            }
        });



        dahasonra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Glide.clear(resim);

                otodegisReklamAD.dismiss();

            }
        });
    }



}
