// Stand-in for the OPPO ad SDK (an ad service no registry serves): only what this library calls.
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceInteractListener {
    void onShow();

    void onClick();

    void onError(int ret, String msg);
}
