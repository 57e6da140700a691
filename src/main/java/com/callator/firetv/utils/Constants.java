/*
 * Declares an empty class with no fields or methods.
 */
package com.callator.firetv.utils;

public class Constants {
}
