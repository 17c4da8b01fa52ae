package com.ibm.wsspi.sca.scdl;

import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Stand-in for the SCDL model's SuspendActivitySession: the reference qualifier that says whether a call suspends the activity session.
 */
public class SuspendActivitySession extends EObjectImpl
{
}
