package com.ibm.wbit.tel;

import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Stand-in for the TEL model's DocumentRoot: the root of a task definition (*.tel) file.
 */
public class DocumentRoot extends EObjectImpl
{
  TTask task;

  public TTask getTask()
  {
    return task;
  }
}
