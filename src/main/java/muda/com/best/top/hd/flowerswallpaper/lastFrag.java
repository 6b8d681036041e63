/*
 * Shows a three-column grid of items fetched from the wallpaper server when the view is created,
 * and opens SlideshowFragment on a tap. haberaspbaglan downloads the reply off the main thread.
 * Its onPostExecute splits the reply into four parallel lists, and Ekle turns them into Person
 * rows for the adapter. A failed download replaces the whole layout with a maintenance message,
 * while a reply without records only hides the loading view. Swipe-to-refresh does not fetch
 * again: it just ends the spinner after two seconds.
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
import android.widget.Toast;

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

public class lastFrag extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recycler_view;
    private SimpleRecyclerAdapter adapter_items;
    private List<Person> person_list;
    private RelativeLayout activity_main;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * When dahafazla is true, Ekle appends only the last yenieklenecek entries. yenieklenecek is
     * set to the record count of the latest reply.
     */
    private boolean dahafazla=false;
    private int yenieklenecek=0;

    /**
     * These four lists are kept in step: index i of each belongs to the same record. The click
     * handler passes all four along with the tapped position.
     */
    private List<String> benzersizId = new ArrayList<String>();
    private List<String> indirme = new ArrayList<String>();
    private List<String> tags = new ArrayList<String>();
    private List<String> bilgi = new ArrayList<String>();
    private LinearLayout yukleniyor;

    private View view;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view=inflater.inflate(R.layout.random, container, false);
        activity_main =(RelativeLayout) view.findViewById(R.id.activity_main);
        yukleniyor =(LinearLayout) view.findViewById(R.id.yukleniyor);
        yukleniyor.setVisibility(View.VISIBLE);
        swipeRefreshLayout =
                (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        swipeRefreshLayout.setOnRefreshListener(this);

        recycler_view=(RecyclerView) view.findViewById(R.id.recycler_view);
        // Three columns, using the activity held in MainActivity.activitynedir as context.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(MainActivity.activitynedir,3);
        recycler_view.setLayoutManager(mLayoutManager);

        person_list=new ArrayList<>();
        adapter_items=new SimpleRecyclerAdapter(person_list);
        recycler_view.setHasFixedSize(true);
        recycler_view.setAdapter(adapter_items);
        recycler_view.setItemAnimator(new DefaultItemAnimator());


        recycler_view.addOnItemTouchListener(new SimpleRecyclerAdapter.RecyclerTouchListener(getContext(), recycler_view, new SimpleRecyclerAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                //Values are passing to activity & to fragment as well
                MainActivity.fragmentacikmi=true;
                // The four lists go to SlideshowFragment under the keys images, benzersiz, bilgi
                // and indirme, and the casts hold because each field is an ArrayList. replace plus
                // addToBackStack lets Back return to this grid.
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("images",(ArrayList)tags);
                bundle.putStringArrayList("benzersiz",(ArrayList)benzersizId);
                bundle.putStringArrayList("bilgi",(ArrayList)bilgi);
                bundle.putStringArrayList("indirme",(ArrayList)indirme);
                bundle.putInt("position", position);

                final Fragment mFragment = new SlideshowFragment();
                mFragment.setArguments(bundle);

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().
                        replace(MainActivity.frm.getId(), mFragment, "slideFrag").addToBackStack(null).commit();

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // Starts the fetch, with the category taken from the cat string resource.
        new haberaspbaglan().execute("http://wallpaper-server.example/son.php?cat="+MainActivity.activitynedir.getResources().getString(R.string.cat));

    return view;
    }
    @Override
    public void onRefresh() {
        // Only hides the spinner after 2000 ms and shows a toast; no new request is made.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {

                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(getActivity(), "Reloaded.", Toast.LENGTH_SHORT).show();
                    }
                },
                2000);

    }

    public interface CustomItemClickListener {
        public void onItemClick(View v, int position);
    }
    public class haberaspbaglan extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on a background thread with 50-second connect and read timeouts. Returns the body,
         * or null on a non-200 status or any exception. The finally block shuts the client's
         * connections down either way.
         */
        @Override
        protected String doInBackground(String... url) {

            // Making HTTP request

            int timeoutConnection = 50000;
            HttpParams httpParameters = new BasicHttpParams();
            int timeoutSocket = 50000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            HttpClient client = new DefaultHttpClient(httpParameters);

            HttpGet httpget = new HttpGet(url[0]);
            try {
                HttpResponse getResponse = client.execute(httpget);
                final int statusCode = getResponse.getStatusLine().getStatusCode();


                if (statusCode != HttpStatus.SC_OK) {
                    Log.w("MyApp", "Download Error: " + statusCode + "| for URL: " + url);
                    return null;
                }

                String line = "";
                StringBuilder total = new StringBuilder();
                HttpEntity getResponseEntity = getResponse.getEntity();

                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(getResponseEntity.getContent()));
                // readLine drops line breaks, so the body is joined into one line. Records must
                // therefore be split by the "***" marker, not by newlines.
                while ((line = reader.readLine()) != null) {
                    total.append(line);
                }

                return total.toString();
            } catch (Exception e) {
                Log.w("MyApp", "Download Exception : " + e.toString());
            } finally {
                client.getConnectionManager().shutdown();
            }
            return null;

        }

        @Override
        protected void onPostExecute(String result) {

            if (result!=null){

                // A reply without "***" is treated as having no records, even if it holds a single
                // one, and only hides the loading view.
                if (result.contains("***")&&!result.equals("")){
                    String[] imurl = result.split("\\*\\*\\*");

                    yenieklenecek=imurl.length;
                    // The answer is the whole list: it replaces what an earlier fetch left.
                    tags.clear();
                    benzersizId.clear();
                    bilgi.clear();
                    indirme.clear();
                    person_list.clear();

                    for (int i1 = 0;i1<imurl.length;i1++){
                        // Fields are split by "*-*" in the order benzersiz, indirme, bilgi, tag,
                        // and each record needs at least four. Example: "u1*-*d1*-*b1*-*p 1.jpg"
                        // adds "p1.jpg" to tags, since spaces are removed from the fourth field
                        // only.
                        String[] ikinci =imurl[i1].split("\\*\\-\\*");
                        tags.add(ikinci[3].replace(" ",""));
                        benzersizId.add(ikinci[0]);
                        bilgi.add(ikinci[2]);
                        indirme.add(ikinci[1]);
                        // Ekle runs once, after the last record has filled all four lists.
                        if (i1==imurl.length-1){
                            Ekle(view);
                        }
                    }

                }
                else{
                    yukleniyor.setVisibility(View.GONE);
                }
            }
            else{
                yukleniyor.setVisibility(View.GONE);

                // The null branch clears every child of the root layout and adds a white full-size
                // panel with a centred black message.
                activity_main.removeAllViews();

                Display display = MainActivity.activitynedir.getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;


                LinearLayout linearLayout=new LinearLayout(MainActivity.activitynedir);
                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
                linearLayout.setLayoutParams(parms);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setBackgroundColor(Color.WHITE);
                linearLayout.setGravity(Gravity.CENTER);
                TextView textView1 =  new TextView(MainActivity.activitynedir);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Sizes scale with screen width. On a 1080-pixel-wide screen the margin passes
                // 1080/25 = 43 to MainActivity.pxToDp, and the text size passes 1080/15 = 72.
                int aso=MainActivity.pxToDp(width/25);
                layoutParams.setMargins(aso,aso, aso, aso);
                textView1.setLayoutParams(layoutParams);
                textView1.setTextColor(Color.BLACK);
                textView1.setGravity(Gravity.CENTER);
                textView1.setText("Server is currently undergoing maintenance. Please try again later.");
                textView1.setTextSize(MainActivity.pxToDp(width/15));
                linearLayout.addView(textView1);
                activity_main.addView(linearLayout);


            }

        }
    }
    /**
     * Builds Person rows from the four lists and refreshes the grid. Person takes (benzersiz,
     * bilgi, photo, indirme), so a tag lands in the photo_id slot. With dahafazla false every
     * entry is appended, and because onPostExecute clears person_list first, rows are not doubled.
     */
    public void Ekle(View view){

        if (dahafazla==false){

            for(int i=0;i<tags.size();i++){
                person_list.add(new Person(benzersizId.get(i),bilgi.get(i),tags.get(i),indirme.get(i)));
            }

        }
        else{
            // Example: with 30 entries and yenieklenecek 10, only indices 20 to 29 are added.
            for(int i=tags.size()-yenieklenecek;i<tags.size();i++){
                person_list.add(new Person(benzersizId.get(i),bilgi.get(i),tags.get(i),indirme.get(i)));


            }


        }
        adapter_items.notifyDataSetChanged();
        yukleniyor.setVisibility(View.GONE);
    }


    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }


}
