/*
 * Closes the praise overlay. It detaches the overlay only if it has a parent, then always clears
 * AdManager.overlay and goodView, so the next praise prompt builds a fresh one.
 */
package ad.promo;

import android.view.View;
import android.view.ViewGroup;

/**
 * 好评弹窗的取消按钮：关闭弹窗，下次好评时重新创建
 */
public class CancelClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		close();
	}

	static void close() {
		if (AdManager.overlay != null && AdManager.overlay.getParent() != null) {
			((ViewGroup) AdManager.overlay.getParent()).removeView(AdManager.overlay);
		}
		AdManager.overlay = null;
		AdManager.goodView = null;
	}
}
