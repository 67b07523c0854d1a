/*
 * Robolectric tests of the banner path. Each test starts the game with an empty config, queues
 * native ads with NativeAdvanceAd.queue, and runs a BannerTask with a placement in single-quoted
 * JSON, which org.json accepts. It then advances the main looper and checks the inflated views and
 * how many events were logged. When nothing is queued, a request fails.
 */
package ad.promo;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.params.PlainNativeAdvanceData;
import com.yzxx.ad.oppo.OppoAd;

import org.junit.Test;

import app.ads.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class BannerTaskTest extends GameTest {
	/**
	 * Casts the found view to TextView, so a missing id fails with a NullPointerException rather
	 * than a failed assertion.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static View banner(Activity activity) {
		// Null until a native banner has been inflated at least once.
		return activity.findViewById(R.id.native_banner_layout1);
	}

	@Test
	public void theBannerShowsAtTheBottomAndRefreshesOnTime() throws Exception {
		Activity activity = startGame("{}");
		NativeAdvanceAd.queue(new PlainNativeAdvanceData("标题", "描述", "打开"));
		// The empty description and null button text check the defaults: the null button later
		// shows the default label.
		NativeAdvanceAd.queue(new PlainNativeAdvanceData("第二个", "", null));
		new BannerTask("{'location':'bottom','isTimeRefresh':true}").run();
		// 200 ms lets the queued load callbacks and the view work run before the asserts.
		idle(200);
		assertEquals(View.VISIBLE, banner(activity).getVisibility());
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner(activity).getLayoutParams()).gravity);
		assertEquals("标题", text(activity, R.id.native_banner_title1));
		assertEquals("描述", text(activity, R.id.native_banner_desc1));
		assertEquals("打开", text(activity, R.id.native_banner_but1));
		assertEquals(1, reported("native_banner_show_success"));
		// 30 200 ms passes the 30 000 ms refresh interval, so the second queued ad replaces the
		// first and the success count reaches 2.
		idle(30200);
		assertEquals("第二个", text(activity, R.id.native_banner_title1));
		assertEquals("免费下载", text(activity, R.id.native_banner_but1));
		assertEquals(2, reported("native_banner_show_success"));
	}

	@Test
	public void aClickOnTheAdOrTheCloseButtonReleasesTheBanner() throws Exception {
		Activity activity = startGame("{}");
		NativeAdvanceAd.queue(new PlainNativeAdvanceData("标题", "描述", "打开"));
		new BannerTask("{'location':'top','isTimeRefresh':false}").run();
		idle(200);
		// A click on the call-to-action button counts as an ad click and hides the banner.
		activity.findViewById(R.id.native_banner_but1).performClick();
		assertEquals(View.GONE, banner(activity).getVisibility());
		assertEquals(1, reported("native_banner_click_success"));

		NativeAdvanceAd.queue(new PlainNativeAdvanceData("标题", "描述", "打开"));
		new BannerTask("{'location':'top','isTimeRefresh':false}").run();
		idle(200);
		// The top placement sets Gravity.TOP on the layout.
		assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) banner(activity).getLayoutParams()).gravity);
		// The close button also hides the banner but reports no click, so the count stays at 1.
		activity.findViewById(R.id.native_banner_close1).performClick();
		assertEquals(View.GONE, banner(activity).getVisibility());
		assertEquals(1, reported("native_banner_click_success"));
	}

	@Test
	public void withNoAdTheTriesStopAndTheDefaultBannerShows() throws Exception {
		Activity activity = startGame("{}");
		// Nothing is queued, so every request fails.
		new BannerTask("{'location':'bottom','isTimeRefresh':true}").run();
		idle(1000);
		// MAX_TRIES is 3, so three request errors are logged before the default banner shows.
		assertEquals(3, reported("native_banner_request_error"));
		// No native layout was ever inflated.
		assertNull(banner(activity));
		View defaultBanner = activity.findViewById(R.id.default_banner);
		assertEquals(View.VISIBLE, defaultBanner.getVisibility());

		NativeAdvanceAd.queue(new PlainNativeAdvanceData("标题", "描述", "打开"));
		new BannerTask("{'location':'bottom','isTimeRefresh':false}").run();
		idle(200);
		// A native banner that shows hides the default one.
		assertEquals(View.GONE, defaultBanner.getVisibility());
		assertEquals(View.VISIBLE, banner(activity).getVisibility());
	}

	@Test
	public void aBannerThatArrivesAfterHideBannerIsDropped() throws Exception {
		Activity activity = startGame("{}");
		NativeAdvanceAd.queue(new PlainNativeAdvanceData("标题", "描述", "打开"));
		new BannerTask("{'location':'bottom','isTimeRefresh':true}").run();
		((OppoAd) AdManager.adapters.get(AdManager.ConfigKeys.adName)).hideBanner();
		// hideBanner ran before the looper did, so the ad that arrives afterwards is neither shown
		// nor reported.
		idle(200);
		assertNull(banner(activity));
		assertEquals(0, reported("native_banner_show_success"));
	}
}
