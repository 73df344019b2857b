package uni.benben.io.uniplugin_aliauthloginandpush;

import android.graphics.Bitmap;

import java.io.IOException;
import java.text.ParseException;

/**
 * Result of an HttpImage download, called on the UI thread.
 */
public interface BaseCallBack {
    void onSuccess(Bitmap bitmap) throws ParseException;

    /** The server answered with a status other than 200. */
    void onError(int errorCode, String errorMsg);

    void onFailure(IOException e);
}
