package com.ibm.wtp.emf.common.deploy;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;

/**
 * Stand-in for the deploy framework's command interface: a command that the framework's builder
 * runs on each resource delta of a build.
 */
public interface ICommand
{
  /**
   * Runs the command on a resource.
   * 
   * @param resource the resource
   * @param delta the resource delta, may be null
   * @param context the command context
   * @return true -> the builder descends into the children of the resource
   */
  boolean execute(IResource resource, IResourceDelta delta, ICommandContext context);

  /**
   * Initializes the command once, before its first run.
   * 
   * @param commandArguments the arguments of the command
   */
  void init(Object[] commandArguments);
}
