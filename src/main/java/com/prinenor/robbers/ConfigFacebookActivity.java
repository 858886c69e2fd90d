/*
 * Tells the Unity object "Prefab_Coppa" through readFacebookConfig whether Facebook is enabled,
 * answering "Yes" or "No". getFacebookConfig posts work to the Unity activity's UI thread, where a
 * fresh instance opens facebook/config.xml from the caller's assets and parses it with
 * KTConfigSaxHandler. The handler sets a flag from the facebookActive attribute of kylotonn
 * elements, and readConfiguration returns that flag after parsing, or false on any failure.
 */
package com.prinenor.robbers;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ConfigFacebookActivity extends Activity {

	private KTConfigSaxHandler saxHandler; 

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}	

	/**
	 * Static entry point: root only supplies the assets, while posting goes through
	 * UnityPlayer.currentActivity so both parsing and the Unity message run on that activity's UI
	 * thread.
	 */
	public static void getFacebookConfig(final Activity root){
		Log.i("ConfigFacebookActivity","getFacebookConfig............" );
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				ConfigFacebookActivity ca = new ConfigFacebookActivity();
				boolean flag= ca.readConfiguration(root);
				if (flag) {
					UnityPlayer.UnitySendMessage("Prefab_Coppa", "readFacebookConfig", "Yes");
				} else {
					UnityPlayer.UnitySendMessage("Prefab_Coppa", "readFacebookConfig", "No");
				}
			}
		});

	}
	
	private boolean readConfiguration(Activity root) {
		boolean facebookActive = false;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			// Create handler to handle XML Tags ( extends DefaultHandler )
			saxHandler = new KTConfigSaxHandler();
			xr.setContentHandler(saxHandler);
			InputStream stream = root.getAssets().open("facebook/config.xml");
			xr.parse(new InputSource(stream));
			stream.close();
			
			// Read only after parse returns; any exception, including a kylotonn element lacking
			// facebookActive, skips this and leaves false, so Unity gets "No".
			facebookActive = saxHandler.facebookEnabled;

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return facebookActive;
			
	}

	private class KTConfigSaxHandler extends DefaultHandler {

		public boolean facebookEnabled = false;

		public KTConfigSaxHandler() {

		}
		
		@Override
		public void startElement(String namespaceURI, String localName,
				String qName, Attributes atts) throws SAXException {
			
			// Only the exact value "1" enables Facebook, so "01" or " 1" give false; with several
			// kylotonn elements the last one decides.
			if(localName.equals("kylotonn")) {
				// Si l'élément est 'kylotonn' :
				// On récupère si Facebook est activé
				facebookEnabled = atts.getValue("facebookActive").compareTo("1") == 0;
			}
			
			
		}

	}
}
