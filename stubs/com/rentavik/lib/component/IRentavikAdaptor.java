/* Stand-in for the Rentavik ad SDK: an adaptor to one ad network. */
package com.rentavik.lib.component;

public interface IRentavikAdaptor {
}
