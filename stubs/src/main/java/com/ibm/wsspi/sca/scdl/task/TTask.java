package com.ibm.wsspi.sca.scdl.task;

import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Stand-in for the SCDL task model's TTask: names the task definition (TEL file) that implements the component.
 */
public class TTask extends EObjectImpl
{
  private String tel;

  public TTask(String tel)
  {
    this.tel = tel;
  }

  /**
   * @return the TEL file, URL encoded: relative to the component file, or to the project if it starts with /
   */
  public String getTel()
  {
    return tel;
  }
}
