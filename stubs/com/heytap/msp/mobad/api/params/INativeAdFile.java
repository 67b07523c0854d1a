// Stand-in for the OPPO ad SDK (an ad service no registry serves): only what this library calls.
package com.heytap.msp.mobad.api.params;

public interface INativeAdFile {
    String getUrl();
}
