package com.ibm.wsspi.sca.scdl;

import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Stand-in for the SCDL model's JoinActivitySession: the interface qualifier that says whether a call joins the caller's activity session.
 */
public class JoinActivitySession extends EObjectImpl
{
}
