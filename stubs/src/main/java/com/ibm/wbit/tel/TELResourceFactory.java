/*
 * Reads task XML with a task root into this package's TEL classes; each interface gets every WSDL
 * import's location, resolved against the TEL file.
 */
package com.ibm.wbit.tel;

import com.ibm.wsspi.sca.scdl.ComponentResourceFactory.DOMResource;

import java.io.IOException;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.w3c.dom.Element;

/**
 * Stand-in for the TEL model's resource factory, registered for *.tel files: its resources read the task
 * definition XML into the TEL model, with the WSDL imports resolved against the TEL file.
 */
public class TELResourceFactory extends ResourceFactoryImpl
{
  private static final String WSDL_IMPORT = "http://schemas.xmlsoap.org/wsdl/";

  public Resource createResource(URI uri)
  {
    return new DOMResource(uri, "task")
    {
      protected EObject read(Element root) throws IOException
      {
        DocumentRoot documentRoot = new DocumentRoot();
        TTask task = hold(new TTask());
        documentRoot.task = task;
        task.kind = literal(TTaskKinds.class, attr(root, "kind"));
        for (Element element : children(root, "interface"))
        {
          TInterface iF = hold(new TInterface());
          iF.kind = literal(TInterfaceKinds.class, attr(element, "kind"));
          iF.portType = qName(element, "portType");
          iF.operation = attr(element, "operation");
          for (Element importElement : children(root, "import"))
          {
            if (WSDL_IMPORT.equals(importElement.getAttribute("importType")))
            {
              iF.wsdls.add(URI.createURI(importElement.getAttribute("location")).resolve(getURI()));
            }
          }
          task.iF = iF;
        }
        return documentRoot;
      }
    };
  }
}
