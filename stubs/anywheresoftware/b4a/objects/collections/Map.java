// Replacement of the B4A collections library (written from the app's callers): Map on java.util.LinkedHashMap.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Lacks B4A Map members such as ContainsKey, Remove and Clear.
 */
public class Map extends AbsObjectWrapper<java.util.Map<Object, Object>> {
	public void Initialize() {
		setObject(new java.util.LinkedHashMap<Object, Object>());
	}
	public Object Put(Object key, Object value) {
		return getObject().put(key, value);
	}
	public Object Get(Object key) {
		return getObject().get(key);
	}
	public int getSize() {
		return getObject().size();
	}
	public BA.IterableList Keys() {
		List keys = new List();
		keys.setObject(new java.util.ArrayList<Object>(getObject().keySet()));
		return keys;
	}
}
