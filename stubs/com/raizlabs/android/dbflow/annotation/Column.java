// Part of a small stand-in for DBFlow written for this project (the real library is not available here).
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks a model field stored as a column. Only documents the mapping; the adapters do the work. */
@Target(ElementType.FIELD)
public @interface Column {
}
