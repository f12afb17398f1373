/*
 * Pairs a verdict with its explanation.
 */
package com.drararo.firewall

/**
 * A verdict with the rule behind it; a rule given as JSON (reasonJson) serves as the reason.
 */
class BoolAndReason @JvmOverloads constructor(@JvmField val booleanRes: Boolean, reason: String? = null, val reasonJson: String? = null) {
    /**
     * An explicit reason wins; reasonJson fills it only when reason is null.
     */
    @JvmField val reason: String? = reason ?: reasonJson
}
