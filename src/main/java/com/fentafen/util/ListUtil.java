/*
 * Declares an empty class with no fields or methods.
 */
package com.fentafen.util;

public class ListUtil {
}
