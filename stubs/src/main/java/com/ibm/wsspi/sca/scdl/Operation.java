package com.ibm.wsspi.sca.scdl;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Stand-in for the SCDL model's Operation: an operation of an interface, with its qualifiers.
 */
public class Operation extends EObjectImpl
{
  String name;
  List<EObject> interfaceQualifiers = new ArrayList<EObject>();

  public String getName()
  {
    return name;
  }

  public List<EObject> getInterfaceQualifiers()
  {
    return interfaceQualifiers;
  }
}
