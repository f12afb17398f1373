/*
 * Pairs each lock-task-mode unlock action with a fixed string exposed as actionName.
 */
package com.drararo.androidforwork.services

enum class LtmUnlockAction(val actionName: String) {
    VPN_LOCKDOWN("vpn_lockdown"),
    HIDE_NON_SYSTEM_APPS("hide_non_system_apps"),
    LOCK_TASK_MODE("lock_task_mode")
}
