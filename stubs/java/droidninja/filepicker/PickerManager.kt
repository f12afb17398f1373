// Stand-in for the droidninja FilePicker library (not served by Maven Central): only the members
// the feedback module calls, with the library's defaults (maxCount -1 = not configured).
package droidninja.filepicker

import android.content.pm.ActivityInfo
import android.net.Uri

object PickerManager {
    const val FILE_TYPE_MEDIA = 1
    const val FILE_TYPE_DOCUMENT = 2

    var maxCount: Int = -1
    var theme: Int = 0
    var title: String? = null
    var showVideos: Boolean = false
    var showImages: Boolean = true
    var enableCamera: Boolean = true
    var showGif: Boolean = false
    var showFolderView: Boolean = true
    var showDocs: Boolean = false
    var orientation: Int = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    var enableSelectAll: Boolean = false
        private set

    val selectedPhotos = ArrayList<Uri>()
    val selectedFiles = ArrayList<Uri>()

    fun enableSelectAll(enable: Boolean) {
        enableSelectAll = enable
    }

    fun add(paths: ArrayList<Uri>?, type: Int) {
        val target = if (type == FILE_TYPE_MEDIA) selectedPhotos else selectedFiles
        // Adds each new Uri whatever maxCount is, whereas the library stops adding once maxCount
        // is reached.
        paths?.forEach { if (!target.contains(it)) target.add(it) }
    }

    fun clearSelections() {
        selectedPhotos.clear()
        selectedFiles.clear()
    }
}
