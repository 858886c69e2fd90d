/* Stand-in for the Millennial Media SDK (an ad network, not rebuilt): an ad. */
package com.millennialmedia.android;

public interface MMAd {
}
