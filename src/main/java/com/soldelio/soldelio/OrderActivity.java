/*
 * Shows the online order page in the order_main layout's WebView, with JavaScript turned on so
 * that page's scripts can run.
 */
package com.soldelio.soldelio;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.webkit.WebView;

public class OrderActivity extends ActionBarActivity 
{
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_main);
		
		WebView myWebView = (WebView) findViewById(R.id.webvieworder);
		myWebView.getSettings().setJavaScriptEnabled(true);
		// Unlike the reward and loyalty screens, this address carries no device id.
		myWebView.loadUrl("http://www.bistro.example/order.php");
	}
}
