/*
 * String helpers that select, add or strip a fixed prefix across collections.
 */
package leigh.mecha.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PrefixUtil {
	public static Set<String> filter(Collection<String> src, String prefix) {
		Set<String> out = new HashSet<String>();
		for (String s : src) {
			if (s.startsWith(prefix)) {
				out.add(s);
			}
		}
		return out;
	}

	public static List<String> addPrefix(Collection<String> src, String prefix) {
		List<String> out = new ArrayList<String>();
		for (String s: src) {
			out.add(prefix + s);
		}
		return out;
	}

	public static String removePrefix(String src, String prefix) {
		// Does not check the prefix: it drops prefix.length() leading characters and throws if src
		// is shorter.
		return src.substring(prefix.length(), src.length());
	}


	public static Set<String> removePrefixes(Collection<String> src, String prefix) {
		// Results go into a set, so "a.x" and "b.x", stripped of a two-character prefix, collapse
		// into one "x".
		HashSet<String> cols = new HashSet<String>();
		for (String s : src) {
			cols.add(removePrefix(s, prefix));
		}
		return cols;
	}
}
