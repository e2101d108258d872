// Part of a small stand-in for DBFlow written for this project (the real library is not available here).
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks a model class stored as a table of the given database. Only documents the mapping. */
@Target(ElementType.TYPE)
public @interface Table {
    Class<?> database();
}
