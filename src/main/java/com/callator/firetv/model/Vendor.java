/*
 * Has no fields, so Gson writes each instance as {} and ignores keys on read.
 */
package com.callator.firetv.model;

public class Vendor {

}
