/*
 * Has no fields, so Gson ignores every key when mapping JSON into it.
 */
package com.callator.firetv.model;

public class ClientLogResponse {

}
