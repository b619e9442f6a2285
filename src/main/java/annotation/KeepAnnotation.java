package annotation;

/** Marks a class whose members are read by name (JSON), so a shrinker keeps them. */
public @interface KeepAnnotation {
}
