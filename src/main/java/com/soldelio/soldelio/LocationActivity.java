/*
 * Gives the location screen two buttons that hand work off to other apps. One opens a map for a
 * location string kept as a resource. The other opens the dialer prefilled with a number kept as a
 * resource. Both build a URI from the resource text on every click, so changing the resources
 * changes where they lead.
 */
package com.soldelio.soldelio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;

public class LocationActivity extends ActionBarActivity 
{
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_main);
		Button map= (Button) findViewById(R.id.map);
		
		map.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// The resource is read at click time and must parse to a URI that some installed
				// app can view; if no app matches, startActivity throws ActivityNotFoundException.
				String uri_loc = getResources().getString(R.string.map_location);
			    Uri uri=Uri.parse(uri_loc);
			    Intent map= new Intent(Intent.ACTION_VIEW,uri);
			    startActivity(map);
			}
		});
		
		Button phone= (Button) findViewById(R.id.phone);
		
		phone.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				String uri_phone = getResources().getString(R.string.call_number);
			    Uri uri=Uri.parse(uri_phone);
			    // ACTION_DIAL only fills in the dialer, and the user still presses call, so no
			    // call permission is needed here.
			    Intent dial= new Intent(Intent.ACTION_DIAL,uri);
			    startActivity(dial);
			}
		});
	}
}
