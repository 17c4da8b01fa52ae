package com.ibm.wbit.tel;

/**
 * Stand-in for the TEL model's TInterfaceKinds: whether a task's interface is called by others or calls out.
 */
public enum TInterfaceKinds
{
  INBOUND_LITERAL, OUTBOUND_LITERAL
}
