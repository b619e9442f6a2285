// Stand-in for the DBFlow runtime (no registry serves it), written from the app's callers.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks a migration class; the runtime runs the migrations that DatabaseDefinition.addMigration registers. */
@Target(ElementType.TYPE)
public @interface Migration {
    Class<?> database();

    int version();
}
