package com.ibm.bpe.util;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Unicode helpers.
 */
public final class UnicodeUtilities
{
  /** The copyright */
  public static final String COPYRIGHT = "\n\n(C) Copyright Acme Software 2005.\n\n";

  private UnicodeUtilities()
  {
  }

  /**
   * Decodes a URL encoded string as UTF-8.
   * 
   * @param text the encoded text, may be null
   * @return the decoded text, or null if the text is null
   */
  public static String urlDecode(String text)
  {
    if (text == null)
    {
      return null;
    }
    return URLDecoder.decode(text, StandardCharsets.UTF_8);
  }
}
