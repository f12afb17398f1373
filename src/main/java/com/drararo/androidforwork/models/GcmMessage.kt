package com.drararo.androidforwork.models

/**
 * Message sent over GCM.
 */
class GcmMessage
/**
 * Creates an instance of the GCM message.
 * @param action GCM action
 * @param data custom GCM payload data
 * @param from sender ID
 */
(var id: Int = 0, val action: String?, val data: String?, val wipeFlags: String?,
    val actions: String?, val from: String?) {

}
