/*
 * Creates objects by class name through reflection, choosing a public constructor whose parameter
 * count and types fit the given arguments. Pointer arguments are first swapped for the objects
 * registered with addObjectReference, and this swap writes into the caller's argument array.
 * Constructors are tried in the order reflection returns them, and the first one that fits wins.
 */
package leigh.mecha.lang;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class Instancer {
	private static final Logger logger = LoggerFactory.getLogger(Instancer.class);
	private final HashMap<Pointer,Object> references = new HashMap<>();

	public void addObjectReference(Pointer ptr, Object ref) {
		references.put(ptr, ref);
	}

	/**
	 * Loads the named class and creates an instance through a constructor matching the parameters. Pointer
	 * parameters are replaced by the objects registered for them.
	 */
	public Object loadClass(String className, Object... parameters) throws ClassNotFoundException, InvocationTargetException, IllegalAccessException, InstantiationException {
		Class<?> c = Instancer.class.getClassLoader().loadClass(className);
		Constructor foundCon = findConstructor(c, parameters);
		return foundCon.newInstance(parameters);
	}

	public Constructor findConstructor(Class<?> c, Object... parameters) throws InstantiationException {
		List<Class> classTypes = new ArrayList<>();
		for (int i=0; i< parameters.length; i++) {
			if (parameters[i] instanceof Pointer) {
				Object o = references.get(parameters[i]);
				if (o == null)
					throw new InstantiationException("Referenced object not found: " + parameters[i]);
				// Replacing in place means loadClass passes the resolved objects, not the
				// Pointers, to newInstance.
				parameters[i] = o;
			}
			// A null argument that is not a Pointer makes getClass throw NullPointerException
			// here.
			classTypes.add(parameters[i].getClass());
		}

		logger.debug("Provided argument types are: {}", classTypes);

		Constructor[] cons = c.getConstructors();
		for (Constructor con : cons) {
			logger.debug("Evaluating constructor {}", con);
			Class[] vars = con.getParameterTypes();
			// Only constructors with exactly as many parameters as arguments are considered. The
			// type check below is assignability, so a String argument fits an Object or
			// CharSequence parameter.
			if (vars.length == classTypes.size()) {
				boolean matched = true;
				logger.debug("Eval: {}", con);
				for (int i=0; i<vars.length; i++) {
					logger.debug("Comparing: {} {} {}", vars[i], classTypes.get(i), vars[i].isInstance(classTypes.get(i)));
					// a primitive parameter takes its wrapper
					if (!MethodType.methodType(vars[i]).wrap().returnType().isAssignableFrom(classTypes.get(i)))
						matched = false;
				}

				logger.debug("Matched constructor: {} {}", matched, con);
				if (matched)
					return con;
			} else {
				logger.debug("Invalid lengths. Skipping this constructor. {} {}", vars.length, classTypes.size());
			}
		}

		// Reached when no public constructor fits, including for a class that has none.
		throw new InstantiationException("No matching constructor found.");
	}
}
