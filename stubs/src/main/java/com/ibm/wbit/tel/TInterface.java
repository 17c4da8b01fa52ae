package com.ibm.wbit.tel;

import com.ibm.wbit.tel.exception.InterfaceException;
import com.ibm.wsspi.sca.scdl.ComponentResourceFactory.DOMResource;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.wsdl.Operation;
import javax.wsdl.PortType;
import javax.xml.namespace.QName;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.w3c.dom.Element;

/**
 * Stand-in for the TEL model's TInterface: the interface of a task, a port type and operation of the WSDL
 * files that the task definition imports. The port type and operation are looked up in those files.
 */
public class TInterface extends EObjectImpl
{
  TInterfaceKinds kind;
  QName portType;
  String operation;
  List<URI> wsdls = new ArrayList<URI>();

  public TInterfaceKinds getKind()
  {
    return kind;
  }

  /**
   * @return the port type, null if no imported WSDL defines it
   * @throws InterfaceException if an imported WSDL can't be read
   */
  public PortType getPortType() throws InterfaceException
  {
    return findPortType() == null ? null : new PortType(portType);
  }

  /**
   * @return the operation, null if the port type or the operation is not defined
   * @throws InterfaceException if an imported WSDL can't be read
   */
  public Operation getOperation() throws InterfaceException
  {
    Element portTypeElement = findPortType();
    if (portTypeElement != null)
    {
      for (Element element : DOMResource.children(portTypeElement, "operation"))
      {
        if (element.getAttribute("name").equals(operation))
        {
          return new Operation(operation);
        }
      }
    }
    return null;
  }

  private Element findPortType() throws InterfaceException
  {
    for (URI wsdl : wsdls)
    {
      Element definitions;
      try (InputStream inputStream = URIConverter.INSTANCE.createInputStream(wsdl))
      {
        definitions = DOMResource.parse(inputStream);
      }
      catch (Exception e)
      {
        throw new InterfaceException("The WSDL " + wsdl + " can't be read: " + e.getMessage(), e);
      }
      if (portType != null && portType.getNamespaceURI().equals(definitions.getAttribute("targetNamespace")))
      {
        for (Element element : DOMResource.children(definitions, "portType"))
        {
          if (element.getAttribute("name").equals(portType.getLocalPart()))
          {
            return element;
          }
        }
      }
    }
    return null;
  }
}
