package com.ibm.wbit.tel;

import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Stand-in for the TEL model's TTask: a task definition with its kind and its interface.
 */
public class TTask extends EObjectImpl
{
  TTaskKinds kind;
  TInterface iF;

  public TTaskKinds getKind()
  {
    return kind;
  }

  public TInterface getInterface()
  {
    return iF;
  }
}
