package com.ibm.bpe.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * A message catalog: the texts of a resource bundle, formatted with their arguments.
 */
public class Catalog
{
  /** The copyright */
  public static final String COPYRIGHT = "\n\n(C) Copyright Acme Software 2005.\n\n";

  private ResourceBundle _bundle;

  /**
   * Constructor
   * 
   * @param bundleName the name of the resource bundle that holds the texts
   */
  public Catalog(String bundleName)
  {
    _bundle = ResourceBundle.getBundle(bundleName);
  }

  /**
   * Returns the text for the key, formatted with the arguments.
   * 
   * @param key the message key
   * @param args the message arguments, may be null
   * @return the formatted text
   */
  public String get(String key, Object[] args)
  {
    return MessageFormat.format(_bundle.getString(key), args);
  }
}
