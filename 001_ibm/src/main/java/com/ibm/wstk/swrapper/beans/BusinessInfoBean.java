package com.ibm.wstk.swrapper.beans;

/**
 * This is a bean designed to hold all the information about the business side of a
 * Wrappered Service, ie, rights, etc.
 *
 */
public class BusinessInfoBean extends InfoBean
  {

    public BusinessInfoBean()
    {
	super();
	// This name tells this bean apart from the other InfoBean kinds.
	this.setName("BusinessInfo");
    }
  }
