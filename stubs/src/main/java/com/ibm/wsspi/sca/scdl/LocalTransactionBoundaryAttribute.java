package com.ibm.wsspi.sca.scdl;

/**
 * Stand-in for the SCDL model's LocalTransactionBoundaryAttribute: the local transaction boundary of a Transaction qualifier. The value is the literal's position.
 */
public enum LocalTransactionBoundaryAttribute
{
  BEAN_METHOD_LITERAL, ACTIVITY_SESSION_LITERAL;

  public int getValue()
  {
    return ordinal();
  }
}
