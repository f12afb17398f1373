/*
 * Has no fields or methods; the class itself is the message.
 */
package com.drararo.androidforwork.events;

public class DisableLauncherEvent {}
