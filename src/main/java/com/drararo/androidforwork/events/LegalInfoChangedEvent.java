/*
 * Stateless event; any two instances are interchangeable because it holds nothing.
 */
package com.drararo.androidforwork.events;

public class LegalInfoChangedEvent {}
