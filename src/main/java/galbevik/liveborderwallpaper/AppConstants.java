/*
 * Collects fixed strings in one class so other code can name them by constant instead of repeating
 * literals. All but the last are the package name plus a distinct lowercase suffix, so no two
 * constants share a value.
 */
package galbevik.liveborderwallpaper;

/**
 * Holds only static final String fields, so it carries no state and needs no instance.
 */
public class AppConstants
{
    /**
     * The six colour keys differ only in their trailing digit, 1 through 6; a new one needs an
     * unused digit to keep values distinct.
     */
    public static final String PREF_BORDER_COLOR1 = "galbevik.liveborderwallpaper.bordercolor1";
    public static final String PREF_BORDER_COLOR2 = "galbevik.liveborderwallpaper.bordercolor2";
    public static final String PREF_BORDER_COLOR3 = "galbevik.liveborderwallpaper.bordercolor3";
    public static final String PREF_BORDER_COLOR4 = "galbevik.liveborderwallpaper.bordercolor4";
    public static final String PREF_BORDER_COLOR5 = "galbevik.liveborderwallpaper.bordercolor5";
    public static final String PREF_BORDER_COLOR6 = "galbevik.liveborderwallpaper.bordercolor6";
    public static final String PREF_CYCLE_SPEED = "galbevik.liveborderwallpaper.cyclespeed";
    public static final String PREF_BORDER_SIZE = "galbevik.liveborderwallpaper.bordersize";
    /**
     * Kept apart from PREF_BORDER_SIZE so a value under one key never replaces the other; its
     * suffix is that key's suffix with lockscreen appended.
     */
    public static final String PREF_BORDER_SIZE_LOCKSCREEN = "galbevik.liveborderwallpaper.bordersizelockscreen";
    public static final String PREF_RADIUS_TOP = "galbevik.liveborderwallpaper.radiustop";
    public static final String PREF_RADIUS_BOTTOM = "galbevik.liveborderwallpaper.radiusbottom";
    public static final String PREF_NAME_SIZE = "galbevik.liveborderwallpaper.namesize";
    /**
     * Its value ends in fonttype rather than in anything matching the constant's name, so stored
     * data under this key carries that suffix.
     */
    public static final String PREF_NAME_TYPE = "galbevik.liveborderwallpaper.fonttype";

    public static final String PREF_ENABLE_IMAGE = "galbevik.liveborderwallpaper.enableimage";


    /**
     * Visibility and desaturation each come as a locked and an unlocked key, four independent
     * values in all.
     */
    public static final String PREF_IMAGE_VISIBILITY_LOCKED = "galbevik.liveborderwallpaper.imagevisibilitylocked";
    public static final String PREF_IMAGE_VISIBILITY_UNLOCKED = "galbevik.liveborderwallpaper.imagevisibilityunlocked";
    public static final String PREF_IMAGE_DESATURATION_LOCKED = "galbevik.liveborderwallpaper.imagedesaturationlocked";
    public static final String PREF_IMAGE_DESATURATION_UNLOCKED = "galbevik.liveborderwallpaper.imagedesaturationunlocked";
    public static final String PREF_ENABLE_NAME = "galbevik.liveborderwallpaper.enablename";
    public static final String PREF_NAME_STRING = "galbevik.liveborderwallpaper.name";
    public static final String PREF_ENABLE_NOTCH = "galbevik.liveborderwallpaper.enablenotch";
    public static final String PREF_NOTCH_WIDTH = "galbevik.liveborderwallpaper.notchwidth";
    public static final String PREF_NOTCH_HEIGHT = "galbevik.liveborderwallpaper.notchheight";
    public static final String PREF_NOTCH_RADIUS_TOP = "galbevik.liveborderwallpaper.notchradiustop";
    public static final String PREF_NOTCH_RADIUS_BOTTOM = "galbevik.liveborderwallpaper.notchradiusbottom";
    public static final String PREF_NOTCH_FULLNESS_BOTTOM = "galbevik.liveborderwallpaper.notchfullnessbottom";
    public static final String PREF_HAS_NEW_IMAGE = "galbevik.liveborderwallpaper.hasnewimage";

    /**
     * A file name rather than a key: it is the only constant here without the package prefix.
     */
    public static final String BACKGROUND_IMAGE_FILENAME = "bg.png";
}
