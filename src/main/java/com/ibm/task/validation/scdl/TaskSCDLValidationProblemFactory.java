package com.ibm.task.validation.scdl;

import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.Catalog;

import java.util.ArrayList;

import org.eclipse.emf.ecore.EObject;

/**
 * Creates and gathers all task SCDL validation problems.
 */
public final class TaskSCDLValidationProblemFactory
{
  /** The copyright */
  public static final String COPYRIGHT = "\n\n(C) Copyright Acme Software 2005.\n\n";

  private Catalog _catalog;
  private ArrayList _problemList;
  private int _infos;
  private int _warnings;
  private int _errors;

  /**
   * Construct a TaskSCDLValidationProblemFactory with the reference to the global task catalog
   */
  public TaskSCDLValidationProblemFactory()
  {
    this(new Catalog("com.ibm.task.catalog.Messages"));
  }

  /**
   * Construct a TaskSCDLValidationProblemFactory with the given catalog
   * 
   * @param catalog a catalog to associate problems with.
   */
  public TaskSCDLValidationProblemFactory(Catalog catalog)
  {
    super();
    Assert.precondition(catalog != null, "null != catalog");
    _catalog = catalog;
    _problemList = new ArrayList();
    _infos = 0;
    _warnings = 0;
    _errors = 0;
  }

  /**
   * Create a new problem and increase the corresponding problem count.
   * 
   * @param messageKey the message key
   * @param messageAttributes the message attributes
   * @param eObject the last object that contains the problem
   * @param attributeName attribute within the feature object where the problem occurred
   */
  public void createProblem(String messageKey, Object[] messageAttributes, EObject eObject, String attributeName)
  {
    TaskSCDLValidationProblem problem = new TaskSCDLValidationProblem();
    problem.setMessageKey(messageKey);
    problem.setMessageAttributes(messageAttributes);
    problem.setEObject(eObject);
    problem.setAttributeName(attributeName);

    // construct the message and store it
    String message = _catalog.get(messageKey, messageAttributes);
    problem.setMessage(message);

    // set the error type from the severity letter in the message string and increase the necessary statistics
    if (message.length() > 10)
    {
      switch (message.charAt(9))
      {
      case 'W':
        problem.setErrorType(TaskSCDLValidationProblem.WARNING);
        _warnings++;
        break;
      case 'E':
        problem.setErrorType(TaskSCDLValidationProblem.ERROR);
        _errors++;
        break;
      // by default, we have info message
      default:
        _infos++;
      }
    }
    else
    {
      _infos++;
    }

    // finally, add the validation problem to the list
    _problemList.add(problem);
  }

  /**
   * Return the problem list
   * 
   * @return the problemList
   */
  public ArrayList getProblemList()
  {
    return _problemList;
  }

  /**
   * Return the error count
   * 
   * @return the errors
   */
  public int getErrors()
  {
    return _errors;
  }

  /**
   * Return the warnings count
   * 
   * @return the warnings
   */
  public int getWarnings()
  {
    return _warnings;
  }

  /**
   * Return the infos count
   * 
   * @return the infos
   */
  public int getInfos()
  {
    return _infos;
  }

  /**
   * Reset all problems in the factory.
   */
  public void clearProblems()
  {
    _problemList.clear();
    _errors = 0;
    _warnings = 0;
    _infos = 0;
  }
}
