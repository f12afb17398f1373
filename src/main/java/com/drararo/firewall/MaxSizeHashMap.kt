/*
 * Caps a LinkedHashMap at a fixed number of entries.
 */
package com.drararo.firewall

/**
 * Insertion-ordered map holding at most maxSize entries: adding one more drops the eldest.
 */
class MaxSizeHashMap<K, V>(private val maxSize: Int) : LinkedHashMap<K, V>() {
    /**
     * LinkedHashMap checks this after each put: with maxSize 2, adding a third key drops the
     * first.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > maxSize
}
