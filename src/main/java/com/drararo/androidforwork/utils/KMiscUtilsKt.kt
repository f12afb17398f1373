/*
 * Shared constants: a notification id, a request code and flags.
 */
@file:JvmName("KMiscUtilsKt")

package com.drararo.androidforwork.utils

const val NOTIFICATION_DEBUG_ID = 101

const val REQUEST_CODE = 0

private const val FLAGS = 0
