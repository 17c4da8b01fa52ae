package com.ibm.wbit.tel;

/**
 * Stand-in for the TEL model's TTaskKinds: the kind of a task. The value is the literal's position.
 */
public enum TTaskKinds
{
  ATASK_LITERAL, HTASK_LITERAL, OTASK_LITERAL, PTASK_LITERAL;

  public int getValue()
  {
    return ordinal();
  }
}
