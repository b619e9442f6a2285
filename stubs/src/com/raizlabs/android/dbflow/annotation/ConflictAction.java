// Stand-in for the DBFlow runtime (no registry serves it), written from the app's callers.
package com.raizlabs.android.dbflow.annotation;

public enum ConflictAction {
    REPLACE
}
