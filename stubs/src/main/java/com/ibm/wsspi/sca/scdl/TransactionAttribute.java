package com.ibm.wsspi.sca.scdl;

/**
 * Stand-in for the SCDL model's TransactionAttribute: the value of a Transaction qualifier. The value is the literal's position.
 */
public enum TransactionAttribute
{
  GLOBAL_LITERAL, LOCAL_LITERAL, ANY_LITERAL;

  public int getValue()
  {
    return ordinal();
  }
}
