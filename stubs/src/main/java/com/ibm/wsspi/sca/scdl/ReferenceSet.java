package com.ibm.wsspi.sca.scdl;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Stand-in for the SCDL model's ReferenceSet: the references of a component and their qualifiers.
 */
public class ReferenceSet extends EObjectImpl
{
  List<EObject> referenceQualifiers = new ArrayList<EObject>();
  List<Reference> references = new ArrayList<Reference>();

  public List<EObject> getReferenceQualifiers()
  {
    return referenceQualifiers;
  }

  public List<Reference> getReferences()
  {
    return references;
  }
}
