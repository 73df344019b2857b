/*
 * Downloads an image on a fresh thread for each request and posts the outcome to the main looper
 * through one BaseCallBack method: onSuccess with the decoded bitmap for status 200, onError with
 * the status and message for any other status, onFailure for an IOException. Both public methods
 * call the same load, so http and https URLs take one path.
 */
package uni.benben.io.uniplugin_aliauthloginandpush;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;

/**
 * Downloads an image off the UI thread and hands the decoded bitmap back on the UI thread.
 */
public class HttpImage {
    /**
     * Bound to the main looper when the object is made, so the callbacks run on the UI thread
     * whichever thread created this object.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** For http URLs. */
    public void GetImageInputStream(String url, BaseCallBack callBack) {
        load(url, callBack);
    }

    /** For https URLs. */
    public void GetHttpsImageInputStream(String url, BaseCallBack callBack) {
        load(url, callBack);
    }

    private void load(final String url, final BaseCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    // getResponseCode connects and reads the status line, so the 5 s connect and
                    // read timeouts apply here; a timeout is a SocketTimeoutException, an
                    // IOException, and ends in onFailure.
                    final int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        final String message = connection.getResponseMessage();
                        connection.disconnect();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onError(code, message);
                            }
                        });
                        return;
                    }
                    InputStream in = connection.getInputStream();
                    // decodeStream gives null for bytes it can't decode, and that null is handed
                    // to onSuccess as it is.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callBack.onSuccess(bitmap);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }
}
