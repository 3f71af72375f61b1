/*
 * Declares an empty final class with no fields or methods.
 */
package com.zaldevex.movehelper.base;

public final class BaseMarker {

}
