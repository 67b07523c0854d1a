/*
 * Checks AdManager's config readers after a real fetch, and checks that a failed fetch leaves the
 * stored config in place.
 */
package ad.promo;

import android.app.Activity;

import org.json.JSONException;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class RemoteConfigTest extends GameTest {
	@Test
	public void initFetchesOverHttpsDecryptsAndStoresTheConfigForTheReaders() throws Exception {
		startGame("{'delay_level_interstitial':2,'is_Over_Ban':1,'show_inserAd_Animation':0,'delay_level_cache':false}");
		assertEquals(2, AdManager.readIntConfig("delay_level_interstitial"));
		assertFalse(AdManager.readBooleanConfig("delay_level_cache"));
		assertEquals(1, AdManager.getInt("is_Over_Ban"));
		assertTrue(AdManager.isEnabled("is_Over_Ban"));
		assertFalse(AdManager.isEnabled("show_inserAd_Animation"));
		// getInt gives 0 for a missing key, while readIntConfig throws JSONException.
		assertEquals(0, AdManager.getInt("missing"));
		try {
			AdManager.readIntConfig("missing");
			fail("a missing key is read");
		} catch (JSONException expected) {
		}
	}

	@Test
	public void aFailedFetchKeepsTheStoredConfig() throws Exception {
		Activity activity = startGame("{'show_praise':3}");
		int before = requests.get();
		// A 500 reply with a different body, which must not be stored.
		status = 500;
		body = encrypt("{'show_praise':9}");
		RemoteConfig.fetchConfig(activity);
		// Waits up to 10 s for the request to reach the server, then 300 ms more for the failure
		// to be handled.
		for (long end = System.currentTimeMillis() + 10000; requests.get() == before && System.currentTimeMillis() < end; ) {
			Thread.sleep(20);
		}
		Thread.sleep(300);
		// Exactly one request was made, and show_praise keeps its earlier value of 3.
		assertEquals(1, requests.get() - before);
		assertEquals(3, AdManager.readIntConfig("show_praise"));
	}
}
