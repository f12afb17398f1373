/*
 * Adds a property that URL-decodes a string using UTF-8.
 */
package com.drararo.firewall.extentions

import java.net.URLDecoder

val String.decodeFromUrl: String get() = URLDecoder.decode(this, "UTF-8")
