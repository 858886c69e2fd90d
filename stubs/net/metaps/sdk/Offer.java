/* Stand-in for the Metaps SDK (an offer wall, not rebuilt): a completed offer. */
package net.metaps.sdk;

public class Offer {
}
