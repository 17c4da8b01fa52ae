package com.ibm.wsspi.sca.scdl;

import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Stand-in for the SCDL model's SuspendTransaction: the reference qualifier that says whether a call suspends the transaction.
 */
public class SuspendTransaction extends EObjectImpl
{
}
