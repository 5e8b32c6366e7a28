// Replacement of the B4A JavaObject library (written from the app's callers): calls methods of any object by reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class JavaObject extends AbsObjectWrapper<Object> {
	public JavaObject InitializeContext(BA ba) {
		setObject(ba.activity != null ? ba.activity : BA.applicationContext);
		return this;
	}
	public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
		setObject(Class.forName(className));
		return this;
	}
	public Object RunMethod(String method, Object[] args) throws Exception {
		return invoke(getObject(), method, args);
	}

	// Calls the public method whose parameters take the arguments (boxed primitives included); a Class
	// as target means its static methods.
	public static Object invoke(Object target, String name, Object[] args) throws Exception {
		if (args == null) args = new Object[0];
		Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
		for (Method m : c.getMethods()) {
			if (!m.getName().equals(name) || m.getParameterCount() != args.length) continue;
			Class<?>[] types = m.getParameterTypes();
			boolean fits = true;
			for (int i = 0; i < types.length && fits; i++)
				fits = args[i] == null ? !types[i].isPrimitive() : MethodType.methodType(types[i]).wrap().returnType().isInstance(args[i]);
			if (fits) return reachable(c, m).invoke(Modifier.isStatic(m.getModifiers()) ? null : target, args);
		}
		throw new NoSuchMethodException(c.getName() + "." + name);
	}
	// A public method of a class that is not public is called through a public supertype.
	private static Method reachable(Class<?> c, Method m) {
		if (Modifier.isPublic(m.getDeclaringClass().getModifiers())) return m;
		java.util.List<Class<?>> supers = new java.util.ArrayList<>(java.util.Arrays.asList(c.getInterfaces()));
		if (c.getSuperclass() != null) supers.add(c.getSuperclass());
		for (Class<?> s : supers) {
			try {
				Method found = reachable(s, s.getMethod(m.getName(), m.getParameterTypes()));
				if (Modifier.isPublic(found.getDeclaringClass().getModifiers())) return found;
			} catch (NoSuchMethodException e) {
			}
		}
		return m;
	}
}
