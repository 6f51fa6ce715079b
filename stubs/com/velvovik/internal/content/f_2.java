// Stand-in for the ad mediation SDK's request with its network parameters (ad services are not
// rebuilt).
package com.velvovik.internal.content;

import java.util.HashMap;
import java.util.Map;

public class f_2 implements com.velvovik.mediation.core.i {
    public final Map<String, Object> parameters = new HashMap<>();

    public Object getParameter(String name) {
        return parameters.get(name);
    }
}
