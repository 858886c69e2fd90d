/*
 * Checks that AdaptorFactoryWrapper passes initialize through until one call succeeds, ignores
 * initialize after that, and forwards createAdaptor and destroy unchanged. Loaded stands in for a
 * factory loaded at run time: it counts its initialize and destroy calls and throws on its first
 * initialize.
 */
package com.rentavik.lib.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.rentavik.lib.feature.networks.IAdaptorFactory;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdaptorFactoryWrapperTest {

    /** A factory as loaded at run time: its first initialize throws. */
    static class Loaded implements IAdaptorFactory {
        /**
         * Counts every initialize call that reaches the factory, including the one that throws.
         */
        int initialized;
        int destroyed;
        /**
         * A single fixed adaptor, so the test can check that createAdaptor returns the factory's
         * own object.
         */
        final IRentavikAdaptor adaptor = new IRentavikAdaptor() { };

        public void initialize(Map<String, ?> properties) {
            // The pre-increment makes the first call see 1 and throw; calls 2 and later return
            // normally.
            if (++initialized == 1) {
                throw new IllegalArgumentException("not yet");
            }
        }

        public IRentavikAdaptor createAdaptor(Map<String, ?> properties) {
            return adaptor;
        }

        public void destroy() {
            destroyed++;
        }
    }

    @Test
    public void initializesOnceAfterAThrowAndPassesTheRestThrough() {
        Loaded factory = new Loaded();
        AdaptorFactoryWrapper wrapper = new AdaptorFactoryWrapper(factory);
        // The first call's exception reaches the caller, and that failed call does not count as an
        // initialization.
        try {
            wrapper.initialize(Collections.emptyMap());
            fail();
        } catch (IllegalArgumentException expected) {
        }
        wrapper.initialize(Collections.emptyMap());
        // Only the first of these two calls reaches the factory, giving 1 failed plus 1 successful
        // call, or 2. After a success the wrapper skips further initialize calls.
        wrapper.initialize(Collections.emptyMap());
        assertEquals(2, factory.initialized);
        assertSame(factory.adaptor, wrapper.createAdaptor(Collections.emptyMap()));
        wrapper.destroy();
        assertEquals(1, factory.destroyed);
    }
}
