/*
 * Holds MIME type strings as shared constants.
 */
package leigh.esp.sdk;

public class ContentTypes {
    public static final String CONTENT_TYPE_FST = "application/fst";
    public static final String CONTENT_TYPE_JSON = "application/json";
    public static final String CONTENT_TYPE_TEXT = "text/plain";
}
