/*
 * Derives a class's package name with its trailing dot, so java.util.Map gives "java.util.", and a
 * class in the default package gives "".
 */
package leigh.mecha.util;

public final class ClassUtil {
	public static String getPackageName (Class<?> c) {


		String className =  c.getName();

		int index = className.lastIndexOf(".");
		if (index > -1) {
			return className.substring(0, index+1);
		}
		return "";
	}
}
