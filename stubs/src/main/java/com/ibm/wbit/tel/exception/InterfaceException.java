package com.ibm.wbit.tel.exception;

/**
 * Stand-in for the TEL model's InterfaceException: the WSDL of a task's interface can't be read.
 */
public class InterfaceException extends Exception
{
  private static final long serialVersionUID = 1L;

  public InterfaceException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
