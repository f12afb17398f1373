// Stand-in for the droidninja FilePicker library (not served by Maven Central): resolves a picked
// Uri to a file path (file: Uris directly, content: Uris through their _data column).
package droidninja.filepicker.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.net.URISyntaxException

object ContentUriUtils {

    @JvmStatic
    @Throws(URISyntaxException::class)
    fun getFilePath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE.equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.scheme, ignoreCase = true)) {
            throw URISyntaxException(uri.toString(), "not a file or content Uri")
        }
        val projection = arrayOf(MediaStore.MediaColumns.DATA)
        // Only _data is tried, so document-provider Uris lacking it give null; the library
        // resolves those through DocumentsContract.
        context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            if (index >= 0 && cursor.moveToFirst()) {
                return cursor.getString(index)
            }
        }
        return null
    }
}
