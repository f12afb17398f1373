/*
 * Shows a full-screen approve or deny prompt built from a serialized notification and intent
 * extras: a title, a requester row (with an icon when a logo is passed), then one row per info
 * entry. Approve and Deny each broadcast their action with the request id to AuthRequestReceiver,
 * and neither click closes the screen. At the end of onCreate the activity registers itself in a
 * companion map keyed by request id and keeps the screen on at full brightness. onDestroy reverses
 * both and dismisses the notification. An expiry extra adds an auto-close and a sound.
 */
package com.drararo.androidforwork.activities

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.drararo.androidforwork.AuthRequestHelper
import com.drararo.androidforwork.R
import com.drararo.androidforwork.databinding.FragmentAuthRequestBinding
import com.drararo.androidforwork.models.AuthRequestFullScreenNotification
import com.drararo.androidforwork.receivers.AuthRequestReceiver
import com.drararo.androidforwork.utils.MiscUtils

class AuthRequestActivity : AppCompatActivity() {
    companion object {
        /**
         * Filled at the end of onCreate and cleared in onDestroy, so findActivity returns null
         * once the screen is gone.
         */
        private val activities = mutableMapOf<Int, AuthRequestActivity>()

        fun findActivity(requestId: Int): AuthRequestActivity? {
            return activities[requestId]
        }
    }

    private lateinit var binding: FragmentAuthRequestBinding
    /**
     * Comes from the "requestId" extra, or -1 if that extra is absent. It serves as the map key,
     * is sent with each broadcast and is used to dismiss the notification.
     */
    private var requestId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentAuthRequestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        @Suppress("DEPRECATION")
        val notification =
            intent.getSerializableExtra("notification") as AuthRequestFullScreenNotification
        binding.authRequestTitle.text = notification.title

        @Suppress("DEPRECATION")
        val logo = intent.getParcelableExtra<Bitmap>("logo")
        val view: View
        // The icon layout is used only when a logo bitmap is present. Both layouts must contain
        // the heading and text ids, since the !! lookups throw otherwise.
        if (logo != null) {
            // Passing the container with attachToRoot false gives the row the container's layout
            // params without attaching it. The single addView below then adds it exactly once.
            view = layoutInflater.inflate(
                R.layout.layout_auth_request_icon_info,
                binding.authRequestInfo,
                false
            )
            view.findViewById<ImageView>(R.id.authRequestInfoIcon)!!.setImageBitmap(logo)
        } else {
            view = layoutInflater.inflate(
                R.layout.layout_auth_request_info,
                binding.authRequestInfo,
                false
            )
        }
        view.findViewById<TextView>(R.id.authRequestInfoHeading)!!.text =
            getString(R.string.auth_request_requester)
        // A missing "app" extra sets null, which leaves the requester text empty.
        view.findViewById<TextView>(R.id.authRequestInfoText)!!.text =
            intent.getStringExtra("app")
        binding.authRequestInfo.addView(view)

        // A null info list adds no rows. Each element is destructured into heading and text, so an
        // element ("Device", "Phone") adds one row headed Device with text Phone.
        notification.info?.forEach {
            val (heading, text) = it
            val infoView = layoutInflater.inflate(
                R.layout.layout_auth_request_info,
                binding.authRequestInfo,
                false
            )
            infoView.findViewById<TextView>(R.id.authRequestInfoHeading)!!.text = heading
            infoView.findViewById<TextView>(R.id.authRequestInfoText)!!.text = text
            binding.authRequestInfo.addView(infoView)
        }

        if (notification.approveButtonText != null) {
            binding.authRequestApprove.text = notification.approveButtonText
        }

        if (notification.denyButtonText != null) {
            binding.authRequestDeny.text = notification.denyButtonText
        }

        // -1 means no expiry was sent, so no auto-close timer is started and no sound plays.
        val expires = intent.getIntExtra("expires", -1)

        // Clicking only sends the decision; closing the screen is left to other code, the back key
        // or the timer.
        binding.authRequestApprove.setOnClickListener {
            onApproveDeny("com.drararo.androidforwork.APPROVE")
        }

        binding.authRequestDeny.setOnClickListener {
            onApproveDeny("com.drararo.androidforwork.DENY")
        }

        if (expires != -1) {
            AutoCloseRunnable.schedule(
                this,
                AuthRequestHelper.getTimeoutAfter(expires)
            )
            MiscUtils.playNotificationSound(this)
        }

        // Clicks are handled only after onCreate returns, so the listeners above always broadcast
        // the id read here.
        requestId = intent.getIntExtra("requestId", -1)
        activities[requestId] = this

        // Keep the screen on at full brightness while the request is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
    }

    override fun onDestroy() {
        super.onDestroy()
        activities.remove(requestId)
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        // Runs on every close path, including the auto-close, so the notification for this request
        // is dismissed.
        AuthRequestHelper.dismissAuthRequestNotification(this, requestId)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Sends an explicit broadcast to AuthRequestReceiver. The action string tells approve from
     * deny, and the request id names which request is meant.
     */
    private fun onApproveDeny(intentAction: String) {
        val intent = Intent(this, AuthRequestReceiver::class.java)
        intent.action = intentAction
        intent.putExtra("requestId", requestId)
        sendBroadcast(intent)
    }
}
