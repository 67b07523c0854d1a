/*
 * Robolectric tests of InterstitialTask covering the native interstitial, the banner it hides and
 * the praise overlay, each driven by the config the game starts with.
 */
package ad.promo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.params.PlainNativeAdvanceData;

import org.junit.Test;

import app.ads.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class InterstitialTaskTest extends GameTest {
	@Test
	public void belowTheDelayLevelNoneShowsAndAtItThePreloadedOneShows() throws Exception {
		// Queued before startGame, so the preload that OppoAd's constructor starts receives this
		// ad.
		NativeAdvanceAd.queue(new PlainNativeAdvanceData("插屏", "插屏描述", "打开"));
		Activity activity = startGame("{'delay_level_interstitial':2}");
		// With delay_level_interstitial at 2, the first call shows nothing and the second shows
		// the preloaded ad.
		new InterstitialTask().run();
		assertNull(activity.findViewById(R.id.apptitle));
		new InterstitialTask().run();
		assertEquals("插屏", ((TextView) activity.findViewById(R.id.apptitle)).getText().toString());
		assertEquals("插屏描述", ((TextView) activity.findViewById(R.id.appdesc)).getText().toString());
		assertEquals("打开", ((TextView) activity.findViewById(R.id.native_but)).getText().toString());
		// Only one show is reported across the two calls.
		assertEquals(1, reported("native_intersititial_show_success"));
	}

	@Test
	public void theCloseButtonWaitsThenReleasesItAndBringsTheHiddenBannerBack() throws Exception {
		// intersititia_close_delay_time 3 keeps the close button invisible for 3 s, and
		// isInterstitalhideBanner 1 hides the banner while the interstitial shows.
		Activity activity = startGame("{'intersititia_close_delay_time':3,'isInterstitalhideBanner':1,'is_Over_Ban':1}");
		NativeAdvanceAd.queue(new PlainNativeAdvanceData("横幅", "", null));
		new BannerTask("{'location':'top','isTimeRefresh':false}").run();
		idle(200);
		NativeAdvanceAd.queue(new PlainNativeAdvanceData("插屏", "", null));
		new InterstitialTask().run();
		idle(0);
		// The banner shown earlier is hidden once the interstitial is up.
		assertEquals(View.GONE, activity.findViewById(R.id.native_banner_layout1).getVisibility());
		View close = activity.findViewById(R.id.native_close);
		assertEquals(View.INVISIBLE, close.getVisibility());
		// At 2 900 ms the close button is still invisible; 100 ms more reaches 3 000 ms, and it
		// appears.
		idle(2900);
		assertEquals(View.INVISIBLE, close.getVisibility());
		idle(100);
		assertEquals(View.VISIBLE, close.getVisibility());

		// Queued before the click, so the banner that comes back comes from a new request with
		// this ad.
		NativeAdvanceAd.queue(new PlainNativeAdvanceData("横幅二", "", null));
		close.performClick();
		idle(200);
		// The interstitial view is removed and its close is reported once.
		assertNull(activity.findViewById(R.id.apptitle));
		assertEquals(1, reported("native_intersititial_close"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.native_banner_layout1).getVisibility());
		assertEquals("横幅二", ((TextView) activity.findViewById(R.id.native_banner_title1)).getText().toString());
	}

	@Test
	public void thePraiseOverlayCancelsOrRatesOnceAndIsNotOfferedAgain() throws Exception {
		Activity activity = startGame("{'show_praise':1,'delay_level_interstitial':5}");
		new InterstitialTask().run();
		// Cancel removes the overlay, and the show is reported once as good_show.
		activity.findViewById(R.id.quxiao_but).performClick();
		assertNull(activity.findViewById(R.id.quxiao_but));
		assertEquals(1, reported("good_show"));

		// Resetting the counter lets the next run offer the overlay again.
		AdManager.counter = 0;
		new InterstitialTask().run();
		activity.findViewById(R.id.haopin_but).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// Rating opens the store page for the app's own package.
		assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
		assertNull(activity.findViewById(R.id.haopin_but));

		AdManager.counter = 0;
		new InterstitialTask().run();
		// After a rating the overlay is not built again, even with the counter reset.
		assertNull(activity.findViewById(R.id.haopin_but));
		assertNull(AdManager.overlay);
	}
}
