/*
 * Holds two MIME type strings as public static fields.
 */
package leigh.mecha.util;

public class MimeType {
	public static String TEXT_JAVASCRIPT = "text/javascript";
	public static String MIME_MULTIPART = "mime/multipart";
}
