/*
 * Declares a package-private class with no fields or methods.
 */
package com.alvavan.penglife.view;

class EmptyFlagHolder {
}
