package com.ibm.bpe.util;

/**
 * The type of a message written by a {@link MessageLogger}.
 */
public enum MessageEventType
{
  INFO, WARNING, ERROR
}
