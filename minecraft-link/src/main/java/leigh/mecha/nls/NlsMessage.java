/*
 * Holds a numbered message text whose stored format has the upper-cased code and a five-digit
 * number in front of it.
 */
package leigh.mecha.nls;

public class NlsMessage {
    private final String msgFormat;
    private final String code;
    private final int number;

    public NlsMessage(String msgCode, int msgNumber, String format) {
        assert(msgCode != null);
        assert(format != null);

        // Example: code "abc", number 42 and format "Bad %s" give "ABC-00042: Bad %s", while
        // getCode still returns "abc".
        this.msgFormat = msgCode.toUpperCase() + "-" + String.format("%05d", msgNumber) + ": " + format;
        this.code = msgCode;
        this.number = msgNumber;
    }

    public String getCode() {
        return code;
    }

    public int getNumber() {
        return number;
    }

    public String format(Object[] values) {
        return String.format(msgFormat, values);
    }

    public String format() {
        return format(null);
    }
}
