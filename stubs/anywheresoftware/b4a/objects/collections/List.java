// Replacement of the B4A collections library (written from the app's callers): List on java.util.ArrayList.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Lacks B4A List members such as AddAll, InsertAt and Sort.
 */
public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
	public void Initialize() {
		setObject(new java.util.ArrayList<Object>());
	}
	public void Add(Object item) {
		getObject().add(item);
	}
	public Object Get(int index) {
		return getObject().get(index);
	}
	public void Set(int index, Object item) {
		getObject().set(index, item);
	}
	public int IndexOf(Object item) {
		return getObject().indexOf(item);
	}
	public void RemoveAt(int index) {
		getObject().remove(index);
	}
	public void Clear() {
		getObject().clear();
	}
	public int getSize() {
		return getObject().size();
	}
}
