// Stand-in for the OPPO ad SDK (an ad service no registry serves): a plain ad with text and no art,
// as a caller queues it on NativeAdvanceAd. Binding shows it; a click view reports a click.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;

import java.util.Collections;
import java.util.List;

public class PlainNativeAdvanceData implements INativeAdvanceData {
    private final String title;
    private final String desc;
    private final String clickBnText;
    private INativeAdvanceInteractListener listener;

    public PlainNativeAdvanceData(String title, String desc, String clickBnText) {
        this.title = title;
        this.desc = desc;
        this.clickBnText = clickBnText;
    }

    public boolean isAdValid() {
        return true;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getClickBnText() {
        return clickBnText;
    }

    public List<INativeAdFile> getIconFiles() {
        return Collections.emptyList();
    }

    public List<INativeAdFile> getImgFiles() {
        return Collections.emptyList();
    }

    public INativeAdFile getLogoFile() {
        return null;
    }

    public void setInteractListener(INativeAdvanceInteractListener listener) {
        this.listener = listener;
    }

    public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
        listener.onShow();
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    listener.onClick();
                }
            });
        }
    }
}
