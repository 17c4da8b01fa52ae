package com.ibm.wsspi.sca.scdl;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Stand-in for the SCDL model's Implementation: the implementation of a component and its qualifiers.
 */
public class Implementation extends EObjectImpl
{
  List<EObject> implementationQualifiers = new ArrayList<EObject>();

  public List<EObject> getImplementationQualifiers()
  {
    return implementationQualifiers;
  }
}
