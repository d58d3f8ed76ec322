/*
 * Generic success reply pairing a fixed SUCCESS status with a mutable data payload.
 */
package com.lanberel.hc2.core;

public class SuccessResponse<T> {
    public final String status = "SUCCESS";

    public T data;

    public SuccessResponse(T data) {
        this.data = data;
    }
}
