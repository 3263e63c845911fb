/*
 * Shows the wok dishes menu page by inflating a fixed layout, with no state, listeners or network
 * calls.
 */
package com.soldelio.soldelio;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

public class FromTheWokActivity extends ActionBarActivity
{
	public void onCreate(Bundle savedInstanceState) 
	{
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.fromthewok_main);
	}

}
