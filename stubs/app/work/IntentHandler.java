// Stand-in for a background work library's intent handler (not served); called members only.
package app.work;

import android.content.Intent;

public interface IntentHandler {
    void handle(Intent intent);
}
