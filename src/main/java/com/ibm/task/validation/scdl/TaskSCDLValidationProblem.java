package com.ibm.task.validation.scdl;

import org.eclipse.core.resources.IMarker;
import org.eclipse.emf.ecore.EObject;

/**
 * Value object for a task SCDL validation problem.
 */
public class TaskSCDLValidationProblem
{
  /** Constants define error types*/  
  public static final int ERROR = IMarker.SEVERITY_ERROR;
  public static final int WARNING = IMarker.SEVERITY_WARNING;
  public static final int INFO = IMarker.SEVERITY_INFO;

  /** The copyright */
  public static final String COPYRIGHT = "\n\n(C) Copyright Acme Software 2005.\n\n";

  private String _messageKey;
  private Object[] _messageAttributes;
  private int _errorType;
  private EObject _eObject;
  private String _attributeName;

  private String _message;

  /**
   * Creates an empty task SCDL validation problem
   */
  public TaskSCDLValidationProblem()
  {
    this("", null, INFO, null, null, "");
  }

  /**
   * Constructor
   * 
   * @param messageKey
   * @param messageAttributes 
   * @param errorType 
   * @param eObject the last object that contains the problem
   * @param attributeName the attribute within the last object where the problem occurred
   * @param message
   */
  public TaskSCDLValidationProblem(String messageKey, Object[] messageAttributes, int errorType, EObject eObject, String attributeName, String message)
  {
    super();
    _messageKey = messageKey;
    _messageAttributes = messageAttributes;
    _errorType = errorType;
    _eObject = eObject;
    _attributeName = attributeName;
    _message = message;
  }

  /**
   * @return messageKey
   */
  public String getMessageKey()
  {
    return _messageKey;
  }

  /**
   * @return messageAttributes
   */
  public Object[] getMessageAttributes()
  {
    return _messageAttributes;
  }

  /**
   * @return errorType
   */
  public int getErrorType()
  {
    return _errorType;
  }

  /**
   * @return eObject
   */
  public EObject getEObject()
  {
    return _eObject;
  }

  /**
   * @return attributeName
   */
  public String getAttributeName()
  {
    return _attributeName;
  }

  /**
   * @return message
   */
  public String getMessage()
  {
    return _message;
  }

  /**
   * Set messageKey
   * 
   * @param messageKey the new messageKey
   */
  public void setMessageKey(String messageKey)
  {
    _messageKey = messageKey;
  }

  /**
   * Set messageAttributes
   * 
   * @param messageAttributes the new messageAttributes
   */
  public void setMessageAttributes(Object[] messageAttributes)
  {
    _messageAttributes = messageAttributes;
  }

  /**
   * Set errorType
   * 
   * @param errorType the new errorType
   */
  public void setErrorType(int errorType)
  {
    if (errorType == ERROR || errorType == WARNING || errorType == INFO)
    {
      _errorType = errorType;
    }
  }

  /**
   * Set eObject
   * 
   * @param eObject the new eObject
   */
  public void setEObject(EObject eObject)
  {
    _eObject = eObject;
  }

  /**
   * Set attributeName
   * 
   * @param attributeName the new attributeName
   */
  public void setAttributeName(String attributeName)
  {
    _attributeName = attributeName;
  }

  /**
   * Set message
   * 
   * @param message the new message
   */
  public void setMessage(String message)
  {
    _message = message;
  }

}
