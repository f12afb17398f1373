/*
 * Holds the regular-expression string for checking an email address.
 */
package com.drararo.feedback.common.constants

object PatternConstants {

    /*** Basic email pattern  */
    const val EMAIL_PATTERN: String = "/^[A-Z0-9._%+-]*@[A-Z0-9.-]*\\.[A-Z]{2,}$/i"

}
