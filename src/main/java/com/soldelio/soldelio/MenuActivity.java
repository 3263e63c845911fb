/*
 * Shows the menu category screen and links each category image in the layout to its own detail
 * activity. Each listener captures the final activity reference and starts its screen with an
 * explicit Intent; those screens only inflate static layouts. All seven image ids must exist in
 * menu_main, because findViewById returns null for a missing id and the next setOnClickListener
 * call would then throw.
 */
package com.soldelio.soldelio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;

public class MenuActivity extends ActionBarActivity 
{
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_main);
		// access the item clicked
		  
        ImageView starter_view=(ImageView)findViewById(R.id.starter);
        // Stored as final so the anonymous listeners, where this means the listener, can still
        // pass the activity as the Intent's Context.
        final MenuActivity activity = this;
        
        starter_view.setOnClickListener(new View.OnClickListener() 
        {
		        	
        	public void onClick(View v) 
        	{
        	    Intent intent_gal=new Intent(activity,StarterActivity.class);
        	    startActivity(intent_gal);
        	}
        });
        
        // Each remaining block repeats the same steps: look up one image, then start one fixed
        // activity when it is tapped.
        ImageView soup_view=(ImageView)findViewById(R.id.soup);
        
        soup_view.setOnClickListener(new View.OnClickListener() 
        {
		        	
        	public void onClick(View v) 
        	{
        	    Intent intent_gal=new Intent(activity,SoupActivity.class);
        	    startActivity(intent_gal);
        	}
        });
        
        ImageView salad_view=(ImageView)findViewById(R.id.salad);
        
        salad_view.setOnClickListener(new View.OnClickListener() 
        {
		        	
        	public void onClick(View v) 
        	{
        	    Intent intent_gal=new Intent(activity,SaladActivity.class);
        	    startActivity(intent_gal);
        	}
        });
        
        ImageView curry_view=(ImageView)findViewById(R.id.curry);
        
        curry_view.setOnClickListener(new View.OnClickListener() 
        {
		        	
        	public void onClick(View v) 
        	{
        	    Intent intent_gal=new Intent(activity,CurryActivity.class);
        	    startActivity(intent_gal);
        	}
        });
        
        ImageView fromthewok_view=(ImageView)findViewById(R.id.fromthewok);
        
        fromthewok_view.setOnClickListener(new View.OnClickListener() 
        {
		        	
        	public void onClick(View v) 
        	{
        	    Intent intent_gal=new Intent(activity,FromTheWokActivity.class);
        	    startActivity(intent_gal);
        	}
        });
        
        ImageView friedrice_view=(ImageView)findViewById(R.id.friedrice);
        
        friedrice_view.setOnClickListener(new View.OnClickListener() 
        {
		        	
        	public void onClick(View v) 
        	{
        	    Intent intent_gal=new Intent(activity,FriedRiceActivity.class);
        	    startActivity(intent_gal);
        	}
        });
        
        // The layout id is desserts (plural) while the activity is singular, and the id must match
        // menu_main exactly for the lookup to succeed.
        ImageView dessert_view=(ImageView)findViewById(R.id.desserts);
        
        dessert_view.setOnClickListener(new View.OnClickListener() 
        {
		        	
        	public void onClick(View v) 
        	{
        	    Intent intent_gal=new Intent(activity,DessertActivity.class);
        	    startActivity(intent_gal);
        	}
        });
	}
}
