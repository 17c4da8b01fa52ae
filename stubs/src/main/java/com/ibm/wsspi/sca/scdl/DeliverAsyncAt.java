package com.ibm.wsspi.sca.scdl;

import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Stand-in for the SCDL model's DeliverAsyncAt: the reference qualifier that sets when an asynchronous call is delivered.
 */
public class DeliverAsyncAt extends EObjectImpl
{
  DeliverAsyncAtAttribute value;

  public DeliverAsyncAtAttribute getValue()
  {
    return value;
  }
}
