/*
 * Immutable error reply pairing a fixed ERROR status with a caller-supplied message.
 */
package com.lanberel.hc2.core;

public class ErrorResponse {
    public final String status = "ERROR";

    public final String message;

    public ErrorResponse(String message) {
        this.message = message;
    }
}
