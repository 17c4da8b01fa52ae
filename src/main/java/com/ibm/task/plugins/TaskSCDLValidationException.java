package com.ibm.task.plugins;

import com.ibm.bpe.util.Catalog;

/**
 * Thrown when the validation of a task SCDL finds errors. The message is the catalog text of the message key.
 */
public class TaskSCDLValidationException extends Exception
{
  /** The copyright */
  public static final String COPYRIGHT = "\n\n(C) Copyright Acme Software 2005.\n\n";

  private static final long serialVersionUID = 1L;

  /**
   * Constructor
   * 
   * @param messageKey the message key
   * @param arguments the message arguments
   * @param cause the cause, may be null
   * @param catalog the catalog of the message key, null for the task catalog
   */
  public TaskSCDLValidationException(String messageKey, Object[] arguments, Throwable cause, Catalog catalog)
  {
    super((catalog != null ? catalog : new Catalog("com.ibm.task.catalog.Messages")).get(messageKey, arguments), cause);
  }
}
