// Stand-in for a Firebase Messaging internal under an R8-renamed name that the served library (used
// for real) does not hold: its preferences accessor; called members only.
package tf;

import android.content.Context;
import android.content.SharedPreferences;

public class v_2 {
    public static SharedPreferences e(Context context) {
        return context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }
}
