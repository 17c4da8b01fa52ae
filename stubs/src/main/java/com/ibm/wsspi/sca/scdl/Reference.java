package com.ibm.wsspi.sca.scdl;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Stand-in for the SCDL model's Reference: a reference of a component, with its interfaces and qualifiers.
 */
public class Reference extends EObjectImpl
{
  String name;
  String multiplicity;
  List<Interface> interfaces = new ArrayList<Interface>();
  List<EObject> referenceQualifiers = new ArrayList<EObject>();

  public String getName()
  {
    return name;
  }

  public String getMultiplicity()
  {
    return multiplicity;
  }

  public List<Interface> getInterfaces()
  {
    return interfaces;
  }

  public List<EObject> getReferenceQualifiers()
  {
    return referenceQualifiers;
  }
}
