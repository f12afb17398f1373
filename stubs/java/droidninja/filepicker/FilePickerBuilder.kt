// Stand-in for the droidninja FilePicker library (not served by Maven Central): the builder calls
// the feedback module makes. Settings go to PickerManager, as in the library; pickPhoto/pickFile
// start FilePickerActivity for result (233 / 234) with the preselected files.
package droidninja.filepicker

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import droidninja.filepicker.models.sort.SortingTypes

class FilePickerBuilder {

    private val mPickerOptionsBundle = Bundle()
    var sortingType: SortingTypes = SortingTypes.NONE
        private set

    companion object {
        @JvmStatic
        val instance: FilePickerBuilder
            get() = FilePickerBuilder()
    }

    fun setMaxCount(maxCount: Int): FilePickerBuilder = apply { PickerManager.maxCount = maxCount }

    fun setActivityTheme(theme: Int): FilePickerBuilder = apply { PickerManager.theme = theme }

    fun setActivityTitle(title: String): FilePickerBuilder = apply { PickerManager.title = title }

    fun setSelectedFiles(selectedFiles: ArrayList<Uri>): FilePickerBuilder =
        apply { mPickerOptionsBundle.putParcelableArrayList(FilePickerConst.KEY_SELECTED_MEDIA, selectedFiles) }

    fun enableVideoPicker(status: Boolean): FilePickerBuilder = apply { PickerManager.showVideos = status }

    fun enableImagePicker(status: Boolean): FilePickerBuilder = apply { PickerManager.showImages = status }

    fun enableCameraSupport(status: Boolean): FilePickerBuilder = apply { PickerManager.enableCamera = status }

    fun showGifs(status: Boolean): FilePickerBuilder = apply { PickerManager.showGif = status }

    fun showFolderView(status: Boolean): FilePickerBuilder = apply { PickerManager.showFolderView = status }

    fun enableSelectAll(status: Boolean): FilePickerBuilder = apply { PickerManager.enableSelectAll(status) }

    fun enableDocSupport(status: Boolean): FilePickerBuilder = apply { PickerManager.showDocs = status }

    /**
     * The order stays on this builder and nothing here reads it, whereas the library passes it to
     * PickerManager for its document list.
     */
    fun sortDocumentsBy(type: SortingTypes): FilePickerBuilder = apply { sortingType = type }

    fun withOrientation(orientation: Int): FilePickerBuilder = apply { PickerManager.orientation = orientation }

    fun pickPhoto(context: Fragment) = start(context, FilePickerConst.MEDIA_PICKER, FilePickerConst.REQUEST_CODE_PHOTO)

    fun pickFile(context: Fragment) = start(context, FilePickerConst.DOC_PICKER, FilePickerConst.REQUEST_CODE_DOC)

    private fun start(fragment: Fragment, pickerType: Int, requestCode: Int) {
        val intent = Intent(fragment.requireActivity(), FilePickerActivity::class.java)
        intent.putExtras(mPickerOptionsBundle)
        intent.putExtra(FilePickerConst.EXTRA_PICKER_TYPE, pickerType)
        fragment.startActivityForResult(intent, requestCode)
    }
}
