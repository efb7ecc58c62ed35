// Host stand-in: Robolectric 4.18.1's ShadowWallpaperManager refers to this SDK 36 class, missing from android-all 15.
package android.app.wallpaper;

/**
 * Declares no members; code naming the class can load it.
 */
public class WallpaperDescription {}
