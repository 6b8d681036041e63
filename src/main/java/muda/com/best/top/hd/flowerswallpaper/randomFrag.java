/*
 * Shows a three-column grid of random wallpaper records fetched over HTTP and opens a slideshow
 * when one is tapped. When the view is created, or on swipe-to-refresh, an AsyncTask downloads a
 * text response in the background. On the main thread it splits the response into records and
 * fills four parallel static string lists. Ekle then turns those lists into Person rows for the
 * adapter. A tap hands the same four lists and the tapped position to SlideshowFragment, so the
 * list order must match the grid order.
 */
package muda.com.best.top.hd.flowerswallpaper;

import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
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

public class randomFrag extends Fragment  implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recycler_view;
    private List<Person> person_list;
    private SimpleRecyclerAdapter adapter_items;
    private SwipeRefreshLayout swipeRefreshLayout;
    View view;
    /**
     * Chooses the branch in Ekle: false appends every stored record, true appends only the last
     * yenieklenecek ones.
     */
    static boolean dahafazla = false;
    LinearLayout yukleniyor;
    RelativeLayout activity_main;
    /**
     * Set to the record count of the latest parsed response; Ekle uses it to find where the newest
     * records start.
     */
    private static int yenieklenecek = 0;

    /**
     * Four parallel lists: index i in each one describes the same record, and the grid row at
     * position i is built from that index. They are static, so every instance shares them and they
     * outlive the view.
     */
    static List<String> benzersizId = new ArrayList<String>();
    static List<String> indirme = new ArrayList<String>();
    static List<String> tags = new ArrayList<String>();
    static List<String> bilgi = new ArrayList<String>();


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.random, container, false);
        activity_main = (RelativeLayout) view.findViewById(R.id.activity_main);
        yukleniyor = (LinearLayout) view.findViewById(R.id.yukleniyor);
        yukleniyor.setVisibility(View.VISIBLE);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Uses MainActivity's stored activity as the context rather than this fragment's, with a
        // span count of 3 columns.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(MainActivity.activitynedir, 3);
        recycler_view.setLayoutManager(layoutManager);
        person_list = new ArrayList<>();
        adapter_items = new SimpleRecyclerAdapter(person_list);
        recycler_view.setHasFixedSize(true);
        recycler_view.setAdapter(adapter_items);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.addOnItemTouchListener(new SimpleRecyclerAdapter.RecyclerTouchListener(getContext(), recycler_view, new SimpleRecyclerAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                MainActivity.fragmentacikmi=true;
                Bundle bundle = new Bundle();
                // The casts hold because all four lists are created as ArrayList. The slideshow
                // gets the whole record set, not just the tapped item.
                bundle.putStringArrayList("images", (ArrayList<String>) tags);
                bundle.putStringArrayList("benzersiz", (ArrayList<String>) benzersizId);
                bundle.putStringArrayList("bilgi", (ArrayList<String>) bilgi);
                bundle.putStringArrayList("indirme", (ArrayList<String>) indirme);
                // The grid position is valid as an index into the four lists because Ekle builds
                // person_list in list order.
                bundle.putInt("position",position);
                Fragment mFragment = new SlideshowFragment();
                mFragment.setArguments(bundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                // Replaces whatever is in MainActivity's container and adds the change to the back
                // stack, so Back returns to this grid.
                fragmentManager.beginTransaction().replace(MainActivity.frm.getId(), mFragment ,"slideFrag").addToBackStack(null)
                        .commit();

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // A fetch starts on every view creation. Its result is handled on the main thread in
        // onPostExecute. The cat query value comes from the app's string resources.
        new haberaspbaglan().execute("http://api.example/rastgele.php?cat=" + getResources().getString(R.string.cat));
        return view;
    }


    @Override
    public void onRefresh() {
        // The spinner is hidden after a fixed 2000 ms, whether or not the fetch started by Yeniler
        // has finished.
        Yeniler();
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 2000);
    }

    /**
     * Empties the shared lists and the visible grid before refetching, so the grid is blank until
     * the new answer is parsed.
     */
    public void Yeniler(){
        tags.clear();
        benzersizId.clear();
        indirme.clear();
        bilgi.clear();
        person_list.clear();
        adapter_items.notifyDataSetChanged();
        new haberaspbaglan().execute("http://api.example/rastgele.php?cat=" + getResources().getString(R.string.cat));

    }






    /**
     * In the flow from onPostExecute, the lists were just cleared and refilled with exactly
     * yenieklenecek records. So both branches add the same rows there. For example, with 10
     * records, the else branch runs i from 10-10=0 to 9.
     */
    public void Ekle(View v){
        if(!dahafazla){
            for(int i=0;i<tags.size();i++){
                person_list.add(new Person(benzersizId.get(i),bilgi.get(i),tags.get(i),indirme.get(i)));
            }
        }else{
            for(int i=tags.size()-yenieklenecek;i<tags.size();i++){
                person_list.add(new Person(benzersizId.get(i),bilgi.get(i),tags.get(i),indirme.get(i)));
            }
        }
        adapter_items.notifyDataSetChanged();
        // The loading panel is hidden only after rows are handed to the adapter.
        yukleniyor.setVisibility(View.GONE);

    }











    /**
     * Callback that receives the tapped view and its adapter position.
     */
    public static interface CustomItemClickListener {
        public void onItemClick(View v, int position);
    }


    /**
     * Runs the download off the main thread and applies the result on it; both Yeniler and
     * onCreateView start a fresh instance.
     */
    public class haberaspbaglan extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... url) {
            // Create a new HttpClient and GET request
            int TIMEOUT_MILLISEC = 50000;
            // Both the connect timeout and the socket read timeout are 50000 ms, so a stalled
            // server can hold the task for up to 50 seconds per phase.
            int TIMEOUT_MILLISECo = 50000;
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_MILLISECo);
            HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_MILLISEC);
            HttpClient httpclient = new DefaultHttpClient(httpParameters);
            HttpGet httpget = new HttpGet(url[0]);
            try {
                HttpResponse getResponse = httpclient.execute(httpget);

                final int statusCode = getResponse.getStatusLine().getStatusCode();

                if (statusCode == HttpStatus.SC_OK) {
                    StringBuilder builder = new StringBuilder();

                    HttpEntity getResponseEntity = getResponse.getEntity();
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(getResponseEntity.getContent())

                    );
                    // readLine drops line breaks, so a multi-line body is joined into one string
                    // with no separators.
                    for (String line = null; (line = reader.readLine()) != null; ) {
                        builder.append(line);
                    }
                    return builder.toString();

                } else {
                    // A non-200 status falls through to return null, which onPostExecute treats
                    // the same as a network failure.
                    Log.w("MyApp", "Download Error: " + statusCode
                            + "| for URL: " + url[0]);

                }

            } catch (Exception e) {
                Log.w("MyApp", "Download Exception : " + e.toString());
            } finally {
                // Runs on success, error and exception alike, releasing the client's connections
                // before the method returns.
                httpclient.getConnectionManager().shutdown();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {

            if (result != null) {
                // A body with no "***" separator, including a single record on its own, is not
                // parsed; only the loading panel is hidden.
                if (result.contains("***") && !result.equals("")) {

                    // For example, "a*-*b*-*c*-*d***e*-*f*-*g*-*h" splits into 2 records. The
                    // first gives id "a", indirme "b", bilgi "c" and tag "d". Each record needs at
                    // least four "*-*" fields, or the index 3 lookup throws.
                    String split[] = result.split("\\*\\*\\*");
                    // yenieklenecek is set before the lists are refilled, so Ekle's else branch
                    // reaches back exactly this many entries.
                    yenieklenecek = split.length;
                    // The answer is a whole set: it replaces what an earlier or overlapping fetch
                    // left, so each record is shown once.
                    tags.clear();
                    benzersizId.clear();
                    bilgi.clear();
                    indirme.clear();
                    person_list.clear();
                    for (int i = 0; i < split.length; i++) {
                        String split2[] = split[i].split("\\*\\-\\*");
                        tags.add(split2[3].replace(" ",""));
                        benzersizId.add(split2[0]);
                        bilgi.add(split2[2]);
                        indirme.add(split2[1]);
                        // Ekle runs once, after the last record is stored, so all four lists are
                        // complete when rows are built.
                        if (i == split.length - 1) {
                            Ekle(view);
                        }
                    }
                } else {
                    yukleniyor.setVisibility(View.GONE);
                }
            } else {
                yukleniyor.setVisibility(View.GONE);
                // Removes the grid and the refresh layout from this view for good, so a later
                // refresh has nothing to show until the view is recreated.
                activity_main.removeAllViews();
                Display display = MainActivity.activitynedir.getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;

                LinearLayout layoutall = new LinearLayout(MainActivity.activitynedir);
                layoutall.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                layoutall.setOrientation(LinearLayout.VERTICAL);
                layoutall.setBackgroundColor(Color.WHITE);
                layoutall.setGravity(Gravity.CENTER);


                TextView txt = new TextView(MainActivity.activitynedir);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins scale with screen width. For example, a 1080-px-wide display gives
                // 1080/25 = 43, which is passed through MainActivity.pxToDp.
                int aso = MainActivity.pxToDp(width / 25);
                params.setMargins(aso, aso, aso, aso);
                txt.setLayoutParams(params);
                txt.setTextColor(Color.BLACK);
                txt.setGravity(Gravity.CENTER);
                txt.setText("Server is currently undergoing maintenance. Please try again later.");
                // The text size also scales with width: on the same 1080-px display, pxToDp
                // receives 1080/15 = 72.
                txt.setTextSize(MainActivity.pxToDp(width / 15));

                layoutall.addView(txt);

                activity_main.addView(layoutall);
            }
        }
    }


    @Override
    public void onDestroyView() {
        // Does nothing beyond the superclass, so the static record lists keep their contents after
        // the view is gone.
        super.onDestroyView();

    }
}
