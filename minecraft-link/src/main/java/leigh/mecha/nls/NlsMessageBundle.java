/*
 * Stores messages in a three-level map keyed by locale, then code, then number, and answers
 * lookups with a placeholder rather than null. putMessage builds missing levels on demand and
 * records each locale it sees, which NlsStore reads to decide whether a locale is already loaded.
 */
package leigh.mecha.nls;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class NlsMessageBundle {
    private final HashMap<Locale, HashMap<String, HashMap<Integer, NlsMessage>>> msgs = new HashMap<>();
    private final Locale defaultLocale = Locale.US;
    private final HashSet<Locale> locales = new HashSet<>();

    public NlsMessage getMessage(String code, int number, Locale locale) {
        HashMap<String, HashMap<Integer, NlsMessage>> localeMsgs = msgs.get(locale);
        // Falls back to Locale.US only when the locale has no entries at all; a locale that exists
        // but lacks this code or number gets the placeholder instead.
        if (localeMsgs == null) {
            localeMsgs = msgs.get(defaultLocale);
        }
        if (localeMsgs != null) {
            HashMap<Integer, NlsMessage> codeMsgs = localeMsgs.get(code);
            if (codeMsgs != null) {
                NlsMessage msg = codeMsgs.get(number);
                if (msg != null) {
                    return msg;
                }
            }
        }
        return unknownMessage(code, number);
    }

    private NlsMessage unknownMessage(String code, int number) {
        return new NlsMessage(code, number, "Unknown Message");
    }

    public void putMessage(NlsMessage msg, Locale locale) {
        locales.add(locale);
        HashMap<String, HashMap<Integer, NlsMessage>> localeMsgs = msgs.get(locale);
        if (localeMsgs == null) {
            localeMsgs = new HashMap<>();
            msgs.put(locale, localeMsgs);
        }

        HashMap<Integer, NlsMessage> codeMsgs = localeMsgs.get(msg.getCode());
        if (codeMsgs == null) {
            codeMsgs = new HashMap<>();
            localeMsgs.put(msg.getCode(), codeMsgs);
        }

        // A second message with the same locale, code and number replaces the first.
        codeMsgs.put(msg.getNumber(), msg);
    }

    public Set<Locale> getLocales() {
        return Collections.unmodifiableSet(locales);
    }
}
