package android.app.wallpaper;

/**
 * Host fix, not app code: Robolectric 4.18.1's WallpaperManager shadow names this class of
 * Android 16 in its methods, and SDK 35's android-all lacks it, so WallpaperManager could not load
 * under Robolectric at all. An empty class is enough for the shadow to load.
 */
public final class WallpaperDescription {
}
