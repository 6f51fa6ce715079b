// Stand-in for a background work library's intent handler (R8-renamed: no served library has this
// name); called members only.
package app.work;

import android.content.Intent;

public interface IntentHandler {
    void handle(Intent intent);
}
