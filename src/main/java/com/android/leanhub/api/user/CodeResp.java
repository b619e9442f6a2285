/*
 * Empty type with no fields or methods, so an instance carries no data.
 */
package com.android.leanhub.api.user;

public class CodeResp {
}
