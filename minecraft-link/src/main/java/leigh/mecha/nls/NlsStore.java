/*
 * Loads message texts from Java resource bundles into NlsMessageBundle objects on first use per
 * prefix and locale, keeps them in one shared instance, and turns them into NlsException throws.
 * throwException calls getBundle itself, so the texts are loaded before a message is looked up.
 */
package leigh.mecha.nls;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

public class NlsStore {
    private static final MechaLogger logger = MechaLoggerFactory.getLogger(NlsStore.class);
    private static final NlsStore store = new NlsStore();

    private HashMap<String, NlsMessageBundle> bundles = new HashMap<>();

    public static NlsStore getStore() {
        return store;
    }

    public NlsMessageBundle getBundle(String prefix, Locale locale) {
        NlsMessageBundle bundle = bundles.get(prefix);
        if (bundle == null) {
            bundle = new NlsMessageBundle();
        }

        // The locale set decides reloading; loading a new locale builds a fresh bundle holding
        // only that locale and replaces any stored bundle for the prefix.
        if (!bundle.getLocales().contains(locale)) {
            ResourceBundle b = ResourceBundle.getBundle(prefix.toLowerCase(), locale);
            if (b == null) {
                return null;
            }
            bundle = new NlsMessageBundle();
            Enumeration<String> keys = b.getKeys();
            while (keys.hasMoreElements()) {
                String key = keys.nextElement();
                String msg = b.getString(key);
                // Every key must be a decimal integer, as parseInt throws NumberFormatException
                // otherwise; the prefix becomes the message code.
                int msgId = Integer.parseInt(key);
                logger.debug("Found message. [prefix: {}] [locale: {}] [id: {}] [msg: {}]", prefix, locale, msgId, msg);
                bundle.putMessage(new NlsMessage(prefix, msgId, msg), locale);
            }

            logger.info("Dynamically loaded NLS message bundle: [prefix: {}] [locale: {}]", prefix, locale);
            bundles.put(prefix, bundle);
        }

        return bundle;
    }

    public void throwException(String prefix, int msg) throws NlsException {
        throwException(prefix, msg, Locale.US);
    }

    public void throwException(String prefix, int msg, Locale locale) throws NlsException {
        NlsMessageBundle bundle = getBundle(prefix, locale);
        NlsMessage m = null;
        if (bundle != null) {
            m = bundle.getMessage(prefix, msg, locale);
        }
        // getMessage returns a placeholder rather than null, so the warning branch runs only when
        // getBundle returned null.
        if (m != null) {
            throw new NlsException(bundle.getMessage(prefix, msg, locale));
        }
        else {
            logger.warn("Could not find NLS message. [prefix: {}] [msg: {}] [locale: {}]", prefix, msg, locale);
            throw new NlsException(new NlsMessage(prefix, msg, ""));
        }
    }
}
