// Part of a small stand-in for DBFlow written for this project (the real library is not available here).
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Names a database and its schema version. The generated DatabaseDefinition carries the same values. */
@Target(ElementType.TYPE)
public @interface Database {
    String name();

    int version();
}
