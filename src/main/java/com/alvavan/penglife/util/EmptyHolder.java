/*
 * Declares no fields or methods, so an instance carries no state.
 */
package com.alvavan.penglife.util;

public class EmptyHolder {
}
