/*
 * Reads component XML into the SCDL classes with DOM: interfaces, references with their
 * qualifiers, and an implementation that becomes a TaskImplementation only when its xsi:type says
 * so. hold gives each object a sequential ID as its fragment, counted per resource from 1, and an
 * unknown qualifier type fails the load with an IOException.
 */
package com.ibm.wsspi.sca.scdl;

import com.ibm.wsspi.sca.scdl.task.TTask;
import com.ibm.wsspi.sca.scdl.task.TaskImplementation;
import com.ibm.wsspi.sca.scdl.wsdl.WSDLPortType;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;
import org.eclipse.emf.ecore.xml.type.internal.QName;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the SCDL model's resource factory, registered for *.component files: its resources read the
 * component XML into the SCDL model. Each model object is held in its resource, with an ID as its URI fragment.
 */
public class ComponentResourceFactory extends ResourceFactoryImpl
{
  public Resource createResource(URI uri)
  {
    return new ComponentResource(uri);
  }

  /**
   * A resource that reads an XML file with DOM and holds each model object that it creates.
   */
  public abstract static class DOMResource extends XMLResourceImpl
  {
    private int ids;
    private String rootName;

    protected DOMResource(URI uri, String rootName)
    {
      super(uri);
      this.rootName = rootName;
    }

    /**
     * Ignores the load options, unlike XMLResourceImpl, whose load passes them to its XML loader;
     * the input is parsed with DOM instead.
     */
    public void doLoad(InputStream inputStream, Map<?, ?> options) throws IOException
    {
      Element root = parse(inputStream);
      if (!rootName.equals(root.getLocalName()))
      {
        throw new IOException("The root element is not a " + rootName + ": " + root.getNodeName());
      }
      getContents().add(read(root));
    }

    /**
     * @return the document root read from the root element
     */
    protected abstract EObject read(Element root) throws IOException;

    /**
     * @return the root element of the XML document, read namespace aware
     */
    public static Element parse(InputStream inputStream) throws IOException
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      try
      {
        return factory.newDocumentBuilder().parse(inputStream).getDocumentElement();
      }
      catch (Exception e)
      {
        throw new IOException(e.getMessage(), e);
      }
    }

    /**
     * @return the child elements of the parent with the local name
     */
    public static List<Element> children(Element parent, String localName)
    {
      List<Element> children = new ArrayList<Element>();
      for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
      {
        if (node instanceof Element && localName.equals(node.getLocalName()))
        {
          children.add((Element) node);
        }
      }
      return children;
    }

    /**
     * @return the attribute's value, null if it is missing
     */
    protected static String attr(Element element, String name)
    {
      return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    /**
     * @return the attribute's prefixed name with the prefix resolved in the element's scope, null if it is missing
     */
    protected static QName qName(Element element, String name)
    {
      String value = attr(element, name);
      if (value == null)
      {
        return null;
      }
      String prefix = value.indexOf(':') < 0 ? null : value.substring(0, value.indexOf(':'));
      return new QName(element.lookupNamespaceURI(prefix), value.substring(value.indexOf(':') + 1), prefix);
    }

    /**
     * @return the enum literal written as text (NAME_LITERAL for "name"), the first literal if the text is null
     */
    protected static <E extends Enum<E>> E literal(Class<E> type, String text) throws IOException
    {
      E[] literals = type.getEnumConstants();
      if (text == null)
      {
        return literals[0];
      }
      for (E literal : literals)
      {
        if (literal.name().replace("_", "").equalsIgnoreCase(text + "LITERAL"))
        {
          return literal;
        }
      }
      throw new IOException("'" + text + "' is not a " + type.getSimpleName());
    }

    /**
     * Holds the model object in this resource, with an ID as its URI fragment.
     */
    protected <T extends EObject> T hold(T eObject)
    {
      ((InternalEObject) eObject).eSetResource(this, null);
      setID(eObject, String.valueOf(++ids));
      return eObject;
    }
  }

  private static class ComponentResource extends DOMResource
  {
    ComponentResource(URI uri)
    {
      super(uri, "component");
    }

    protected EObject read(Element root) throws IOException
    {
      DocumentRoot documentRoot = new DocumentRoot();
      Component component = hold(new Component());
      documentRoot.component = component;
      component.name = attr(root, "name");
      for (Element element : children(root, "interfaces"))
      {
        InterfaceSet interfaceSet = hold(new InterfaceSet());
        interfaceSet.interfaceQualifiers.addAll(readQualifiers(element, "interfaceQualifier"));
        interfaceSet.interfaces.addAll(readInterfaces(element));
        component.interfaceSet = interfaceSet;
      }
      for (Element element : children(root, "references"))
      {
        ReferenceSet referenceSet = hold(new ReferenceSet());
        referenceSet.referenceQualifiers.addAll(readQualifiers(element, "referenceQualifier"));
        for (Element referenceElement : children(element, "reference"))
        {
          Reference reference = hold(new Reference());
          reference.name = attr(referenceElement, "name");
          reference.multiplicity = attr(referenceElement, "multiplicity");
          reference.interfaces.addAll(readInterfaces(referenceElement));
          reference.referenceQualifiers.addAll(readQualifiers(referenceElement, "referenceQualifier"));
          referenceSet.references.add(reference);
        }
        component.referenceSet = referenceSet;
      }
      for (Element element : children(root, "implementation"))
      {
        Implementation implementation = new Implementation();
        if ("TaskImplementation".equals(type(element)))
        {
          TTask task = null;
          for (Element taskElement : children(element, "task"))
          {
            task = hold(new TTask(attr(taskElement, "tel")));
          }
          implementation = new TaskImplementation(task);
        }
        hold(implementation).implementationQualifiers.addAll(readQualifiers(element, "implementationQualifier"));
        component.implementation = implementation;
      }
      return documentRoot;
    }

    private List<Interface> readInterfaces(Element parent) throws IOException
    {
      List<Interface> interfaces = new ArrayList<Interface>();
      for (Element element : children(parent, "interface"))
      {
        Interface iF = new Interface();
        if ("WSDLPortType".equals(type(element)))
        {
          iF = new WSDLPortType(qName(element, "portType"));
        }
        String style = attr(element, "preferredInteractionStyle");
        iF.preferredInteractionStyle = style == null ? null : literal(InteractionStyle.class, style);
        iF.interfaceQualifiers.addAll(readQualifiers(element, "interfaceQualifier"));
        for (Element method : children(element, "method"))
        {
          Operation operation = hold(new Operation());
          operation.name = attr(method, "name");
          operation.interfaceQualifiers.addAll(readQualifiers(method, "interfaceQualifier"));
          iF.operations.add(operation);
        }
        interfaces.add(hold(iF));
      }
      return interfaces;
    }

    private List<EObject> readQualifiers(Element parent, String localName) throws IOException
    {
      List<EObject> qualifiers = new ArrayList<EObject>();
      for (Element element : children(parent, localName))
      {
        String value = attr(element, "value");
        EObject qualifier;
        switch (type(element))
        {
        case "Transaction":
          Transaction transaction = new Transaction();
          transaction.value = literal(TransactionAttribute.class, value);
          transaction.localTransactionBoundary = literal(LocalTransactionBoundaryAttribute.class, attr(element, "localTransactionBoundary"));
          qualifier = transaction;
          break;
        case "ActivitySession":
          ActivitySession activitySession = new ActivitySession();
          activitySession.value = literal(ActivitySessionAttribute.class, value);
          qualifier = activitySession;
          break;
        case "DeliverAsyncAt":
          DeliverAsyncAt deliverAsyncAt = new DeliverAsyncAt();
          deliverAsyncAt.value = literal(DeliverAsyncAtAttribute.class, value);
          qualifier = deliverAsyncAt;
          break;
        case "JoinTransaction":
          JoinTransaction joinTransaction = new JoinTransaction();
          joinTransaction.value = Boolean.parseBoolean(value);
          qualifier = joinTransaction;
          break;
        case "JoinActivitySession":
          qualifier = new JoinActivitySession();
          break;
        case "SuspendTransaction":
          qualifier = new SuspendTransaction();
          break;
        case "SuspendActivitySession":
          qualifier = new SuspendActivitySession();
          break;
        default:
          throw new IOException("Unknown qualifier type: " + type(element));
        }
        qualifiers.add(hold(qualifier));
      }
      return qualifiers;
    }

    /**
     * @return the local part of the element's xsi:type, "" if it has none
     */
    private static String type(Element element)
    {
      String type = element.getAttributeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "type");
      return type.substring(type.indexOf(':') + 1);
    }
  }
}
