// Stand-in for the DBFlow runtime (no registry serves it), written from the app's callers.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Declares a database; the runtime reads its settings from the generated DatabaseDefinition. */
@Target(ElementType.TYPE)
public @interface Database {
    String name();

    int version();

    ConflictAction insertConflict();
}
