/*
 * Declares an empty final class that has no fields or methods.
 */
package com.alvavan.penglife;

public final class Resources {
}
