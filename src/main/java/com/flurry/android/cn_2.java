package com.flurry.android;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * Static helper that builds HTTP clients; it is not meant to be instantiated.
 */
final class cn_2 {

    
    // Suppress default constructor for noninstantiability
    private cn_2() {
    }
    
    /**
     * Creates HttpClient: at first it tries to create an httpClient based on the default SSL socket factory,
     * if it fails, creates a regular {@link DefaultHttpClient}
     * @param params connection parameters
     * @return instance of {@link HttpClient}
     */
    synchronized static HttpClient a(org.apache.http.params.HttpParams params) {
        DefaultHttpClient httpClient = null;
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            SchemeRegistry schemeRegistry = new SchemeRegistry();
            // Plain HTTP uses port 80 and HTTPS uses port 443 with the default SSL socket factory.
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", sf, 443));

            // The thread-safe connection manager lets several threads share the returned client.
            ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, schemeRegistry);

            httpClient = new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            // On any failure during setup, fall back to a client built from params alone with its
            // default connection manager.
            httpClient = new DefaultHttpClient(params);
        }

        return httpClient;
    }
}
