/*
 * Holds one output file name under the bean name "OutfileInfo"; it stays null until setFile is
 * called.
 */
package com.ibm.wstk.swrapper.beans;

public class OutfileInfoBean extends InfoBean
  {
    private String file;

    public OutfileInfoBean()
      {
        super();
        this.setName("OutfileInfo");
      }
    
    
    public void setFile(String file)
      {
        this.file = file;
      }

    public String getFile()
      {
        return this.file;
      }

  }
