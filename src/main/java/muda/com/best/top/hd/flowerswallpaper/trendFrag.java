/*
 * Shows a three-column grid of wallpaper entries that are fetched from a server in pages of 48.
 * Each response is split into records whose fields go into four parallel lists (id, indirme,
 * bilgi, tags) that share one index per entry. Ekle then turns the newest entries into Person
 * items for the adapter. Scrolling to the bottom raises the offset and starts the next request.
 * Tapping an item passes all four lists and the position to SlideshowFragment. A failed request
 * replaces the whole layout with a maintenance message.
 */
package muda.com.best.top.hd.flowerswallpaper;

import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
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

public class trendFrag extends Fragment {
    private RecyclerView recycler_view;
    private List<Person> person_list;
    private SimpleRecyclerAdapter adapter_items;
    private RelativeLayout activity_main;
    private LinearLayout yukleniyor;
    /**
     * Offset of the first record asked from the server; it grows by kactane on each bottom-of-list
     * scroll.
     */
    private int fromwhich=0;
    private int kactane=48;
    /**
     * False until the first scroll-triggered request; tells Ekle whether to add every entry or
     * only the newest page.
     */
    private boolean dahafazla=false;
    /**
     * Number of records in the latest response, so Ekle knows how many entries at the end of the
     * lists are new.
     */
    private int yenieklenecek=0;
    /**
     * Counts scroll-triggered requests; used only to call ReklamGoster on every third one.
     */
    private int istek=0;
    /**
     * benzersizId, indirme, tags and bilgi are filled together and always grow by the same count,
     * so index i in each refers to the same entry.
     */
    private List<String> benzersizId = new ArrayList<String>();
    private List<String> indirme = new ArrayList<String>();
    private List<String> tags = new ArrayList<String>();
    private List<String> bilgi = new ArrayList<String>();
    View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.trend, container, false);

        activity_main=(RelativeLayout)view.findViewById(R.id.activity_main);
        yukleniyor = (LinearLayout) view.findViewById(R.id.yukleniyor);
        yukleniyor.setVisibility(View.VISIBLE);
        recycler_view = (RecyclerView)view.findViewById(R.id.recycler_view);

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can load more; upward scrolls and layout passes with dy of
                // 0 are ignored.
                if (dy > 0){
                    // A positive argument asks whether the list can still scroll down, so this
                    // branch runs once the bottom is reached.
                    if (!recyclerView.canScrollVertically(130)) {
                        istek++;
                        // For example, on the 3rd, 6th and 9th request istek % 3 is 0.
                        if (istek % 3 == 0) {
                            MainActivity.ReklamGoster();
                        }
                        yukleniyor.setVisibility(View.VISIBLE);
                        // With kactane at 48 the offsets run 0, 48, 96 and so on. The query passes
                        // the offset as nereden and the page size as nereye.
                        fromwhich += kactane;
                        dahafazla = true;
                        new haberaspbaglan().execute("http://wallpapers.example/populerYeni.php?cat=" + MainActivity.activitynedir.getResources().getString(R.string.cat) + "&nereden=" + fromwhich + "&nereye=" + kactane);
                    }
                }
            }
        });

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(MainActivity.activitynedir, 3);
        recycler_view.setLayoutManager(layoutManager);
        person_list = new ArrayList<>();
        // A new view starts again from the first page, with nothing left from the old one.
        tags.clear();
        benzersizId.clear();
        bilgi.clear();
        indirme.clear();
        fromwhich = 0;
        dahafazla = false;
        adapter_items = new SimpleRecyclerAdapter(person_list);
        recycler_view.setHasFixedSize(true);
        recycler_view.setAdapter(adapter_items);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.addOnItemTouchListener(new SimpleRecyclerAdapter.RecyclerTouchListener(getContext(), recycler_view, new SimpleRecyclerAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Setting this flag makes any response that arrives while the slideshow is open
                // get dropped in onPostExecute.
                MainActivity.fragmentacikmi=true;
                Bundle bundle = new Bundle();
                // The casts work because every list field is created as an ArrayList. The
                // slideshow receives the whole list loaded so far, not only the tapped item.
                bundle.putStringArrayList("images", (ArrayList<String>) tags);
                bundle.putStringArrayList("benzersiz", (ArrayList<String>) benzersizId);
                bundle.putStringArrayList("bilgi", (ArrayList<String>) bilgi);
                bundle.putStringArrayList("indirme", (ArrayList<String>) indirme);
                bundle.putInt("position", position);
                Fragment mFragment = new SlideshowFragment();
                mFragment.setArguments(bundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(MainActivity.frm.getId(), mFragment, "slideFrag")
                        .addToBackStack(null)
                        .commit();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // Loads the first page, with fromwhich reset to 0 above.
        new haberaspbaglan().execute("http://wallpapers.example/populerYeni.php?cat=" + MainActivity.activitynedir.getResources().getString(R.string.cat) + "&nereden=" + fromwhich + "&nereye=" + kactane);

        return view;

    }
    /**
     * Must run on the main thread after the four lists are filled. For example, after a second
     * page of 48, tags holds 96 entries and yenieklenecek is 48, so indexes 48 to 95 are appended.
     */
    public void Ekle(View view) {
        if(dahafazla==false) {
            for (int i = 0; i < tags.size(); i++) {
                person_list.add(new Person(benzersizId.get(i), bilgi.get(i), tags.get(i), indirme.get(i)));
            }
        }else{
            for (int i = tags.size()-yenieklenecek; i < tags.size(); i++) {
                person_list.add(new Person(benzersizId.get(i), bilgi.get(i), tags.get(i), indirme.get(i)));
            }
        }
        // Refreshes the whole grid, then hides the loading panel shown when the request began.
        adapter_items.notifyDataSetChanged();
        yukleniyor.setVisibility(View.GONE);
    }
    public interface CustomItemClickListener {
        public void onItemClick(View v, int position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public class haberaspbaglan extends AsyncTask<String, String, String > {
        protected void onPreExecute() {
            super.onPreExecute();
        }
        protected String doInBackground(String... url) {
            // Both the connect and the read timeout are 50000 ms, so a stalled server can hold the
            // task for up to about 50 seconds per phase.
            int timeoutSocket = 50000;
            int timeoutConnection = 50000;
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            HttpClient client = new DefaultHttpClient(httpParameters);
            HttpGet httpget = new HttpGet(url[0]);
            try {
                HttpResponse getResponse = client.execute(httpget);
                final int statusCode = getResponse.getStatusLine().getStatusCode();

                if (statusCode == HttpStatus.SC_OK) {
                    StringBuilder total = new StringBuilder();
                    HttpEntity getResponseEntity = getResponse.getEntity();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(getResponseEntity.getContent()));
                    // Lines are joined without separators, so line breaks in the body never reach
                    // the parser.
                    for (String line; (line = reader.readLine()) != null; ) {
                        total.append(line);
                    }
                    return total.toString();
                } else {
                    Log.w("MyApp", "Download Error: " + statusCode + "| for URL: " + url[0]);
                }
            } catch (Exception e) {
                Log.w("MyApp", "Download Exception : " + e.toString());
                try {
                    return null;
                } catch (Exception ex) {
                }
                return null;
            } finally {
                // Runs on every path, including the early returns, so each request frees its
                // client's connections.
                client.getConnectionManager().shutdown();
            }
            return null;
        }

        protected void onPostExecute(String response) {
            if(response!=null) {
                // A reply with no "***" separator, such as an empty page past the last record,
                // just hides the loading panel and adds nothing.
                if (!response.contains("***") || response.equals("")) {
                    yukleniyor.setVisibility(View.GONE);
                } else {
                    //veri varsa onu çalıştır
                    if (MainActivity.fragmentacikmi == false) {
                        // Records are split on "***" and fields on "*-*". Field 0 is the id, 1
                        // goes to indirme, 2 to bilgi, and 3 to tags with all spaces removed. For
                        // example, "7*-*12*-*x*-*a b***8*-*..." gives id 7, indirme 12, bilgi x
                        // and tag "ab". A trailing "***" adds no empty record, because split drops
                        // trailing empty strings.
                        String[] imurl = response.split("\\*\\*\\*");
                        yenieklenecek = imurl.length;
                        for (int i = 0; i < imurl.length; i++) {
                            String[] ikinci = imurl[i].split("\\*\\-\\*");
                            tags.add(ikinci[3].replace(" ", ""));
                            benzersizId.add(ikinci[0]);
                            bilgi.add(ikinci[2]);
                            indirme.add(ikinci[1]);
                            // Ekle runs once, after the last record is stored, so it sees the
                            // complete new page.
                            if (i == imurl.length - 1)
                                Ekle(view);
                        }
                    } else {
                        // The page is dropped while the slideshow is open, and the offset is moved
                        // back so the next scroll asks for it again. For example, 96 becomes 48
                        // and the next scroll asks for 96 once more.
                        fromwhich = fromwhich-kactane;
                    }
                }
            }else{
                yukleniyor.setVisibility(View.GONE);
                // A null result means a non-200 status or an exception. The grid and everything
                // else in the root layout are removed, so this screen stays until a new view is
                // created.
                activity_main.removeAllViews();
                Display display = MainActivity.activitynedir.getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;

                LinearLayout linearLayout = new LinearLayout(MainActivity.activitynedir);
                LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                linearLayout.setLayoutParams(linearLayoutParam);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setBackgroundColor(Color.WHITE);
                linearLayout.setGravity(Gravity.CENTER);

                TextView textView2 = new TextView(MainActivity.activitynedir);
                LinearLayout.LayoutParams parameters2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margin and text size scale with screen width. On a 1080-pixel-wide display, 43
                // and 72 are passed through pxToDp.
                int aso=MainActivity.pxToDp(width/25);
                parameters2.setMargins(aso, aso, aso, aso);
                textView2.setLayoutParams(parameters2);
                textView2.setTextColor(Color.BLACK);
                textView2.setGravity(Gravity.CENTER);
                textView2.setText("Server is currently undergoing maintenance. Please try again later.");
                textView2.setTextSize(MainActivity.pxToDp(width/15));
                linearLayout.addView(textView2);
                activity_main.addView(linearLayout);
            }
        }
    }

}
