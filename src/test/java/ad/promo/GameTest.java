/*
 * A local HttpServer answers every request with the shared status and body, and a URL handler
 * routes https through it. startGame resets AdManager, serves an encrypted config, builds an
 * Activity, calls AdManager.init and waits until the fetched config is in the "vv" preferences.
 * idle drives the main looper, and reported counts logged events.
 */
package ad.promo;

import android.app.Activity;
import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The game's side: a plain Activity that starts AdManager, with the config server on this machine.
 * Only https URLs reach it (as plain http through a proxy: the test server has no certificate).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	static HttpServer server;
	/**
	 * Volatile because the server's handler thread reads them while the test threads set them.
	 */
	static volatile int status;
	static volatile String body;
	/**
	 * Incremented after each response is written, so a change means the reply is complete.
	 */
	static final AtomicInteger requests = new AtomicInteger();

	static {
		// The factory can be set only once per JVM, hence the static initializer. Returning null
		// for other protocols keeps their default handlers.
		URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
			public URLStreamHandler createURLStreamHandler(String protocol) {
				return !"https".equals(protocol) ? null : new URLStreamHandler() {
					protected URLConnection openConnection(URL url) throws IOException {
						return new URL("http", url.getHost(), url.getFile()).openConnection(new Proxy(Proxy.Type.HTTP, server.getAddress()));
					}
				};
			}
		});
	}

	@BeforeClass
	public static void startConfigServer() throws IOException {
		// Port 0 picks a free port, and a backlog of 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The root context matches every path.
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] bytes = body.getBytes("UTF-8");
				exchange.sendResponseHeaders(status, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
				requests.incrementAndGet();
			}
		});
		server.start();
	}

	@AfterClass
	public static void stopConfigServer() {
		server.stop(0);
	}

	/** Serves the config, starts AdManager on a new Activity and waits until the config is stored. */
	static Activity startGame(String config) throws Exception {
		// AdManager's state is static and outlives each test, so it is reset here before init.
		AdManager.adapters.clear();
		AdManager.counter = 0;
		AdManager.overlay = null;
		AdManager.goodView = null;
		status = 200;
		body = encrypt(config);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdManager.init(activity);
		// Polls every 20 ms, the loop's step, for the "config" key and gives up after 10 s.
		for (long end = System.currentTimeMillis() + 10000; !activity.getSharedPreferences("vv", 0).contains("config"); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("config not fetched over https");
			}
		}
		// Runs what init posted to the main looper before the test goes on.
		idle(0);
		return activity;
	}

	static String encrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_16_BYTE_KEY".getBytes("UTF-8"), "AES"));
		// NO_WRAP keeps the Base64 on one line, and the decrypt side decodes it with
		// Base64.DEFAULT.
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	static void idle(long millis) {
		// Advances the paused main looper's clock by millis and runs every task due by then.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	/** How often the event was logged under ConfigKeys.adName. */
	static int reported(String event) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdManager.ConfigKeys.adName)) {
			// The trailing space keeps "native_banner_show" from also counting
			// "native_banner_show_success".
			if (item.msg.startsWith("event " + event + " ")) {
				count++;
			}
		}
		return count;
	}
}
