/* Stand-in for the Metaps SDK: the app's receiver of completed offers. */
package net.metaps.sdk;

public interface Receiver {
    boolean retrieve(int type, Offer data);

    boolean finalizeOnError(Offer data);
}
