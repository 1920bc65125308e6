package com.ibm.xmlsm.util;

import com.ibm.xmlsm.SchemaObject;
import com.ibm.xmlsm.elements.ObjectElement;
import com.ibm.xmlsm.types.AnyType;

import java.util.HashMap;

/** Container for types and elements. */
public class SchemaObjectContainer {
	/** Maps a class name to a map of qualified element/type names to schema objects.
	 *  All AnyTypes are grouped under the AnyType class name. */
	protected HashMap hm = new HashMap(64);

	/**
	 * All AnyTypes share one bucket so getSchemaType finds any of them. Other objects are bucketed
	 * by exact class. A repeated name replaces the earlier entry.
	 */
	public void add(String name, SchemaObject object) {
		// Key is the implemented class
		Class cc = object.getClass();
		if (AnyType.class.isInstance(object))
			cc = AnyType.class; // Common for all AnyTypes

		HashMap qtm = (HashMap) (hm.get(cc.getName()));
		if (null == qtm)
			hm.put(cc.getName(), qtm = new HashMap(64));
		qtm.put(name, object);
	}

	/**
	 * Removes by name only. object just selects the bucket.
	 */
	public void remove(String name, SchemaObject object) {
		// Key is the implemented class
		Class cc = object.getClass();
		if (AnyType.class.isInstance(object))
			cc = AnyType.class; // Common for all AnyTypes

		HashMap qtm = (HashMap) (hm.get(cc.getName()));
		if (null == qtm)
			return;
		qtm.remove(name);
	}

	/**
	 * Finds only objects whose exact class is ObjectElement. Subclasses land in their own buckets.
	 */
	public ObjectElement getSchemaElement(String name) {
		HashMap qtm = (HashMap) (hm.get(ObjectElement.class.getName()));
		ObjectElement t = null;
		if (null != qtm)
			t = (ObjectElement) qtm.get(name);
		return t;
	}

	public AnyType getSchemaType(String name) {
		HashMap qtm = (HashMap) (hm.get(AnyType.class.getName()));
		AnyType t = null;
		if (null != qtm)
			t = (AnyType) qtm.get(name);
		return t;
	}
}
