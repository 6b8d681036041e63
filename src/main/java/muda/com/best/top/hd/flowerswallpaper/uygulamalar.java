/*
 * Lists other apps fetched at run time. onCreateView shows the loading view and starts
 * haberaspbaglan on an address that carries the cat string resource. The result comes back on the
 * main thread and is parsed into uygulamaList, and Ekle then draws one row per entry. A null
 * result instead replaces the whole layout with a centred maintenance message. Icon and text sizes
 * all derive from MainActivity.width.
 */
package muda.com.best.top.hd.flowerswallpaper;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Other" tab: the maker's other apps, image and name a row; a tap opens the app's store page.
 */
public class uygulamalar extends Fragment {

    private View view;
    private RelativeLayout activity_main;
    private LinearLayout yukleniyor;
    private LinearLayout liste;
    /**
     * Cleared only when a response holds a record separator. A non-null response without one
     * redraws the previous entries.
     */
    private List<diger_User> uygulamaList = new ArrayList<diger_User>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.uygulamalar, container, false);
        activity_main = (RelativeLayout) view.findViewById(R.id.activity_main);
        yukleniyor = (LinearLayout) view.findViewById(R.id.yukleniyor);
        liste = (LinearLayout) view.findViewById(R.id.liste);
        yukleniyor.setVisibility(View.VISIBLE);
        // yukleniyor stays visible until Ekle or the error branch hides it.
        new haberaspbaglan().execute("http://wallpapers.example/uygulamalar.php?cat=" + MainActivity.activitynedir.getResources().getString(R.string.cat));
        return view;
    }

    public void Ekle() {
        // Cleared first, so a second call redraws the list rather than appending duplicate rows.
        liste.removeAllViews();
        // For example, a screen 1080 px wide gives boy 216: icons 216 px square, row padding 27
        // and a text inset of 54.
        int boy = (int) MainActivity.width / 5;
        for (int i = 0; i < uygulamaList.size(); i++) {
            final diger_User uygulama = uygulamaList.get(i);

            LinearLayout satir = new LinearLayout(MainActivity.activitynedir);
            satir.setOrientation(LinearLayout.HORIZONTAL);
            satir.setGravity(Gravity.CENTER_VERTICAL);
            satir.setPadding(boy / 8, boy / 8, boy / 8, boy / 8);

            ImageView resim = new ImageView(MainActivity.activitynedir);
            resim.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(MainActivity.activitynedir).load(uygulama.getResim()).into(resim);

            TextView isim = new TextView(MainActivity.activitynedir);
            isim.setText(uygulama.getAppName());
            isim.setTextColor(Color.BLACK);
            // A twentieth of the width, converted by MainActivity.pxToDp; setTextSize takes scaled
            // pixels.
            isim.setTextSize(MainActivity.pxToDp((int) MainActivity.width / 20));
            isim.setPadding(boy / 4, 0, 0, 0);

            satir.addView(resim, new LinearLayout.LayoutParams(boy, boy));
            satir.addView(isim, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            satir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String appPackageName = uygulama.getPlayStore();
                    try {
                        // With no app to handle market links, startActivity throws
                        // ActivityNotFoundException and the web page opens instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            });
            liste.addView(satir);
        }
        yukleniyor.setVisibility(View.GONE);
    }

    /**
     * Fetches the app list with MainActivity's request task; null means a non-200 status or an
     * exception.
     */
    public class haberaspbaglan extends MainActivity.RequestTask {

        @Override
        protected void onPostExecute(String result) {
            // Any non-null text, even an empty one, takes this branch and calls Ekle.
            if (result != null) {
                // Records are separated by "***" and fields by "*-*": name, image, store package, type.
                if (result.contains("***")) {
                    // Escaped because * is a regex quantifier. split drops trailing empty strings,
                    // so "A***B***" yields two records.
                    String[] imurl = result.split("\\*\\*\\*");
                    uygulamaList.clear();
                    for (int i = 0; i < imurl.length; i++) {
                        String[] ikinci = imurl[i].split("\\*\\-\\*");
                        // Spaces are stripped from the second field and the fourth is trimmed
                        // before parsing. A record with fewer than four fields, or a non-numeric
                        // fourth, throws here.
                        uygulamaList.add(new diger_User(ikinci[0], ikinci[1].replace(" ", ""), ikinci[2], Integer.parseInt(ikinci[3].trim())));
                    }
                }
                Ekle();
            } else {
                yukleniyor.setVisibility(View.GONE);
                // Removes everything, the list and loading view included, before the message is
                // added.
                activity_main.removeAllViews();
                TextView textView1 = new TextView(MainActivity.activitynedir);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                textView1.setTextColor(Color.BLACK);
                textView1.setGravity(Gravity.CENTER);
                textView1.setText("Server is currently undergoing maintenance. Please try again later.");
                // A fifteenth of the width, so larger than the app names in the list.
                textView1.setTextSize(MainActivity.pxToDp((int) MainActivity.width / 15));
                activity_main.addView(textView1, layoutParams);
            }
        }
    }
}
