// Stand-in for the DBFlow runtime (no registry serves it), written from the app's callers.
package com.raizlabs.android.dbflow.structure;

/** Base type of the models a ProcessModelTransaction hands on. */
public class BaseModel {
}
