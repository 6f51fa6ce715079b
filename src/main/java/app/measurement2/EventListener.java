/*
 * Callback that receives an event's name, its parameter bundle and an origin string.
 */
package app.measurement2;

import android.os.Bundle;

public interface EventListener {
    void onEvent(String name, Bundle bundle, String origin);
}
