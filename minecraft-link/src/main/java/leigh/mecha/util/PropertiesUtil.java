/*
 * Loads and narrows java.util.Properties. It reads from a classpath resource, from a file or URL,
 * or from a URL held in an environment variable, and it can demand a key or extract a sub-tree by
 * key prefix.
 */
package leigh.mecha.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertiesUtil {
	private static final Logger logger = LoggerFactory.getLogger(PropertiesUtil.class);

	public static String requireProperty(Properties p, String key) {
		String value = p.getProperty(key);
		// Missing and empty values are rejected alike.
		if (StringUtils.isEmpty(value)) {
			throw new IllegalArgumentException("Property cannot be empty: " + key);
		}
		return value;
	}

	public static Properties reduceProperties(Properties props, String root) {
		Properties np = new Properties();
		// The assert runs only with assertions enabled. With root "db.", the key "db.url" becomes
		// "url".
		assert root.endsWith(".");

		for(String key: props.stringPropertyNames()) {
			if (key.startsWith(root)) {
				String newKey = key.substring(root.length(), key.length());
				np.put(newKey, props.getProperty(key));
			}
		}
		return np;
	}

	public static Properties loadRemoteConfigFromEnv(String envVariable) throws IOException, URISyntaxException {
		String urlStr = System.getenv(envVariable);
		if (urlStr == null) {
			// An unset variable yields null rather than an exception, so callers must check the
			// result.
			return null;
		}
		return loadRemoteConfig(new URI(urlStr));
	}

	public static Properties loadProperties(String filename) throws IOException {
		Properties p = new Properties();
		// Class.getResourceAsStream on Properties.class resolves the name, so a leading '/'
		// searches from the classpath root. A missing resource leaves in null, and load then
		// throws NullPointerException.
		try (InputStream in = Properties.class.getResourceAsStream(filename)) {
			p.load(in);
		}
		return  p;
	}

	public static Properties loadRemoteConfig(URI configUri) throws IOException {
		assert (configUri != null);

		logger.debug("Loading configuration from {}", configUri.toString());
		Properties remoteProps = new Properties();
		// getScheme returns null for a URI without a scheme, so the URI must be absolute. File
		// URIs open by path, and all others go through URL.openStream.
		if (configUri.getScheme().equals("file")) {
			logger.debug("Opening properties via FILE: {}", configUri.getPath());
			try (FileInputStream fis = new FileInputStream(configUri.getPath())) {
				remoteProps.load(fis);
			}
		} else {
			try (InputStream in = configUri.toURL().openStream()) {
				remoteProps.load(in);
			}
		}
		// Only the names are logged; values may hold credentials.
		logger.debug("Remote properties were: {}", remoteProps.stringPropertyNames());
		return remoteProps;
	}
}
