// Stand-in for the droidninja FilePicker library's resource class (the library is not served by
// Maven Central): the one drawable the app uses, a placeholder in the app's own resources.
package droidninja.filepicker;

public final class R {
    public static final class drawable {
        public static final int ic_play_icon = com.drararo.androidforwork.R.drawable.ic_play_icon;
    }
}
