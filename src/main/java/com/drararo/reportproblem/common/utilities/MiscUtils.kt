/*
 * Groups Android helpers in one object that holds no state of its own: SDK-level flags, memory
 * percentages, HTML and asset loading, connectivity checks, view slide and rotate animations, and
 * byte copying and compression. Most members stand alone. fromHtml branches on isAtLeastN.
 * getImageFile names its cache copy through the ContentResolver.getFileName extension and copies
 * through copyStream, which closes streams with closeQuietly.
 */
package com.drararo.reportproblem.common.utilities

import android.animation.Animator
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Debug
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import org.apache.commons.io.IOUtils
import com.drararo.reportproblem.ReportProblemApplication

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.GZIPOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object MiscUtils {

    /**
     * The N through Q flags return a fixed true without reading Build.VERSION.SDK_INT.
     */
    @JvmStatic
    val isAtLeastN: Boolean
        get() = true

    @JvmStatic
    val isAtLeastO: Boolean
        get() = true

    @JvmStatic
    val isAtLeastP: Boolean
        get() = true

    @JvmStatic
    val isAtLeastQ: Boolean
        get() = true

    /**
     * From S on, each flag compares SDK_INT against its version code on every read.
     */
    val isAtLeastS: Boolean
        @JvmStatic
        get() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        }

    val isAtLeastS_V2: Boolean
        @JvmStatic
        get() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2
        }

    val isAtLeastTIRAMISU: Boolean
        @JvmStatic
        get() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        }

    val isAtLeastU: Boolean
        @JvmStatic
        get() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
        }

    val isAtLeastR: Boolean
        @JvmStatic
        get() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        }

    val isAtLeastV: Boolean
        @JvmStatic
        get() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
        }

    /**
     * Free native heap as a percentage of the current native heap size; the 1.0f forces float
     * division, so 25 MB free of 100 MB gives 25.0 instead of integer 0.
     */
    val nativeFreeMemory: Float
        get() = Debug.getNativeHeapFreeSize() / (Debug.getNativeHeapSize() * 1.0f) * 100

    /**
     * Returns null for null-free but empty input; since isAtLeastN is fixed true, only the
     * FROM_HTML_MODE_LEGACY branch runs.
     */
    fun fromHtml(html: String): Spanned? {
        if (TextUtils.isEmpty(html)) {
            return null
        }
        return if (isAtLeastN) Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(html)
    }

    /**
     * Returns availMem as a percentage of totalMem, for example 1.5 GB of 6 GB gives 25.0, or 0f
     * if the service lookup or query throws.
     */
    fun getFreeMemory(context: Context): Float {
        try {
            val manager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            manager.getMemoryInfo(memoryInfo)
            return memoryInfo.availMem / (memoryInfo.totalMem * 1.0f) * 100
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0f
    }

    /**
     * Wraps input as a single entry named fileName inside an in-memory zip archive, returning null
     * on IOException.
     */
    fun zipByteArray(fileName: String, input: ByteArray): ByteArray? {
        try {
            val byteStream = ByteArrayOutputStream()
            val zipStream = ZipOutputStream(byteStream)
            val entry = ZipEntry(fileName)
            entry.size = input.size.toLong()
            zipStream.putNextEntry(entry)
            zipStream.write(input)
            zipStream.closeEntry()
            // Closing the zip stream writes the archive's central directory; reading byteStream
            // before this would give an incomplete archive.
            zipStream.close()
            return byteStream.toByteArray()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun isOnline(context: Context): Boolean {
        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no default network, which counts as offline.
        val netInfo = connectivityManager.activeNetworkInfo
        return netInfo != null && netInfo.isConnected
    }

    @JvmStatic
    fun getHtmlPage(context: Context, filePath: String): String {
        var html = ""
        try {
            val inputStream = context.assets.open(filePath)
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            html = String(buffer)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return html
    }

    @JvmStatic
    fun getScreenSize(activity: Activity): Point {
        val size = Point()
        activity.windowManager.defaultDisplay.getSize(size)
        return size
    }

    fun slideUp(child: View, duration: Long = 225, height: Float = 0f) {
        // Clearing stops a view Animation, such as one from rotateAnimation, before the property
        // animator moves the view; the animator starts on its own without start().
        child.clearAnimation()
        child.animate().translationY(height).setDuration(duration)
    }

    fun slideDown(child: View, duration: Long = 175, height: Float = child.height.toFloat()) {
        child.clearAnimation()
        child.animate().translationY(height).setDuration(duration)
    }

    /**
     * Shows the view for the whole slide back to its laid-out position; height is not read.
     */
    fun slideToTop(view: View, height: Float, duration: Long = 175) {
        view.animate().setDuration(duration).translationY(0f)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    view.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            }).start()
    }

    /**
     * Hides the view with GONE once it reaches the given offset. setListener acts on the view's
     * shared animator, so this listener stays for later animate() calls on the same view until
     * replaced.
     */
    fun slideToBottom(view: View, height: Float, duration: Long = 175) {
        view.animate().setDuration(duration).translationY(height)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            }).start()
    }

    /**
     * Moves the view up by its own height, for example a 120 px view to translationY -120, so it
     * sits just above its original place, then hides it with GONE.
     */
    fun slideOutTop(view: View, duration: Long = 175) {
        view.animate().setDuration(duration).translationY(-1 * view.height.toFloat())
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            }).start()
    }

    /**
     * Mirrors slideOutTop: the view becomes visible as it starts and slides back to translationY
     * 0.
     */
    fun slideFromTop(view: View, duration: Long = 175) {
        view.animate().setDuration(duration).translationY(0f)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    view.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {
                }
            }).start()
    }

    /**
     * Rotates about the view's centre at a constant rate; fillAfter keeps the final angle after
     * the animation ends instead of snapping back.
     */
    fun rotateAnimation(view: View, from: Float, to: Float, duration: Long = 175) {
        val rotation = RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotation.duration = duration
        rotation.fillAfter = true
        rotation.interpolator = LinearInterpolator()
        view.startAnimation(rotation)
    }

    /**
     * Returns the gzip-compressed bytes of the whole file, with open and read errors passed to the
     * caller.
     */
    fun gzipFileContent(file: File?): ByteArray {
        FileInputStream(file).use { `in` ->
            ByteArrayOutputStream().use { baos ->
                GZIPOutputStream(baos)
                    .use { gzipos ->
                        IOUtils.copy(`in`, gzipos)
                        gzipos.flush()
                        // The explicit close writes the gzip trailer before baos is read below;
                        // the close by use afterwards has no further effect.
                        gzipos.close()
                    }
                return baos.toByteArray()
            }
        }
    }

    /**
     * Copies until end of stream and returns the byte total; for example 2500 bytes with size 1024
     * read as 1024, 1024 and 452, giving 2500. With close false the caller still owns both
     * streams.
     */
    @JvmStatic
    @JvmOverloads
    fun copyStream(
        input: InputStream,
        output: OutputStream,
        close: Boolean = false,
        size: Int = 1024
    ): Long {
        val buffer = ByteArray(size)
        var read: Int
        var count = 0L
        try {
            while (input.read(buffer, 0, size).also { read = it } != -1) {
                count += read
                output.write(buffer, 0, read)
            }
        } finally {
            // With close set, both streams are closed even when a read or write throws.
            if (close) {
                closeQuietly(input)
                closeQuietly(output)
            }
        }

        return count
    }

    /**
     * Does nothing for null and swallows only IOException; other exceptions from close still
     * propagate.
     */
    @JvmStatic
    fun closeQuietly(closable: Closeable?) {
        try {
            closable?.close()
        } catch (ioe: IOException) {
            // ignore
        }
    }

    /**
     * Copies a content URI into the app cache directory under its display name and returns that
     * file, or null if no descriptor opens or an IOException occurs.
     */
    @JvmStatic
    fun getImageFile(uri: Uri): File? {
        try {
            val context = ReportProblemApplication.getInstance()
            val parcelFileDescriptor = context.contentResolver.openFileDescriptor(uri, "r", null)
            if (parcelFileDescriptor != null) {
                try {
                    val fileDescriptor = parcelFileDescriptor.fileDescriptor
                    val inputStream = FileInputStream(fileDescriptor)
                    val cacheDir = context.cacheDir
                    val file =
                        File(cacheDir, File(context.contentResolver.getFileName(uri)).name)
                    // Names that still resolve outside the cache directory, such as "..", which
                    // points at its parent, fail the prefix check.
                    if (!file.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) {
                        throw IOException("Invalid file name")
                    }
                    // An existing cache file with the same name is truncated and overwritten.
                    val outputStream = FileOutputStream(file)
                    // close true makes copyStream close both streams; the descriptor itself is
                    // closed in the finally below.
                    copyStream(inputStream, outputStream, true)
                    return file
                } finally {
                    closeQuietly(parcelFileDescriptor)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }
}
