/*
 * Immutable event that carries the new on/off state of the accessory menus to its receivers.
 */
package com.drararo.androidforwork.events;

public class AccessoryMenusChangedEvent {

	private final boolean accessoryMenusEnabled;

	public AccessoryMenusChangedEvent( boolean accessoryMenusEnabled ){

		this.accessoryMenusEnabled = accessoryMenusEnabled;
	}


	public boolean isAccessoryMenusEnabled(){

		return accessoryMenusEnabled;
	}
}
