/*
 * Shows the images saved in an app folder under the public Pictures directory as a grid of
 * thumbnails, and hands a tapped image to the system chooser. Yukle lists the folder, rebuilds the
 * grid four images per row and records the file count in suanki. onRefresh runs on the swipe
 * gesture and rebuilds only when that count has changed. Tapping a thumbnail calls uygula, which
 * gets a media-store content Uri from getImageContentUri and then starts the chooser. The fragment
 * takes its context and screen size from static fields of MainActivity, so those must be set
 * before it is shown.
 */
package muda.com.best.top.hd.flowerswallpaper;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;

import java.io.File;

public class Downloaded extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    View view;

    /**
     * File count seen by the last Yukle, which onRefresh compares against. A refresh rebuilds the
     * grid whenever the folder's current count differs from this value.
     */
    int suanki = 0;

    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Progress overlay that uygula shows while the chooser is being launched.
     */
    LinearLayout yukleniyor;


    public Downloaded() {
        super();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain resimler, yukleniyor and swipe_refresh_layout, since they are
        // looked up by id here and in Yukle.
        view = inflater.inflate(R.layout.downloaded, container, false);


        yukleniyor = (LinearLayout) view.findViewById(R.id.yukleniyor);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Fills the grid straight away, so the images appear without a swipe.
        Yukle();

        return view;
    }

    @Override
    public void onRefresh() {

        // mkdirs creates the folder on first use and does nothing if it already exists.
        File myDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), MainActivity.activitynedir.getResources().getString(R.string.klasor));
        myDir.mkdirs();
        // listFiles returns null when the path cannot be read as a directory, for example when
        // storage access has not been granted. The else branch below reports that case.
        File[] files = myDir.listFiles();
        if(files!=null)
        {
            // only rebuild the grid when the number of saved files changed
            if(files.length != suanki)
            {   Yukle();


            }
            else
            {
                // The count is unchanged, so the spinner stops after a one-second delay rather
                // than at once, and the reloaded message is shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(MainActivity.activitynedir, ""+MainActivity.activitynedir.getResources().getString(R.string.reloaded), Toast.LENGTH_SHORT).show();
                    }
                }, 1000);

            }
        }
        else
        {
            // The spinner has to stop here immediately, because Yukle is not called and its
            // delayed stop never runs.
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.makeText(MainActivity.activitynedir, ""+MainActivity.activitynedir.getResources().getString(R.string.weneedpertoshow), Toast.LENGTH_SHORT).show();

        }




    }

    /**
     * Rebuilds the whole grid from the folder's current listing, one horizontal LinearLayout per
     * row. The branch is chosen by how many files remain from index i. For 10 files, i=0 and i=4
     * take the four-image branch, and at i=8 the test i+2 equals 10 is true, so the last row gets
     * two images.
     */
    public void Yukle()
    {
        File myDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), MainActivity.activitynedir.getResources().getString(R.string.klasor));
        myDir.mkdirs();
        File[] files = myDir.listFiles();
        if(files !=null )
        {
            // Recorded before building, so that onRefresh can later tell whether the folder has
            // changed.
            suanki = files.length;
        LinearLayout resimler_RL = (LinearLayout)view.findViewById(R.id.resimler);
        // Clears the previous rows so that a refresh does not append a second copy of the grid.
        resimler_RL.removeAllViews();

            // one row of up to four thumbnails per iteration
            for (int i = 0;i<files.length; i+=4)
        {
            // A final copy of i for the click listeners to capture. Each listener adds its own
            // offset to it to reach its file.
            final int finalI;


            LinearLayout eklenecek_LL = new LinearLayout(MainActivity.activitynedir);
            eklenecek_LL.setOrientation(LinearLayout.HORIZONTAL);

            eklenecek_LL.setWeightSum(2);

            // Each thumbnail is a quarter of MainActivity.width wide with a 5-pixel right margin.
            // One params object is shared by every thumbnail in the row.
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams((int) MainActivity.width / 4, (int)(MainActivity.height/MainActivity.width*MainActivity.width/4 ));
            relativeParams.setMargins(0, 0, 5, 0);

            // True when at least four files remain from i, because none of i+1, i+2 or i+3 reaches
            // the end. For 7 files it holds at i=0 but not at i=4, where i+3 equals 7 and the
            // three-image branch runs.
            if((i+1 !=files.length) && (i+2 !=files.length) && (i+3 !=files.length))
            {
                finalI = i;

                ImageView image = new ImageView(MainActivity.activitynedir);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);


                // Glide loads and decodes the file in the background and sets the bitmap on the
                // view when it is ready, so the grid is built without waiting for the images.
                Glide.with(MainActivity.activitynedir).load(new File(String.valueOf(files[i])))
                        .asBitmap()
                        .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 0))
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .into(image);

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The file is taken from the array listed when the grid was built, so
                        // later changes to the folder only show up after the next Yukle.
                        uygula(String.valueOf(files[finalI]));
                    }
                });

                final ImageView image2 = new ImageView(MainActivity.activitynedir);
                image2.setScaleType(ImageView.ScaleType.CENTER_CROP);


                Glide.with(MainActivity.activitynedir).load(new File(String.valueOf(files[i+1])))
                        .asBitmap()
                        .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 0))
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .into(image2);

                image2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        uygula(String.valueOf(files[finalI+1]));
                    }
                });

                final ImageView image3 = new ImageView(MainActivity.activitynedir);
                image3.setScaleType(ImageView.ScaleType.CENTER_CROP);


                Glide.with(MainActivity.activitynedir).load(new File(String.valueOf(files[i+2])))
                        .asBitmap()
                        .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 0))
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .into(image3);

                image3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uygula(String.valueOf(files[finalI+2]));
                    }
                });

                final ImageView image4 = new ImageView(MainActivity.activitynedir);
                image4.setScaleType(ImageView.ScaleType.CENTER_CROP);


                Glide.with(MainActivity.activitynedir).load(new File(String.valueOf(files[i+3])))
                        .asBitmap()
                        .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 0))
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .into(image4);

                image4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uygula(String.valueOf(files[finalI+3]));
                    }
                });

                eklenecek_LL.addView(image, relativeParams);
                eklenecek_LL.addView(image2, relativeParams);
                eklenecek_LL.addView(image3, relativeParams);
                eklenecek_LL.addView(image4, relativeParams);

                resimler_RL.addView(eklenecek_LL);



            }

            else if(((i+3)==files.length))
            {
                // Exactly three files remain, so this last row holds three thumbnails.
                finalI = i;


                ImageView image = new ImageView(MainActivity.activitynedir);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);


                Glide.with(MainActivity.activitynedir).load(new File(String.valueOf(files[i])))
                        .asBitmap()
                        .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 0))
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .into(image);

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uygula(String.valueOf(files[finalI]));

                    }
                });

                final ImageView image2 = new ImageView(MainActivity.activitynedir);
                image2.setScaleType(ImageView.ScaleType.CENTER_CROP);


                Glide.with(MainActivity.activitynedir).load(new File(String.valueOf(files[i+1])))
                        .asBitmap()
                        .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 0))
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .into(image2);

                image2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uygula(String.valueOf(files[finalI+1]));

                    }
                });

                final ImageView image3 = new ImageView(MainActivity.activitynedir);
                image3.setScaleType(ImageView.ScaleType.CENTER_CROP);


                Glide.with(MainActivity.activitynedir).load(new File(String.valueOf(files[i+2])))
                        .asBitmap()
                        .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 0))
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .into(image3);

                image3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uygula(String.valueOf(files[finalI+2]));
                    }
                });

                eklenecek_LL.addView(image, relativeParams);
                eklenecek_LL.addView(image2, relativeParams);
                eklenecek_LL.addView(image3, relativeParams);

                resimler_RL.addView(eklenecek_LL);



            }
            else if(((i+2)==files.length))
            {
                // Exactly two files remain, so the last row holds two thumbnails.
                finalI = i;


                ImageView image = new ImageView(MainActivity.activitynedir);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);


                Glide.with(MainActivity.activitynedir).load(new File(String.valueOf(files[i])))
                        .asBitmap()
                        .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 0))
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .into(image);

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        uygula(String.valueOf(files[finalI]));
                    }
                });

                final ImageView image2 = new ImageView(MainActivity.activitynedir);
                image2.setScaleType(ImageView.ScaleType.CENTER_CROP);


                Glide.with(MainActivity.activitynedir).load(new File(String.valueOf(files[i+1])))
                        .asBitmap()
                        .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 0))
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .into(image2);

                image2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        uygula(String.valueOf(files[finalI+1]));
                    }
                });

                eklenecek_LL.addView(image, relativeParams);
                eklenecek_LL.addView(image2, relativeParams);


                resimler_RL.addView(eklenecek_LL);



            }

            else if(((i+1)==files.length))
            {


                // Only the last file remains, so the row holds a single thumbnail at its left
                // edge.
                finalI = i;


                ImageView image = new ImageView(MainActivity.activitynedir);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);


                Glide.with(MainActivity.activitynedir).load(new File(String.valueOf(files[i])))
                        .asBitmap()
                        .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 0))
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .into(image);

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uygula(String.valueOf(files[finalI]));
                    }
                });

                eklenecek_LL.addView(image, relativeParams);

                resimler_RL.addView(eklenecek_LL);



            }



        }


        }

        // Stops the refresh spinner one second after the rebuild starts, whether or not any files
        // were found.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);

    }

    /**
     * Decodes a file at reduced size in two passes. The first decode, with inJustDecodeBounds set,
     * reads only the image dimensions and allocates no pixels. The sample size is then chosen from
     * those dimensions, and the second decode returns the downsampled bitmap.
     */
    public static Bitmap lessResolution(String filePath, int width, int height) {
        int reqHeight = height;
        int reqWidth = width;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Leaves the sample size at 1 when the image already fits in both directions. Otherwise it
        // uses the smaller of the two rounded ratios, so neither side drops far below the request.
        // For example, a 4000x3000 image asked for at 1000x1000 gives widthRatio 4 and heightRatio
        // 3, so 3 is used.
        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Lets the user pick an app to attach the image to, such as a wallpaper or contact-photo
     * setter.
     */
    void uygula(String gelen)
    {
        // The delayed task below hides the overlay again after 1.5 seconds, whatever the user
        // picks.
        yukleniyor.setVisibility(View.VISIBLE);
        final String filepath = gelen;

        File imageFile = new  File(filepath);

        // Passes a content Uri from the media store instead of a file path, so the receiving app
        // reads the image through the content resolver.
        Uri uri = getImageContentUri(MainActivity.activitynedir,imageFile);

        Intent wall_intent = new Intent(Intent.ACTION_ATTACH_DATA);

        wall_intent.setDataAndType(uri, "image/*");
        // Sends the MIME type again as an extra, alongside the type already set on the intent.
        wall_intent.putExtra("mimeType", "image/*");
        Intent chooserIntent = Intent.createChooser(wall_intent, ""+MainActivity.activitynedir.getResources().getString(R.string.setas));
        // NEW_TASK makes the chooser start in its own task.
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(chooserIntent);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                yukleniyor.setVisibility(View.INVISIBLE);
            }
        }, 1500);

    }

    /**
     * Looks the file up in the media store by its absolute path and returns a content Uri for it.
     * A file the store has not indexed yet is inserted, and a file that does not exist gives null.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            // The Uri is built by appending the row id to the external images base. For example,
            // id 42 adds the path segment 42.
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // not yet indexed by the media store, register it
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                // insert returns the Uri of the new row, or null if the insert fails.
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

}
