/*
 * Robolectric tests that drive each screen of the app and check three things: the activities and
 * intents it starts, the pages its WebViews load, and the requests it sends. Before each test a
 * fixed ANDROID_ID is written into secure settings. Some tests start a local HTTP server on port
 * 80, which records every request as one line and answers with the status field; the server is
 * stopped after each test. Posting happens in AsyncTasks, so finishTasks must run after the user
 * action and before any assertion that reads requests or alerts.
 */
package com.soldelio.soldelio;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
	/**
	 * Tests expect this exact value in posted bodies, URLs and loyalty HTML, and Start reuses it.
	 */
	static final String ID = "9774d56d682e549c";
	private HttpServer server;
	/**
	 * The HTTP status the local server answers with; reservationThatCannotBePostedSaysSo sets 500
	 * before starting it.
	 */
	private int status = 200;
	/**
	 * Synchronized because the server's handler thread appends while the test thread reads and
	 * compares the list.
	 */
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void giveDeviceId()
	{
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ID);
	}

	@After
	public void stopServer()
	{
		// Tests that never call startServer leave this null. Stopping with no delay frees port 80
		// so the next test can bind it again.
		if (server != null) server.stop(0);
	}

	/** Waits for the app's AsyncTasks (they run one after another), then runs their onPostExecute. */
	static void finishTasks() throws Exception
	{
		// The serial executor runs tasks strictly in submission order, so this empty task finishes
		// only after every AsyncTask queued before it. The get call throws a TimeoutException if
		// that takes over 30 seconds.
		FutureTask<Void> done = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(done);
		done.get(30, TimeUnit.SECONDS);
		// onPostExecute is posted to the main looper, which Robolectric does not run by itself;
		// idling it delivers those callbacks so their alerts exist.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void startServer() throws Exception
	{
		// Binds the loopback address on port 80, where the app's plain requests are expected to
		// arrive. A backlog of 0 lets the system pick the queue size.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", x -> {
			// Method, URI and decoded body go into one string, so a test can compare a whole
			// request with a single literal such as "POST /reservation.php name=...".
			requests.add(x.getRequestMethod() + " " + x.getRequestURI() + " " + new String(x.getRequestBody().readAllBytes(), UTF_8));
			// A length of -1 sends the status with no response body.
			x.sendResponseHeaders(status, -1);
			x.close();
		});
		server.start();
	}

	private static String started(Activity a)
	{
		// getNextStartedActivity removes the intent it returns, so repeated calls walk through
		// started activities in order; with none left it returns null and this line throws.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void startPostsDeviceIdAndHidesTitle() throws Exception
	{
		startServer();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		finishTasks();
		assertEquals(List.of("POST /android-device.php id=" + ID), requests);
		// The title is hidden when the DISPLAY_SHOW_TITLE bit is clear, so the masked value must
		// be 0.
		assertEquals(0, main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
	}

	@Test
	public void actionBarItemsOpenTheirScreens()
	{
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		Menu menu = new MenuBuilder(main);
		main.onCreateOptionsMenu(menu);
		// ids and screens are paired by index: the item at ids[i] must start screens[i].
		int[] ids = {R.id.menu_icon, R.id.order_icon, R.id.location_icon, R.id.reservation_icon, R.id.coupon_icon, R.id.loyalty_icon};
		Class<?>[] screens = {MenuActivity.class, OrderActivity.class, LocationActivity.class, ReservationActivity.class, RewardActivity.class, LoyaltyActivity.class};
		for (int i = 0; i < ids.length; i++)
		{
			assertTrue(main.onOptionsItemSelected(menu.findItem(ids[i])));
			assertEquals(screens[i].getName(), started(main));
		}
		// The settings item is handled (returns true) but starts no activity.
		assertTrue(main.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void menuCategoriesOpenTheirScreens()
	{
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		int[] ids = {R.id.starter, R.id.soup, R.id.salad, R.id.curry, R.id.fromthewok, R.id.friedrice, R.id.desserts};
		Class<?>[] screens = {StarterActivity.class, SoupActivity.class, SaladActivity.class, CurryActivity.class, FromTheWokActivity.class, FriedRiceActivity.class, DessertActivity.class};
		for (int i = 0; i < ids.length; i++)
		{
			menu.findViewById(ids[i]).performClick();
			Intent intent = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// The screen is built from the very intent the click produced. One child under the
			// content frame shows its layout was set.
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
			assertEquals(1, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
		}
	}

	@Test
	public void locationOpensMapAndDialler()
	{
		LocationActivity location = Robolectric.setupActivity(LocationActivity.class);
		location.findViewById(R.id.map).performClick();
		Intent map = shadowOf(location).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		// The map intent's data must equal the parsed map_location string resource and use a geo
		// URI.
		assertEquals(Uri.parse(location.getString(R.string.map_location)), map.getData());
		assertEquals("geo", map.getData().getScheme());
		location.findViewById(R.id.phone).performClick();
		Intent dial = shadowOf(location).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel", dial.getData().getScheme());
	}

	@Test
	public void webPagesCarryTheDeviceId()
	{
		WebView reward = (WebView) Robolectric.setupActivity(RewardActivity.class).findViewById(R.id.webviewreward);
		// The reward page uses https and appends the device id as the id parameter, while the
		// order page is plain http with no id.
		assertEquals("https://www.bistro.example/myrewardsandroid.php?id=" + ID, shadowOf(reward).getLastLoadedUrl());
		WebView order = (WebView) Robolectric.setupActivity(OrderActivity.class).findViewById(R.id.webvieworder);
		assertEquals("http://www.bistro.example/order.php", shadowOf(order).getLastLoadedUrl());
		WebView loyalty = (WebView) Robolectric.setupActivity(LoyaltyActivity.class).findViewById(R.id.webviewloyalty);
		// The loyalty screen loads an HTML string rather than a URL; in it the id with "bistro"
		// appended appears both in the chl parameter and in the form's token.
		String html = shadowOf(loyalty).getLastLoadData().data;
		assertTrue(html.contains("chl=id:" + ID + "bistro\""));
		assertTrue(html.contains("action='http://www.bistro.example/myloyalty.php?token=" + ID + "bistro'"));
		assertTrue(html.contains("value='View My Points'"));
	}

	/** Fills the form for the given time and presses Reserve; returns the alert that it shows. */
	private ShadowAlertDialog reserve(String name, String party, String phone, Calendar at) throws Exception
	{
		// A fresh activity per call, so each attempt starts from an empty form.
		ReservationActivity r = Robolectric.setupActivity(ReservationActivity.class);
		((EditText) r.findViewById(R.id.name)).setText(name);
		((EditText) r.findViewById(R.id.num)).setText(party);
		((EditText) r.findViewById(R.id.phone)).setText(phone);
		((DatePicker) r.findViewById(R.id.datePicker)).updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
		TimePicker time = (TimePicker) r.findViewById(R.id.timePicker);
		time.setHour(at.get(Calendar.HOUR_OF_DAY));
		time.setMinute(at.get(Calendar.MINUTE));
		r.findViewById(R.id.reserve).performClick();
		// For input that fails validation no task is queued and this returns at once; otherwise it
		// waits for the post and its alert.
		finishTasks();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	private static Calendar inMinutes(int minutes)
	{
		Calendar at = Calendar.getInstance();
		at.add(Calendar.MINUTE, minutes);
		// The pickers carry only date, hour and minute, so seconds and milliseconds are cleared to
		// make the expected date string match the submitted time.
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		return at;
	}

	@Test
	public void reservationChecksEachFieldAndTheTime() throws Exception
	{
		// 24 * 60 = 1440 minutes, a day ahead, is well past the one-hour rule, so each of the
		// first three alerts can only come from the one blank field.
		Calendar tomorrow = inMinutes(24 * 60);
		assertEquals("Please enter your name.", reserve("", "4", "5550100", tomorrow).getMessage());
		assertEquals("Please enter a number of party.", reserve("Ann", "", "5550100", tomorrow).getMessage());
		assertEquals("Please enter a phone number.", reserve("Ann", "4", "", tomorrow).getMessage());
		// 30 minutes ahead is under the hour, so with all fields filled the time check answers,
		// with its own title.
		ShadowAlertDialog soon = reserve("Ann", "4", "5550100", inMinutes(30));
		assertEquals("Reservation cannot be made at this time.", soon.getTitle());
		assertEquals("Please make reservation 1 hour prior to your arrival.", soon.getMessage());
	}

	@Test
	public void reservationIsPostedAndConfirmed() throws Exception
	{
		startServer();
		// 2 * 24 * 60 = 2880 minutes, two days ahead.
		Calendar at = inMinutes(2 * 24 * 60);
		ShadowAlertDialog alert = reserve("Ann Lee", "4", "5550100", at);
		// The body is form-encoded: the space in "Ann Lee" becomes "+", and the date is the Date's
		// toString, URL-encoded.
		assertEquals(List.of("POST /reservation.php name=Ann+Lee&party=4&phone=5550100&date=" + URLEncoder.encode(at.getTime().toString(), "UTF-8")), requests);
		assertEquals("Your reservation has been sent.", alert.getMessage());
	}

	@Test
	public void reservationThatCannotBePostedSaysSo() throws Exception
	{
		// No server is running yet, so the post fails to connect. After that a 500 answer must
		// give the same message.
		assertEquals("Your reservation cannot be made at this time. Please try again later.", reserve("Ann", "4", "5550100", inMinutes(24 * 60)).getMessage());
		status = 500;
		startServer();
		assertEquals("Your reservation cannot be made at this time. Please try again later.", reserve("Ann", "4", "5550100", inMinutes(24 * 60)).getMessage());
	}
}
