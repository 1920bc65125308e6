package com.ibm.wstk.swrapper.com;

import com.ibm.wstk.swrapper.util.ClassObj;

/**
* Encapsulate information about a COM type signature
*
*/


public class ComClassObj extends ClassObj
{
  protected boolean _isBaseType = false;
  protected String  typesig;
  protected String  arraysig = null;
  protected boolean isInOut = false;
  protected String  baseType = null;
  protected boolean _isString = false;

  static protected String baseTypes = "BIFZSCJD";

  /**
   * Prevent calls to empty constructor
   *
   */ 
  private ComClassObj()
  { super(null); }

  /**
   * Main constructor
   *
   */ 
  public ComClassObj(String t)
  {
    super(null);
    typesig = t;
    // The signature must be non-empty. A leading '*' marks an in/out (by-reference) parameter and
    // is kept only in typesig.
    if('*' == t.charAt(0))
    {
      isInOut = true;
      baseType = t.substring(1);
    }
    else
      baseType = t;
    
    if( '[' == baseType.charAt(0))
    {
      // split the leading '[' markers from the element type
      int i=0;
      // Counts the leading '[' markers. For example, "[[I" gives arraysig "[[" and baseType "I". A
      // signature of only '[' leaves baseType empty, which later charAt calls reject.
      while(
	    baseType.length() > i 
	    && '[' == baseType.charAt(i)
	    )
	i++;
      arraysig = baseType.substring(0,i);
      baseType = baseType.substring(i);
    }
    // Arrays are never base types or strings, even "[Ljava.lang.String;".
    if(!isArray())
    {
      if(0 == baseType.compareTo("Ljava.lang.String;"))
      {
	_isString = true;
	_isBaseType = true;
      }
      else
      {
	// Only the first character is checked. 'V' is not in baseTypes, so void is not a base type.
	if(-1 != baseTypes.indexOf(baseType.charAt(0)))
	  _isBaseType = true;
      }
    }
  }

  /**
   * Is this object represent a base type
   * @return true if base type, false otherwise
   */
  public boolean isBaseType()
  { return _isBaseType; }

  /**
   * Convert friendly type stringy to human readable form
   *
   * @param stringy the Java Class(getName) String
   * @return JDK source style representation
   */
  protected String stringify(String stringy)
  {
    String c = stringy;
    // handle non-objects
    switch (stringy.charAt(0))
      {
      case 'V': 
	c = "void"; 
	break;
      case 'Z': 
	c = "boolean"; 
	break;
      case 'B': 
	c = "byte";  
	break;
      case 'C': 
	c = "char"; 
	break;
      case 'S': 
	c = "short"; 
	break;
      case 'I': 
	c = "int"; 
	break;
      case 'J': 
	c = "long"; 
	break;
      case 'F': 
	c = "float"; 
	break;
      case 'D': 
	c = "double"; 
	break;
      // An 'L' type without a trailing ';' is returned unchanged.
      case 'L': 
	// strip off the leading "L" and the trailing ";"
	if(';' == stringy.charAt(stringy.length() - 1))
	  c = stringy.substring(1,stringy.length() - 1);
	break;
      default:
      }
    return c;
  }

  /**
   *
   * @return java source representation of object
   */
  public String toString()
  { 
    // The raw '[' markers stay as a prefix. For example, "[[I" prints as "[[int".
    return new StringBuffer()
      .append(null != arraysig?arraysig:"")
      .append(stringify(baseType))
      .toString();
  }
  
  /**
   * Get the class name
   *
   * @return the fully qualified class name
   */
  public String getName()
  { return toString(); }

  /**
   * Does this object represent a complex non array type
   *
   * @return true if complex, false otherwise
   */
  public boolean isComplexParameter()
  { 
    // Array objects are complex
    if(isArray())
      return true; 
    // not a base type thus complex
    return !isBaseType();
  }
    
  /**
   * Does this object represent a complex non array return value
   *
   * @return true if complex, false otherwise
   */
  public boolean isComplexReturn()
  { 
    // Array objects are complex
    if(isArray())
      return true;
    // void cannot be complex
    if(isVoid())
      return false;
    // not base type is custom thus complex
    return !isBaseType();
  }
	
  /**
   * Does this object represent a String type
   *
   * @return true if String, false otherwise
   */
  public boolean isString()
  { return  _isString; }

  /**
   * Does this object represent a void
   *
   * @return true if void, false otherwise
   */
  public boolean isVoid()
  { return !isArray() && baseType.charAt(0) == 'V'; }
	
  /**
   * Does this object represent an array
   *
   * @return true if array, false otherwise
   */
  public boolean isArray()
  { return null != arraysig; }

 
	   
  /**
   *
   * Does this object represent an morally questionable type
   *
   * @return true if warning, false otherwise
   */
  public boolean isWarning()
  { return isString(); }

  /**
   * Used to compare class object lists from two seperate reflections.
   *
   * @param o the classObj to compare to.
   * @return true if equivalent, false otherwise
   */
  public boolean equals(Object o)
  { 
    if((!(o instanceof ComClassObj)))
      return false;
		
    // Compares the full typesig, so "*I" and "I" are not equal.
    return typesig.equals(((ComClassObj)o).typesig);
  } 
}
