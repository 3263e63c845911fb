/*
 * Sends the device identifier to the server in the background. The caller passes the ID as the
 * first execute argument, and doInBackground posts it as a form field named id. The response is
 * never read and failures are only logged, so the caller gets no signal; the result is always
 * null.
 */
package com.soldelio.soldelio;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * A raw AsyncTask with no type parameters, so params arrive as Object and the return value is not
 * used.
 */
class MyTask extends AsyncTask
{
	@Override
	protected String doInBackground(Object... params) 
	{
		HttpClient httpclient = new DefaultHttpClient();
        HttpPost post = new HttpPost("http://www.bistro.example/android-device.php");
	    List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        // At least one argument must be given, and params[0] must be non-null, since toString is
        // called on it in the background thread.
        postParameters.add(new BasicNameValuePair("id",params[0].toString()));
        try 
        {
            // UrlEncodedFormEntity encodes the pairs as application/x-www-form-urlencoded, so the
            // ID arrives as an ordinary POST field.
            post.setEntity(new UrlEncodedFormEntity(postParameters));        	
        	httpclient.execute(post);
            Log.i("Executed:","bistro");
        } 
        catch (IOException e)
        {
        	Log.i("IOException:",e.toString());
        }
        return null;
	}
}
