/*
 * Adds nothing to WebChromeClientBase; NPWebItem attaches it as its chrome client.
 */
package com.android.leanhub.ui.item.note.part;

import lib.widget.core.base.view.web.WebChromeClientBase;

public final class WebChromeHandler extends WebChromeClientBase {
}
