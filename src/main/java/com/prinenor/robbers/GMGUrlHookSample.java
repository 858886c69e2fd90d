/*
 * Claims exactly the URLs whose scheme is tapjoy, compared case-sensitively.
 */
package com.prinenor.robbers;

import android.net.Uri;

public class GMGUrlHookSample implements GMGUrlHook {

	@Override
	public boolean overrideURL(String url) {
		Uri uri = Uri.parse(url);
		return uri.getScheme().compareTo("tapjoy") == 0;
	}	
}
