/*
 * Pairs a member name with its model type; ClassObject holds these in order and follows each type
 * to find referenced objects.
 */
package com.ibm.wstk.tools.gen.seom;

public class Field
{
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public BaseObject getObjectType() { return type; }

    private Field() { }

    Field(String name, BaseObject type)
    {
       this.name = name;
       this.type = type; 
    }

    protected String name;
    protected BaseObject type;

    /**
     * Reports the FIELD code although Field itself does not extend BaseObject.
     */
    public int getType() { return BaseObject.TYPE.FIELD; }

    public String toString()
    {
        StringBuffer sb = new StringBuffer(64);
        sb.append("Field ");
        sb.append(" ");
        sb.append(type);
        sb.append(" ");
        sb.append(name);

        return sb.toString();
    }
}
