/*
 * Shows this device's rewards by loading a server page in a WebView, with the device's ANDROID_ID
 * as the id query parameter. JavaScript is enabled for that page, and what it shows is decided on
 * the server from the ID alone.
 */
package com.soldelio.soldelio;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.webkit.WebView;

public class RewardActivity extends ActionBarActivity 
{
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		String id = Settings.Secure.getString(this.getContentResolver(),Settings.Secure.ANDROID_ID);	
			
		Log.i("Device ID:",id);
		setContentView(R.layout.reward_main);
		
		WebView myWebView = (WebView) findViewById(R.id.webviewreward);
		myWebView.getSettings().setJavaScriptEnabled(true);
		// ANDROID_ID is a hex string, so it can go into the query string as it is.
		myWebView.loadUrl("https://www.bistro.example/myrewardsandroid.php?id="+id);
	}
}
