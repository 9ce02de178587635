package com.melderel.saojie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.base.lib.net.ApiClient;
import com.melderel.saojie.server.StubServer;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: the replacement server (started once per JVM) and waiting for replies,
 * which Volley delivers on the main looper.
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
			Field queueField = ApiClient.class.getDeclaredField("requestQueue");
			queueField.setAccessible(true);
			RequestQueue queue = (RequestQueue) queueField.get(null);
			if (queue != null)
				queue.stop();
			queueField.set(null, null);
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
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no reply within 10 s");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Creates, starts and resumes the activity that the given one started last. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T nextActivity(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName()))
			throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** How many requests sent through ApiClient still wait for their reply to be delivered. */
	public static int pendingRequests() {
		try {
			Field queueField = ApiClient.class.getDeclaredField("requestQueue");
			queueField.setAccessible(true);
			Object queue = queueField.get(null);
			if (queue == null)
				return 0;
			Field current = queue.getClass().getDeclaredField("mCurrentRequests");
			current.setAccessible(true);
			Set<?> requests = (Set<?>) current.get(queue);
			synchronized (requests) {
				return requests.size();
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
