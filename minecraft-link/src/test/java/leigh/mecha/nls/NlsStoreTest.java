/*
 * Loads the NlsTest bundle for Locale.US and checks message numbering, formatting and the
 * exception raised through NlsStore.
 */
package leigh.mecha.nls;

import java.util.Locale;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class NlsStoreTest {

    @Test
    public void bundleMessagesAreNumberedAndFormatted() throws Exception {
        NlsMessageBundle bundle = NlsStore.getStore().getBundle("NlsTest", Locale.US);

        // The text is prefixed with the bundle name in upper case and the message number padded to
        // five digits, and the argument is filled in.
        assertEquals("NLSTEST-00001: Hello Alice", bundle.getMessage("NlsTest", 1, Locale.US).format(new Object[] {"Alice"}));
        assertEquals("NLSTEST-00009: Unknown Message", bundle.getMessage("NlsTest", 9, Locale.US).format());
        try {
            NlsStore.getStore().throwException("NlsTest", 2);
            fail();
        } catch (NlsException expected) {
        }
    }
}
