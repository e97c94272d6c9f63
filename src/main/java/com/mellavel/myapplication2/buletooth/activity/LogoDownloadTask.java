/*
 * Fetches an image over HTTP on a worker thread and hands it to the activity. doInBackground opens
 * the first URL argument and decodes the response body into a Bitmap. It returns null for an empty
 * argument or for any exception. onPostExecute, which AsyncTask runs on the UI thread afterwards,
 * passes only a non-null result to saveLogoBitmap, so a failed download leaves the saved logo
 * unchanged.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the dealer logo named by getLogo and stores it for the start screen.
 */
class LogoDownloadTask extends AsyncTask<String, Void, Bitmap> {
    final HomePageActivity activity;

    LogoDownloadTask(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        // No argument, a null one or "" ends early with null, which onPostExecute then ignores.
        if (urls.length == 0 || urls[0] == null || urls[0].equals("")) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Eight seconds each for connecting and for reading, so a stalled server ends in the
            // catch with null.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            InputStream in = connection.getInputStream();
            // decodeStream yields null when the bytes are not an image, and onPostExecute treats
            // that like a failure.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and failure alike, so the connection is released either way.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            activity.saveLogoBitmap(bitmap);
        }
    }
}
