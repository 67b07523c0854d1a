/*
 * Fetches the config body in one blocking call on whatever thread runs it, and calls the callback
 * on that same thread with either the decoded body or a status.
 */
package ad.promo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the config URL: a 200 hands the body to onSuccess, any other status or an IOException to onFailure.
 */
public class ConfigRequestTask implements Runnable {
	private final String url;
	private final RemoteConfig.ConfigCallback callback;

	public ConfigRequestTask(String url, RemoteConfig.ConfigCallback callback) {
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				callback.onFailure(status);
				return;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Reads in 4096-byte chunks until read returns -1, so a body of any length is
			// collected before it is decoded as UTF-8.
			for (int n; (n = in.read(buf)) != -1;) {
				body.write(buf, 0, n);
			}
			in.close();
			callback.onSuccess(body.toString("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
			// -1 marks a network or read failure, apart from any HTTP status.
			callback.onFailure(-1);
		} finally {
			// disconnect runs on every path, including the early return for a non-200 status.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
