package f;

/** Marker annotation on the classes that were compiled from Kotlin. */
public @interface b_2 {
}
