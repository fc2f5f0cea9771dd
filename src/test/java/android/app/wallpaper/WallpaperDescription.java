// Stand-in for an Android 16 class that Robolectric 4.18.1's ShadowWallpaperManager names in its
// method signatures: Android 15's runtime lacks it, and without it WallpaperManager can't load.
package android.app.wallpaper;

/**
 * Has no members; only its name has to resolve when the shadow's method signatures load.
 */
public final class WallpaperDescription {
}
