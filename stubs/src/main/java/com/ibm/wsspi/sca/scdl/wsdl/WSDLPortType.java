package com.ibm.wsspi.sca.scdl.wsdl;

import com.ibm.wsspi.sca.scdl.Interface;

/**
 * Stand-in for the SCDL WSDL model's WSDLPortType: an interface given by a WSDL port type.
 */
public class WSDLPortType extends Interface
{
  private Object portType;

  public WSDLPortType(Object portType)
  {
    this.portType = portType;
  }

  /**
   * @return the port type, an {@link org.eclipse.emf.ecore.xml.type.internal.QName}
   */
  public Object getPortType()
  {
    return portType;
  }
}
