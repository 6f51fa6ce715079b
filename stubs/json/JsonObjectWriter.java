// Stand-in for kotlinx-serialization's JsonObjectBuilder.
package json;

import java.util.LinkedHashMap;
import java.util.Map;

public class JsonObjectWriter {
    public final Map<String, Object> content = new LinkedHashMap<>();

    public Object put(String key, Object element) {
        return content.put(key, element);
    }
}
