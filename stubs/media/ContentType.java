// Stand-in for an HTTP library's media type (R8-renamed: no served library has this name; no HTTP
// request is sent here); called members only.
package media;

import java.util.regex.Pattern;

public final class ContentType {
    public static final Pattern typeSubtypePattern =
            Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");
    public static final Pattern parameterPattern = Pattern.compile(
            ";\\s*(?:([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)=(?:([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)|\"([^\"]*)\"))?");

    public final String mediaType;
    public final String type;
    public final String[] parameterNamesAndValues;

    public ContentType(String mediaType, String type, String[] parameterNamesAndValues) {
        this.mediaType = mediaType;
        this.type = type;
        this.parameterNamesAndValues = parameterNamesAndValues;
    }
}
