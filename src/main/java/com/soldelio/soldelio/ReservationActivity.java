/*
 * Collects a table reservation (name, party size, phone, date and time) and posts it to the
 * server. The click handler reads all fields and builds a month/day/year hour:minute string, then
 * parses it into a Date. It checks for an empty name, party or phone and for a time less than 60
 * minutes ahead, and only the first failing check shows an alert. Valid input goes through
 * sendReservation to the SendReservation task, which shows a progress dialog, posts the form off
 * the UI thread and reports success or failure from a flag set in the background.
 */
package com.soldelio.soldelio;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ReservationActivity extends ActionBarActivity 
{
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	  
	  	setContentView(R.layout.reservation_main);
	  	Button reserve= (Button) findViewById(R.id.reserve);
	  	reserve.setOnClickListener(new View.OnClickListener() 
	  	{
	  		
	  		@Override
	  		public void onClick(View v) 
	  		{
	  			// Fields are read at click time, so the values sent are whatever is typed when
	  			// reserve is pressed.
	  			EditText name_edit_text = (EditText) findViewById(R.id.name);
	  			String name = name_edit_text.getText().toString();
	  			EditText party_edit_text = (EditText) findViewById(R.id.num);
	  			String party = party_edit_text.getText().toString();
	  			EditText phone_edit_text = (EditText) findViewById(R.id.phone);
	  			String phone = phone_edit_text.getText().toString();
	  			DatePicker date_picker = (DatePicker) findViewById(R.id.datePicker);
	  			String day=String.valueOf(date_picker.getDayOfMonth());
	  			// DatePicker months are zero-based, so one is added: picker month 0 is written as
	  			// 1, and month 11 as 12.
	  			String month=String.valueOf(date_picker.getMonth()+1);
	  			String year=String.valueOf(date_picker.getYear());
	  			String date = month+"/"+day+"/"+year;
	  			TimePicker time_picker = (TimePicker) findViewById(R.id.timePicker);
	  		    // getCurrentHour uses the 24-hour scale; padding turns 9 into 09 while 21 stays
	  		    // 21, which keeps the HH:mm form.
	  		    String hour=String.valueOf(time_picker.getCurrentHour());
	  		    if(hour.length()==1)
	  		    {
	  		        hour="0"+hour;
	  		    }
	  			String min=String.valueOf(time_picker.getCurrentMinute());
	  			// Minutes are padded the same way, so 5 becomes 05 and the time reads like 09:05.
	  			if(min.length()==1)
	  			{
	  				min="0"+min;
	  			}
	  			 String time=hour+":"+min;
	    	         
	    	        String reserveDate=date+" "+time;
	    	                
	    	          	// reservation date and current date
	    	        Date rdate = new Date(reserveDate);
	    	        Date now = new Date();
	    	        // Whole minutes until the reservation, truncated by integer division, and
	    	        // negative for a past time. For example, 90 minutes ahead gives 90 and passes,
	    	        // while 59 min 59 s ahead gives 3599000/60000 = 59 and is rejected.
	    	        long time_dif=(rdate.getTime()-now.getTime())/60000;
	    	        
	    	        
	    	        // The checks stop at the first failure, so the user sees one message at a
	    	        // time, and the time rule is only checked once all three text fields are
	    	        // filled.
	    	        if(name.length()==0) //check if there is empty field
	    	        {
	    	        	// No button is set on this alert, so it is closed with the back key.
	    	        	AlertDialog.Builder alert = new AlertDialog.Builder(ReservationActivity.this);
	    	  		  	alert.setTitle("Error:");
	    	  		  	alert.setMessage("Please enter your name.");
	    	  		  	alert.create();
	    	  		  	alert.show();
	    	  		  	
	    	        }
	    	        else if(party.length()==0)
	    	        {
	    	        	AlertDialog.Builder alert = new AlertDialog.Builder(ReservationActivity.this);
	    	  		  	alert.setTitle("Error:");
	    	  		  	alert.setMessage("Please enter a number of party.");
	    	  		  	alert.create();
	    	  		  	alert.show();
	    	        }
	    	        else if(phone.length()==0)
	    	        {
	    	        	AlertDialog.Builder alert = new AlertDialog.Builder(ReservationActivity.this);
	    	  		  	alert.setTitle("Error:");
	    	  		  	alert.setMessage("Please enter a phone number.");
	    	  		  	alert.create();
	    	  		  	alert.show();
	    	        }
	    	        else if( time_dif < 60) // if time for reservation is less than 1 hr. from current time
	    	        {
	    	        	AlertDialog.Builder alert = new AlertDialog.Builder(ReservationActivity.this);
	    	        	alert.setTitle("Reservation cannot be made at this time.");
	    	        	alert.setMessage("Please make reservation 1 hour prior to your arrival.");
	    	        	alert.create();
	    	        	alert.show(); 
	    	        }
	    	        else // all valid case
	    	        {
	    	        	// The date is sent as Date.toString (day name, month, time and time zone),
	    	        	// not as the month/day/year string built above.
	    	        	sendReservation(name,party,phone,rdate.toString());
	            }
	            
	    	        
	  		}
	  	});
	  	
	}
	
	/**
	 * Makes a new task for each submit because an AsyncTask instance runs only once. The argument
	 * order must match the indexes doInBackground reads: name, party, phone, date.
	 */
	public void sendReservation(String name,String party,String phone,String date)
	{
		SendReservation s =new SendReservation();
		s.execute(name,party,phone,date);
	}
	// an inner class that extends AsyncTask, doInBackground() is used to post
	private class SendReservation extends AsyncTask <String,Integer,Void>
	{
		/**
		 * Created and shown in onPreExecute on the UI thread before the post starts, then
		 * dismissed in onPostExecute.
		 */
		private ProgressDialog pdialog; // a private status dialog
		/**
		 * Stays 0 unless the server answers below 400. onPostExecute reads it on the UI thread
		 * after doInBackground has finished, so the two never touch it at once.
		 */
		public int deliveryStatus=0;
		
		//doInBackground method
		protected Void doInBackground(String... params) 
		{
			// Each request gets a fresh client, and the finally block shuts down its connection
			// manager whether the post succeeds, fails or throws.
			HttpClient httpclient = new DefaultHttpClient();
	        HttpPost post = new HttpPost("http://www.bistro.example/reservation.php");
 		    List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("name",params[0])); //post values
            pairs.add(new BasicNameValuePair("party",params[1]));
            pairs.add(new BasicNameValuePair("phone",params[2]));
            pairs.add(new BasicNameValuePair("date",params[3]));
    		
	        try 
	        {
	            post.setEntity(new UrlEncodedFormEntity(pairs));        	
	        	HttpResponse response = httpclient.execute(post);
	        	// Any status under 400, such as 200 or 302, counts as delivered, while 404 or 500
	        	// leaves the flag at 0. An IOException also leaves it at 0, which shows the
	        	// try-again message.
	        	if(response.getStatusLine().getStatusCode() < 400) // an error status means the reservation was not taken
	        	{
	        		Log.i("Post: ","sent"); 
	        		deliveryStatus=1;
	        	}
	        } 
	        catch (IOException e)
	        {
	        	Log.i("IOException:",e.toString());
	        }
	        finally
	        {
	        	httpclient.getConnectionManager().shutdown(); // release the connection
	        }
	        return null;
		}
		//onPreExecute method
		@SuppressWarnings("deprecation")
		protected void onPreExecute()
		{
			super.onPreExecute();
			pdialog=new ProgressDialog(ReservationActivity.this);
			pdialog.setTitle("Message");
        	pdialog.setMessage("Sending reservation.");
        	pdialog.show();
		}
		//onPostExecute method
		@SuppressWarnings("deprecation")
		protected void onPostExecute(Void v)
		{
			super.onPostExecute(v);
			// The progress dialog is dismissed before the result alert is built, so the two never
			// show together.
			pdialog.dismiss();
			
			AlertDialog.Builder alert = new AlertDialog.Builder(ReservationActivity.this);
    		alert.setTitle("Message");
    		//if the message is send successfully then show your reservation has been sent
    		if(deliveryStatus == 1)
    		{
    			alert.setMessage("Your reservation has been sent."); 
    		}
    		else
    		{
    			alert.setMessage("Your reservation cannot be made at this time. Please try again later."); //otherwise show please try again
    		}
    		// A null listener means OK just closes the dialog.
    		alert.setPositiveButton("OK", null);
    		alert.create();
    		alert.show();		 
		}
	}
}
