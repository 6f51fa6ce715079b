// Stand-in for OkHttp's Callback.
package wp;

import java.io.IOException;

public interface j_2 {
    void onFailure(i call, IOException e);

    void onResponse(i call, p0 response);
}
