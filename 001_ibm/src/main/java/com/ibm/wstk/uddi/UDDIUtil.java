package com.ibm.wstk.uddi;

import com.ibm.uddi.UDDIElement;
import com.ibm.uddi.datatype.business.BusinessEntity;
import com.ibm.uddi.response.BusinessInfo;
import com.ibm.uddi.response.BusinessInfos;
import com.ibm.uddi.response.DispositionReport;
import com.ibm.uddi.response.ServiceInfo;
import com.ibm.uddi.response.ServiceInfos;
import com.ibm.uddi.response.TModelInfo;
import com.ibm.uddi.response.TModelInfos;
import com.ibm.uddi.util.CategoryBag;
import com.ibm.uddi.util.KeyedReference;

import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Utility method for manipulating UDDI Element.
 */

public final class UDDIUtil 
{

	//List of well-known URLTypes
	protected static final String URLTYPE_LIST = "http https mail ftp fax phone other";

	/**
	 * Creates and returns a BusinessEntity.
	 *
	 * @param name name of business
	 * @param description description of business
	 * @return BusinessEntity
	 */
	public static BusinessEntity createBusinessEntity(String name,String description)
	{
		BusinessEntity be = new BusinessEntity();
		be.setName(name);
		be.setDefaultDescriptionString(description);
		return be;
	}

	/**
	 * Create category bag from keyName, keyValue using TModelKey as key domain
	 * @param tModelKey String
	 * @param keyName String
	 * @param keyValue String
	 * @return CategoryBag
	 */
	public static CategoryBag createCategoryBag(String tModelKey, String keyName, String keyValue){
		//Create uddi category bag to hold the categories
		Vector	uv = new Vector();
		CategoryBag cb = new CategoryBag();
		//specify the classification scheme given by tModelKey. If you want your
		//BusinessEntity to be found by categories search in the registry, you
		//have to specify the classification scheme.
		KeyedReference kr = new KeyedReference();
		// The bag always holds exactly one keyed reference, built from the three arguments.
		kr.setTModelKey(tModelKey);
		kr.setKeyName(keyName);
		kr.setKeyValue(keyValue);
		uv.addElement(kr);
		cb.setKeyedReferenceVector(uv);
		return cb;
	}

	/**
	 * Get a list of BusinessKey from the BusinessInfos struct.
	 * @param bi BusinessInfos
	 * @return String[] businessKeyList
	 */
	public static String[] getBusinessKeyList(BusinessInfos bi)
	{
		String[] businessKeyList = null;
		int i;

		Vector bFind = bi.getBusinessInfoVector();
		// The array matches the infos in size and order. Empty infos give an empty array, not
		// null.
		businessKeyList = new String[bFind.size()];
		for (i = 0 ; i < bFind.size(); i++) {
			BusinessInfo businessInfo =
				(BusinessInfo) bFind.elementAt(i);

			businessKeyList[i] = businessInfo.getBusinessKey();
		}

		return businessKeyList;
	}

	/**
	 * Get a list of BusinessKey from the BusinessInfos struct.
	 * @param bi BusinessInfos
	 * @return Vector of business keys
	 */
	public static Vector getBusinessKeyVector(BusinessInfos bi)
	{
		Vector bKeyList = new Vector();
		int i;

		Vector bFind = bi.getBusinessInfoVector();
		for (i = 0 ; i < bFind.size(); i++) {
			BusinessInfo businessInfo =	(BusinessInfo) bFind.elementAt(i);
			bKeyList.add(businessInfo.getBusinessKey());
		}
		return bKeyList;
	}

	/**
	 * Get a list of ServiceKey from the BusinessInfos struct.
	 * @param bInfos BusinessInfos
	 * @return Vector of service keys
	 */
	
	public static Vector getServiceKeyVector(BusinessInfos bInfos)
	{
		Vector sKeyList = new Vector();
		Vector bFind = bInfos.getBusinessInfoVector();
		for (int i = 0 ; i < bFind.size(); i++) 
		{
			BusinessInfo businessInfo =	(BusinessInfo) bFind.elementAt(i);
			// Each call appends to and returns the same vector, so keys from all businesses end up
			// in one list in business order.
			sKeyList = getServiceKeyVector(businessInfo.getServiceInfos(), sKeyList);
		}

		return sKeyList;
	}
	
	/**
	 * Get a list of ServiceKey from the BusinessInfos struct.
	 * @param bInfos BusinessInfos
	 * @return String[] serviceKeyList
	 */
	public static String[] getServiceKeyList(BusinessInfos bInfos)
	{
		Vector sKeyList = new Vector();
		String[] sList = null;
		Vector bFind = bInfos.getBusinessInfoVector();
		for (int i = 0 ; i < bFind.size(); i++) 
		{
			BusinessInfo businessInfo =	(BusinessInfo) bFind.elementAt(i);
			// Flattens each business's service keys into one list, then copies it into an array of
			// exactly that size.
			sList = getServiceKeyList(businessInfo.getServiceInfos());
			for(int j=0;j<sList.length;j++)
				sKeyList.add(sList[j]);
		}
		sList = new String[sKeyList.size()];
		for(int i=0;i<sKeyList.size();i++)
		{
			sList[i] = (String)sKeyList.elementAt(i);
		}

		return sList;
	}

	/**
	 * Get the list of ServiceKeys as Vector from the ServiceInfos struct
	 * @param si ServiceInfors
	 * @return Vector 
	 */
	public static Vector getServiceKeyVector(ServiceInfos si)
	{
		return getServiceKeyVector(si,new Vector());
	}

	/**
	 * Appends to the given vector and returns it, so callers can collect keys across several
	 * ServiceInfos.
	 */
	public static Vector getServiceKeyVector(ServiceInfos si,Vector sKeyList)
	{
		Vector sFind = si.getServiceInfoVector();
		for (int i = 0 ; i < sFind.size(); i++) 
		{
			ServiceInfo serviceInfo =
				(ServiceInfo) sFind.elementAt(i);
			sKeyList.add(serviceInfo.getServiceKey());
		}
		return sKeyList;
	}
	
	/**
	 * Get the list of ServiceKeys from the ServiceInfos struct
	 * @param si ServiceInfors
	 * @return String[] service key list
	 */
	public static String[] getServiceKeyList(ServiceInfos si)
	{
		String[] sKeyList = null;
		int i;

		Vector sFind = si.getServiceInfoVector();
		sKeyList = new String[sFind.size()];
		for (i = 0 ; i < sFind.size(); i++) 
		{
			ServiceInfo serviceInfo =
				(ServiceInfo) sFind.elementAt(i);
			sKeyList[i] = serviceInfo.getServiceKey();
		}

		return sKeyList;
	}
	
	/**
	 * Extract a list of tModelKeys from the TModelInfos struct.
	 * @param ti TModelInfos
	 * @return String[] tModelKeyList
	 */
	public static String[] getTModelKeyList(TModelInfos ti)
	{
		String[] tModelKeyList = null;
		int i;

		Vector tFind = ti.getTModelInfoVector();
		tModelKeyList = new String[tFind.size()];
		for (i = 0 ; i < tFind.size(); i++) {
			TModelInfo tModelInfo =
				(TModelInfo) tFind.elementAt(i);

			tModelKeyList[i] = tModelInfo.getTModelKey();
		}

		return tModelKeyList;
	}

	/**
	 * Extract a list of tModelKeys from the TModelInfos struct.
	 * @param ti TModelInfos
	 * @return Vector of tModelKeys
	 */
	public static Vector getTModelKeyVector(TModelInfos ti)
	{
		Vector tModelKeyVector = new Vector();
		int i;

		Vector tFind = ti.getTModelInfoVector();
		for (i = 0 ; i < tFind.size(); i++) {
			TModelInfo tModelInfo =
				(TModelInfo) tFind.elementAt(i);
			tModelKeyVector.add(tModelInfo.getTModelKey());
		}

		return tModelKeyVector;
	}

	/**
	 * Get a vector of the keys that exist in both list1 and list2.
	 * @param list1 String[]
	 * @param list2 String[]
	 * @return Vector
	 */
	public static Vector getCommonKeyList(String[] list1,String[] list2) {
		Vector commonSet = new Vector();
		// A null list gives an empty vector. Order follows list1, and each matching pair adds one
		// entry, so a key found twice in list2 is added twice.
		if(list1 == null || list2 == null) return commonSet;
		for (int i = 0 ; i < list1.length; i++){
			for (int j = 0; j < list2.length; j++) {
				if (list2 [j].equals(list1[i])){
					commonSet.add(list1[i]);
				}
			}
		}
		return commonSet;
	}

	/**
	 * Utility method that gets the dom element of the uddi element.
	 * @return Element
	 */
	public static Element getDomElement(UDDIElement uddiEl) {
		// saveToXML writes into a parent element. A throwaway "tmp" element in a fresh document
		// serves as that parent, and its first child is the result.
		Element domEl = null;

		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.newDocument();
			domEl = doc.createElement("tmp");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		uddiEl.saveToXML(domEl);
		domEl = (Element)domEl.getFirstChild();
		return domEl;
	}

	/**
	 * Helper function checks if key is well formed.
	 * @param key String
	 * @return boolean
	 */
	public static boolean isValidKey(String key) {
		boolean valid=false;
		// Only the case-sensitive "UUID:" prefix is checked. The rest of the key is not examined.
		if (key != null && key.startsWith("UUID:"))
			valid=true;
		return valid;
	}

	//This method interpret a URL and return its URLType
	public static String getURLType(String url) 
	{
		//assume the default urlType is other
		String urlType = "other";
		int pos = url.indexOf(":");

		if (pos == -1) 
		{
			urlType="other";
		}
		else 
		{
			urlType = url.substring(0,pos);
			if (urlType.equals("") || (" " + URLTYPE_LIST + " ").indexOf(" " + urlType + " ") == -1) 
			{
				urlType = "other";
			}
		}
		
		return urlType;
	}

	/**
	 * Helper function converts DispositionReport to string for debugging purpose.
	 * @param dispositionReport DispositionReport
	 * @return String
	 */
	public static String toString(DispositionReport dispositionReport) {
		// Multi-line text for debugging only. Each field is printed as returned.
		return "Disposition Report:\n"
				+ "  Success: "
				+ dispositionReport.success()
				+ "\n"
				+ "  Error Number: "
				+ dispositionReport.getErrno()
				+ "\n"
				+ "  Error Code: "
				+ dispositionReport.getErrCode()
				+ "\n"
				+ "  Error Info Text: "
				+ dispositionReport.getErrInfoText();
	}
}
