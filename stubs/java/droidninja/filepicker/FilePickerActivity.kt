// Stand-in for the droidninja FilePicker library (not served by Maven Central). The real activity
// shows a gallery; this one has no UI: it returns at once what PickerManager holds as selected.
package droidninja.filepicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class FilePickerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Preselected Uris in the intent go unread; the result is only what PickerManager already
        // holds.
        val isMedia = intent.getIntExtra(FilePickerConst.EXTRA_PICKER_TYPE, FilePickerConst.MEDIA_PICKER) ==
            FilePickerConst.MEDIA_PICKER
        val result = Intent()
        if (isMedia) {
            result.putParcelableArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA, ArrayList(PickerManager.selectedPhotos))
        } else {
            result.putParcelableArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS, ArrayList(PickerManager.selectedFiles))
        }
        setResult(RESULT_OK, result)
        finish()
    }
}
