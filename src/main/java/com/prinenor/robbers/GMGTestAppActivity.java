package com.prinenor.robbers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.amamobile.robbers.R;

/**
 * The intent is static and lives for the whole process. The promo page therefore opens
 * automatically only on the first onCreate in a process; after that, only the button opens it.
 */
public class GMGTestAppActivity extends Activity {
	// Intent pour lancer la page de cross-promo
	static
	Intent getMoreGamesIntent = null;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        Log.i("9090", "showGMG......................");
        boolean firstInstanciation = false;
        if( getMoreGamesIntent == null )
        {
        	firstInstanciation = true;
        }
        
        // Instanciation de l'Intent qui lancera la page de cross-promo
        if( getMoreGamesIntent == null ) {
	        getMoreGamesIntent = new Intent(
	    			GMGTestAppActivity.this, GMGActivity.class);
        }
	    // Au clic de l'utilisateur sur le bouton, on lance la page de cross-promo
		Button b = findViewById(R.id.gmg_btn_01);
		b.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(getMoreGamesIntent);
			}
		});
		
		if( firstInstanciation ) {
			startActivity(getMoreGamesIntent);
		}
        
    }

}
