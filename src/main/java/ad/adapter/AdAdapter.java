package ad.adapter;

/**
 * An ad network's adapter, as AdManager registers it: the tasks call it for every network.
 */
public interface AdAdapter {
	void showBanner(String placement);

	void showInterstitial();
}
