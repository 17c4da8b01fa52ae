package com.ibm.wsspi.sca.scdl;

import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Stand-in for the SCDL model's JoinTransaction: the interface qualifier that says whether a call joins the caller's transaction.
 */
public class JoinTransaction extends EObjectImpl
{
  boolean value;

  public boolean getValue()
  {
    return value;
  }
}
