// Replacement of the B4A Reflection library (written from the app's callers): methods and fields by name on Target.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;

public class Reflection {
	public Object Target;

	public Object GetContext(BA ba) {
		return ba.activity != null ? ba.activity : BA.applicationContext;
	}
	public Object GetStaticField(String className, String field) throws Exception {
		return Class.forName(className).getField(field).get(null);
	}
	public Object RunMethod(String method) throws Exception {
		return JavaObject.invoke(Target, method, null);
	}
	/**
	 * In this stub the argument is passed on as the String itself and argType is resolved only
	 * with Class.forName, so only a method with a String-compatible parameter can be called; the
	 * Reflection library converts the string to argType, primitive type names included.
	 */
	public Object RunMethod2(String method, String arg, String argType) throws Exception {
		return Target.getClass().getMethod(method, Class.forName(argType)).invoke(Target, arg);
	}
	public Object RunStaticMethod(String className, String method, Object[] args, String[] argTypes) throws Exception {
		Class<?>[] types = new Class<?>[argTypes == null ? 0 : argTypes.length];
		for (int i = 0; i < types.length; i++) types[i] = Class.forName(argTypes[i]);
		return Class.forName(className).getMethod(method, types).invoke(null, args);
	}
}
