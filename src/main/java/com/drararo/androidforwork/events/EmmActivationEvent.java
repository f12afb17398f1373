/*
 * An empty event; posting an instance signals by its type only.
 */
package com.drararo.androidforwork.events;

public class EmmActivationEvent {}
