/*
 * Event class with no fields, so only its type carries meaning.
 */
package com.drararo.androidforwork.events

class AskFirewallForLogErrorsEvent {
}
