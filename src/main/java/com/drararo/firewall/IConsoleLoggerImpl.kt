/*
 * Receives log output, one method per level; errors can arrive as a message or as a throwable.
 */
package com.drararo.firewall

/** Where FirewallLogger sends the lines of each enabled level. */
interface IConsoleLoggerImpl {
    fun i(msg: String)
    fun w(msg: String)
    fun e(msg: String)
    fun e(throwable: Throwable)
    fun d(msg: String)
}
