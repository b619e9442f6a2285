/*
 * Declares no fields, so any JSON mapped onto it keeps nothing.
 */
package com.android.leanhub.api.user;

import annotation.KeepAnnotation;

@KeepAnnotation
public final class CodeDTO {
}
