package com.prinenor.robbers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage.QuotaUpdater;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout.LayoutParams;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class GMGActivity extends Activity {
	
	private final static String ORIENTATION_LANDSCAPE = "landscape";
	private final static String ORIENTATION_PORTRAIT = "portrait";

	// Config
	GMGSaxHandler saxHandler; 
	// Web view
	WebView webView;
	// Hook
	GMGUrlHook gmgUrlHook;
	// Web view still time
	int timeElapsed;
	int lastScrollY;
	boolean webViewFinishLoading;
	ProgressDialog progress;
	Handler handler;

	
	// EXPOSED JS INTEFACE
	GMGJsInterface jsInterface;

	/**
	 * Parse errors are swallowed. The handler keeps whatever fields were set before the failure,
	 * and its defaults leave GMG disabled.
	 */
	private void readConfiguration() {
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			// Create handler to handle XML Tags ( extends DefaultHandler )
			saxHandler = new GMGSaxHandler();
			xr.setContentHandler(saxHandler);

			InputStream stream = getAssets().open("gmg/config.xml");
			try {
				xr.parse(new InputSource(stream));
			} finally {
				stream.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read the configuration
		readConfiguration();

		// Exit if the GMG is not enabled
		if (!saxHandler.gmgEnabled) {
			finish();
		} else {
			
			
			
			// Web view
			if( saxHandler.gmgHookClassname != null )
			{
				// Dynamic creation of the hook
				try {
					// The named class needs a public no-arg constructor and must implement
					// GMGUrlHook. If either is missing, gmgUrlHook stays null and every external
					// link goes to an ACTION_VIEW intent.
					this.gmgUrlHook = (GMGUrlHook) Class.forName(saxHandler.gmgHookClassname).newInstance();
				}
				catch(Exception e) { e.printStackTrace(); }
			}
			
			// Web view initialization
			this.timeElapsed = 0;
			this.webViewFinishLoading = false;
			LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			webView = new WebView(this);
			webView.setLayoutParams(lp);
			progress = new ProgressDialog(this);
			progress.setMessage("Loading...");
			progress.setIndeterminate(true);
			progress.setCancelable(false);
			progress.show();

			
			// Creation of the time handler to exit if the still time is reached
			if (saxHandler.gmgStilltime > 0.0f) {
				// Scrolling resets the still time
				this.lastScrollY = this.webView.getScrollY();
				// 1/2 sec is more than enough
				handler = new Handler();  
				// Ticks every 500 ms but counts only after the page has finished loading, and any
				// scroll change resets the count. With stilltime 2.5, the limit is 2500 ms, so the
				// page closes after 5 still ticks.
				final Runnable runnable = new Runnable() {  
					@Override  
					public void run() { 
						if (webViewFinishLoading) {
							timeElapsed += 500;
						}
						if (lastScrollY != webView.getScrollY()) {
							timeElapsed = 0;
						}
						// Drops any pending copy of this runnable so that only one timer chain is
						// alive.
						handler.removeCallbacks(this); 
						// Stop once the configured still time is reached
						if( timeElapsed >= (long)(saxHandler.gmgStilltime*1000)  ) {
							finish();
						} else {
							handler.postDelayed(this, 500);
						}
						lastScrollY = webView.getScrollY();
					}
				};  
				// Callback for action every 1/2 sec  
				handler.postDelayed(runnable, 500);
			}
			
			// Initialisation of the GUI
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);

			// Orientation
			String lOrientation = saxHandler.gmgOrientation;
			// Anything other than exactly "landscape", including null, gives portrait.
			if(lOrientation != null  && lOrientation.compareTo(ORIENTATION_LANDSCAPE) == 0) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			else {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}

			boolean isTablet;
			// Get device screen size
			DisplayMetrics metrics = new DisplayMetrics();
			// Width in dp is widthPixels / (densityDpi / 160). For example, 1280 px at 320 dpi is
			// 640 dp (phone), and 1920 px at 240 dpi is 1280 dp (tablet). widthPixels follows the
			// current orientation.
			this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// At least 720 dp wide => Tablet
			isTablet = 	(metrics.widthPixels / (metrics.densityDpi / 160f)) >= 720f;

			// Connect the java to the webview (JS Interface)
			jsInterface = new GMGJsInterface();
			// Page scripts call the bridge as "GmgBridge". Only methods marked
			// @JavascriptInterface are visible to them.
			webView.addJavascriptInterface(jsInterface,"GmgBridge");
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);

			// This path is repeated in cached() and clearCache(). All three must match, or the
			// marker check below never sees the file.
			String cachePath = "/data/data/"+this.getPackageName()+"/cache";
	        // cap the cache to 4 MB
			webView.getSettings().setAppCachePath(cachePath);
	        webView.getSettings().setAppCacheMaxSize( 4 * 1024 * 1024 );
	        webView.getSettings().setAllowFileAccess( true );
	        webView.getSettings().setAppCacheEnabled( true );
	        webView.getSettings().setDomStorageEnabled( true );
	        webView.setWebChromeClient( new WebChromeClient() {
	            @Override
	            public void onReachedMaxAppCacheSize( long spaceNeeded, long totalUsedQuota, QuotaUpdater quotaUpdater ) {
	                // Each time the quota is reached, it grants twice the space requested.
	                quotaUpdater.updateQuota( spaceNeeded * 2 );
	            }
	        } );
			
			

			// Creation of the url
			String lWebViewURL;
			String lOSName = "Android " + Build.VERSION.RELEASE;
			String lDeviceName = Build.MODEL;
			// The URL has the form endpoint +
			// "/mobile/index/xlarge/1/os/Android%2010/device/<model>". The build id is appended
			// without encoding.
			lWebViewURL = saxHandler.gmgEndpoint + "/mobile/index/xlarge/" + (isTablet ? '1' : '0');
			lWebViewURL += "/os/" + Uri.encode(lOSName);
			lWebViewURL += "/device/" + Uri.encode(lDeviceName);

			if (saxHandler.gmgBuildId != null) {
				lWebViewURL += "/bid/" + saxHandler.gmgBuildId;
			}
			
			// Fallback URL
			String fallbackUrl;
			if(isTablet) {
				fallbackUrl = "file:///android_asset/gmg/gmg_tablet.html";
			}
			else {
				fallbackUrl = "file:///android_asset/gmg/gmg_phone.html";
			}
			
			// The marker file is written by the page through GmgBridge.cached() and deleted by
			// clearCache().
			boolean isCachePresent = (new File(cachePath + "/cachepresent.dummy")).exists();
			
			 // Get current network info
            ConnectivityManager connectivity = ( (ConnectivityManager) getSystemService( CONNECTIVITY_SERVICE ));
            NetworkInfo netInfos = connectivity.getActiveNetworkInfo();
            // The order matters. Online always uses the network, offline with the marker uses only
            // the cache, and offline without it loads the bundled page.
            if(netInfos != null && netInfos.isConnected()) {
            	// Online: always load from the network
            	webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
            else if(isCachePresent) {
	            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
	        }
            else {
	            // Fallback URL setting
	            lWebViewURL = fallbackUrl;
            }
	            
			
			webView.setWebViewClient(new WebViewClient() {
				public void onPageFinished(WebView view, String url) {
					webViewFinishLoading = true;
					progress.hide();
				}
				
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					progress.hide();
					super.onReceivedError(view, errorCode, description, failingUrl);
				}

				// Action réalisé sur un lien de la webview
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Uri uri = Uri.parse(url);
					String host = uri.getHost();
					boolean hasOpenedURL = true;
					// Links to the endpoint host, the gateway host or its subdomains stay in the
					// WebView. Everything else is offered to the hook first, then to the system.
					if (host == null || (!host.equals(Uri.parse(saxHandler.gmgEndpoint).getHost())
						&& !host.equals("ap.promo-gateway.example") && !host.endsWith(".ap.promo-gateway.example"))) {
						// Si c'est un lien vers l'extérieur
						// - On ouvre la page dans le explorateur du terminal
						boolean overriden = false;
						if( gmgUrlHook != null ) {
							overriden = gmgUrlHook.overrideURL(url);
						}
						if (!overriden) {
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							try {
								startActivity(intent);
							} catch(ActivityNotFoundException t) {
								// If the system could not handle the URL (e.g. "tapjoy://offers")
								hasOpenedURL = false;
							}
						}
						
					} else { // On load dans la webview
						// An in-app navigation restarts the still timer and shows the spinner
						// until onPageFinished.
						timeElapsed = 0;
						progress.show();
						webViewFinishLoading = false;
						hasOpenedURL = false;
					}
					// True means the WebView skips the URL. False lets the WebView load it, which
					// includes external URLs no app could handle.
					return hasOpenedURL;
				}
			});
			webView.loadUrl(lWebViewURL);
			setContentView(webView, lp);
		}
	}

	@Override
	public void onBackPressed() {
		Log.i("backtrace","onBackPressed.........................................................");
		// Closes the page directly, without stepping back through WebView history.
		finish();
		return ;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stop the still time runnable and release the loading dialog's window
		if (handler != null) {
			// Without this, a pending tick could call finish() after destruction, and the dialog
			// window would outlive the activity.
			handler.removeCallbacksAndMessages(null);
		}
		if (progress != null) {
			progress.dismiss();
		}
	}
	
	private class GMGJsInterface {
		
		public GMGJsInterface() {
		}
		

		/**
		 * Closes the cross-promo page.
		 */
		@JavascriptInterface
		public void goBack() {
			finish();
		}

		/**
		 * To detect if the OS if below 2.2
		 * 
		 * @return True if below 2.2, false if not
		 */
		@JavascriptInterface
		public boolean isLowerThan2_2() {
			// FROYO is API level 8, which is Android 2.2.
			return Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO;
		}
		
		/**
		 * Get Android cache level capability.
		 *
		 * @return The level authorized
		 */
		@JavascriptInterface
		public int getLevel() {
        	return 2;
        	
		}
		
		/**
		 * Mark the cache as present by creating the dummy file
		 */
		@JavascriptInterface
		public void cached() {
			
			File dummy = new File("/data/data/"+GMGActivity.this.getPackageName()+"/cache/cachepresent.dummy");
			try {
				FileWriter writer = new FileWriter(dummy);
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Children are deleted before their directory, because File.delete fails on a non-empty
		 * directory.
		 */
		private void DeleteRecursive(File f) {
		    if (f.isDirectory())
		        for (File child : f.listFiles())
		            DeleteRecursive(child);
		    f.delete();
		}


		/**
		 * Clear cache
		 */
		@JavascriptInterface
		public void clearCache() {
			// Also removes the cachepresent marker, so the next offline start falls back to the
			// bundled page.
			String cachePath = "/data/data/"+GMGActivity.this.getPackageName()+"/cache";
			File f = new File(cachePath);
			DeleteRecursive(f);
		}
	}
	
	/**
	 * Reads only the 'gmg' element, and any absent attribute stays null. Attributes are read in
	 * order, so a non-numeric stilltime leaves the earlier fields set and the still timer off.
	 */
	private class GMGSaxHandler extends DefaultHandler {

		// Config
		public boolean gmgEnabled = false;
		public String gmgBuildId = null;
		public String gmgEndpoint = null;
		public String gmgOrientation = null;
		public String gmgHookClassname = null;
		public float gmgStilltime = 0.0f;

		@Override
		public void startDocument() throws SAXException {
		}

		@Override
		public void endDocument() throws SAXException {
			// Nothing to do
		}

		/** Gets be called on opening tags like: <tag> Can provide attribute(s),
		 * when xml was like: <tag attribute="attributeValue">*/
		@Override
		public void startElement(String namespaceURI, String localName,
				String qName, Attributes atts) throws SAXException {
			if(localName.equals("gmg")) {
				// Si l'élément est 'gmg' :
				// On récupère si la fonction GMG est activée
				gmgEnabled = atts.getValue("active").compareTo("1") == 0;
				gmgBuildId = atts.getValue("build");
				gmgEndpoint = atts.getValue("endpoint");
				gmgOrientation = atts.getValue("orientation");
				gmgHookClassname = atts.getValue("hook");
				String valueStilltime = atts.getValue("stilltime");
				if( valueStilltime != null ) {
					gmgStilltime = Float.parseFloat(valueStilltime);
				}
				else {
					gmgStilltime = 0.0f;
				}
			}
		}

		/** Gets be called on closing tags like: </tag> */
		@Override
		public void endElement(String namespaceURI, String localName, String qName)
				throws SAXException {

		}

		/** Gets be called on the following structure: <tag>characters</tag> */
		@Override
		public void characters(char ch[], int start, int length) {

		}

	}
	

}
