package com.ibm.wtp.emf.common.deploy;

import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * Stand-in for the deploy framework's command context: what the commands of one build share.
 */
public interface ICommandContext
{
  /**
   * @return the resource set that the commands of this build load their models with
   */
  ResourceSet getResourceSet();
}
