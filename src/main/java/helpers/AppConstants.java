/*
 * Mutable statics shared app-wide: the server base URL, this install's user and the selected quote
 * id.
 */
package helpers;

import models.UserInfo;

public class AppConstants {

    /**
     * The app's server. By default the stand-in server on this machine (stubs/server).
     */
    public static String serverUrl = "http://127.0.0.1:8085/";

    public static UserInfo userInfo;

    public static String selectedQuoteId;
}
