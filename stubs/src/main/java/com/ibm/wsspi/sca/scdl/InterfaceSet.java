package com.ibm.wsspi.sca.scdl;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Stand-in for the SCDL model's InterfaceSet: the interfaces of a component and their qualifiers.
 */
public class InterfaceSet extends EObjectImpl
{
  List<EObject> interfaceQualifiers = new ArrayList<EObject>();
  List<Interface> interfaces = new ArrayList<Interface>();

  public List<EObject> getInterfaceQualifiers()
  {
    return interfaceQualifiers;
  }

  public List<Interface> getInterfaces()
  {
    return interfaces;
  }
}
