package com.ibm.wstk.uddi;

import com.ibm.uddi.util.CategoryBag;
import com.ibm.uddi.util.KeyedReference;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This class defines constants for the Well-known TModels and maintains
 * a static map between the names and their keys.
 */

public final class TModelKeyTable {

	//GEO Catagory
	public static final String GEO_TMODEL_KEY =
		"UUID:4E49A8D6-D5A2-4FC2-93A0-0411D8D19E88";
	public static final String GEO = "GEO";

	//Types keyWord
	public static final String TYPES_TMODEL_KEY =
		"UUID:C1ACF26D-9672-4404-9D70-39B756E62AB4";

	//UNSPSC KeyWord
	public static final String UNSPSC = "UNSPSC";
	public static final String UNSPSC_TMODEL_KEY =
		"UUID:DB77450D-9FA8-45D4-A7BC-04411D14E384";

	//NAICS KeyWord
	public static final String NAICS = "NAICS";
	public static final String NAICS_TMODEL_KEY =
		"UUID:C0B9FE13-179F-413D-8A5B-5004DB8E5BB2";

	//DUNS keyword
	public static final String DUNS = "D-U-N-S";
	public static final String DUNS_TMODEL_KEY =
		"UUID:8609C81E-EE1F-4D5A-B202-3EB13AD01823";

	//Thomas Registry Key
	public static final String THOMAS_REGISTRY = "ThomasRegistry";
	public static final String THOMAS_REGISTRY_TMODEL_KEY =
		"UUID:B1B1BAF5-2329-43E6-AE13-BA8E97195039";
		
	//HTTPService Key
	public static final String HTTP_SERVICE = "HTTPService";
	public static final String HTTP_SERVICE_TMODEL_KEY =
		"UUID:68DE9E80-AD09-469D-8A37-088422BFBC36";

	//KeyedReference to WSDL interface specifications
	public static KeyedReference WSDLSPEC_KEYED_REFERENCE;
	public static CategoryBag WSDLSPEC_CATEGORY_BAG;

	//Static maps
	protected static Hashtable tModelKeyTable = new Hashtable();
	/**
	 * tModelKeyTable maps key to name and typeTable maps name to key. put keeps the two inverse
	 * maps in step.
	 */
	protected static Hashtable typeTable = new Hashtable();

	static {
		//Insert DUNS, NAICS etc TModel Key into table
		put(TModelKeyTable.UNSPSC, TModelKeyTable.UNSPSC_TMODEL_KEY);
		// TYPES_TMODEL_KEY is deliberately absent from both maps. It is used only for the wsdlSpec
		// reference below.
		put(TModelKeyTable.NAICS, TModelKeyTable.NAICS_TMODEL_KEY);
		put(TModelKeyTable.DUNS, TModelKeyTable.DUNS_TMODEL_KEY);
		put(
			TModelKeyTable.THOMAS_REGISTRY,
			TModelKeyTable.THOMAS_REGISTRY_TMODEL_KEY);
		put(TModelKeyTable.HTTP_SERVICE, TModelKeyTable.HTTP_SERVICE_TMODEL_KEY);
		put(TModelKeyTable.GEO, TModelKeyTable.GEO_TMODEL_KEY);

		//WSDL spec key reference
		WSDLSPEC_KEYED_REFERENCE =
			new KeyedReference("types", "wsdlSpec");
		// The bag holds exactly one keyed reference, name "types" and value "wsdlSpec", under
		// TYPES_TMODEL_KEY. These public fields are not final, so callers can replace them.
		WSDLSPEC_CATEGORY_BAG = new CategoryBag();
		WSDLSPEC_KEYED_REFERENCE.setTModelKey(
			TModelKeyTable.TYPES_TMODEL_KEY);
		Vector v = new Vector();
		v.add(WSDLSPEC_KEYED_REFERENCE);
		WSDLSPEC_CATEGORY_BAG.setKeyedReferenceVector(v);

	}

	/**
	 * Registers a type name and its tModel key in both maps.
	 * @param type String
	 * @param key String
	 */
	protected static void put(String type, String key) {
		// Hashtable rejects null names and keys. Registering a name or key again replaces the
		// earlier entry only in the map where it is the key.
		typeTable.put(type, key);
		tModelKeyTable.put(key,type);
	}

	/**
	 * Return the TModelKey of the given well-known type name, or the name 
	 * if not found (in which case, you should not use the returned name as a key)
	 * @param type The type of one of the well-known TModel.
	 * @return TModelKey of one of the well-known DUNS, NAICS, HTTPService, etc.
	 */
	public static String getTModelKey(String type) {
		String tModelKey = (String) typeTable.get(type);
		// Unknown names come back unchanged, so a raw key also passes through. Lookup is
		// case-sensitive: "naics" is not found.
		if (tModelKey == null) {
			tModelKey = type;
		}
		return tModelKey;
	}

	/**
	 * Return the name of the given well-known type name TModelKey, or the key 
	 * if not found.
	 * @param key The tModelKey of the well-known TModel.
	 * @return name of one well-known TModelKey
	 */
	public static String getType(String key) {
		String type = (String) tModelKeyTable.get(key);
		// Unknown keys come back unchanged. A key must match its registered form exactly,
		// including case.
		if (type == null) {
			type = key;
		}
		return type;
	}

}
