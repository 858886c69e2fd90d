package com.talrator.socialpluginunity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

//This is the plugin that take care of the Facebook integration
public class FacebookUnityPlugin {

	// `TAG` is used in `logd` calls so can be used for filter the logs later
	private final static String TAG = "FacebookUnityPlugin";

	// unity activity
	private Activity activity;

	// context of our activity
	private Context context;

	// this instance is used to communicate with the Unity side
	private static FacebookUnityPlugin _instance = new FacebookUnityPlugin();

	// Facebook parameters
	private String[] permissions;
	private boolean force_dialog_auth = false;
	private Facebook facebook = null;
	private AsyncFacebookRunner mAsyncRunner;
	private SessionListener mSessionListener = new SessionListener();

	/**
	 * Returns the singleton instance.
	 */
	public static FacebookUnityPlugin getInstance() {
	  return _instance;
	}
	
	/**
	 * Passes no activity, so init falls back to UnityPlayer.currentActivity. Only the first call
	 * has any effect, because init does nothing once facebook is set.
	 */
	public static void Init(String appID, String[] permissions, boolean forcedialogauth){
		_instance.init(appID, permissions, null, forcedialogauth);
	}

	/**
	 * Init must run first. Before it, facebook and mAsyncRunner are null.
	 */
	public static void Login(){
		_instance.login();
	}
	
	public static void Logout(){
		_instance.logout();
	}

	public static void PostMessage(String msg){
		_instance.postMessageOnWall(msg);
	}

	public static void PostPhoto(byte[] bytes){
		_instance.postPhotoOnWall(bytes);
	}
	
	public static void GenericRequest(String graphPath, String parameters, String state){
		_instance.genericRequest(graphPath, parameters, state);
	}
	
	public static void GenericRequest(String graphPath, String parameters, String httpMethod, String state){
		_instance.genericRequest(graphPath, parameters, httpMethod, state);
	}

	public static void ShowDialog(String action, String parameters){
		_instance.showDialog(action, parameters);
	}


	public static void EnableLog(){
		Util.ENABLE_LOG = true;
	}

	/**
	 * The dialog is posted to the UI thread. Its outcome reaches Unity as OnDialogSuccess,
	 * OnDialogError or OnDialogCancel.
	 */
	private void showDialog(String action, final String parameters){
		final String dialogAction = action;
		_instance.activity.runOnUiThread(new Runnable() {
		    public void run() {
		    	facebook.dialog(_instance.activity, dialogAction, StringToBundle(parameters), new GenericDialogListener());
		    }
		});
	}
	
	//This sends a graph request to the server, we can filter the answers later
	public void genericRequest(String graphPath, String parameters, String state) {
		// state is echoed back inside the response JSON so Unity can match the response to its
		// request.
		mAsyncRunner.request(graphPath, StringToBundle(parameters), new GenericRequestListener(), state);
	}

	//This sends a graph request to the server, we can filter the answers later, specifying the http method (ej: GET, POST, DELETE)
	public void genericRequest(String graphPath, String parameters, String httpMethod, String state) {
		mAsyncRunner.request(graphPath, StringToBundle(parameters), httpMethod, new GenericRequestListener(), state);
	}
	
	//Converts a JSON object string into a Bundle of string values
	private static Bundle StringToBundle(String parameters){
		Bundle params = new Bundle();
		try {
			JSONObject objectout = new JSONObject(parameters);
			Iterator<?> iter = objectout.keys();
			while(iter.hasNext()){
				String key = (String)iter.next();
				String value = objectout.getString(key);
				params.putString(key, value);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return params;
	}
	
	/**
	 * Returns false before Init instead of dereferencing a null facebook.
	 */
	public static boolean IsSessionValid() {
		return _instance.facebook != null && _instance.facebook.isSessionValid();
	}
	
	//This must be called at the begining of the process before calling login or other operations
	public void init(String appId, String[] permissions,Activity myActivity, boolean forcedialogauth) {
		// Runs once; later calls with another app id, permissions or activity are ignored.
		if (facebook == null){
			try{
				// Gives this thread a Looper if it has none
				Looper.prepare();
			}catch(Throwable t) { } //If a looper already exists just continue

			if (myActivity == null){
				activity = UnityPlayer.currentActivity;
			}else{
				activity = myActivity;
			}

			force_dialog_auth = forcedialogauth;

			// We obtain the current activity context
			context = activity.getApplicationContext();

			// Facebook needs this to work its magic
			facebook = new Facebook(appId);
			mAsyncRunner = new AsyncFacebookRunner(facebook);
			
			// We restore any saved session
			SessionStore.restore(facebook, context);

			// Adding listeners
			SessionEvents.addAuthListener(mSessionListener);
			// Registered only once thanks to the guard above. SessionListener saves the session on
			// auth success and clears it when logout finishes.
			SessionEvents.addLogoutListener(mSessionListener);

			// This needs to be in memory for future calls
			 this.permissions = permissions;

			 // Handler is used when the logout finishes; the caller's thread may run no looper
			 mHandler = new Handler(Looper.getMainLooper());
		}
	}
	
	//Posts a simple message on the wall (me/feed)
	public void postMessageOnWall(String msg) {
		// Without a valid session the message is dropped and only login starts. Unity has to post
		// again after OnLoginSuccess.
		if (facebook.isSessionValid()){
			Bundle parameters = new Bundle();
			parameters.putString("message", msg);
			mAsyncRunner.request("me/feed", parameters, "POST", new GenericRequestListener(), "post_message_on_wall");
		}else{
			login();
		}
	}

	//Posts a photo on the wall
	 public void postPhotoOnWall(byte[] photo) {
		 // Same rule as for messages: without a session the photo is dropped and only login
		 // starts.
		 if (facebook.isSessionValid()){
			 Bundle parameters = new Bundle();
			 parameters.putByteArray("photo", photo);
			 mAsyncRunner.request("me/photos", parameters, "POST", new GenericRequestListener(), "post_photo_on_wall");
		 }else{
			 login();
		 }
	 }

	 //Logs in the current user (Facebook show the dialog)
	public void login() {
   	// only authorize if the session is not valid
    	if (!facebook.isSessionValid()) {
            // With a session already valid nothing happens, and Unity receives no callback.
            Util.logd(TAG, "Logging in...");
            _instance.activity.runOnUiThread(new Runnable() {
    		    public void run() {
    		    	 // authorize shows UI, so it runs on the UI thread rather than on the caller's
    		    	 // thread.
    		    	 if (force_dialog_auth){
    		    		 // -1 forces the dialog based authorization
    		    		 facebook.authorize(_instance.activity, _instance.permissions, -1, new LoginDialogListener());
    		     }else{
    		    		 facebook.authorize(_instance.activity, _instance.permissions, new LoginDialogListener());
    		     }
    		    }
    		});
    	}
	}
	
	//Logs out the current user
	public void logout() {
		// onLogoutBegin fires before the request. The matching onLogoutFinish comes from
		// LogoutRequestListener, which clears the stored session.
		SessionEvents.onLogoutBegin();
		AsyncFacebookRunner asyncRunner = new AsyncFacebookRunner(facebook);
		asyncRunner.logout(context, new LogoutRequestListener());
	}
	
	//Returns the Facebook instance
	public Facebook getFacebook() {
		return facebook;
	}
	
	//This is used for the generic dialogs
	private class GenericDialogListener implements Facebook.DialogListener {
		@Override
		public void onComplete(Bundle values) {
			SendMessage("OnDialogSuccess","Dialog Successful.");
		}
		@Override
		public void onFacebookError(FacebookError e) {
			SendMessage("OnDialogError",e.getMessage());
		}
		@Override
		public void onError(DialogError e) {
			SendMessage("OnDialogError",e.getMessage());
		}
		@Override
		public void onCancel() {
			SendMessage("OnDialogCancel","");
		}
	}
	


	//This listener manages the login process passing info to the Unity side and setting values in the current instance
	private final class LoginDialogListener implements Facebook.DialogListener {
		@Override
		public void onComplete(Bundle values) {
			// Auth listeners run first, so SessionListener has saved the session before Unity
			// hears of the login.
			SessionEvents.onLoginSuccess();
			SendMessage("OnLoginSuccess","Login Successful.");
		}
		
		@Override
		public void onFacebookError(FacebookError error) {
			SessionEvents.onLoginError(error.getMessage());
			SendMessage("OnLoginError",error.getMessage());
		}
		
		@Override
		public void onError(DialogError error) {
			SessionEvents.onLoginError(error.getMessage());
			SendMessage("OnLoginError",error.getMessage());
		}
		
		@Override
		public void onCancel() {
			// Session listeners see a cancel as a login error, while Unity receives OnLoginCancel.
			SessionEvents.onLoginError("Action Canceled");
			SendMessage("OnLoginCancel","Login cancelled");
		}
	}

	//This is the request listener, it passes the response or the error to the Unity side
	public class GenericRequestListener extends BaseRequestListener {
		public void onComplete(final String response, final Object state) {
			try {
				// state must not be null, since it is stringified here and added to the response.
				Util.logd("Facebook-Example", "Response: " + response.toString());
				Util.logd("Facebook-Example", "State: " + state.toString());
				// A FacebookError or a JSONException is sent as OnRequestError.
				JSONObject jresponse = Util.parseJson(response);
				// Overwrites any "state" key already present in the response.
				jresponse.put("state", state.toString());
				SendMessage("OnRequestResponse", jresponse.toString());
			} catch (FacebookError e) {
				SendMessage("OnRequestError",e.getMessage());
			} catch (JSONException e) {
				e.printStackTrace();
				SendMessage("OnRequestError",e.getMessage());
			}
		}
	}

	//This listens for the logout and sends a message on the Unity side
	public class LogoutRequestListener extends BaseRequestListener {
		public void onComplete(String response, final Object state) {
			// callback should be run in the UI thread, 
			// not the background thread
			mHandler.post(new Runnable() {
				public void run() {
					SessionEvents.onLogoutFinish();
					SendMessage("OnLogoutFinish","");
				}
			});
		}
	}
	
	//This saves or clears the stored session on login and logout
	private class SessionListener implements SessionEvents.AuthListener, SessionEvents.LogoutListener {
		@Override
		public void onAuthSucceed() {
			SessionStore.save(facebook, context);
		}

		@Override
		public void onAuthFail(String error) {
			// For now  no action here
		}
		
		@Override
		public void onLogoutBegin() {
			// For now  no action here
		}
		
		@Override
		public void onLogoutFinish() {
			SessionStore.clear(context);
		}
		
	}

	// handler allows snd and receive messages
	private Handler mHandler;

	// this sends the message to the receiver game object on the Unity side
	void SendMessage(String callbackmethod, String message){

		// Exceptions are logged and never reach the caller. With no current activity the message
		// is silently dropped.
		try{
			Util.logd(TAG, callbackmethod + " : " + message);

			// Is the activity active
			if (UnityPlayer.currentActivity !=null){
				// Sending to Unity via bridge
				UnityPlayer.UnitySendMessage(Consts.UnityGameObjectReceiver, callbackmethod, message); 
			}

		} catch (Exception e){
			Util.logd(TAG, e.getLocalizedMessage());
		}
	}

}
