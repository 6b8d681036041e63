/*
 * Shows a setup screen where the user picks images from a pictures subfolder in a thumbnail strip,
 * picks one of seven repeat periods, and starts or stops a repeating alarm that broadcasts to
 * Receiver. onCreateView inflates the layout, sizes text from MainActivity.width and height,
 * restores the saved period and the button label from MainActivity's stored strings, then fills
 * the strip through resimleriEkle. Tapping a thumbnail toggles its file name in
 * MainActivity.degisList. The apply button needs more than one chosen name and a checked period
 * before AlarmAyarlar schedules the alarm, and while the alarm runs the same button cancels it
 * through CloseAlarm. suankactane keeps the number of thumbnails last shown, so the reload button
 * rebuilds the strip only when the folder has grown.
 */
package muda.com.best.top.hd.flowerswallpaper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Calendar;

public class setupFrag extends Fragment {
    View view;
    TextView baslik, uyari, sec;
    HorizontalScrollView sc;
    ScrollView altsc;
    RadioButton bir, iki, uc, dort, bes, alti, yedi;
    RadioGroup periyodlar;
    /**
     * Static, so these two fields are shared by every instance, and each onCreateView call points
     * them at the buttons of the view it just inflated.
     */
    static Button yenile, uygula;
    /**
     * Repeat interval in milliseconds, written by AlarmAyarlar; for example, the 15-minute tag
     * gives 900 * 1000 = 900000.
     */
    int hangi = 0;
    /**
     * Count of thumbnails from the last resimleriEkle run; it is capped at 10 when satdAl() is not
     * "evet", so the reload check compares against the capped count.
     */
    int suankactane = 0;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns this view and does not add it to the
        // container itself.
        view = inflater.inflate(R.layout.setup, container, false);
        MainActivity.Degistirilecekler();
        uygula = (Button) view.findViewById(R.id.uygula);
        yenile = (Button) view.findViewById(R.id.yenile);
        sc = (HorizontalScrollView) view.findViewById(R.id.listeSC);
        altsc = (ScrollView) view.findViewById(R.id.altsc);
        baslik = (TextView) view.findViewById(R.id.baslik);
        uyari = (TextView) view.findViewById(R.id.uyari);
        sec = (TextView) view.findViewById(R.id.sec);
        // Strip height is one sixth of MainActivity.height (1920 gives 320 px), the same as the
        // thumbnail width set in resimleriEkle. New params replace the ones from XML, so the BELOW
        // rule has to be added again here.
        RelativeLayout.LayoutParams scparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) MainActivity.height / 6);
        scparams.addRule(RelativeLayout.BELOW, R.id.baslik);
        sc.setLayoutParams(scparams);
        // The buy label is the default. It is replaced by the stop label on a pink background when
        // a period is running, or by the start label when satdAl() is "evet".
        uygula.setText("" + MainActivity.activitynedir.getResources().getString(R.string.buy));
        if (MainActivity.periodCalisiyorMu().equals("evet")) {
            uygula.setBackgroundColor(Color.parseColor("#FFF25779"));
            uygula.setText("" + MainActivity.activitynedir.getResources().getString(R.string.stop));
        } else {
            if (MainActivity.satdAl().equals("evet")) {
                uygula.setText("" + MainActivity.activitynedir.getResources().getString(R.string.start));

            }
        }
        periyodlar = (RadioGroup) view.findViewById(R.id.periyodlar);
        // Any change of period scrolls the lower ScrollView to its end. The call is posted so it
        // runs after the pending layout pass, and ScrollView clamps the target to its scroll
        // range.
        periyodlar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                altsc.post(new Runnable() {
                    @Override
                    public void run() {
                        altsc.scrollTo(0, altsc.getBottom());
                    }
                });
            }
        });
        bir = (RadioButton) view.findViewById(R.id.radio1);
        iki = (RadioButton) view.findViewById(R.id.radio2);
        uc = (RadioButton) view.findViewById(R.id.radio3);
        dort = (RadioButton) view.findViewById(R.id.radio4);
        bes = (RadioButton) view.findViewById(R.id.radio5);
        alti = (RadioButton) view.findViewById(R.id.radio6);
        yedi = (RadioButton) view.findViewById(R.id.radio7);
        // Each size is a fraction of screen width passed through pxToDp and used as sp. For
        // example, width 1080 at density 3.0 gives 1080 / 20 = 54 px, so 18.
        baslik.setTextSize(MainActivity.pxToDp((int) MainActivity.width / 23));
        uygula.setTextSize(MainActivity.pxToDp((int) MainActivity.width / 16));
        sec.setTextSize(MainActivity.pxToDp((int) MainActivity.width / 18));
        bir.setTextSize(MainActivity.pxToDp((int) MainActivity.width / 20));
        iki.setTextSize(MainActivity.pxToDp((int) MainActivity.width / 20));
        uc.setTextSize(MainActivity.pxToDp((int) MainActivity.width / 20));
        dort.setTextSize(MainActivity.pxToDp((int) MainActivity.width / 20));
        bes.setTextSize(MainActivity.pxToDp((int) MainActivity.width / 20));
        alti.setTextSize(MainActivity.pxToDp((int) MainActivity.width / 20));
        yedi.setTextSize(MainActivity.pxToDp((int) MainActivity.width / 20));
        uyari.setTextSize(MainActivity.pxToDp((int) MainActivity.width / 18));
        // Restores the checked button from the stored period string. Two wordings of each period
        // map to the same button, and a string that matches neither leaves all seven unchecked.
        if (!MainActivity.PeriodAl().equals("") && MainActivity.PeriodAl() != null) {
            switch (MainActivity.PeriodAl()) {
                case "Change Wallpaper in Every 5 Mins":
                    bir.setChecked(true);
                    break;
                case "Change Wallpaper in Every 15 Mins":
                    iki.setChecked(true);
                    break;
                case "Change Wallpaper in Every 30 Mins":
                    uc.setChecked(true);
                    break;
                case "Change Wallpaper in Every 1 Hour":
                    dort.setChecked(true);
                    break;
                case "Change Wallpaper in Every 4 Hours":
                    bes.setChecked(true);
                    break;
                case "Change Wallpaper in Every 12 Hours":
                    alti.setChecked(true);
                    break;
                case "Change Wallpaper in Every 1 Day":
                    yedi.setChecked(true);
                    break;
                case "Change Wallpaper Every 5 Minutes":
                    bir.setChecked(true);
                    break;
                case "Change Wallpaper Every 15 Minutes":
                    iki.setChecked(true);
                    break;
                case "Change Wallpaper Every 30 Minutes":
                    uc.setChecked(true);
                    break;
                case "Change Wallpaper Every 1 Hour":
                    dort.setChecked(true);
                    break;
                case "Change Wallpaper Every 4 Hours":
                    bes.setChecked(true);
                    break;
                case "Change Wallpaper Every 12 Hours":
                    alti.setChecked(true);
                    break;
                case "Change Wallpaper Every 1 Day":
                    yedi.setChecked(true);
                    break;
                default:
                    break;
            }
        }
        // Final so both the reload listener and the first fill below can use it.
        final LinearLayout listeLN = (LinearLayout) view.findViewById(R.id.listeLN);
        yenile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same folder path as resimleriEkle. mkdirs creates the folder if it is
                // missing, and listFiles returns null when the folder can't be listed, which leads
                // to the second toast.
                File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "" + MainActivity.activitynedir.getResources().getString(R.string.klasor));
                myDir.mkdirs();
                final File[] files = myDir.listFiles();
                if (files != null) {
                    // Rebuilds only when the folder holds more files than last shown. For example,
                    // with 10 shown and 25 files it rebuilds. The reloaded toast appears in either
                    // case.
                    if (files.length > suankactane) {
                        resimleriEkle(listeLN);
                    }
                    Toast.makeText(getActivity(), "" + MainActivity.activitynedir.getResources().getString(R.string.reloaded), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "" + MainActivity.activitynedir.getResources().getString(R.string.weneedpertoshow), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // First fill of the strip, done before the apply listener is set.
        resimleriEkle(listeLN);

        uygula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When satdAl() is not "evet", the button calls showkalanzaman and never reaches
                // the alarm code.
                if (!MainActivity.satdAl().equals("evet")) {
                    MainActivity.showkalanzaman();
                } else {
                    // The period counts as stopped when the stored flag is "hayir" or empty; any
                    // other value takes the stop branch.
                    if (MainActivity.periodCalisiyorMu().equals("hayir") || MainActivity.periodCalisiyorMu().equals("")) {
                        // At least two chosen images are needed; with zero or one, only the
                        // plselectmul toast appears.
                        if (MainActivity.degisList.size() > 1) {
                            if (periyodlar.getCheckedRadioButtonId() != -1) {
                                // view here is the fragment's field, because the click parameter
                                // is named v. The toast shows the button's text, but the alarm and
                                // the stored period use its tag, which must match a case in
                                // AlarmAyarlar.
                                Toast.makeText(MainActivity.activitynedir, MainActivity.activitynedir.getResources().getString(R.string.success) + " : " + ((RadioButton) view.findViewById(periyodlar.getCheckedRadioButtonId())).getText().toString(), Toast.LENGTH_LONG).show();
                                AlarmAyarlar(((RadioButton) view.findViewById(periyodlar.getCheckedRadioButtonId())).getTag().toString());
                                MainActivity.PeriodEkle(((RadioButton) view.findViewById(periyodlar.getCheckedRadioButtonId())).getTag().toString());
                                MainActivity.periodCalisiyorMu("evet");
                                uygula.setBackgroundColor(Color.parseColor("#FFF25779"));
                                uygula.setText("" + MainActivity.activitynedir.getResources().getString(R.string.stop));
                            } else {
                                Toast.makeText(MainActivity.activitynedir, "" + MainActivity.activitynedir.getResources().getString(R.string.plselect), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MainActivity.activitynedir, "" + MainActivity.activitynedir.getResources().getString(R.string.plselectmul), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Running state: this switches back to the green start label and cancels
                        // the alarm, and CloseAlarm also sets the flag to "hayir".
                        uygula.setBackgroundColor(Color.parseColor("#6ef257"));
                        uygula.setText("" + MainActivity.activitynedir.getResources().getString(R.string.start));
                        CloseAlarm();

                    }
                }
            }
        });
        return view;
    }

    /**
     * Clears the strip and adds one tappable thumbnail per file, up to the cap. Each thumbnail
     * carries a choosed label that is visible only while its file name is in degisList.
     */
    public void resimleriEkle(LinearLayout listeLN) {

        listeLN.removeAllViews();
        File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "" + MainActivity.activitynedir.getResources().getString(R.string.klasor));
        myDir.mkdirs();
        final File[] files = myDir.listFiles();
        if (files != null) {

            if (files.length > 0 && files.length < 80) {

            } else if (files.length >= 80 && files.length < 150) {

            } else if (files.length >= 150 && files.length < 280) {

            } else if (files.length >= 280 && files.length < 480) {

            } else if (files.length < 480) {

            }

            // Empty folder: a centred placeholder asks for downloads, and the loop below then runs
            // zero times.
            if (files.length < 1) {
                LinearLayout.LayoutParams paramslltESXT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                paramslltESXT.gravity = Gravity.CENTER;
                TextView resimindir = new TextView(MainActivity.activitynedir);
                resimindir.setText("" + MainActivity.activitynedir.getResources().getString(R.string.pldownload));
                resimindir.setTextSize(pxToDp((int) MainActivity.width / 20));
                listeLN.addView(resimindir, paramslltESXT);
            }

            int uzunluk = files.length;
            int extra = 0;

            suankactane = files.length;

            // Cap for when satdAl() is not "evet". For example, 25 files give uzunluk 10 and extra
            // 15.
            if (!MainActivity.satdAl().equals("evet") && files.length > 10) {
                suankactane = 10;
                uzunluk = 10;
                extra = files.length - uzunluk;
            }

            for (int i = 0; i < uzunluk; i++) {

                RelativeLayout eklenecekRL = new RelativeLayout(MainActivity.activitynedir);
                // Thumbnail width equals the strip height, one sixth of MainActivity.height. The 5
                // px right margin separates neighbours.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) MainActivity.height / 6, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 5, 0);

                ImageView langname = new ImageView(MainActivity.activitynedir);
                // Glide loads the image file into the ImageView without blocking this loop.
                Glide.with(MainActivity.activitynedir).load(new File(String.valueOf(files[i]))).into(langname);

                LinearLayout eklenecekLL = new LinearLayout(MainActivity.activitynedir);
                LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                paramsll.gravity = Gravity.BOTTOM;


                LinearLayout.LayoutParams paramslltEXT = new LinearLayout.LayoutParams((int) MainActivity.height / 6, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramslltEXT.gravity = Gravity.BOTTOM;

                final TextView choosed = new TextView(MainActivity.activitynedir);
                choosed.setText("" + MainActivity.activitynedir.getResources().getString(R.string.choosed));
                choosed.setBackgroundColor(Color.parseColor("#7a90e6"));
                eklenecekLL.addView(choosed, paramslltEXT);
                eklenecekRL.addView(langname, params);
                eklenecekRL.addView(eklenecekLL, paramsll);
                // Inserted at index i. With uzunluk 10, i = 8 puts a thumbnail at 8 and the count
                // label at 9, then i = 9 inserts at 9 and pushes the label to 10, so the label
                // ends up last.
                listeLN.addView(eklenecekRL, i);


                choosed.setPadding(3, 3, 3, 3);
                choosed.setTextColor(Color.parseColor("#ffffff"));
                choosed.setTextSize(18);
                choosed.setGravity(Gravity.CENTER_HORIZONTAL);

                // Sets the starting state from degisList. INVISIBLE keeps the label's space, so
                // toggling it doesn't shift the layout.
                if (MainActivity.degisList.contains(files[i].getName())) {
                    choosed.setVisibility(View.VISIBLE);
                } else {
                    choosed.setVisibility(View.INVISIBLE);
                }

                // Copy of i that the anonymous listener can capture.
                final int finalI = i;
                eklenecekRL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles by file name only, so the label and degisList stay in step
                        // through DegisEkle and DegisCikar.
                        if (MainActivity.degisList.contains(files[finalI].getName())) {
                            choosed.setVisibility(View.INVISIBLE);
                            MainActivity.DegisCikar(files[finalI].getName());
                        } else {
                            choosed.setVisibility(View.VISIBLE);
                            MainActivity.DegisEkle(files[finalI].getName());
                        }

                    }
                });

                // Added only on the second-to-last pass and only when files were cut off, so it
                // appears once, after the last thumbnail.
                if (i == uzunluk - 2 && extra > 0) {
                    TextView yeni = new TextView(MainActivity.activitynedir);
                    // Shows the hidden count, for example "15+" above "Images" when 25 files are
                    // capped to 10.
                    yeni.setText(extra + "+\nImages");
                    yeni.setGravity(Gravity.CENTER);
                    yeni.setPadding((int) MainActivity.width / 30, (int) MainActivity.width / 30, (int) MainActivity.width / 30, (int) MainActivity.width / 30);
                    yeni.setTextSize(pxToDp((int) MainActivity.width / 22));
                    yeni.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(MainActivity.activitynedir, "" + MainActivity.activitynedir.getResources().getString(R.string.toseeall), Toast.LENGTH_LONG).show();
                        }
                    });
                    listeLN.addView(yeni, i + 1);
                }
            }
        } else {
            // listFiles returned null, so the same download placeholder is shown and nothing else
            // is added.
            LinearLayout.LayoutParams paramslltESXT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            paramslltESXT.gravity = Gravity.CENTER;
            TextView resimindir = new TextView(MainActivity.activitynedir);
            resimindir.setText("" + MainActivity.activitynedir.getResources().getString(R.string.pldownload));
            resimindir.setTextSize(pxToDp((int) MainActivity.width / 20));
            listeLN.addView(resimindir, paramslltESXT);
        }
    }


    /**
     * Turns a period tag into an interval and schedules a repeating broadcast to Receiver that
     * fires first right away. Only the "in Every" wording is matched here; any other string gets
     * the five-minute default.
     */
    private void AlarmAyarlar(String geliyor) {
        switch (geliyor) {
            case "Change Wallpaper in Every 5 Mins":
                // The largest value, 86400 * 1000 = 86400000, fits in an int, so no product
                // overflows.
                hangi = 300 * 1000;
                break;
            case "Change Wallpaper in Every 15 Mins":
                hangi = 900 * 1000;
                break;
            case "Change Wallpaper in Every 30 Mins":
                hangi = 1800 * 1000;
                break;
            case "Change Wallpaper in Every 1 Hour":
                hangi = 3600 * 1000;
                break;
            case "Change Wallpaper in Every 4 Hours":
                hangi = 14400 * 1000;
                break;
            case "Change Wallpaper in Every 12 Hours":
                hangi = 43200 * 1000;
                break;
            case "Change Wallpaper in Every 1 Day":
                hangi = 86400 * 1000;
                break;
            default:
                hangi = 300 * 1000;
                break;
        }
        // The first trigger is the current time, so the first broadcast is due at once.
        Calendar calendar = Calendar.getInstance();
        Intent intent1 = new Intent(MainActivity.activitynedir, Receiver.class);
        // Request code 0 and an intent for the same Receiver let CloseAlarm build a matching
        // PendingIntent to cancel. FLAG_UPDATE_CURRENT updates an existing PendingIntent in place
        // instead of creating a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.activitynedir, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) MainActivity.activitynedir.getSystemService(Context.ALARM_SERVICE);
        // Below API 19 the repeat is exact. From 19 up, both branches make the same inexact call,
        // which lets the system batch deliveries.
        if (Build.VERSION.SDK_INT < 19) {
            am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), hangi, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 23) {
            am.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), hangi, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= 23) {
            am.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), hangi, pendingIntent);
        }
        // Stores the running flag that onCreateView and the apply button read.
        MainActivity.periodCalisiyorMu("evet");

    }

    /**
     * Builds a PendingIntent equal to the one in AlarmAyarlar (same Receiver, request code 0) so
     * that cancel matches it. Then it shows the stopped toast and stores "hayir".
     */
    public void CloseAlarm() {

        Intent intent1a = new Intent(MainActivity.activitynedir, Receiver.class);
        PendingIntent pendingIntenta = PendingIntent.getBroadcast(MainActivity.activitynedir, 0, intent1a, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager ama = (AlarmManager) MainActivity.activitynedir.getSystemService(Context.ALARM_SERVICE);
        ama.cancel(pendingIntenta);
        Toast.makeText(MainActivity.activitynedir, "" + MainActivity.activitynedir.getResources().getString(R.string.stopped), Toast.LENGTH_LONG).show();
        MainActivity.periodCalisiyorMu("hayir");
    }

    /**
     * Divides by the system display density and truncates. For example, 54 px at 3.0 gives 18, and
     * at 2.625 gives 20.57, which becomes 20.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

}
