package com.ibm.bpe.util;

/**
 * Checks the conditions that a caller relies on; a condition that does not hold is a programming error.
 */
public final class Assert
{
  /** The copyright */
  public static final String COPYRIGHT = "\n\n(C) Copyright Acme Software 2005.\n\n";

  private Assert()
  {
  }

  /**
   * Checks a condition that must hold when a method is entered.
   * 
   * @param condition the condition
   * @param text the condition as text
   * @throws IllegalArgumentException if the condition does not hold
   */
  public static void precondition(boolean condition, String text)
  {
    if (!condition)
    {
      throw new IllegalArgumentException("Precondition failed: " + text);
    }
  }

  /**
   * Checks a condition that must hold at this point of a method.
   * 
   * @param condition the condition
   * @param text the condition as text
   * @throws IllegalStateException if the condition does not hold
   */
  public static void assertion(boolean condition, String text)
  {
    if (!condition)
    {
      throw new IllegalStateException("Assertion failed: " + text);
    }
  }
}
