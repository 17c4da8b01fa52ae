package com.ibm.wsspi.sca.scdl;

import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Stand-in for the SCDL model's ActivitySession: the implementation qualifier that sets the activity session of the component.
 */
public class ActivitySession extends EObjectImpl
{
  ActivitySessionAttribute value;

  public ActivitySessionAttribute getValue()
  {
    return value;
  }
}
