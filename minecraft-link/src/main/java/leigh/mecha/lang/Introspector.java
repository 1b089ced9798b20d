package leigh.mecha.lang;

import java.lang.annotation.Annotation;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import leigh.mecha.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads and writes object properties by name through getters, setters, public fields, DynamicObject and Map.
 */
public class Introspector {
	private static final Logger logger = LoggerFactory.getLogger(Introspector.class);

	public static Object findByParameter(List list, String parameter, String value) {
		for (Object o : list) {
			Object v = getValueInObject(o, parameter);
			if (v != null && v.equals(value))
				return o;
		}
		return null;
	}

	/**
	 * This method will return the annotation for the property in question. It first checks the property as a public
	 * field, then the getter.
	 */
	@SuppressWarnings("unchecked")
	public static Annotation getAnnotationForProperty(String property, Class<?> object, Class annotation) {
		try {
			Field f = object.getField(property);
			Annotation a = f.getAnnotation(annotation);
			if (a != null)
				return a;
		} catch (Exception e) { /**/ }

		for (Method m : object.getMethods()) {
			if (m.getName().equals(buildEtterName("get", property))) {
				Annotation a = m.getAnnotation(annotation);
				if (a != null)
					return a;
			}
		}

		return null;
	}

	private static String buildEtterName(String prefix, String property) {
		return prefix + StringUtil.capitalize(property);
	}

	private static Map<String,Class<?>> getProperties(Class<?> c) {
		HashMap<String,Class<?>> props = new HashMap<>();
		for (Field f : c.getFields()) {
			logger.debug("Determined field: " + f.getName());
			props.put(f.getName(), f.getType());
		}

		for (Method m : c.getMethods()) {
			String n = m.getName();
			logger.debug("Evaluating as potential field: " + n);
			if (n.length() > 3 && !n.equals("getClass") && !n.equals("getName") && n.substring(0,3).equals("get")) {
				logger.debug("Determined field: " + n);
				props.put(StringUtil.decapitalize(n.substring(3)), m.getReturnType());
			}
		}
		return props;
	}

	/**
	 * For a Map, returns each key with the class of its value. Otherwise the public fields and getters of the
	 * object's class are determined by reflection.
	 */
	public static Map<String, Class<?>> getProperties(Object o) {
		if (o instanceof Map) {
			Map<String, Class<?>> props = new HashMap<>();
			for (Object key : ((Map) o).keySet()) {
				Object value = ((Map) o).get(key);
				props.put(key.toString(), value == null ? null : value.getClass());
			}
			return props;
		} else {
			return getProperties(o.getClass());
		}
	}

	public static void setValueInObject(Object o, String property, Object value) {
		String[] path = property.split("\\.", 2);
		if (path.length == 2) {
			// a DynamicObject is read through its own get()
			Object target = o instanceof DynamicObject ? ((DynamicObject)o).get(path[0]) : getValueInObject(o, path[0]);
			if (target == null)
				throw new RuntimeException("Invalid property path.");

			// and a DynamicObject target is written through its own set()
			if (target instanceof DynamicObject)
				((DynamicObject)target).set(path[1], value);
			else
				setValueInObject(target, path[1], value);

			return;
		}

		Class<?> c = o.getClass();
		try {
			// the one-argument setter that takes the value: a primitive parameter takes its wrapper, any other null
			Method m = null;
			for (Method s : c.getMethods()) {
				if (!s.getName().equals(buildEtterName("set", property)) || s.getParameterCount() != 1)
					continue;
				Class<?> type = s.getParameterTypes()[0];
				if (value == null ? !type.isPrimitive() : MethodType.methodType(type).wrap().returnType().isInstance(value))
					m = s;
			}
			m.invoke(o, new Object[]{value});
		} catch (Exception e) {
			try {
				Field f = c.getField(property);
				f.set(o, value);
			} catch (Exception e1) {
				// Fall back to an unbound property of a DynamicObject, or to a Map entry.
				if (o instanceof DynamicObject) {
					((DynamicObject)o).setUnbound(property, value);
				} else if (o instanceof Map) {
					((Map)o).put(property, value);
				} else {
					throw new RuntimeException("No set strategy for " + property + " in " + o);
				}
			}
		}
	}

	public static Object getValueInObject(Object o, String property) {
		String[] path = property.split("\\.", 2);
		if (path.length == 2) {
			// a DynamicObject is read through its own get()
			Object target = o instanceof DynamicObject ? ((DynamicObject)o).get(path[0]) : getValueInObject(o, path[0]);
			if (target == null)
				return null;

			return target instanceof DynamicObject ? ((DynamicObject)target).get(path[1]) : getValueInObject(target, path[1]);
		}

		Class<?> c = o.getClass();
		Class<?>[] args = new Class[0];
		try {
			Method m = c.getMethod(buildEtterName("get", property), args);
			return m.invoke(o);
		} catch (Exception e) {
			try {
				Method m = c.getMethod(buildEtterName("is", property), args);
				return m.invoke(o);
			} catch (Exception e1) {
				try {
					logger.info("Attempting field case");
					Field f = c.getField(property);
					return f.get(o);
				} catch (Exception e2) {
					// see above, same strategy for unbound in get()
					if (o instanceof DynamicObject) {
						return ((DynamicObject) o).unbound(property);
					} else if (o instanceof Map) {
						return ((Map) o).get(property);
					} else {
						throw new RuntimeException("Get Failed for " + property + " in " + o);
					}
				}
			}
		}
	}
}
