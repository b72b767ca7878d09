/*
 * Empty class with no fields or methods; it carries no state or behavior.
 */
package com.alvavan.penglife.ui.lazyhelp;

class PlaceholderHolder {
}
