// Part of a small stand-in for DBFlow written for this project (the real library is not available here).
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks the model field that is the table's primary key. Only documents the mapping. */
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
