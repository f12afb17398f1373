/*
 * Syncs the CA certificates installed by this device admin with the server. It sends the currently
 * installed certs as PEM text and receives a list of install or remove actions carrying base64
 * data, which it applies in order. Before the batch, the no_config_credentials user restriction is
 * cleared if it is set, and it is added back after the batch. policiesDropped records whether this
 * delegate cleared the restriction, so only a restriction it removed is restored.
 */
package com.drararo.androidforwork.sync.delegates

import android.content.Context
import android.os.Bundle
import android.util.Base64

import com.drararo.androidforwork.R
import com.drararo.androidforwork.models.Cert
import com.drararo.androidforwork.models.InstalledCertificate
import com.drararo.androidforwork.sync.ExceptionSafeAbstractSyncDelegate
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncResult

import java.io.IOException

class CertsSyncDelegate(context: Context) : ExceptionSafeAbstractSyncDelegate(context, SyncRequest.SyncType.RELOAD_CERTS) {

    /**
     * True only between a dropRestrictions call that actually cleared the restriction and the
     * matching restoreRestrictions call.
     */
    private var policiesDropped = false

    @Throws(IOException::class)
    override fun onExceptionSafeSync(syncResult: SyncResult, extras: Bundle?) {
        // The request carries the PEM list of CA certs that getInstalledCaCerts currently reports.
        val certs: List<Cert>? = getReadyToProcessListResponse(syncResult, api.getCertificates(etag, getInstalledCerts()).execute())

        if (certs != null) {
            // the credentials restriction is lifted while certificates are changed
            dropRestrictions()
            for (cert in certs) {
                val cdata = cert.dataBase64
                when (cert.action) {
                    Cert.Action.INSTALL -> installCaCert(cdata)
                    Cert.Action.REMOVE -> uninstallCaCert(cdata)
                }
            }
            restoreRestrictions()
        }
    }

    public override fun getBaseTags(): List<String> = listOf("certs")

    private fun getInstalledCerts(): List<InstalledCertificate> {
        val installedCerts = ArrayList<InstalledCertificate>()

        for (cert in devicePolicyManager.getInstalledCaCerts(componentName)) {
            val certData = getPemCertificate(cert)
            installedCerts += InstalledCertificate(certData)
        }
        return installedCerts
    }

    /**
     * Wraps the raw certificate bytes in BEGIN/END CERTIFICATE markers with their base64 text in
     * between, following the PEM layout.
     */
    private fun getPemCertificate(cert: ByteArray): String {
        return buildString {
            append("-----BEGIN CERTIFICATE-----\n")
            // Base64.DEFAULT wraps lines and ends with a newline, so the END
            // marker starts on its own line.
            append(Base64.encodeToString(cert, Base64.DEFAULT))
            append("-----END CERTIFICATE-----\n")
        }
    }

    private fun dropRestrictions() {
        val userManager = userManager

        // Only a restriction that is present is cleared, so restoreRestrictions adds back nothing
        // the device did not already have.
        if (userManager.hasUserRestriction("no_config_credentials")) {
            val cn = componentName
            val dpm = devicePolicyManager
            dpm.clearUserRestriction(cn, "no_config_credentials")
            policiesDropped = true
        }
    }

    private fun restoreRestrictions() {
        if (policiesDropped) {
            val cn = componentName
            val dpm = devicePolicyManager
            dpm.addUserRestriction(cn, "no_config_credentials")
            // Reset so that a later sync on this same delegate does not add the restriction again
            // unless it was cleared again.
            policiesDropped = false
        }
    }

    private fun installCaCert(certBufferBase64: String) {
        val certBuffer = decodeCert(certBufferBase64)
        val cn = componentName
        val dpm = devicePolicyManager
        // Certs that are already installed are skipped. A failed install, or text that is not
        // base64, is reported to the server, and the remaining certs are still processed.
        if (certBuffer == null || !dpm.hasCaCertInstalled(cn, certBuffer)) {
            if (certBuffer == null || !dpm.installCaCert(cn, certBuffer)) {
                val msg = String.format(context.getString(R.string.failed_to_install_cert_from_buffer),
                        certBufferBase64, context.getString(R.string.install_cert_unknown_error))
                logToServer.error(msg, baseTags)
            }
        }
    }

    private fun uninstallCaCert(dataBase64: String) {
        val dpm = devicePolicyManager
        val cn = componentName
        // If the data cannot be decoded, the method returns early without calling uninstallCaCert,
        // and unlike a failed install, nothing is reported.
        dpm.uninstallCaCert(cn, decodeCert(dataBase64) ?: return)
    }

    /** Null for text that is not base64, so one bad cert does not stop the batch. */
    private fun decodeCert(dataBase64: String): ByteArray? = try {
        Base64.decode(dataBase64, Base64.DEFAULT)
    } catch (e: IllegalArgumentException) {
        null
    }
}
