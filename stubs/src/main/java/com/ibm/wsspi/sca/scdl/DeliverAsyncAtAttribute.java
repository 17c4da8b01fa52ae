package com.ibm.wsspi.sca.scdl;

/**
 * Stand-in for the SCDL model's DeliverAsyncAtAttribute: the value of a DeliverAsyncAt qualifier. The value is the literal's position.
 */
public enum DeliverAsyncAtAttribute
{
  CALL_LITERAL, COMMIT_LITERAL;

  public int getValue()
  {
    return ordinal();
  }
}
