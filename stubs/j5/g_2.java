// Stand-in for the merged SDK's intent handler (R8-renamed: no served library has this name).
package j5;

import android.content.Intent;

public interface g_2 {
    void a(Intent intent, int requestCode);
}
