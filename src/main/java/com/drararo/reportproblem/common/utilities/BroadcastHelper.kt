/*
 * Builds explicit intents that ask a receiver in another package to start or stop one kind of
 * logging or capture. Each public method pairs one start or stop constant with the target package
 * name and passes both to prepareBroadcast. prepareBroadcast puts the constant under the
 * REPORT_PROBLEM_ACTION extra and points the component at a fixed receiver class inside that
 * package. Intents are only built here and returned, not sent.
 */
package com.drararo.reportproblem.common.utilities

import android.content.ComponentName
import android.content.Intent

object BroadcastHelper {
    const val REPORT_PROBLEM_LOGGING_ALL_START = "report_problem_logging_all_start"
    const val REPORT_PROBLEM_LOGGING_ALL_STOP = "report_problem_logging_all_stop"
    const val REPORT_PROBLEM_DEBUG_START = "report_problem_debug_start"
    const val REPORT_PROBLEM_DEBUG_STOP = "report_problem_debug_stop"
    const val REPORT_PROBLEM_LOGCAT_START = "report_problem_logcat_start"
    const val REPORT_PROBLEM_LOGCAT_STOP = "report_problem_logcat_stop"
    const val REPORT_PROBLEM_PCAP_START = "report_problem_pcap_start"
    const val REPORT_PROBLEM_PCAP_STOP = "report_problem_pcap_stop"
    const val REPORT_PROBLEM_FIREWALL_LOGGING_START = "report_problem_firewall_logging_start"
    const val REPORT_PROBLEM_FIREWALL_LOGGING_STOP = "report_problem_firewall_logging_stop"
    /**
     * The start or stop value travels in this extra, while the intent's own action is the fixed
     * receiver string set in prepareBroadcast.
     */
    const val REPORT_PROBLEM_ACTION = "report_problem_action"
    fun prepareStartLoggingAll(packageName: String): Intent {
        return prepareBroadcast(REPORT_PROBLEM_LOGGING_ALL_START, packageName)
    }

    fun prepareStopLoggingAll(packageName: String): Intent {
        return prepareBroadcast(REPORT_PROBLEM_LOGGING_ALL_STOP, packageName)
    }

    fun prepareStartDebug(packageName: String): Intent {
        return prepareBroadcast(REPORT_PROBLEM_DEBUG_START, packageName)
    }

    fun prepareStopDebug(packageName: String): Intent {
        return prepareBroadcast(REPORT_PROBLEM_DEBUG_STOP, packageName)
    }

    fun prepareStartLogcatCapturing(packageName: String): Intent {
        return prepareBroadcast(REPORT_PROBLEM_LOGCAT_START, packageName)
    }

    fun prepareStopLogcatCapturing(packageName: String): Intent {
        return prepareBroadcast(REPORT_PROBLEM_LOGCAT_STOP, packageName)
    }

    fun prepareStartPcapCapturing(packageName: String): Intent {
        return prepareBroadcast(REPORT_PROBLEM_PCAP_START, packageName)
    }

    fun prepareStopPcapCapturing(packageName: String): Intent {
        return prepareBroadcast(REPORT_PROBLEM_PCAP_STOP, packageName)
    }

    fun prepareStartFirewallLogging(packageName: String): Intent {
        return prepareBroadcast(REPORT_PROBLEM_FIREWALL_LOGGING_START, packageName)
    }

    fun prepareStopFirewallLogging(packageName: String): Intent {
        return prepareBroadcast(REPORT_PROBLEM_FIREWALL_LOGGING_STOP, packageName)
    }

    /**
     * Setting the component makes the intent explicit, so it can reach only this class name inside
     * packageName. If that package has no receiver with exactly this name, nothing receives the
     * intent.
     */
    private fun prepareBroadcast(action: String, packageName: String): Intent {
        val intent = Intent("com.drararo.androidforwork.receivers.report_problem_receiver")
        intent.putExtra(REPORT_PROBLEM_ACTION, action)
        intent.component = ComponentName(packageName, "com.drararo.androidforwork.receivers.ReportProblemReceiver")
        return intent
    }
}
