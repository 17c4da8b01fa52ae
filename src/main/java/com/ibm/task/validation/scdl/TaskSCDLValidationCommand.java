package com.ibm.task.validation.scdl;

import com.ibm.bpe.util.TraceLog;
import com.ibm.wtp.emf.common.deploy.ICommand;
import com.ibm.wtp.emf.common.deploy.ICommandContext;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;

/**
 * VALIDATION of a task SCDL. Class that holds the framework that will validate the resource using the EMF validation command.
 */
public class TaskSCDLValidationCommand implements ICommand
{
  /** Constants */
  public static final String COPYRIGHT = "\n\n(C) Copyright Acme Software 2005.\n\n";

  /**
   * Default constructor.
   */
  public TaskSCDLValidationCommand()
  {
  }

  /**
   * @see com.ibm.wtp.emf.common.deploy.ICommand#execute(IResource,IResourceDelta, ICommandContext)
   */
  public boolean execute(IResource resource, IResourceDelta delta, ICommandContext context)
  {
    try
    {
      if (TraceLog.isTracing)
      {
        TraceLog.entry(new Object[] { resource, delta, context });
      }
      // don't validate project settings
      if (".settings".equals(resource.getName()))
      {
        return false;
      }
      if (delta != null)
      {
        int deltaKind = delta.getKind();
        if (deltaKind == IResourceDelta.REMOVED)
        {
          return false;
        }
        else
        {
          if (deltaKind == IResourceDelta.ADDED || deltaKind == IResourceDelta.CHANGED)
          {
            int deltaFlag = delta.getFlags();
            if (deltaKind == IResourceDelta.CHANGED)
            {
              if ((deltaFlag & (IResourceDelta.CONTENT | IResourceDelta.REPLACED)) == 0)
              {
                // content neither changed nor replaced
                return true;
              }
            }
          }
          else
          {
            // ignored the delta
            return true;
          }
        }
      }
      if (resource.getType() == IResource.FILE)
      {
        if ("component".equals(resource.getFileExtension()))
        {
          if (TaskSCDLValidation.isTaskSCDL(resource, context))
          {
            // Start the task SCDL validation
            TaskSCDLValidation.validateTaskSCDLonEMF(resource, context);
          }
          else
          {
            // clear error in the task SCDL, if any
            TaskSCDLValidation.clearMarkers(resource);
          }
        }
        else
        {
          // only *.component files are validated
          return false;
        }
      }
    }
    finally
    {
      if (TraceLog.isTracing)
      {
        TraceLog.exit();
      }
    }
    return true;
  }

  /**
   * @see com.ibm.wtp.emf.common.deploy.ICommand#init(Object[])
   */
  public void init(Object[] commandArguments)
  {
  }
}
