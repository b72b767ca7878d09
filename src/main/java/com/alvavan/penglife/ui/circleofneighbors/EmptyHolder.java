/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.alvavan.penglife.ui.circleofneighbors;

class EmptyHolder {
}
