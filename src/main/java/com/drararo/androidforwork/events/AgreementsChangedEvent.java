/*
 * Event carrying a list of agreements, stored as passed, without copying, in a public field.
 */
package com.drararo.androidforwork.events;

import com.drararo.androidforwork.models.api.Agreement;

import java.util.List;

public class AgreementsChangedEvent {

	public List<Agreement> agreements;

	public AgreementsChangedEvent( List<Agreement> agreements ){

		this.agreements = agreements;
	}
}
