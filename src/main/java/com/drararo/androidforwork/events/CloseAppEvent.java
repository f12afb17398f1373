/*
 * Carries no data; subscribers tell it apart purely by its class.
 */
package com.drararo.androidforwork.events;

public class CloseAppEvent {}
