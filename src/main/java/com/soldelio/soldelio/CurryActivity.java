/*
 * Shows the curry menu page by inflating its static layout; it keeps no state and registers no
 * listeners.
 */
package com.soldelio.soldelio;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

public class CurryActivity extends ActionBarActivity
{
	public void onCreate(Bundle savedInstanceState) 
	{
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.curry_main);
	}

}
