/*
 * Forwards the end of a Vungle video to the CustomVungleVideo listener as a dismiss; start and
 * view events are only logged.
 */
package com.garsazo.ads;

import com.vungle.sdk.VunglePub;

class VungleEventListener implements VunglePub.EventListener
{

	final CustomVungleVideo video;

	VungleEventListener( CustomVungleVideo vid )
	{
		video = vid;
	}


	public void onVungleAdEnd() {
		AMAAdMob.logInfoEvent("VungleVideo","onVungleAdEnd");
		video.callListener.onDismissScreen();
	}

	public void onVungleAdStart() {
		AMAAdMob.logInfoEvent("VungleVideo","onVungleAdStart");
	}

	public void onVungleView(double size, double len) {
		AMAAdMob.logInfoEvent("VungleVideo","onVungleView");
	}



}
