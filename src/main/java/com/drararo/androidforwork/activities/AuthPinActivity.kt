/*
 * Shows a PIN full screen, using the logo, title and OK button text passed in the launching
 * intent. Tapping or long-pressing the PIN box copies the PIN and confirms it with a snackbar. At
 * the end of onCreate the activity registers itself in a companion map keyed by its PIN and keeps
 * the screen on at full brightness. onDestroy undoes both and dismisses the matching notification.
 * When an expiry extra is present, it also schedules an automatic close and plays a sound.
 */
package com.drararo.androidforwork.activities

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.drararo.androidforwork.AuthRequestHelper
import com.drararo.androidforwork.R
import com.drararo.androidforwork.common.utilities.SnackbarHelper
import com.drararo.androidforwork.databinding.FragmentAuthPinBinding
import com.drararo.androidforwork.models.AuthPinFullScreenNotification
import com.drararo.androidforwork.utils.CustomClipboardManager
import com.drararo.androidforwork.utils.MiscUtils

class AuthPinActivity : AppCompatActivity() {
    companion object {
        /**
         * Entries are added at the end of onCreate and removed in onDestroy. A second activity
         * with the same PIN overwrites the first one's entry.
         */
        private val activities = mutableMapOf<String, AuthPinActivity>()

        /**
         * Returns null when no live activity is registered for that PIN.
         */
        fun findActivity(pin: String): AuthPinActivity? {
            return activities[pin]
        }
    }

    private lateinit var binding: FragmentAuthPinBinding
    /**
     * Kept as a field so that onDestroy removes the map entry and dismisses the notification for
     * the same PIN that onCreate registered.
     */
    private var pin: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentAuthPinBinding.inflate(layoutInflater)
        setContentView(binding.root)

        @Suppress("DEPRECATION")
        val logo = intent.getParcelableExtra<Bitmap>("logo")
        if (logo != null) {
            binding.authRequestPinLogo.setImageBitmap(logo)
        } else {
            binding.authRequestPinLogo.visibility = View.GONE
        }

        @Suppress("DEPRECATION")
        val notification =
            intent.getSerializableExtra("notification") as AuthPinFullScreenNotification
        binding.authRequestPinTitle.text = notification.title

        pin = intent.getStringExtra("pin") ?: ""
        binding.authRequestPin.text = pin

        // Without custom text the button keeps the label from the layout.
        if (notification.okButtonText != null) {
            binding.authRequestPinOK.text = notification.okButtonText
        }

        binding.authRequestPinOK.setOnClickListener {
            // Closes this screen, then passes it to AuthRequestHelper.dismissMainActivity.
            finish()
            AuthRequestHelper.dismissMainActivity(this)
        }

        // Shared by tap and long press, so both copy the PIN held in the field and show it in the
        // snackbar message.
        val copyPinToClipboard = {
            CustomClipboardManager.copyToClipboard(this, this.pin)
            SnackbarHelper.showDarkSnackbar(
                this,
                binding.authPinRootLayout,
                getString(R.string.auth_request_pin_copied, this.pin)
            )
        }

        binding.authRequestPinBox.setOnClickListener {
            copyPinToClipboard()
        }

        binding.authRequestPinBox.setOnLongClickListener {
            copyPinToClipboard()
            // Returning true consumes the long press, so no ordinary click is delivered after it
            // and the PIN is copied only once.
            true
        }

        val expires = intent.getIntExtra("expires", -1)
        // -1 is the default when the extra is absent, and then there is neither an auto-close nor
        // a sound.
        if (expires != -1) {
            AutoCloseRunnable.schedule(
                this,
                AuthRequestHelper.getTimeoutAfter(expires)
            )
            MiscUtils.playNotificationSound(this)
        }

        // Registered only after the views are set up, and keyed by the PIN read above.
        activities[pin] = this

        // Keep the screen on at full brightness while the PIN is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
    }

    override fun onDestroy() {
        super.onDestroy()
        activities.remove(pin)
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        // Runs however the screen closes, whether by OK, back or the auto-close timer.
        AuthRequestHelper.dismissAuthPinNotification(this, pin)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
