package com.ibm.wsspi.sca.scdl;

import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Stand-in for the SCDL model's Component: a component with its interfaces, references and implementation.
 */
public class Component extends EObjectImpl
{
  String name;
  InterfaceSet interfaceSet;
  ReferenceSet referenceSet;
  Implementation implementation;

  public String getName()
  {
    return name;
  }

  public InterfaceSet getInterfaceSet()
  {
    return interfaceSet;
  }

  public ReferenceSet getReferenceSet()
  {
    return referenceSet;
  }

  public Implementation getImplementation()
  {
    return implementation;
  }
}
