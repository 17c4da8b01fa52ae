package javax.wsdl;

import javax.xml.namespace.QName;

/**
 * Stand-in for WSDL4J's PortType: a port type that a WSDL file defines.
 */
public class PortType
{
  private QName qName;

  public PortType(QName qName)
  {
    this.qName = qName;
  }

  public QName getQName()
  {
    return qName;
  }

  public String toString()
  {
    return qName.toString();
  }
}
