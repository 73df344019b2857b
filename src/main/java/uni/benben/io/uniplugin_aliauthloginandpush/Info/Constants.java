/*
 * Exposes one public compile-time string constant for other classes to reference.
 */
package uni.benben.io.uniplugin_aliauthloginandpush.Info;

public class Constants {

    public static final String ALI_AUTH_INFO_KEY = "YOUR_ALI_AUTH_SECRET_INFO";
}
