// Stand-in for the droidninja FilePicker library (not served by Maven Central): whether an image
// may be loaded into a view of this context (not when its activity is finishing or destroyed).
package droidninja.filepicker.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object AndroidLifecycleUtils {
    @JvmStatic
    fun canLoadImage(context: Context?): Boolean {
        var current = context
        while (current is ContextWrapper && current !is Activity) current = current.baseContext
        val activity = current as? Activity ?: return context != null
        return !activity.isFinishing && !activity.isDestroyed
    }
}
