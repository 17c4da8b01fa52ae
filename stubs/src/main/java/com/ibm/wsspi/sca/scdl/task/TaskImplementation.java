package com.ibm.wsspi.sca.scdl.task;

import com.ibm.wsspi.sca.scdl.Implementation;

/**
 * Stand-in for the SCDL task model's TaskImplementation: a component implemented by a task.
 */
public class TaskImplementation extends Implementation
{
  private TTask task;

  public TaskImplementation(TTask task)
  {
    this.task = task;
  }

  public TTask getTask()
  {
    return task;
  }
}
