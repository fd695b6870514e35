/*
 * Downloads a profile photo on a background thread and hands the decoded Bitmap, or null on any
 * failure, to the activity that created the task. The constructor requires that activity to
 * implement FetchProfilePhotoListener. doInBackground checks connectivity, fetches each URL with a
 * GET request and decodes the stream, and onPostExecute calls onGotPhoto on the main thread.
 */
package kco.powerdesk.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ProfilePhotoProvider extends AsyncTask<String, Void, Bitmap> {
    private FetchProfilePhotoListener mFetchProfilePhotoListener;

    /**
     * Fails when the task is built, not when the photo is delivered, if the activity lacks the
     * listener interface; the rethrown exception names the activity.
     */
    public ProfilePhotoProvider(Activity mActivity){
        try {
            mFetchProfilePhotoListener = (FetchProfilePhotoListener) mActivity;
        } catch (ClassCastException e){
            throw new ClassCastException(mActivity.toString() + " must implement FetchProfilePhotoListener");
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    protected Bitmap doInBackground(String... uri) {
        // When offline, no request is made and the listener receives null.
        boolean online = GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL);

        Bitmap bmp = null;
        if(online) {
            // Each URL is fetched in turn and only the last result is kept: with two URLs, the
            // second one's bitmap is returned, or null if that download fails.
            for (String url : uri) {
                bmp = downloadImage(url);
            }
        }
        return bmp;
    }

    // Passes the Bitmap returned by doInBackground to the listener
    @Override
    protected void onPostExecute(Bitmap result) {
        mFetchProfilePhotoListener.onGotPhoto(result);
    }

    // Creates Bitmap from InputStream and returns it
    private Bitmap downloadImage(String url) {
        Bitmap bitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 1 decodes the image at full size.
        options.inSampleSize = 1;

        InputStream stream = null;
        try {
            // A null stream from a failed or non-200 request yields a null bitmap.
            stream = getHttpConnection(url);
            bitmap = BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    // Makes HttpURLConnection and returns InputStream
    private InputStream getHttpConnection(String urlString) throws IOException {
        InputStream stream = null;
        URL url = new URL(urlString);
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(10000);

        try {
            HttpURLConnection httpConnection = (HttpURLConnection) connection;
            httpConnection.setRequestMethod("GET");
            httpConnection.connect();

            // Only a 200 response returns a stream; any other code or any exception disconnects
            // and returns null.
            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                stream = httpConnection.getInputStream();
            } else {
                httpConnection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
        return stream;
    }

    public interface FetchProfilePhotoListener {
        void onGotPhoto(Bitmap photo);
    }
}
