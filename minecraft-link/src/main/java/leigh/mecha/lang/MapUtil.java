/*
 * Walks nested maps depth-first and reports each leaf value to a RowHandler, together with the
 * list of keys leading to it. containsAnyKey tests whether a map holds any key from a set.
 */
package leigh.mecha.lang;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

@SuppressWarnings({"unchecked", "rawtypes", "Duplicates"})
public class MapUtil {
	private static final MechaLogger logger = MechaLoggerFactory.getLogger(MapUtil.class);

	public interface RowHandler {
		void row(ArrayList keys, Object value) throws SQLException;
	}

	public static void flatten(RowHandler handler, Map map) {
		flatten(handler, map, new ArrayList());
	}

	public static boolean containsAnyKey(Map m, Set s) {
		for (Object k : s) {
			if (m.containsKey(k))
				return true;
		}
		return false;
	}

	private static void flatten(RowHandler handler, Map map, ArrayList baseKeys) {
		map.forEach((k,v) -> {
			// Each branch gets its own copy of the key path, so sibling entries do not see each
			// other's keys; {a={b=1}} yields row([a, b], 1).
			ArrayList newKeys = (ArrayList)baseKeys.clone();
			newKeys.add(k);
			if (v instanceof Map) {
				flatten(handler, (Map) v, newKeys);
			} else {
				try {
					handler.row(newKeys, v);
				} catch (SQLException e) {
					e.printStackTrace();
					throw new RuntimeException();
				}
			}
		});
	}
}
