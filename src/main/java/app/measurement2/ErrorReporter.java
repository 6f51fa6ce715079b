/*
 * Callback interface receiving a named failure's status, throwable, response bytes and headers.
 */
package app.measurement2;

import java.util.Map;

public interface ErrorReporter {
   void onFailure(String name, int status, Throwable error, byte[] response, Map headers);
}
