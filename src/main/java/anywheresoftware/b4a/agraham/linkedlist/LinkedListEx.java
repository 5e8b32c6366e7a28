/*
 * Wraps a java.util.LinkedList as a scriptable object and exposes list operations that delegate
 * directly to it. Initialize or Initialize2 must set the wrapped list first, because every other
 * method reads it back through getObject. The nested ArraysExtra class holds static-free helpers
 * for single-dimension String and primitive arrays, choosing a branch by the array's runtime type.
 * Both classes report the same version constant.
 */
package anywheresoftware.b4a.agraham.linkedlist;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

@BA.Author("Sample Author")
@BA.ShortName("LinkedList")
public class LinkedListEx extends AbsObjectWrapper<LinkedList>{
	private static final double version = 1.0;
	
		/**
		 * Replaces any previously wrapped list with a new empty one.
		 */
		public void Initialize(){
			setObject(new LinkedList());
		}
		/**
		 * Copies element references one at a time into a fresh LinkedList, so later adds or
		 * removes here never change the source list's structure. The elements themselves are still
		 * shared.
		 */
		public void Initialize2(List L){
			LinkedList<Object> d = new LinkedList<Object>();
			java.util.List<?> jlist = (java.util.List<?>) L.getObject();
			
			for(int i = 0; i < L.getSize(); i++){
				d.add(jlist.get(i));
			}	
			setObject(d);
		}

		
		public void Add(Object item){
			getObject().add(item);
		}	
		
		public void AddAll(List list) {
			// Appends the source elements at the end, in the order the source collection iterates
			// them.
			getObject().addAll((Collection) list.getObject());
		}
		
		/**
		 * The index may range from 0 to the current size inclusive; LinkedList throws
		 * IndexOutOfBoundsException outside that range.
		 */
		public void AddAllAt(int index, List list) {
			getObject().addAll(index, (Collection) list.getObject());
		}

		public void AddFirst(Object item){
			getObject().addFirst(item);
		}
		
		public void AddLast(Object item){
			getObject().addLast(item);			
		}
		
	    public void Clear(){
	    	getObject().clear();
		}

		/**
		 * Matches with equals and returns the first matching position, or -1 when no element
		 * matches.
		 */
		public int IndexOf(Object item){
			return getObject().indexOf(item);
		}

		public void InsertAt(int index, Object item) {
			getObject().add(index, item);
		}
		/**
		 * Uses get(0), so an empty list throws IndexOutOfBoundsException.
		 */
		public Object getFirst() {
			return getObject().get(0);
		}
		/**
		 * On an empty list size()-1 is -1, and get(-1) throws IndexOutOfBoundsException.
		 */
		public Object getLast(){
			return getObject().get(getObject().size()-1);			
		}
		public int getSize(){
			return getObject().size();
		}
		public Object Get(int index){
			return getObject().get(index);
		}
		
		public Object RemoveAt(int index){
			return getObject().remove(index);
		}
		
		/**
		 * Unlike getFirst, an empty list here makes LinkedList throw NoSuchElementException.
		 */
		public Object RemoveFirst(){
			return getObject().removeFirst();
		}
		public Object RemoveLast(){
			return getObject().removeLast();			
		}
		/**
		 * Returns the element that was at index before the replacement.
		 */
		public Object Replace(int index, Object item){
			return getObject().set(index, item);
		}
		public void Reverse(){
			Collections.reverse(getObject());
		}

		/**
		 * True sorts ascending by natural ordering, and false sorts descending. For example,
		 * [3,1,2] becomes [1,2,3] or [3,2,1]. Elements must be mutually Comparable, or the sort
		 * throws ClassCastException.
		 */
		public void Sort(boolean order){
			if(order)
				Collections.sort(getObject());
			else
				Collections.sort(getObject(), new Comparator() {
					@SuppressWarnings({ "rawtypes", "unchecked" })
					public int compare(Object arg0, Object arg1) {
						// Comparing arg1 against arg0 reverses the natural order.
						return ((Comparable)arg1).compareTo((Comparable) arg0);
					}
				});
		}
		/**
		 * Compares the toString forms ignoring case, so a list holding "b" and "A" sorts ascending
		 * as "A","b". A null element causes a NullPointerException.
		 */
		public void SortCaseInsensitive(boolean order){
			if(order)
				Collections.sort(getObject(),new Comparator() {
					public int compare(Object arg0, Object arg1) {
						return arg0.toString().compareToIgnoreCase(arg1.toString());
					}
				});
			else
				Collections.sort(getObject(),new Comparator() {
					public int compare(Object arg0, Object arg1) {
						return arg1.toString().compareToIgnoreCase(arg0.toString());
					}
				});
		}


		public void Swap(int index1, int index2) {
			Collections.swap(getObject(), index1, index2);
		}
		
        public void LIBRARY_DOC(){}
		
		public double getVersion(){
			return version;
		}

/**
 * Holds no state except the three comparators. Every method accepts Object and throws
 * RuntimeException for array types it does not handle.
 */
@BA.ShortName("ArraysExtra")
public static class ArraysExtra {
			/**
			 * These values are the mode codes that SortStringArray switches on.
			 */
			public final int SORTCASESENSITIVE = 0;
			public final int SORTCASEINSENSITIVE = 1;
			public final int SORTNUMERIC = 2;
			/**
			 * Parses both strings as doubles, so "9" sorts before "10". A non-numeric string
			 * throws NumberFormatException.
			 */
			private Comparator<String> numcomparator = new Comparator<String> () {
				@Override
				public int compare(String arg0, String arg1) {
					return Double.compare(Double.parseDouble(arg0),Double.parseDouble(arg1));
				}
			};
			private Comparator<String> casecomparator = new Comparator<String> (){
				@Override
				public int compare(String arg0, String arg1) {
					// Plain compareTo puts "10" before "9" because it compares character by
					// character.
					return arg0.compareTo(arg1);
				}
			};
			private Comparator<String> nocasecomparator = new Comparator<String> () {
				@Override
				public int compare(String arg0, String arg1) {
					return arg0.compareToIgnoreCase(arg1);
				}
			};
			/**
			 * System.arraycopy handles overlapping source and destination ranges in the same array
			 * as if it copied through a temporary buffer.
			 */
			public void ArrayCopy(Object src, int srcPos, Object dest, int destPos, int length){
				System.arraycopy(src,srcPos,dest,destPos,length);
			}			
			/**
			 * The array must already be sorted. The method returns the match index or -(insertion
			 * point)-1; for example, searching 4 in {1,3,5} returns -3. The key must be the boxed
			 * type that matches the array, such as Integer for int[], or the cast throws
			 * ClassCastException.
			 */
			public int BinarySearch(Object array, Object key){
				if(array instanceof String[])
					return Arrays.binarySearch((String[])array, key);
				else if(array instanceof double[])
					return Arrays.binarySearch((double[])array,((Double)key).doubleValue());
				else if(array instanceof float[])
					return Arrays.binarySearch((float[])array,((Float)key).floatValue());
				else if(array instanceof long[])
					return Arrays.binarySearch((long[])array,((Long)key).longValue());
				else if(array instanceof int[])
					return Arrays.binarySearch((int[])array,((Integer)key).intValue());
				else if(array instanceof short[])
					return Arrays.binarySearch((short[])array,((Short)key).shortValue());
				else if(array instanceof byte[])
					return Arrays.binarySearch((byte[])array,((Byte)key).byteValue());
				else if(array instanceof char[])
					return Arrays.binarySearch((char[])array,((Character)key).charValue());
				else
					throw new RuntimeException("BinarySearch : Array must be a single dimension array of Strings or a primitive types");
			}
			
			/**
			 * For String[] the clone is shallow, so the new array holds the same String
			 * references.
			 */
			public Object Clone(Object array){
				if(array instanceof String[])
					return ((String[])array).clone();
				else if(array instanceof double[])
					return ((double[])array).clone();
				else if(array instanceof float[])
					return ((float[])array).clone();
				else if(array instanceof long[])
					return ((long[])array).clone();
				else if(array instanceof int[])
					return ((int[])array).clone();
				else if(array instanceof short[])
					return ((short[])array).clone();
				else if(array instanceof byte[])
					return ((byte[])array).clone();
				else if(array instanceof char[])
					return ((char[])array).clone();
				else
					throw new RuntimeException("Clone : Array must be a single dimension array of Strings or a primitive type.");
			}
			
			// Fills "length" elements starting at fromIndex
			public void Fill(Object array, int fromIndex , int length , Object value){
				// Converts the length into the exclusive end index fromIndex+length; fromIndex 2
				// and length 3 fill positions 2, 3 and 4. In the String[] branch a non-String
				// value goes through the Object overload and throws ArrayStoreException.
				if(array instanceof String[])
					Arrays.fill((String[])array, fromIndex, length + fromIndex, value);
				else if(array instanceof double[])
					Arrays.fill((double[])array, fromIndex,length + fromIndex, ((Double)value).doubleValue());
				else if(array instanceof float[])
					Arrays.fill((float[])array,fromIndex,length + fromIndex,((Float)value).floatValue());
				else if(array instanceof long[])
					Arrays.fill((long[])array,fromIndex,length + fromIndex,((Long)value).longValue());
				else if(array instanceof int[])
					Arrays.fill((int[])array,fromIndex,length + fromIndex,((Integer)value).intValue());
				else if(array instanceof short[])
					Arrays.fill((short[])array,fromIndex,length + fromIndex,((Short)value).shortValue());
				else if(array instanceof byte[])
					Arrays.fill((byte[])array,fromIndex,length + fromIndex,((Byte)value).byteValue());
				else if(array instanceof char[])
					Arrays.fill((char[])array,fromIndex,length + fromIndex,((Character)value).charValue());
				else 
					throw new RuntimeException("Fill : Array must be a single dimension array of Strings or a primitive type.");
			}
	
			/**
			 * Sorts in place in ascending order. String and boolean arrays fall through to the
			 * exception.
			 */
			public void SortNumericArray(Object array) {
				if(array instanceof double[])
					Arrays.sort((double[])array);
				else if(array instanceof float[])
					Arrays.sort((float[])array);
				else if(array instanceof short[])
					Arrays.sort((short[])array);
				else if(array instanceof int[])
					Arrays.sort((int[])array);
				else if(array instanceof long[])
					Arrays.sort((long[])array);
				else if(array instanceof byte[])
					Arrays.sort((byte[])array);
				else if(array instanceof char[])
					Arrays.sort((char[])array);
				else
					throw new RuntimeException("SortNumArray : Array must be a single dimension array of a primitive numeric type.");
			}
			
			public void SortStringArray(Object array, int mode){
				if(array instanceof String[]){
					// An unknown mode leaves the comparator null, giving natural ordering
					Comparator<String> cmptr = null;
					// Each case number equals the matching SORT constant defined above.
					switch(mode){
						case 0 : 
							cmptr = this.casecomparator;
							break;
						case 1 :
							cmptr = this.nocasecomparator;
							break;
						case 2 : 
							// As the last case it needs no break.
							cmptr = this.numcomparator;
					}
					// Sorts in place. A null comparator makes Arrays.sort use the Strings' natural
					// order.
					Arrays.sort((String[])array,(Comparator<? super String>) cmptr);
				}
				else
					throw new RuntimeException("SortStringArray : Array must be a single dimension array of Strings.");
			}
			
			/**
			 * Produces the bracketed, comma-separated form, for example "[1, 2]" for an int array
			 * holding 1 and 2.
			 */
			public String ToString(Object array){
				if(array instanceof String[])
					return Arrays.toString((String[])array);
				else if(array instanceof float[])
					return Arrays.toString((float[])array);
				else if(array instanceof double[])
					return Arrays.toString((double[])array);
				else if(array instanceof short[])
					return Arrays.toString((short[])array);
				else if(array instanceof int[])
					return Arrays.toString((int[])array);
				else if(array instanceof long[])
					return Arrays.toString((long[])array);
				else if(array instanceof byte[])
					return Arrays.toString((byte[])array);
				else if(array instanceof char[])
					return Arrays.toString((char[])array);
				else
					throw new RuntimeException("ToString : Array must be a single dimension array of Strings or a primitive type.");
			}
			
			/**
			 * The static nested class reads the outer class's private version field, so both
			 * classes always report the same value.
			 */
			public double getVersion(){
				return version;
			}
}
}
