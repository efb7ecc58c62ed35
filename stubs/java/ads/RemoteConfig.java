// Stand-in for the app's remote configuration: the values it would fetch, with working defaults
// (ads off, top banner off, no ad ids). Tests may set the fields.
package ads;

public class RemoteConfig {

    public static int adsEnabled = 0;
    public static int qurekaEnabled = 0;
    public static String adBackgroundColor = "#FFFFFF";
    public static String platform2NativeId = "", platform3NativeId = "";
    public static String platform2BannerId = "", platform3BannerId = "";
    public static String contactEmail = "newyearframes.contact@example.com";

    public static int getAdsEnabled() {
        return adsEnabled;
    }

    public static int getQurekaEnabled() {
        return qurekaEnabled;
    }

    public static String getAdBackgroundColor() {
        return adBackgroundColor;
    }

    public static String getPlatform2NativeId() {
        return platform2NativeId;
    }

    public static String getPlatform3NativeId() {
        return platform3NativeId;
    }

    public static String getPlatform2BannerId() {
        return platform2BannerId;
    }

    public static String getPlatform3BannerId() {
        return platform3BannerId;
    }

    public static String getContactEmail() {
        return contactEmail;
    }
}
