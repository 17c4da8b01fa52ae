package com.ibm.wsspi.sca.scdl;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Stand-in for the SCDL model's Interface: an interface of a component, with its operations and qualifiers.
 */
public class Interface extends EObjectImpl
{
  List<EObject> interfaceQualifiers = new ArrayList<EObject>();
  List<Operation> operations = new ArrayList<Operation>();
  InteractionStyle preferredInteractionStyle;

  public List<EObject> getInterfaceQualifiers()
  {
    return interfaceQualifiers;
  }

  public List<Operation> getOperations()
  {
    return operations;
  }

  public InteractionStyle getPreferredInteractionStyle()
  {
    return preferredInteractionStyle;
  }
}
