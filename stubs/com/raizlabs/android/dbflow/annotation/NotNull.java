// Part of a small stand-in for DBFlow written for this project (the real library is not available here).
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Documents that a parameter must not be null. Nothing checks it. */
@Target(ElementType.PARAMETER)
public @interface NotNull {
}
