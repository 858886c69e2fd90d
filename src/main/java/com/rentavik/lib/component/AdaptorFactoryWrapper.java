package com.rentavik.lib.component;

import com.rentavik.lib.feature.networks.IAdaptorFactory;
import com.rentavik.lib.util.LoggerExt;

import java.util.Map;

/**
 * Wraps {@link IAdaptorFactory} loaded at runtime to protect against initializing the factory multiple times.
 */
class AdaptorFactoryWrapper implements IAdaptorFactory {
    
    private static final LoggerExt LOG = LoggerExt.getInstance();
    private static final String TAG = AdaptorFactoryWrapper.class.getSimpleName();
    
    /** represent factory loaded at runtime via jar/dex */
    private final IAdaptorFactory mFactory;
    /**
     * Set only after mFactory.initialize returns, so a factory that throws will be initialized
     * again on the next call.
     */
    private boolean mInitialized;
    
    /**
     * creates wrapper for the target factory
     * 
     * @param factory jar/dex loaded factory that need to be wrapped
     */
    AdaptorFactoryWrapper(IAdaptorFactory factory) {
        mFactory = factory;
    }

    @Override
    public void initialize(Map<String, ?> properties) throws IllegalArgumentException {
        // Later calls are ignored, including their properties; only the first successful call's
        // properties reach the factory.
        if (!mInitialized) {
            LOG.logDebug(TAG, "Initializing {0}", mFactory.toString());
            mFactory.initialize(properties);
            mInitialized = true;
        }
    }

    @Override
    public IRentavikAdaptor createAdaptor(Map<String, ?> properties) {
        // Creating adaptors and destroying the factory are passed straight through, with no
        // initialized check.
        return mFactory.createAdaptor(properties);
    }

    @Override
    public void destroy() {
        mFactory.destroy();
    }
}
