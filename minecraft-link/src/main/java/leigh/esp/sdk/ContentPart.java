/*
 * Describes one attachment for a multipart ESP request: a stream, a form field name, a MIME type
 * and a text flag. ESPClient.request calls addToBuilder to append it to the body. Equality and
 * hashing use all four fields. Because InputStream keeps identity equality, two parts are equal
 * only when they share the same stream instance, or both streams are null.
 */
package leigh.esp.sdk;

import java.io.InputStream;
import java.util.Objects;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

public class ContentPart {
    private final InputStream inputStream;
    private final String name;
    private final String mimeType;
    private final boolean isText;


    public ContentPart(final InputStream inputStream, final String name, final String mimeType, final boolean isText) {
        this.inputStream = inputStream;
        this.name = name;
        this.mimeType = mimeType;
        this.isText = isText;
    }

    public void addToBuilder(final MultipartEntityBuilder builder) {
        // The part is always added as a binary body with no file name. isText plays no part in how
        // it is sent.
        builder.addBinaryBody(name, inputStream, ContentType.create(mimeType), null);
    }

    public String getName() {
        return name;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public String getMimeType() {
        return mimeType;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ContentPart that = (ContentPart) o;
        return isText == that.isText &&
                Objects.equals(inputStream, that.inputStream) &&
                Objects.equals(name, that.name) &&
                Objects.equals(mimeType, that.mimeType);
    }

    @Override
    public String toString() {
        return "ContentPart{" +
                "inputStream=" + inputStream +
                ", name='" + name + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", isText=" + isText +
                '}';
    }

    @Override
    public int hashCode() {
        return Objects.hash(inputStream, name, mimeType, isText);
    }

    public boolean isText() {
        return isText;
    }
}
