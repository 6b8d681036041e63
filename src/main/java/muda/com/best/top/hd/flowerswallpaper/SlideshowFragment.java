/*
 * Shows one grid's images full screen in a ViewPager, starting at the position given in the
 * arguments, and keeps two labels in step with the current page. The four argument lists are read
 * by the same index, so they must match in length and order. The download button starts
 * resimindir, which fetches the current image on a background thread. Back on the main thread, it
 * has MainActivity count and announce the download. Page changes also advance an ad counter held
 * in MainActivity.
 */
package muda.com.best.top.hd.flowerswallpaper;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Full screen wallpapers of a grid, from the tapped one on; a swipe moves to the next or previous
 * one. Each can be downloaded into the pictures folder or commented on.
 */
public class SlideshowFragment extends Fragment {

    private View view;
    private ViewPager slidePager;
    private TextView bilgi, indirme;
    /**
     * Parallel lists: one index into images, benzersiz, bilgiler and indirmeler describes one
     * wallpaper.
     */
    private ArrayList<String> images, benzersiz, bilgiler, indirmeler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.slideshow, container, false);
        // A missing key gives a null list, and the first size() or get() on it throws.
        images = getArguments().getStringArrayList("images");
        benzersiz = getArguments().getStringArrayList("benzersiz");
        bilgiler = getArguments().getStringArrayList("bilgi");
        indirmeler = getArguments().getStringArrayList("indirme");

        bilgi = (TextView) view.findViewById(R.id.bilgi);
        indirme = (TextView) view.findViewById(R.id.indirme);
        slidePager = (ViewPager) view.findViewById(R.id.slidePager);
        slidePager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, so the match is by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView resim = new ImageView(MainActivity.activitynedir);
                Glide.with(MainActivity.activitynedir).load(images.get(position)).fitCenter().into(resim);
                container.addView(resim);
                return resim;
            }
        });
        // Set after the adapter so that it falls within getCount(). ViewPager clamps any value
        // outside 0 to size - 1.
        slidePager.setCurrentItem(getArguments().getInt("position"));
        // The listener is added only afterwards, so the first page's labels are filled here by
        // hand and the first page does not count toward an ad.
        Goster(slidePager.getCurrentItem());
        slidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Goster(position);
                // Every third page change shows an ad.
                MainActivity.kacsayfadegisti++;
                // The counter is static, so it carries over between slideshows. For example, two
                // changes here and one in a later slideshow make 3, which shows an ad.
                if (MainActivity.kacsayfadegisti % 3 == 0) {
                    MainActivity.ReklamGoster();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        ((Button) view.findViewById(R.id.indir)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An offline tap ends here with a toast: no task starts and nothing is written.
                if (!MainActivity.isNetworkAvailable()) {
                    Toast.makeText(MainActivity.activitynedir, "No internet connection.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Read at tap time. The task gets the address and the benzersiz value, which names
                // the file and comes back as the result.
                int position = slidePager.getCurrentItem();
                new resimindir().execute(images.get(position), benzersiz.get(position));
            }
        });
        ((Button) view.findViewById(R.id.yorumyap)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.yorum(benzersiz.get(slidePager.getCurrentItem()));
            }
        });

        // equals is called on the static field, so it must be set before this view is created.
        // Each view gets its own banner, loaded at once.
        if (!MainActivity.reklamDurumFragmantIcin.equals("1")) {
            AdView adView = new AdView(MainActivity.activitynedir);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(MainActivity.bannerAdID);
            ((LinearLayout) view.findViewById(R.id.reklam)).addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
        return view;
    }

    private void Goster(int position) {
        bilgi.setText(bilgiler.get(position));
        // indirmeler holds counts as text, so "30" shows as "30 downloads".
        indirme.setText(indirmeler.get(position) + " downloads");
    }

    /**
     * Saves the image at the given address as Pictures/klasor/Wallpaper-id.jpg; the result is the
     * id, or null when it could not be saved.
     */
    public class resimindir extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... gelen) {
            // The klasor string resource names the folder under public Pictures. mkdirs does
            // nothing when the folder already exists; if it cannot be made, opening the file below
            // throws and the task returns null.
            File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), MainActivity.activitynedir.getResources().getString(R.string.klasor));
            myDir.mkdirs();
            try {
                HttpURLConnection baglanti = (HttpURLConnection) new URL(gelen[0]).openConnection();
                // Any status other than 200 ends the task with null and writes no file.
                if (baglanti.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = baglanti.getInputStream();
                // One benzersiz value always gives the same name, so downloading a wallpaper a
                // second time overwrites the first file.
                FileOutputStream out = new FileOutputStream(new File(myDir, "Wallpaper-" + gelen[1] + ".jpg"));
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1; each pass writes only the n bytes
                // just read.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                out.close();
                in.close();
                // Returned only after both streams are closed, so a non-null result follows a
                // completed write.
                return gelen[1];
            } catch (Exception e) {
                // Any exception, from a malformed address to a full disk, is logged and falls
                // through to null.
                Log.w("MyApp", "Download Exception : " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String id) {
            // Runs on the main thread. A non-null id updates the count, sends a notification and
            // shows a success toast; null only shows the error toast.
            if (id != null) {
                MainActivity.IndirmeSayısı();
                MainActivity.bildirimYolla(id);
                Toast.makeText(MainActivity.activitynedir, "Image Downloaded.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MainActivity.activitynedir, "There is an error.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
