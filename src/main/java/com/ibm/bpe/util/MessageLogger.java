package com.ibm.bpe.util;

/**
 * Writes the messages of a catalog to system out.
 */
public final class MessageLogger
{
  /** The copyright */
  public static final String COPYRIGHT = "\n\n(C) Copyright Acme Software 2005.\n\n";

  /** Constants define message types */
  public static final MessageEventType TYPE_INFO = MessageEventType.INFO;
  public static final MessageEventType TYPE_WARNING = MessageEventType.WARNING;
  public static final MessageEventType TYPE_ERROR = MessageEventType.ERROR;

  private Catalog _catalog;

  private MessageLogger(Catalog catalog)
  {
    _catalog = catalog;
  }

  /**
   * Creates a message logger.
   * 
   * @param name the name of the logger
   * @param catalog the name of the message catalog
   * @return the message logger
   */
  public static MessageLogger newMessageLogger(String name, String catalog)
  {
    return new MessageLogger(new Catalog(catalog));
  }

  /**
   * Writes the catalog text of the key to system out.
   * 
   * @param type the message type
   * @param key the message key
   * @param args the message arguments
   */
  public void message(MessageEventType type, String key, Object[] args)
  {
    System.out.println(_catalog.get(key, args));
  }
}
