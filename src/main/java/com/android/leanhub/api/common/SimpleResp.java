/*
 * An empty class that declares no fields, methods or constructors.
 */
package com.android.leanhub.api.common;

public class SimpleResp {
}
