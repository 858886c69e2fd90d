/* Stand-in for the Rentavik ad SDK (not rebuilt): an ad event. */
package com.rentavik.lib.conveniencelayer.events;

public class AdClickEvent {
}
