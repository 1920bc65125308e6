package com.ibm.wstk.swrapper.beans;

/**
 * The base of the beans that hold the parts of a service description; each kind is told apart
 * by its name.
 */
public class InfoBean
  {
    private String name = null;

    public InfoBean()
      {
        super();
      }

    public void setName(String name)
      {
        this.name = name;
      }
  }
