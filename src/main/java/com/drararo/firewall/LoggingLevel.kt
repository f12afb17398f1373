/*
 * NONE comes first, so choosing it enables none of ERROR through DEBUG.
 */
package com.drararo.firewall

/** Declared from least to most verbose: a level enables itself and every level before it. */
enum class LoggingLevel {
    NONE, ERROR, WARN, INFO, DEBUG
}
