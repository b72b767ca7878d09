/*
 * Empty class with no fields or methods, holding no state.
 */
package com.alvavan.penglife.ui.circleofneighbors;

class PlaceholderHolder {
}
