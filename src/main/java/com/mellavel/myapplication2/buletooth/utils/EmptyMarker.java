/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.mellavel.myapplication2.buletooth.utils;

class EmptyMarker {
}
