package com.ibm.wstk.swrapper.com;

import com.ibm.wstk.swrapper.util.ClassObj;
import com.ibm.wstk.swrapper.util.MethodObj;

import java.util.StringTokenizer;
import java.util.Vector;

/**
* Encapsulate information about a COM method
*
*/
public class ComMethodObj extends MethodObj
{
	private int _warnLevel = -1 ;

	private Vector _names = new Vector();

	/**
	 * Prevent calls to empty constructor
	 *
	 */
	private ComMethodObj()
	{}

	/**
	 * Main constructor
	 *
	 */
	public ComMethodObj(String ms)
	{
		int x, y;
		// Expects "name(params)ret". For example, "Foo(IZ)V" gives name "Foo", paramsig "IZ" and
		// returnType "V". A missing '(' or ')' makes substring throw.
		x = ms.indexOf('(');
		name = ms.substring(0,x).trim();
		y = ms.lastIndexOf(')');
		paramsig = ms.substring(x+1,y).trim();
		returnType = ms.substring(y+1).trim();
	}

	/**
	 * @return the name of this method
	 */
	public String getMethodName()
	{
		return name;
	}

	/**
	 * @return array of class objects representing the parameters for this method.
	 *
	 */
	public ClassObj[] getMethodParameterTypes()
	{
		int y = 1;

		String ps = paramsig;
		Vector pavec = new Vector();

		// Stops when nextParmPos returns 0 or -1. Whatever remains is then taken as one final
		// type.
		while((y > 0) && (ps.length() > 0))
		{
			y = nextParmPos(ps);
			String type = ps;
			if( y > 0)
				type =  ps.substring(0,y);
			pavec.add(new ComClassObj(type));
			if( y > 0)
				ps = ps.substring(y);
		}

		ComClassObj[] pa = new ComClassObj[pavec.size()];
		pavec.toArray(pa);
		return (ClassObj[])pa;
	}

	/**
	 * @return the class object representing this methods return type
	 *
	 */
	public ClassObj getMethodReturnType()
	{ return new ComClassObj(returnType); 	}

	/**
	 * @return string representing this object
	 *
	 */
	public String toString()
	{ return null; }

	protected int warnlevel = -1;

	/**
	 * Returns the warning level of this method:
	 * 0 if nothing notable was found
	 * 1 if a parameter is passed by reference
	 * 3 for arrays, unknown types or object types other than String
	 */
	public int getWarnLevel()
	{
		// -1 means not yet computed, and the result is cached after the first call. The level only
		// rises (0, 1, 3) and is never lowered.
		if(-1 == warnlevel)
		{
			warnlevel = 0; // we got something

			if(-1 != paramsig.indexOf('*'))
				warnlevel = SL_WARNING;

			if(-1 != paramsig.indexOf('[')
				|| -1 != returnType.indexOf('['))
				warnlevel = SL_NOTSUPPORTED;

			if(-1 != paramsig.indexOf('?')
				|| -1 != returnType.indexOf('?'))
				warnlevel = SL_NOTSUPPORTED;

			// chase Return values
			String prt = returnType;
			// The return type must be non-empty, or charAt throws.
			if('*' == prt.charAt(0))
				prt = returnType.substring(1);

			if('L' == prt.charAt(0)
				&& prt.compareTo("Ljava.lang.String;") != 0)
				warnlevel = SL_NOTSUPPORTED;

			// chase parmaters
			if(warnlevel == SL_NOTSUPPORTED
				|| paramsig.length() == 0)
				return warnlevel;

			// Splitting on 'L' isolates each object type. Any piece holding ';' that is not String
			// raises the level to 3.
			StringTokenizer st = new StringTokenizer(paramsig,"L");
			while(st.hasMoreTokens()
				&& warnlevel != SL_NOTSUPPORTED)
			{
				String parm = st.nextToken();
				if(parm.indexOf(';') != -1
					&& ! parm.startsWith("java.lang.String;"))
					warnlevel = SL_NOTSUPPORTED;
			}
		}
		return warnlevel;
	}

	/**
	 * Convert method signature to something slightly more human friendly.
	 *
	 * @param c the input type signature
	 * @return String the human readable version
	 *
	 */
	protected String stringifyType(String c)
	{
		String s = "Unknown type:" + c;
		switch(c.charAt(0))
		{
			case 'S':
				s = "short";
				break;
			case 'I':
				// Names follow the COM side, not Java's, so 'I' renders as "long".
				s = "long";
                break;
			case 'C':
				s = "byte";
				break;
			case 'Z':
				s = "bool";
				break;
			case 'N':
				s = "struct";
				break;
			case 'F':
				s = "single";
				break;
			case 'D':
				s = "double";
				break;
			case 'J':
				s = "real";
				break;
			case '?':
				s = "?";
				break;
			case 'L':
				if(c.startsWith("Ljava.lang.String;"))
					s = "BSTR";
				else
				{
					String is = "Lorg.apache.soap.providers.com.type";
					if(c.startsWith(is))
					{
						String t = c.substring(is.length());
						int x = t.indexOf(';');
						// Keeps the type name between the prefix and the ';'.
						s = t.substring(0,x);

					}
					else // punt, we don't know
						s = c;
				}
				break;
			case 'V':
				s = "";
				break;
			case '[':
				// Arrays render as the element type followed by "()". For example, "[I" becomes
				// "long()".
				s = stringifyType(c.substring(1)) + "()";
				break;
			// A '*' here keeps the "Unknown type:" text.
			case '*':
				// this is a ByRef we need to signal somehow
				break;
		}

		return s;
	}

	/**
	 * Return the length of a full signature.
	 * <P>Return the length of a full signature, 
	 * accounting for L&lt;name&gt; and array types
	 *
	 * @param cs the signature string
	 * @return offset to the next type in cs
	 */
	protected int nextParmPos(String cs)
	{
		if(0 == cs.length())
			return 0;
	
		int rlen = -1;
		
		switch(cs.charAt(0))
		{
			case '?':
			case 'C':
			case 'Z':
			case 'S':
			case 'I':
			case 'N':
			case 'F':
			case 'D':
			case 'J':
			case 'V': rlen = 1; break;
			case 'L': // scan ahead to the terminating ';'
				// For example, "Ljava.lang.String;I" gives 17 + 1 = 18. With no ';' the result is
				// 0, which ends the parameter loops.
				rlen = cs.indexOf(';') + 1; 
				break;
			case '*': // Punt
			// A '*' or '[' prefix adds one to the length of the type after it, so "*[I" gives 3.
			// Unknown characters give -1.
			case '[': rlen = nextParmPos(cs.substring(1)) + 1;
		}
		return rlen;
	}

	/**
	 * Stringification of this object
	 *
	 */
	public String stringify()
	{
 		String retType = returnType;
		if(retType.startsWith("*"))
			retType = returnType.substring(1);

		retType = stringifyType(retType);

		StringBuffer ms =  new StringBuffer(retType);
		// Void renders as empty text, so no space is added before the name.
		if(0 != retType.length())
			ms.append(" ");

		String ps = paramsig;
		int y = 1;
		ms.append(name);
		ms.append("(");

		String delim = "";
		while((y > 0) && (ps.length() > 0))
		{
			ms.append(delim);
			delim=",";
			// By-reference parameters are marked "[in,out]"; all others are marked "[in]".
			if('*' == ps.charAt(0))
			{
				ms.append("[in,out]");
				ms.append(stringifyType(ps.substring(1)));
			}
			else
			{
				ms.append("[in]");
				ms.append(stringifyType(ps));
			}

			y = nextParmPos(ps);
			if( y > 0)
				ps = ps.substring(y);
		}
		ms.append(");");
		return ms.toString();
	}


	protected ClassObj retClass = null;
	protected       String				name = "?";
	protected       String				paramsig	= null;
	protected       String				returnType	= null;

}
