/*
 * Initialization error with code 0 that carries the throwable, whose stack trace toString appends
 * after the message.
 */
package com.velvovik.internal.content;

import android.util.Log;

import callback.AdCallback;

public final class InitializeExceptionError extends AdCallback {

    public final Throwable cause;

    public InitializeExceptionError(String message, Throwable cause) {
        super(0, message);
        this.cause = cause;
    }

    @Override
    public final String toString() {
        return getMessage() + "\nCause: " + Log.getStackTraceString(cause);
    }
}
