/*
 * Marker annotation for classes, kept at runtime so reflection can detect it; it has no elements.
 */
package com.alvavan.penglife.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface UseVolley {

}
