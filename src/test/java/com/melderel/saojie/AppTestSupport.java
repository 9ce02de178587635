/*
 * Helpers the Robolectric tests share for reaching the replacement server and for driving screens.
 * Volley prepares replies on its own threads and posts them to the main looper, which Robolectric
 * runs only when told to, so waitFor and awaitReplies alternately idle that looper and sleep until
 * ApiClient's request queue is empty. startServer and resetLocationHelper clear static state
 * through reflection so each test starts with a fresh queue and location helper. open, logIn, fill
 * and submit then drive a screen, and text, texts and rows read it back.
 */
package com.melderel.saojie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.base.lib.net.ApiClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.melderel.saojie.server.StubServer;
import com.melderel.saojie.ui.custom.ClearableEditText;
import com.melderel.saojie.util.LocationHelper;

import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: the replacement server (started once per JVM), waiting for replies, which Volley
 * delivers on the main looper, and the steps and readings many screens share.
 */
public final class AppTestSupport {
	private AppTestSupport() {
	}

	/**
	 * Starts the replacement server unless it runs already, and gives ApiClient a new request queue:
	 * a reply an earlier test left undelivered (Robolectric drops its looper between tests) would
	 * otherwise stay pending for good.
	 */
	public static void startServer() {
		StubServer.start();
		try {
			// The field is private and static, so it is read and written with a null receiver;
			// stopping the old queue ends its dispatcher threads before it is dropped.
			Field queueField = ApiClient.class.getDeclaredField("requestQueue");
			queueField.setAccessible(true);
			RequestQueue queue = (RequestQueue) queueField.get(null);
			if (queue != null)
				queue.stop();
			// From here pendingRequests reports 0 until ApiClient holds a queue again.
			queueField.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Drops the location helper: it keeps the first context it gets, and its state, for good. */
	public static void resetLocationHelper() {
		try {
			Field instance = LocationHelper.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Takes the server off its ports (its users and sessions stay); startServer() brings it back. */
	public static void stopServer() {
		StubServer.stop();
	}

	/** Overrides a server setting of seed.json ("version", ...); null restores the seed's value. */
	public static void setServerSetting(String key, String value) {
		StubServer.setSetting(key, value);
	}

	/** Idles the main looper until every request sent through ApiClient has had its reply delivered. */
	public static void awaitReplies() {
		waitFor(() -> pendingRequests() == 0);
	}

	/** Idles the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier done) {
		// A wall-clock deadline, because the replies come from real threads rather than the fake
		// clock.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs what the main looper holds, which is where Volley delivers responses; the
			// condition is checked only after that.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				// Idles once more so that work the delivered replies posted in turn has also run
				// before the caller asserts.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no reply within 10 s");
			try {
				// Sleeps briefly so the background threads can get the next reply ready between
				// idles.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Creates, starts and resumes the activity that the given one started last. */
	public static <T extends Activity> T nextActivity(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails also when nothing was started; the match goes by class name only, and the started
		// intent, extras included, becomes the new activity's intent.
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName()))
			throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
		return open(type, intent);
	}

	/** Creates, starts and resumes the activity. */
	public static <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/** Creates, starts and resumes the activity with the given intent. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the login or the register screen (both log in), types name and password and sends them. */
	public static <T extends Activity> T logIn(Class<T> screen, String name, String password) {
		T activity = open(screen);
		fill(activity, R.id.etUserName, name);
		fill(activity, R.id.etPwd, password);
		submit(activity, R.id.tvLogin);
		return activity;
	}

	/** Types the text into the field, a ClearableEditText or an EditText. */
	public static void fill(Activity activity, int id, String text) {
		View view = activity.findViewById(id);
		(view instanceof ClearableEditText ? ((ClearableEditText) view).getEditText() : (EditText) view).setText(text);
	}

	/** Taps the view and waits for the replies to what it sent. */
	public static void submit(Activity activity, int id) {
		activity.findViewById(id).performClick();
		awaitReplies();
	}

	/** A finger dragging from y by dy (negative: upwards), as a user scrolls or pulls. */
	public static void drag(View view, float y, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// For dy = -300 from y = 500 the finger passes 470, 440, … 200 in 10 ms steps and lifts at
		// 200 after 120 ms, so views see a steady drag rather than a jump.
		for (int i = 1; i <= 10; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * dy / 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** The text the activity's view shows. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Every text shown under the view, each followed by "|". */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// A hidden or gone view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Empty texts are left out, so an empty label adds no stray "|".
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append(((TextView) view).getText()).append('|');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}

	/** The list's rows of the given type, in order (headers and footers left out). */
	public static <T> List<T> rows(AdapterView<?> list, Class<T> type) {
		List<T> rows = new ArrayList<T>();
		// Reads the adapter's items, not the child views, so rows scrolled out of sight are
		// counted too.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (type.isInstance(list.getAdapter().getItem(i)))
				rows.add(type.cast(list.getAdapter().getItem(i)));
		return rows;
	}

	/** POSTs the body to the replacement server as the app does; returns the reply's "data". */
	public static JsonElement server(String path, String body) throws Exception {
		// Goes over plain HTTP, bypassing Volley, so the reply is read at once and needs no
		// looper.
		HttpURLConnection connection = (HttpURLConnection) new URL("http://api.example:8081" + path).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// The reply must be a JSON object; one without "data" gives null.
		return JsonParser.parseString(reply).getAsJsonObject().get("data");
	}

	/** How many requests sent through ApiClient still wait for their reply to be delivered. */
	public static int pendingRequests() {
		try {
			Field queueField = ApiClient.class.getDeclaredField("requestQueue");
			queueField.setAccessible(true);
			Object queue = queueField.get(null);
			if (queue == null)
				return 0;
			// Reads Volley's private set of unfinished requests; a request leaves it once its
			// reply has been delivered, so a count of zero means every callback has run.
			Field current = queue.getClass().getDeclaredField("mCurrentRequests");
			current.setAccessible(true);
			Set<?> requests = (Set<?>) current.get(queue);
			// Locks the set as the queue itself does, since dispatcher threads change it while
			// this reads.
			synchronized (requests) {
				return requests.size();
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
