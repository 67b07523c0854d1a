// Stand-in for the OPPO ad SDK (an ad service no registry serves): it loads no ad from a server.
// loadAd answers on the main looper with the next ad queued through queue(), else with a no-fill.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Queue;

public class NativeAdvanceAd {
    private static final int NO_FILL = 10003;
    private static final Queue<INativeAdvanceData> queued = new LinkedList<INativeAdvanceData>();

    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.listener = listener;
    }

    public static void queue(INativeAdvanceData ad) {
        queued.add(ad);
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                INativeAdvanceData ad = queued.poll();
                if (ad != null) {
                    listener.onAdSuccess(Collections.singletonList(ad));
                } else {
                    listener.onAdFailed(NO_FILL, "no ad to fill");
                }
            }
        });
    }

    public void destroyAd() {
    }
}
