package com.talrator.socialpluginunity;

/**
 * The receiver name must match a game object in the Unity scene.
 */
public class Consts {
	// Name of the Unity game object that receives the plugin's messages
	public final static String UnityGameObjectReceiver = "UnityGameObjectReceiver";
}
