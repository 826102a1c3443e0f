/*
 * Helper statics for the tablet's views: short slide animations, downsampled decoding of image
 * files, a check for whether an ImageView shows a picture, two background downloaders for driver
 * photos, sleep overloads and a placeholder view for empty lists. The downloaders share the photo
 * cache in objGlobal. They look the URL up in mapPhoto, download and scale the photo on a miss,
 * and record the use time in mapPhoto_Ordre. Then, on the UI thread, they set the photo or a
 * default icon, but only if the ImageView is still tagged with that URL and shows nothing yet.
 * Sizes come from objGlobal.fltHeight_View, so it must be set before these helpers run.
 */
package jalnora.Tablette_Controleur;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;

public class clsUtils {

    /**
     * Slides the view horizontally into its layout position over 250 ms, starting from an offset
     * of -(x - left); with x = 300 and a left edge of 100 it starts 200 px to the left. The view
     * is made visible at once so the animation has something to draw.
     */
    public static void animeDetail_Vehicule_Attente(View v,float x) {
        Animation animate = new TranslateAnimation(-(x - v.getLeft()), 0, 0, 0);
        animate.setDuration(250);
        animate.setInterpolator(new AccelerateInterpolator());
        v.startAnimation(animate);
        v.setVisibility(View.VISIBLE);

    }

    /**
     * Slides the view down into place in 50 ms from a vertical offset of -(y - top); y = 180 with
     * top 120 starts it 60 px above its spot.
     */
    public static void animeChangement_Ordre_Haut(View v,float y) {
        Animation animate = new TranslateAnimation(0,0,-(y - v.getTop()),0);
        animate.setDuration(50);
        animate.setInterpolator(new AccelerateInterpolator());
        v.startAnimation(animate);
        v.setVisibility(View.VISIBLE);

    }

    /**
     * Reverse of animeChangement_Ordre_Haut: the view starts in place and moves to the offset -(y
     * - top) in 50 ms.
     */
    public static void animeChangement_Ordre_Bas(View v,float y) {
        Animation animate = new TranslateAnimation(0,0,0,-(y - v.getTop()));
        animate.setDuration(50);
        animate.setInterpolator(new AccelerateInterpolator());
        v.startAnimation(animate);
        v.setVisibility(View.VISIBLE);

    }

    /**
     * Decode the bitmap to a scaled down one
     */
    public static Bitmap decodeFile(File f) {
        // Each decode reads the file through its own stream, closed when the try ends.
        try (FileInputStream fisTaille = new FileInputStream(f); FileInputStream fisImage = new FileInputStream(f)) {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass reads only the dimensions into o.outWidth and o.outHeight and returns
            // no bitmap; it consumes fisTaille, which is why the pixels are read from the second
            // stream.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(fisTaille, null, o);

            //The new size to approximately 70px
            final int REQUIRED_SIZE = 70;

            //Find the good scale
            int width_temp = o.outWidth, height_temp = o.outHeight;
            // scale doubles while both sides, once halved, stay at least 70: a 500 x 300 image
            // goes to 250 x 150 (scale 2), then 125 x 75 (scale 4), then stops since 62 < 70. If
            // the bounds could not be read the sizes are -1 and scale stays 1.
            int scale = 1;
            while (true) {
                if (width_temp / 2 < REQUIRED_SIZE
                        || height_temp / 2 < REQUIRED_SIZE)
                    break;
                width_temp /= 2;
                height_temp /= 2;
                scale *= 2;
            }

            // Decode the file avec les options
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // inSampleSize 4 keeps one pixel in four along each side, so the result has about a
            // sixteenth of the full image's pixels.
            o2.inSampleSize = scale;
            return BitmapFactory.decodeStream(fisImage, null, o2);
        } catch (IOException e) {
        }
        // A missing or unreadable file ends here with null, as does any IOException from the
        // streams.
        return null;
    }

    public static boolean hasImage(@NonNull ImageView view) {
        Drawable drawable = view.getDrawable();
        boolean hasImage = (drawable != null);

        // A BitmapDrawable whose bitmap is null counts as empty; any other non-null drawable
        // counts as an image.
        if (hasImage && (drawable instanceof BitmapDrawable)) {
            hasImage = ((BitmapDrawable)drawable).getBitmap() != null;
        }

        return hasImage;
    }


    /**
     * AsyncTask form of the photo download: doInBackground runs off the UI thread and
     * onPostExecute runs on it.
     */
    public static class DownloadImageTaskLegacy extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;
        String urldisplay;
        int height;
        int width;

        public DownloadImageTaskLegacy(ImageView bmImage,String urls) {

            this.bmImage = bmImage;

            urldisplay = urls;
            // The tag marks which URL this view is waiting for; a later task on the same view
            // overwrites it, and onPostExecute then drops the older result.
            this.bmImage.setTag(urldisplay);
                // The cast to int happens before the 0.70 factor: fltHeight_View 100.9 gives 100 *
                // 0.70 = 70.
                height= (int) ((int)objGlobal.fltHeight_View*0.70f);
                width= (int) ((int)objGlobal.fltHeight_View*0.70f);
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            if (urldisplay.equals("")) return null;

            Bitmap bmpPhoto = null;
            // On a hit the entry is removed and re-added so it moves to the end of mapPhoto_Ordre;
            // a plain put on an existing key would keep its old position in a LinkedHashMap.
            if (objGlobal.mapPhoto.containsKey(urldisplay)) {
                bmpPhoto = objGlobal.mapPhoto.get(urldisplay);
                //Déplacer à la position Max
                objGlobal.mapPhoto_Ordre.remove(urldisplay);
                objGlobal.mapPhoto_Ordre.put(urldisplay,Calendar.getInstance().getTime());

            } else {
            try (InputStream in = new URL(urldisplay).openStream()) {

                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.outWidth = width;
                bmOptions.outHeight = height;
                bmpPhoto = BitmapFactory.decodeStream(in ,null,bmOptions);
                // Every photo is stretched to a width x height square, whatever its aspect ratio.
                bmpPhoto = Bitmap.createScaledBitmap(bmpPhoto,width, height, true);

                objGlobal.mapPhoto.put(urldisplay,bmpPhoto);
                objGlobal.mapPhoto_Ordre.put(urldisplay, Calendar.getInstance().getTime());

            } catch (Exception e) {
                e.printStackTrace();
                bmpPhoto = null;
            }
            }
            return bmpPhoto;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
                // A view that already shows an image is left as it is, so a result never replaces
                // an existing picture.
                if (!clsUtils.hasImage(bmImage)) {
                    try {
                    if (result !=null && bmImage.getTag().equals(urldisplay)) {
                        bmImage.setImageBitmap(result);
                    }else {
                        // A failed download, or a view now tagged for another URL, gets the
                        // default person icon.
                        bmImage.setImageDrawable(objGlobal.objMain.getResources().getDrawable(R.drawable.personne_48dp));
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            // Releases the view so the finished task no longer holds it.
            bmImage = null;
        }
    }
    /**
     * Thread form of the download: starting it runs run(), which starts a second thread for the
     * network work and posts the result back through objMain.runOnUiThread.
     */
    public static class DownloadImageTask extends Thread {
        ImageView bmImage = null;
        String urldisplay = "";
        int height = 0;
        int width = 0;

        public DownloadImageTask(ImageView bmImage,String urls) {
            this.bmImage = bmImage;
            // A null URL becomes an empty string, which doInBackground treats as nothing to fetch,
            // so an empty view ends up with the default icon.
            this.urldisplay = urls == null ? "" : urls;
            this.bmImage.setTag(urldisplay);
            height= (int) ((int)objGlobal.fltHeight_View*0.70f);
            width= (int) ((int)objGlobal.fltHeight_View*0.70f);
        }

        @Override
        public void run() {
            super.run();
            //Télécharge l'image en arrière-plan puis l'affiche sur le thread de l'interface
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = doInBackground();
                    // View changes must happen on the UI thread, hence the hop through
                    // runOnUiThread; objMain must be set before the task starts.
                    objGlobal.objMain.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onPostExecute(bitmap);
                        }
                    });
                }
            }).start();
        }

        private Bitmap doInBackground() {
            if (urldisplay.equals("")) return null;

            Bitmap bmpPhoto = null;
            if (objGlobal.mapPhoto.containsKey(urldisplay)) {
                bmpPhoto = objGlobal.mapPhoto.get(urldisplay);
                //Déplacer à la position Max
                objGlobal.mapPhoto_Ordre.remove(urldisplay);
                objGlobal.mapPhoto_Ordre.put(urldisplay,Calendar.getInstance().getTime());

            } else {
                try (InputStream in = new URL(urldisplay).openStream()) {

                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                    bmOptions.outWidth = width;
                    bmOptions.outHeight = height;
                    bmpPhoto = BitmapFactory.decodeStream(in ,null,bmOptions);
                    // decodeStream returns null for undecodable data. Returning here skips scaling
                    // and leaves nothing cached; the stream is closed either way.
                    if(bmpPhoto==null){return null;}
                    bmpPhoto = Bitmap.createScaledBitmap(bmpPhoto,width, height, true);

                    objGlobal.mapPhoto.put(urldisplay,bmpPhoto);
                    objGlobal.mapPhoto_Ordre.put(urldisplay, Calendar.getInstance().getTime());

                } catch (Exception e) {
                    e.printStackTrace();
                    bmpPhoto = null;
                }
            }
            return bmpPhoto;
        }

        private void onPostExecute(Bitmap result) {
            if (!clsUtils.hasImage(bmImage)) {
                try {
                    if (result !=null && bmImage.getTag().equals(urldisplay)) {
                        bmImage.setImageBitmap(result);
                    }else {
                        bmImage.setImageDrawable(objGlobal.objMain.getResources().getDrawable(R.drawable.personne_48dp));
                    }
                    //En assure le update de l'ImageView
                    bmImage.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
           bmImage = null;
        }
    }

    public static void Sleep(int pintMS) throws InterruptedException{
        Sleep((long)pintMS);
    }

    /**
     * The double is truncated toward zero, so 2.9 sleeps 2 ms.
     */
    public static void Sleep(double pdblMS) throws InterruptedException{
        Sleep((long)pdblMS);
    }

    public static void Sleep(long plngMS) throws InterruptedException{
        Thread.sleep(plngMS);
    }

    public static TextView getNo_Info_View(){
        TextView tvListe_Vide = new TextView(objGlobal.objMain);
        tvListe_Vide.setText(objGlobal.objMain.getString(R.string.listeVide));
        tvListe_Vide.setBackgroundResource(R.drawable.grand_panneau_jaune);
        tvListe_Vide.setTextSize(objGlobal.fltFont_Size * 2);
        tvListe_Vide.setGravity(Gravity.CENTER);
        tvListe_Vide.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (objGlobal.fltHeight_View * 0.7f)));

        // These LinearLayout params replace the ones set above and also carry the margins; with
        // fltHeight_View 200 the view is 140 px high with 6 px above and below.
        LinearLayout.LayoutParams lpTvListe_Vide = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) (objGlobal.fltHeight_View * 0.7f));
        lpTvListe_Vide.setMargins(0, (int) (objGlobal.fltHeight_View * 0.03f), 0, (int) (objGlobal.fltHeight_View * 0.03f));
        tvListe_Vide.setLayoutParams(lpTvListe_Vide);

        return tvListe_Vide;
    }
}
