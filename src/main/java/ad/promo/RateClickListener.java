/*
 * The flag is stored before the store is opened. So even if no activity handles the market link,
 * the prompt counts as rated, and the overlay closes in both cases.
 */
package ad.promo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ad.prefs.PrefsHelper;

/**
 * 好评弹窗的好评按钮：记下点击（不再弹出），打开应用商店页面，关闭弹窗
 */
public class RateClickListener implements View.OnClickListener {
	private final String pkgName;

	public RateClickListener(String pkgName) {
		this.pkgName = pkgName;
	}

	@Override
	public void onClick(View v) {
		PrefsHelper.putBoolean("show_praise_click", true);
		try {
			AdManager.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		CancelClickListener.close();
	}
}
