/*
 * A FileProvider subclass that adds no code; it inherits all behavior.
 */
package com.ej.common.app.provider;

import androidx.core.content.FileProvider;

public final class UtilsFileProvider extends FileProvider {
}
