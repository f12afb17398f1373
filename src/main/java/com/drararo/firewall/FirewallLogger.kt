/*
 * Forwards each log call to the impl sink by level. A message is dropped when its level flag is
 * false or impl is null, and all levels start enabled.
 */
package com.drararo.firewall

object FirewallLogger {
    var impl: IConsoleLoggerImpl? = null

    var infoEnabled: Boolean = true
    var warnEnabled: Boolean = true
    var errorEnabled: Boolean = true
    var debugEnabled: Boolean = true

    fun i(msg: String) = run { if (infoEnabled) impl?.i(msg) }
    fun w(msg: String) = run { if (warnEnabled) impl?.w(msg) }
    fun e(msg: String) = run { if (errorEnabled) impl?.e(msg) }
    fun e(throwable: Throwable) = run { if (errorEnabled) impl?.e(throwable) }
    fun d(msg: String) = run { if (debugEnabled) impl?.d(msg) }
}
