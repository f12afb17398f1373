/*
 * Answers a Messenger request from a bound client with the synced firewall conf serialized as
 * JSON. onBind hands out the binder of one Messenger whose handler runs on the main looper, so
 * requests are handled one at a time on the main thread. Each answer is a MSG_FIREWALL_CONF
 * message sent back through the request's replyTo.
 */
package com.drararo.androidforwork.services.firewall

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.drararo.androidforwork.sync.RestConfManager
import com.drararo.firewall.models.FirewallConf
import com.squareup.moshi.Moshi
import dagger.android.AndroidInjection
import javax.inject.Inject
import timber.log.Timber

/**
 * Bound by the firewall tester app while the firewall-tester debug option is on (the component is
 * enabled by MiscUtils.setFirewallTesterServiceEnabled). On [MSG_GET_FIREWALL_CONF] it replies with
 * the current firewall conf as JSON, so the tester can check its rules.
 */
class FirewallTesterIpcService : Service() {

    @Inject
    lateinit var restConfManager: RestConfManager

    private val messenger = Messenger(object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Any other message code goes to the base Handler and gets no reply.
            if (msg.what != MSG_GET_FIREWALL_CONF) {
                super.handleMessage(msg)
                return
            }
            val reply = Message.obtain(null, MSG_FIREWALL_CONF)
            // The string is null when no conf has been synced, so the client receives the key with
            // a null value.
            reply.data = Bundle().apply { putString(KEY_FIREWALL_CONF, firewallConfJson()) }
            try {
                // A request without replyTo gets no answer; the reply is dropped.
                msg.replyTo?.send(reply)
            } catch (e: RemoteException) {
                Timber.w(e, "firewall tester is gone")
            }
        }
    })

    override fun onCreate() {
        // Injection comes first so that restConfManager is set before any binding can reach the
        // handler.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onBind(intent: Intent?): IBinder = messenger.binder

    /** The firewall conf as JSON, or null when none has been synced yet. */
    internal fun firewallConfJson(): String? {
        val conf = restConfManager.firewallConf ?: return null
        // A new Moshi instance is built on every call, so each reply reflects the conf at the time
        // it is sent.
        return Moshi.Builder().build().adapter(FirewallConf::class.java).toJson(conf)
    }

    companion object {
        const val MSG_GET_FIREWALL_CONF = 1
        const val MSG_FIREWALL_CONF = 2
        const val KEY_FIREWALL_CONF = "firewall_conf"
    }
}
