/*
 * Acts as the home screen. On start it reports the device's ANDROID_ID to the server through a
 * background MyTask, and its action-bar menu sends each icon to one of the feature screens. Each
 * open method starts the matching activity with an explicit Intent built from the stored context
 * field. Adding a screen therefore needs a menu item id, a branch in onOptionsItemSelected and a
 * new open method.
 */
package com.soldelio.soldelio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MainActivity extends ActionBarActivity 
{
	/**
	 * Holds the activity itself so the intent-building methods can pass it as the Context; it is
	 * fixed at construction and lives as long as the activity.
	 */
	final Context context =this;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Passing 0 with the DISPLAY_SHOW_TITLE mask clears only that flag, which hides the title
		// and leaves the other display options unchanged.
		getSupportActionBar().setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
		
		String id = Settings.Secure.getString(MainActivity.this.getContentResolver(),Settings.Secure.ANDROID_ID);
		
		// The post runs off the UI thread and its result is ignored, so onCreate returns at once.
		// A new task is made on every onCreate, including after a rotation, because an AsyncTask
		// can execute only once.
		MyTask myMainTask=new MyTask();
		myMainTask.execute(id);
		
		
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) 
		{
			return true;
		}
		else if(id == R.id.menu_icon)
		{
			openMenu();
		}
		else if(id == R.id.order_icon)
		{
			openOrder();
		}
        else if(id == R.id.location_icon)
		{
			openLocation();
		}
        else if(id == R.id.reservation_icon)
		{
			openReservation();
		}
        else if(id == R.id.coupon_icon)
		{
        	openReward();
		}
        else if(id == R.id.loyalty_icon)
		{
			openLoyalty();
		}
		else
		{
		    // Ids not matched above, such as Home/Up, go to the base class, which reports whether
		    // it consumed the item.
		    return super.onOptionsItemSelected(item);
		}
		// Every navigation branch ends here and reports the click as handled, so no further menu
		// handling runs.
		return true;
	}
	
	private String convertStreamToString(InputStream is) 
	{
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
        StringBuilder total=new StringBuilder();
        String line;
        try 
        {
            while ((line = rd.readLine()) != null)
        	{
        	    total.append(line);
        	}
        } 
        catch (Exception e) 
        {
        	Toast.makeText(this, "Stream Exception", Toast.LENGTH_SHORT).show();
        }
        return total.toString();
   }
	
	public void openMenu() 
	{
	    // The context field is the activity itself, so this matches passing this; every open
	    // method below uses the same pattern.
	    Intent intent_gal=new Intent(context,MenuActivity.class);
	    startActivity(intent_gal);
	}
	
	public void openOrder() 
	{
	    Intent intent_gal=new Intent(context,OrderActivity.class);
	    startActivity(intent_gal);
	}
	
	public void openLocation() 
	{
	    Intent intent_gal=new Intent(context,LocationActivity.class);
	    startActivity(intent_gal);
	}
	
	public void openReservation() 
	{
	    Intent intent_gal=new Intent(context,ReservationActivity.class);
	    startActivity(intent_gal);
	}
	
	public void openReward() 
	{
	    Intent intent_gal=new Intent(context,RewardActivity.class);
	    startActivity(intent_gal);
	}
	
	public void openLoyalty() 
	{
	    Intent intent_gal=new Intent(context,LoyaltyActivity.class);
	    startActivity(intent_gal);
	}
	

}
