/*
 * Pairs an executor with a boolean callback over a status code and a JSON payload.
 */
package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.Executor;

import org.json.JSONObject;

public interface f0_2 {
    Executor zza();
    boolean b(String statusCode, JSONObject payload);
}
