package com.ibm.wsspi.sca.scdl;

/**
 * Stand-in for the SCDL model's ActivitySessionAttribute: the value of an ActivitySession qualifier. The value is the literal's position.
 */
public enum ActivitySessionAttribute
{
  TRUE_LITERAL, FALSE_LITERAL, ANY_LITERAL;

  public int getValue()
  {
    return ordinal();
  }
}
