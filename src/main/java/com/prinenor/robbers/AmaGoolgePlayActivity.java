/*
 * Connects AMABillingManager in-app billing to the Unity game and forwards results as
 * UnitySendMessage calls to the "Localization" object. initAMABilling must run first: it stores
 * the activity and Handler and registers a fresh instance of this class as observer, so the
 * callbacks share state only through the static fields. A successful initialization requests item
 * details, which fill myItems. Purchases, consumption and owned-item reports then translate
 * between store SKUs (getSku) and mapped SKUs (getMappedSku) by scanning myItems. Purchase,
 * consumption and owned-item callbacks post their work to the UI thread of
 * UnityPlayer.currentActivity.
 */
package com.prinenor.robbers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.garsazo.billingmanager.AMABillingChannel;
import com.garsazo.billingmanager.AMABillingManager;
import com.garsazo.billingmanager.AMABillingObserver;
import com.garsazo.billingmanager.AMAConsumptionStatus;
import com.garsazo.billingmanager.AMAInitializationStatus;
import com.garsazo.billingmanager.AMAItem;
import com.garsazo.billingmanager.AMAPaymentStatus;
import com.garsazo.billingmanager.AMARetrieveItemsStatus;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;

public class AmaGoolgePlayActivity extends UnityPlayerActivity implements AMABillingObserver {
	private static final String TAG = "AmaGoolgePlayActivity";
	
	/**
	 * Activity given to initAMABilling; it is reused when the billing service dies and the manager
	 * is initialized again.
	 */
	private static Activity myActivity;
	/**
	 * Handler created on the UI thread in initAMABilling and passed to the manager at each init.
	 */
	private static Handler mHandler;
	/**
	 * Item details from the last fully successful retrieval. The lookups in requestPurchase and in
	 * the purchase, consumption and owned-item callbacks iterate this list, so a successful
	 * retrieval must come first or they hit a null list.
	 */
	private static ArrayList<AMAItem> myItems;
	
	
	
	/**
	 * SKU list passed to getItemsDetails: the mapped SKUs from config after a successful init, or
	 * five fixed SKUs if refreshItemsDetails runs while this is still null.
	 */
	private static ArrayList<String> items;
	/**
	 * Mapped SKUs from the last successful owned-items retrieval, read later by the posted
	 * runnable.
	 */
	private static ArrayList<String> mItemsOwned = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/*InitializeAMABillingManager*/
	public static void initAMABilling(final Activity root){
	    root.runOnUiThread(new Runnable(){
	      public void run() {
	          Log.d(TAG, "init billing manager");
	      
			    //
			    // init AMABillingManager
			    //
	          
	          /* Clear any existing AMABillingManager instance */
	        	AMABillingManager bm = AMABillingManager.getInstance();
	        	bm.dispose();
	        	
	        	/* Init */
	        	mHandler = new Handler();
	        	myActivity = root;
		    bm = AMABillingManager.getInstance();
		    // The observer is a new object created with new rather than started by Android, so its
		    // callbacks rely only on the static fields.
		    AMABillingObserver observer = new AmaGoolgePlayActivity();
		    bm.init(root, mHandler, observer);
	      }
	    });
	}
	
	
	public static void refreshItemsDetails(final Activity root){
	    root.runOnUiThread(new Runnable(){
	      public void run() {
			AMABillingManager bm = AMABillingManager.getInstance();
			// The fixed list is used only when no SKU list exists yet; after a successful init,
			// the mapped SKUs from config are reused instead.
			if(items == null){
				items = new ArrayList<String>();
				items.add("3500diamonds");
				items.add("18500diamonds");
				items.add("37500diamonds");
				items.add("82000diamonds");
				items.add("500000diamonds");
			}
			Log.d(TAG, "refreshItemsDetails! items.size()->" + items.size());
			
			// If getItemsDetails throws, getOwnedItems is skipped as well; the exception is only
			// printed and is not reported to Unity.
			try {
			bm.getItemsDetails(items);
			bm.getOwnedItems();
			} catch(Exception e) {
				e.printStackTrace();
			}
	      }
	    });
	}

	@Override
	public void onInitializationFinished(AMAInitializationStatus status) {

		//
		// Here you will get the status of your initialization
		//

		Log.d( TAG, "Init finished "+ status.toString());
		// Only success continues the flow; any other status is just logged, leaving items and
		// myItems unchanged.
		switch (status) {
			case INITIALIZATION_STATUS_SUCCEEDED:
				//
				// Init succeeded => retrieve items details
				//

				
				AMABillingManager bm = AMABillingManager.getInstance();

	
			// Replaces any list set by refreshItemsDetails with the mapped SKUs from config.
			items = bm.getMappedSkusFromConfig(); // get the items Sku
			Log.d(TAG, "bm.getMappedSkusFromConfig() items.size()->" + items.size());
			
			for(int i=0; i<items.size(); i++) {
				String str = items.get(i);
				Log.i(TAG, "MappedSkus->"+str);
			}
			bm.getItemsDetails(items);
			
				
	
				break;
	
			default:
				break;
		}
	
	}

	@Override
	public void onRetrieveItemsDetails(AMARetrieveItemsStatus status,
			ArrayList<AMAItem> itemsDetails, AMABillingChannel channel) {
		Log.d( TAG, "Retrieving items details "+ status.toString());
		switch (status) {
		case RETRIEVE_STATUS_UNKNOWN:
			Log.i(TAG, "RETRIEVE_STATUS_UNKNOWN");
			
			break;
		case RETRIEVE_STATUS_UNSUPPORTED:
			Log.i(TAG, "RETRIEVE_STATUS_UNSUPPORTED");
			
			break;
		case RETRIEVE_STATUS_ALL_ITEMS_SUCCEEDED:
			//items details retrieve succeeded
			Log.d(TAG, "ItemsDetails items.size()->" + itemsDetails.size());
		
			// Only this success case sets myItems; the other statuses keep the previous list.
			myItems = itemsDetails;

			// Builds "sku:price/" for every item, trailing slash included; for example, items a at
			// 0.99 and b at 1.99 give "a:0.99/b:1.99/".
			StringBuffer str = new StringBuffer();	
			for(int i=0; i< itemsDetails.size(); i++){
				
				AMAItem amaItem = (AMAItem) itemsDetails.get(i);
				str.append(amaItem.getSku());
				
				str.append(":");
				
				
				str.append(amaItem.getPrice());
				str.append("/");
				Log.i(TAG, "amaItem.getMappedSku()->"+ amaItem.getMappedSku());
				Log.i(TAG, "amaItem.getSku()->"+ amaItem.getSku());
				Log.i(TAG, "amaItem.getPrice()->"+ amaItem.getPrice());
			}
			
    		 UnityPlayer.UnitySendMessage("Localization", "LoadDiamondsValuesForAMA", str.toString());

			break;
			
		case RETRIEVE_STATUS_ALL_ITEMS_FAILED:
			Log.i(TAG, "RETRIEVE_STATUS_ALL_ITEMS_FAILED");
			
			break;

		default:
			break;
		}
	}
	
	/*RequestPurchase*/
	public static void requestPurchase(final String itemSku){
	      UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
		public void run() {
			AMABillingManager bm = AMABillingManager.getInstance();
			Log.i(TAG, "bm.requestPurchase itemSku->" + itemSku);
			
			//Purchasing an item
			
			String itemMappedSku = "";
			// Finds the mapped SKU for the store SKU Unity passed. If several items match, the
			// last one wins; if none match, an empty string goes to the manager.
			for(int i=0; i<myItems.size(); i++) {
				AMAItem amaItem = myItems.get(i);
				if(itemSku.equals(amaItem.getSku())){
					itemMappedSku = amaItem.getMappedSku(); 
				}
			}
			
			bm.requestPurchase(UnityPlayer.currentActivity, itemMappedSku);
		}
	      });
	}
	
	@Override
	public void onPurchaseStateChanged(AMAPaymentStatus status , String itemMappedSku) {
		Log.d(TAG, "onPurchaseStateChanged->"+status.toString() + " " + itemMappedSku);
		// The succeeded and canceled cases map the mapped SKU back to the store SKU by scanning
		// myItems, using an empty string when no item matches.
		switch (status){
		case PAYMENT_STATUS_SUCCEEDED:{
			// purchase succeeded, consume item
			final String sku = itemMappedSku;

		      UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			public void run() {
				String str = "";

				for(int i=0; i<myItems.size(); i++) {
					AMAItem amaItem = myItems.get(i);
					if(sku.equals(amaItem.getMappedSku())){
						str = amaItem.getSku();
					}
				}
				// Consumption uses the mapped SKU. Unity is told to add diamonds with the store
				// SKU right away, before onConsumedFinished reports the outcome.
				consumeItem(sku);
				UnityPlayer.UnitySendMessage("Localization", "addDiamondsForPlayer", str);
		    }
		      });
			break;
		}

		case PAYMENT_STATUS_CANCELED:{
			final String sku = itemMappedSku;

		      UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			public void run() {
				String str = "";

				for(int i=0; i<myItems.size(); i++) {
					AMAItem amaItem = myItems.get(i);
					if(sku.equals(amaItem.getMappedSku())){
						str = amaItem.getSku();
					}
				}

			      Log.d(TAG, "PAYMENT_STATUS_CANCELED->"+ str);
					// A cancel sends the same message as a finished consumption, so Unity gets
					// itemConsumedFinished whether or not a purchase went through.
					UnityPlayer.UnitySendMessage("Localization","itemConsumedFinished", str);

			    } 
			 });
			break;
		}
		case PAYMENT_STATUS_FAILED:
		      UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			public void run() {
			    }
			 });
			break;
		case PAYMENT_STATUS_ALREADY_ENTITLED:
		      UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			public void run() {
			    }
			 });
			break;
		case PAYMENT_STATUS_INVALID_ITEM:
		      UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			public void run() {
			    }
			 });
			break;
		// Reinitialization uses the activity and Handler stored by initAMABilling, so that method
		// must have run before this status can be handled.
		case PAYMENT_STATUS_SERVICE_HAS_DIED:
		      UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			public void run() {
			      /* Clear the existing AMABillingManager instance and init it again */
			    	AMABillingManager bm = AMABillingManager.getInstance();
			    	bm.dispose();
				
			    	bm = AMABillingManager.getInstance();
				AMABillingObserver observer = new AmaGoolgePlayActivity();
				bm.init(myActivity, mHandler, observer);
			    }
			 });
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Takes a mapped SKU, as the manager reports it, not the store SKU that Unity uses.
	 */
	void consumeItem(String itemSku) {
		Log.d(TAG, "consumeItem ->"+ itemSku);
		
		//Consume
		AMABillingManager pyriteBillingManager = AMABillingManager.getInstance();
		pyriteBillingManager.consume(itemSku);
	}
	
	@Override
	public void onConsumedFinished(AMAConsumptionStatus status,
			String itemSku, AMABillingChannel channel) {
		Log.d(TAG, "OnConsumedFinished " + status + " " + itemSku);
		final String sku = itemSku;
	      // Unity gets itemConsumedFinished for every status, with the store SKU, or with an empty
	      // string if the mapped SKU is not in myItems.
	      UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
		      public void run() {
			String str = "";

			for(int i=0; i<myItems.size(); i++) {
				AMAItem amaItem = myItems.get(i);
				if(sku.equals(amaItem.getMappedSku())){
					str = amaItem.getSku();
				}
			}

			UnityPlayer.UnitySendMessage("Localization", "itemConsumedFinished", str);

	      } 
	      });

		
	}

	
	
	@Override
	public void onRetrieveItemsOwned(AMARetrieveItemsStatus status,
			ArrayList<String> itemsSku, AMABillingChannel channel) {
        
		Log.d(TAG, "Retrieving owned details "+ status.toString());
		
        switch (status) {
        case RETRIEVE_STATUS_OWNED_ITEMS_SUCCEEDED:

        	mItemsOwned = itemsSku;
        	
        	// Joins the store SKUs with "/" and no trailing slash. For example, owned mapped SKUs
        	// m1 and m2 for store SKUs s1 and s2 give "s1/s2"; an owned SKU missing from myItems
        	// adds an empty segment.
        	UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
        		public void run() {
				StringBuffer str = new StringBuffer();	
				Log.d(TAG, "Retrieving owned details size ->"+ mItemsOwned.size());
				for(int i=0; i<mItemsOwned.size(); i++){
					String itemSku = mItemsOwned.get(i);
       					Log.d(TAG, "Retrieving owned itemSku :"+ itemSku);
       					String store_id = "";
       					
       					for(int j=0; j<myItems.size(); j++) {
       						AMAItem amaItem = myItems.get(j);
       						if(itemSku.equals(amaItem.getMappedSku())){
       							store_id = amaItem.getSku();
       						}
       					}
       					str.append(store_id);
       					
       					if(i<mItemsOwned.size()-1)
       						str.append("/");
					
					// Every owned item is consumed here, so each later onConsumedFinished also
					// sends itemConsumedFinished to Unity.
					consumeItem(itemSku);
				}
				// Nothing is sent when no items are owned.
				if(mItemsOwned.size() > 0)
					UnityPlayer.UnitySendMessage("Localization", "retrieveItemsOwned", str.toString());

        	} });


        	break;

        default:
            break;
        }


	}

	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		Log.d(TAG, "onActivityResult->requestCode:"+requestCode+",resultCode:"+resultCode);
		

		// pass the activity result to the billing manager first
		AMABillingManager pyriteBillingManager = AMABillingManager.getInstance();
		// The billing manager sees every activity result first; only results it does not handle
		// reach UnityPlayerActivity.
		if ( !pyriteBillingManager.handleActivityResult(requestCode, resultCode, data) ) {
			//
			// result not handled by the billing manager
			//
			super.onActivityResult(requestCode, resultCode, data); 
		}
	}

	@Override 
	protected void onDestroy() { 
		super.onDestroy();
		
		AMABillingManager pyriteBillingManager = AMABillingManager.getInstance();
		// The shared manager is disposed together with this activity.
		pyriteBillingManager.dispose();
	}
	
}
