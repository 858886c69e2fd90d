/*
 * Metaps SDK receiver for CustomMetapsOffers; both callbacks ignore the offer and return false.
 */
package com.garsazo.offers;

import net.metaps.sdk.Offer;
import net.metaps.sdk.Receiver;

class MetapsOffersReceiver implements Receiver {
	final CustomMetapsOffers offers;
	
	MetapsOffersReceiver(CustomMetapsOffers offers) { 
		this.offers = offers; 
	}
	
	@Override
	public boolean retrieve(int type, Offer data) {
		return false;
	}

	@Override
	public boolean finalizeOnError(Offer data) {
		return false;
	}
}
