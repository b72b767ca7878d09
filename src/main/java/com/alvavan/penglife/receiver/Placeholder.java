/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.alvavan.penglife.receiver;

class Placeholder {
}
