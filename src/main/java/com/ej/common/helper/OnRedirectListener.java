/*
 * Callback that is invoked with a URL string when a redirect happens.
 */
package com.ej.common.helper;

public interface OnRedirectListener {
    void onRedirect(String url);
}
