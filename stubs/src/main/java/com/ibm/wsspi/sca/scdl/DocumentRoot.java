package com.ibm.wsspi.sca.scdl;

import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Stand-in for the SCDL model's DocumentRoot: the root of a component file.
 */
public class DocumentRoot extends EObjectImpl
{
  Component component;

  public Component getComponent()
  {
    return component;
  }
}
