/*
 * Declares an empty utility class with no members.
 */
package com.zaldevex.movehelper.util;

public class NavigationUtil {
	
}
