// Stand-in for the droidninja FilePicker library (not served by Maven Central): its request codes
// and extra names.
package droidninja.filepicker

object FilePickerConst {
    const val REQUEST_CODE_PHOTO = 233
    const val REQUEST_CODE_DOC = 234
    const val KEY_SELECTED_MEDIA = "SELECTED_PHOTOS"
    const val KEY_SELECTED_DOCS = "SELECTED_DOCS"
    const val EXTRA_PICKER_TYPE = "EXTRA_PICKER_TYPE"
    const val MEDIA_PICKER = 0x11
    const val DOC_PICKER = 0x12
}
