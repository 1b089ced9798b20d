/*
 * Collects one ResourceBundle per locale for a base name, appending to the caller's list in locale
 * order without clearing it.
 */
package leigh.mecha.util;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class ResourceBundleUtil {

	public static void getBundles(List<ResourceBundle> output, String bundleBase, List<Locale> locales) {
		for (Locale locale : locales) {
			ResourceBundle bundle = ResourceBundle.getBundle(bundleBase, locale);
			if (bundle == null) {
				throw new IllegalStateException("Could not locate bundle for " + locale);
			}
			output.add(bundle);
		}
	}

}
