package com.ibm.bpe.util;

/**
 * Writes entry and exit trace lines of the calling methods when tracing is on.
 */
public final class TraceLog
{
  /** The copyright */
  public static final String COPYRIGHT = "\n\n(C) Copyright Acme Software 2005.\n\n";

  /** true -> trace lines are written */
  public static boolean isTracing = false;

  private TraceLog()
  {
  }

  /**
   * Traces the entry of the calling method.
   */
  public static void entry()
  {
    trace("Entry");
  }

  /**
   * Traces the entry of the calling method with its arguments.
   * 
   * @param args the arguments of the calling method
   */
  public static void entry(Object[] args)
  {
    trace("Entry " + java.util.Arrays.toString(args));
  }

  /**
   * Traces the exit of the calling method.
   */
  public static void exit()
  {
    trace("Exit");
  }

  private static void trace(String text)
  {
    if (isTracing)
    {
      StackTraceElement caller = new Throwable().getStackTrace()[2];
      System.err.println(caller.getClassName() + "." + caller.getMethodName() + " " + text);
    }
  }
}
