package javax.wsdl;

/**
 * Stand-in for WSDL4J's Operation: an operation of a WSDL port type.
 */
public class Operation
{
  private String name;

  public Operation(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public String toString()
  {
    return name;
  }
}
