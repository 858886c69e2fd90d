/*
 * Calls cn_2.a with empty BasicHttpParams and checks what comes back: a DefaultHttpClient with a
 * ThreadSafeClientConnManager whose scheme registry has http on port 80 and https on 443.
 */
package com.flurry.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.junit.Test;

public class Cn2Test {

    @Test
    public void makesAThreadSafeClientWithHttpOn80AndHttpsOn443() {
        // The cast fails the test with ClassCastException if another client type is returned.
        DefaultHttpClient client = (DefaultHttpClient) cn_2.a(new BasicHttpParams());
        assertTrue(client.getConnectionManager() instanceof ThreadSafeClientConnManager);
        SchemeRegistry schemes = client.getConnectionManager().getSchemeRegistry();
        assertEquals(80, schemes.getScheme("http").getDefaultPort());
        assertEquals(443, schemes.getScheme("https").getDefaultPort());
    }
}
