// Stand-in for the merged SDK's intent handler (not served).
package j5;

import android.content.Intent;

public interface g_2 {
    void a(Intent intent, int requestCode);
}
