package com.ibm.wsspi.sca.scdl;

import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Stand-in for the SCDL model's Transaction: the implementation qualifier that sets the transaction of the component.
 */
public class Transaction extends EObjectImpl
{
  TransactionAttribute value;
  LocalTransactionBoundaryAttribute localTransactionBoundary;

  public TransactionAttribute getValue()
  {
    return value;
  }

  public LocalTransactionBoundaryAttribute getLocalTransactionBoundary()
  {
    return localTransactionBoundary;
  }
}
