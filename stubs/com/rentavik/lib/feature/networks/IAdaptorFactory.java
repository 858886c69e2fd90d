/* Stand-in for the Rentavik ad SDK: a factory of network adaptors, loaded at run time. */
package com.rentavik.lib.feature.networks;

import com.rentavik.lib.component.IRentavikAdaptor;

import java.util.Map;

public interface IAdaptorFactory {
    void initialize(Map<String, ?> properties) throws IllegalArgumentException;

    IRentavikAdaptor createAdaptor(Map<String, ?> properties);

    void destroy();
}
