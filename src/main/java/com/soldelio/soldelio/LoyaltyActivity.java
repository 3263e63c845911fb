/*
 * Builds a loyalty page locally in a WebView from the device's ANDROID_ID. The page holds a form
 * button that posts to the loyalty server with the ID as a token, and a QR image fetched from a
 * remote chart service that encodes the same ID. Both carry the ID followed by the same suffix, so
 * the scanned code and the form both point at one customer.
 */
package com.soldelio.soldelio;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.webkit.WebView;

public class LoyaltyActivity extends ActionBarActivity 
{
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		String id = Settings.Secure.getString(this.getContentResolver(),Settings.Secure.ANDROID_ID);
		setContentView(R.layout.loyalty_main);
		Log.i("Device ID:",id);
		
		WebView myWebView = (WebView) findViewById(R.id.webviewloyalty);
		myWebView.getSettings().setJavaScriptEnabled(true);
		// The query asks the chart service for a 200x200 QR code (cht=qr, chs), and its content
		// parameter chl is filled in on the next line.
		String URL = "http://chart.apis.google.com/chart?cht=qr&chs=200x200&chl=";
		URL += "id:"+id+"bistro";
		String html = "<html><body>" + "<center>" + "<form method='POST' action='http://www.bistro.example/myloyalty.php?token="+ id + "bistro'>"
				+ "<input type='Submit' value='View My Points'>"
				+ "<h2>Scan to collect your point for each visit</h2></form>"
				+ "<img src=" + '"' + URL + '"' + "/>" + "</center>"
				+ "</body></html>";
		// The page comes from a string, so the only network fetches are the QR image when it
		// renders and the form post when the button is pressed.
		myWebView.loadData(html, "text/html", null);
	}
}
