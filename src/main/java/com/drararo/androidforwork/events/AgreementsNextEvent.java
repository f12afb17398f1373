/*
 * Event carrying one Agreement, held in a public field that receivers can reassign.
 */
package com.drararo.androidforwork.events;

import com.drararo.androidforwork.models.api.Agreement;

public class AgreementsNextEvent {

	public Agreement agreement;

	public AgreementsNextEvent( Agreement agreement ){

		this.agreement = agreement;
	}
}
