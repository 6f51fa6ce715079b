// Stand-in for the Firebase Messaging preferences accessor (not served): called members only.
package tf;

import android.content.Context;
import android.content.SharedPreferences;

public class v_2 {
    public static SharedPreferences e(Context context) {
        return context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }
}
