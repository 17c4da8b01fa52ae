package com.ibm.wsspi.sca.scdl;

/**
 * Stand-in for the SCDL model's InteractionStyle: the preferred interaction style of an interface. The value is the literal's position.
 */
public enum InteractionStyle
{
  SYNC_LITERAL, ASYNC_LITERAL;

  public int getValue()
  {
    return ordinal();
  }
}
