/*
 * Describes one method parameter: its name, its object-model type and a direction byte, where 1, 2
 * and 3 mean in, out and in-out. The package-private constructor rejects any other direction.
 * toString puts the direction label before the type and name.
 */
package com.ibm.wstk.tools.gen.seom;

public class Parameter {
    
    public static final byte IN = 1;
    public static final byte OUT = 2;
    public static final byte INOUT = 3;

    protected String name;
    protected BaseObject type;
    /**
     * Stays 0 only through the private constructor; the public path keeps it within 1 to 3.
     */
    protected byte access = 0;

    public String getName() { return name; }

    public void setName(String nameOfParam) { name = nameOfParam; }

    public BaseObject getObjectType() { return type; }

    public byte getAccess() { return access; }

    public boolean isInType() { return IN == access; }

    public boolean isOutType() { return OUT == access; }

    public boolean isInOutType() { return INOUT == access; }

    private Parameter() {}

    Parameter(String paramName,
	      BaseObject objectType,
	      byte access) {
	// For example, access 0 or 4 throws before any field is set.
	if (access < IN || access > INOUT) throw new IllegalArgumentException("bad access value:"+access);
	name = paramName;
	type = objectType;
	this.access = access;
    }

    public int getType() { return BaseObject.TYPE.PARAMETER; }

    public String toString() {
	StringBuffer sb = new StringBuffer(64);

	if (isInType()) sb.append("In");
	else if (isOutType()) sb.append("Out");
	else if (isInOutType()) sb.append("InOut");
      
	sb.append(" ");
	// append(Object) writes "null" when the type is null.
	sb.append(type);
	sb.append(" ");
	sb.append(name);
	
	return sb.toString();
    }

}
