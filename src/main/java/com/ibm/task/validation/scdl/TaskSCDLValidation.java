package com.ibm.task.validation.scdl;

import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.Catalog;
import com.ibm.bpe.util.MessageEventType;
import com.ibm.bpe.util.MessageLogger;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.UnicodeUtilities;
import com.ibm.task.plugins.TaskSCDLValidationException;
import com.ibm.wbit.tel.DocumentRoot;
import com.ibm.wbit.tel.TInterface;
import com.ibm.wbit.tel.TInterfaceKinds;
import com.ibm.wbit.tel.TTask;
import com.ibm.wbit.tel.TTaskKinds;
import com.ibm.wbit.tel.exception.InterfaceException;
import com.ibm.wsspi.sca.scdl.ActivitySession;
import com.ibm.wsspi.sca.scdl.ActivitySessionAttribute;
import com.ibm.wsspi.sca.scdl.Component;
import com.ibm.wsspi.sca.scdl.DeliverAsyncAt;
import com.ibm.wsspi.sca.scdl.DeliverAsyncAtAttribute;
import com.ibm.wsspi.sca.scdl.Implementation;
import com.ibm.wsspi.sca.scdl.InteractionStyle;
import com.ibm.wsspi.sca.scdl.Interface;
import com.ibm.wsspi.sca.scdl.InterfaceSet;
import com.ibm.wsspi.sca.scdl.JoinActivitySession;
import com.ibm.wsspi.sca.scdl.JoinTransaction;
import com.ibm.wsspi.sca.scdl.LocalTransactionBoundaryAttribute;
import com.ibm.wsspi.sca.scdl.Operation;
import com.ibm.wsspi.sca.scdl.Reference;
import com.ibm.wsspi.sca.scdl.ReferenceSet;
import com.ibm.wsspi.sca.scdl.SuspendActivitySession;
import com.ibm.wsspi.sca.scdl.SuspendTransaction;
import com.ibm.wsspi.sca.scdl.Transaction;
import com.ibm.wsspi.sca.scdl.TransactionAttribute;
import com.ibm.wsspi.sca.scdl.task.TaskImplementation;
import com.ibm.wsspi.sca.scdl.wsdl.WSDLPortType;
import com.ibm.wtp.emf.common.deploy.ICommandContext;

import java.util.Iterator;
import java.util.List;

import javax.wsdl.PortType;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xml.type.internal.QName;

public final class TaskSCDLValidation {

	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2005, 2006.\n\n"; //$NON-NLS-1$
	
	/**
	 * Task SCDL Marker.
	 */
	public static final String TASKSCDLEMFVALIDATIONMARKER = "com.ibm.task.validation.scdl.TaskSCDLEMFValidationMarker"; //$NON-NLS-1$

	
	/**
	 * Task SCDL objectId.
	 */
	public static final String EMFOBJECTIDATTR = "com.ibm.wbit.model.utils.modelMarker.objectId"; //$NON-NLS-1$
	
	

    private Resource         _resource      = null;
	private URI              _uri           = null;
	private IFile            _iFile         = null;

	private MessageLogger              _messageLogger  = null;

	//---------------------------//
	// Validation Problem Object //
	//---------------------------//
	private TaskSCDLValidationProblemFactory _vpFactory = null;
	
    private Catalog _catalog = new Catalog("com.ibm.task.catalog.Messages"); //$NON-NLS-1$

	
	
	/**
	 * @param  uri  URI to the task scdl file
	 */
	private TaskSCDLValidation(URI uri) {
		// All task messages should be on the task MessageLogger
		_vpFactory   = new TaskSCDLValidationProblemFactory(_catalog);

		_messageLogger  = MessageLogger.newMessageLogger(getClass().getName(),
				                "com.ibm.task.catalog.Messages"); //$NON-NLS-1$
		// _iFile and _resource stay null here; validateTaskSCDL sets them after construction.
		_uri = uri;
		_iFile = null;
		_resource = null;
	}


	/**
	 * @param  iResource  the task scdl file
	 */
	private TaskSCDLValidation(IResource iResource) {
		// All task messages should be on the task MessageLogger
		_vpFactory   = new TaskSCDLValidationProblemFactory(_catalog);

		_messageLogger  = MessageLogger.newMessageLogger(getClass().getName(),
				                "com.ibm.task.catalog.Messages"); //$NON-NLS-1$
		// For example, the full path /P/x.component becomes platform:/resource/P/x.component.
		// _iFile and _resource are left null for initializeIFileAndResource to fill.
		_uri = URI.createPlatformResourceURI(iResource.getFullPath().toString());
		_iFile = null;
		_resource = null;
	}
	
	
	
	/**
	 * Initialize _iFile and _resource.
	 * @param iResource  the task scdl file
	 * @param dep  context 
	 */
	private void initializeIFileAndResource(IResource iResource, ICommandContext dep) {
		IPath location = iResource.getLocation();
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot workspaceRoot = workspace.getRoot();
		// Maps the file-system location back to a workspace file, and asserts that the location
		// lies inside the workspace.
		_iFile = workspaceRoot.getFileForLocation(location);
        Assert.assertion(_iFile != null, "_iFile != null");   //$NON-NLS-1$ 

	    // EMF getResource with loading on demand throws when the file cannot be parsed; unlike
	    // validateTaskSCDL, that failure reaches the caller here.
	    ResourceSet resourceSet = dep.getResourceSet();
	    _resource = resourceSet.getResource(_uri, true);
	}

	
	
	//---------------------------------//
	// Static methods for MC validation //
	//---------------------------------//


	/**
	 * Task design-time validations on task SCDL{@link Resource}.
	 * <br><br>
	 * This {@link Resource} contains the contents parsed as task SCDL. 
	 * If the SCDL seems to be not internal valid, {@link Resource#getContents()} of the returned
	 * {@link Resource} might contain no content or may be null. 
     * If the SCDL and TEL seem to be not internal valid, {@link Resource#getContents()} 
     * of the returned {@link Resource} might contain only SCDL content or no content at all or 
     * maybe null. To check the internal validity of the resource, use {@link Resource#getErrors()},
     * which should be empty, if the resource is valid.
     * 
	 * @param  uri  the URI of the task SCDL resource
	 * 
	 * @return  A {@link Resource} containing the SCDL contents or empty or null contents, if the SCDL and
	 *          / or TEL are not internally valid. 
	 * @throws TaskSCDLValidationException
	 */
	public static Resource validateTaskSCDL(URI uri) throws TaskSCDLValidationException {
		return TaskSCDLValidation.validateTaskSCDL(null, uri, true);
	}

    
	
	/**
     * Task design-time validations on task SCDL{@link Resource}.
     * <br><br>
     * This {@link Resource} contains the contents parsed as task SCDL. 
     * If the SCDL seems to be not internal valid, {@link Resource#getContents()} of the returned
     * {@link Resource} might contain no content or may be null. 
     * If the SCDL and TEL seem to be not internal valid, {@link Resource#getContents()} 
     * of the returned {@link Resource} might contain only SCDL content or no content at all or 
     * maybe null. To check the internal validity of the resource, use {@link Resource#getErrors()},
     * which should be empty, if the resource is valid.
     * <br><br>
     * If the boolean flag is set to false, then a quick internal validity check (i.e. loading the resource, if that fails
     * fall back to the full (slow) validation) will be performed. 
     * 
     * @param  uri  the URI of the task SCDL resource
     * @param  mandateValidation  true -> full validation will be performed, false -> validation will be run only in case
     *         that the scdl is internally invalid
     * 
     * @return  A {@link Resource} containing the SCDL contents or empty or null contents, if the SCDL and
     *          / or TEL are not internally valid. 
     * @throws TaskSCDLValidationException
     */
    public static Resource validateTaskSCDL(URI uri, boolean mandateValidation) throws TaskSCDLValidationException {
        return TaskSCDLValidation.validateTaskSCDL(null, uri, mandateValidation);
    }

    

    /**
	 * Task design-time validations on task SCDL{@link Resource}.
     * <br><br>
     * This {@link Resource} contains the contents parsed as task SCDL. 
     * If the SCDL seems to be not internal valid, {@link Resource#getContents()} of the returned
     * {@link Resource} might contain no content or may be null. 
     * If the SCDL and TEL seem to be not internal valid, {@link Resource#getContents()} 
     * of the returned {@link Resource} might contain only SCDL content or no content at all or 
     * maybe null. To check the internal validity of the resource, use {@link Resource#getErrors()},
     * which should be empty, if the resource is valid.
	 * 
	 * @param  resourceSet  resourceSet from the model, where the validation is called
	 * @param  uri  the URI of the task SCDL resource
	 * 
	 * @return  A {@link Resource} containing the SCDL contents or empty or null contents, if the SCDL and
     *          / or TEL are not internally valid. 
	 * @throws TaskSCDLValidationException
	 */
	public static Resource validateTaskSCDL(ResourceSet resourceSet, URI uri) throws TaskSCDLValidationException {
		return TaskSCDLValidation.validateTaskSCDL(resourceSet, uri, true);
	}

	
	
    /**
     * Task design-time validations on task SCDL{@link Resource}.
     * <br><br>
     * This {@link Resource} contains the contents parsed as task SCDL. 
     * If the SCDL seems to be not internal valid, {@link Resource#getContents()} of the returned
     * {@link Resource} might contain no content or may be null. 
     * If the SCDL and TEL seem to be not internal valid, {@link Resource#getContents()} 
     * of the returned {@link Resource} might contain only SCDL content or no content at all or 
     * maybe null. To check the internal validity of the resource, use {@link Resource#getErrors()},
     * which should be empty, if the resource is valid.
     * <br><br>
     * If the boolean flag is set to false, then a quick internal validity check (i.e. loading the resource, if that fails
     * fall back to the full (slow) validation) will be performed. 
     * 
     * @param  resourceSet  resourceSet from the model, where the validation is called
     * @param  uri  the URI of the task SCDL resource
     * @param  mandateValidation  true -> full validation will be performed, false -> validation will be run only in case
     *         that the scdl is internally invalid
     * 
     * @return  A {@link Resource} containing the SCDL contents or empty or null contents, if the SCDL and
     *          / or TEL are not internally valid. 
     * @throws TaskSCDLValidationException
     */
	public static Resource validateTaskSCDL(ResourceSet resourceSet, URI uri, boolean mandateValidation) throws TaskSCDLValidationException {
        Assert.precondition(uri != null, "uri != null");   //$NON-NLS-1$ 

        try {
	        if (TraceLog.isTracing) {
	            TraceLog.entry( new Object[] { resourceSet, uri, mandateValidation });
	        }
	        
	        TaskSCDLValidation taskSCDLValidationObj = new TaskSCDLValidation(uri);
	        // Without a caller resource set a fresh one is used, so nothing loaded here, including
	        // the TEL, is shared with the caller's model.
	        if (resourceSet == null) {
	            resourceSet = new ResourceSetImpl();
	        }
	        // _iFile is needed by every problem message, which includes its full path.
	        taskSCDLValidationObj._iFile = getFileFromURI(uri);
	        // Full mode: a load failure is swallowed and _resource stays null, so the semantic
	        // checks return at once and only the summary is logged under the URI's last segment.
	        if (mandateValidation == true) {
	            try {
	                taskSCDLValidationObj._resource = resourceSet.getResource(uri, true);
	            } catch (Throwable t) {
	                // _resource stays null, the SCDL seems to be invalid
	            }
	            taskSCDLValidationObj.validateTaskSCDLSemanticalOnly(resourceSet);
	            taskSCDLValidationObj.writeProblemsToSystemOutWithException();
	        } else {
                // try to just load the resource, if that fails a most likely invalid SCDL (or TEL) causes the problems,
	            // therefore the TaskSCDLValidation has to be performed
                try {
                    // Quick mode: a successful load returns the resource with no semantic checks
                    // and no logging. The validation path runs only when loading throws, and then
                    // _resource is still null.
                    taskSCDLValidationObj._resource = resourceSet.getResource(uri, true);
                } catch (Throwable t) {
                    taskSCDLValidationObj.validateTaskSCDLSemanticalOnly(resourceSet);
                    taskSCDLValidationObj.writeProblemsToSystemOutWithException();
                }
	        }
	        return taskSCDLValidationObj.getResource();
	    } finally {
            if (TraceLog.isTracing) {
                TraceLog.exit();
            }	        
	    }
	}
	
	
	/**
	 * Determine if the given file is a Task SCDL file.
	 * 
	 * @param  iResource  IResource to the task scdl file
	 * @param  dep  context
	 * 
	 * @return  true -> it is a task SCDL file, false -> it is not a task SCDL file
	 */
	public static boolean isTaskSCDL(IResource iResource, ICommandContext dep) {
        Assert.precondition(iResource != null, "iResource != null");   //$NON-NLS-1$ 

        try {
            if (TraceLog.isTracing) {
                TraceLog.entry( new Object[] { iResource, dep });
            }

            TaskSCDLValidation taskSCDLValidationObj = new TaskSCDLValidation(iResource);
    
            // load the resource to see whether it is a task or not
            taskSCDLValidationObj.initializeIFileAndResource(iResource, dep);
            return taskSCDLValidationObj.isTaskSCDL();
            
        } finally {
            if (TraceLog.isTracing) {
                TraceLog.exit();
            }
        }
		
	}

    
	
	/**
     * @return true -> it is a task SCDL file, false -> it is not a task SCDL file
	 */
    private boolean isTaskSCDL() {
        // False when the resource has no content or its implementation is not a
        // TaskImplementation.
        Component comp = getComponent();
        if (comp != null) {
            if (comp.getImplementation() instanceof TaskImplementation) {
                return true;
            } 
        }
        
        return false;
    }

	
	
	/**
	 * Check TaskSCDL on EMF level and write the errors as problem markers (if any) .
	 * 
	 * @param  iResource  IResource to the task scdl file
	 * @param  dep  context
	 * 
	 * @return   A {@link Resource} containing the contents parsed as task SCDL. 
	 *           If the SCDL seems to be not internal valid, {@link Resource#getContents()} of the returned
	 *           {@link Resource} might contain no content or may be null. 
	 *           If the SCDL and TEL seem to be not internal valid, {@link Resource#getContents()} 
	 *           of the returned {@link Resource} might contain only SCDL content or no content at all or 
	 *           maybe null. To check the internal validity of the resource, use {@link Resource#getErrors()},
	 *           which should be empty, if the resource is valid.
	 */
	public static Resource validateTaskSCDLonEMF(IResource iResource, ICommandContext dep) {
        Assert.precondition(iResource != null, "iResource != null");   //$NON-NLS-1$ 

        try {
            if (TraceLog.isTracing) {
                TraceLog.entry( new Object[] { iResource, dep });
            }

            TaskSCDLValidation taskSCDLValidationObj = new TaskSCDLValidation(iResource);
    
            taskSCDLValidationObj.initializeIFileAndResource(iResource, dep);
            // Uses the context's resource set, the same one initializeIFileAndResource loaded the
            // SCDL with, so the TEL shares its cache. Problems become workspace markers here
            // instead of an exception.
            taskSCDLValidationObj.validateTaskSCDLSemanticalOnly(dep.getResourceSet());
            taskSCDLValidationObj.createMarkers();
            
            return taskSCDLValidationObj.getResource();
            
        } finally {
            if (TraceLog.isTracing) {
                TraceLog.exit();
            }
        }
		
	}
	
	


	/**
	 * Validate the SCDL as a task SCDL. If the resource has not been loaded, the validation
	 * of the task SCDL stops, and it is just returned.
	 * 
	 * The algorithm also validates the pairing with the TEL file (if a TEL exists).
	 * 
	 * @param  resourceSet  the resource set used to load the TEL file
	 */
	private void validateTaskSCDLSemanticalOnly(ResourceSet resourceSet) {
		// With an unloaded SCDL no problem is recorded at all, so a later summary reports zero
		// errors for it.
		if (_resource == null) {
			System.out.println(getClass().getName() + ".validateTaskSCDLSemanticalOnly(): _resource is null, SCDL seems to be invalid"); //$NON-NLS-1$
			return;
		}
		
		try {
	        if (TraceLog.isTracing) {
	            TraceLog.entry();
	        }
			
			// The general interface and reference rules run even when the component has no TEL
			// file; everything after this needs the TEL.
			validateGeneralInterfaceReferenceRules();
			IFile telFile = getTELFileforComponent();
            if (telFile == null) {
                return;
            }
			
			// Check for existence
			if (telFile.exists() == false) {
			    TaskImplementation ti = (TaskImplementation) getComponent().getImplementation();
			    EObject eo = ti.getTask();
				// A missing TEL file is attached to the task element's tel attribute, so the
				// marker points at the setting that names the file.
				_vpFactory.createProblem("Validation.TaskSCDLImplementationDoesNotExist", new Object[] { _iFile.getFullPath(), telFile
						.getFullPath() }, eo, "tel"); //$NON-NLS-1$
				return;
			}

			// Does work with TEL file
            // Get TEL file path in workspace
            URI telFileURI = URI.createPlatformResourceURI(telFile.getFullPath().toString());
            // The TEL is loaded into the same resource set as the SCDL, so a caller-supplied set
            // caches it alongside the component.
            Resource telResource = resourceSet.getResource(telFileURI, true);
	        if ((telResource == null) || (telResource.getContents() == null) || (telResource.getContents().isEmpty() == true)) {
	            System.out.println(getClass().getName() + ".validateTaskSCDLSemanticalOnly(): _telResource is null, TEL seems to be invalid"); //$NON-NLS-1$
	            return;
	        }
	        
	            
            // Load TEL TTask
            DocumentRoot telDocumentRoot = (DocumentRoot) telResource.getContents().get(0);
			TTask telTask = telDocumentRoot.getTask();

			// Make sure the Interfaces are the same
			validateInterfacesEqual(telTask, telFile.getFullPath().toString());
			
			// Make sure the References are the same
			validateReferencesEqual(telTask, telFile.getFullPath().toString());			
			
			// Make sure the qualifiers are set correctly
			checkQualifiers( telTask );

		} finally {
            if (TraceLog.isTracing) {
                TraceLog.exit();
            }
		}
	}



	////////////////////////////////////////
	// Start of qualifier validation rules
	////////////////////////////////////////

	private void checkQualifiers( TTask telTask ) {
			
		// Runs before the scope decision, so the interaction-style rule is still checked when
		// neither Transaction nor ActivitySession is present.
		checkQualifiers_PreferredInteractionStyle( telTask );

		// Next we want to know if the task (full scope) is inTransaction or not.
		// We find out the answer by checking for the Transaction or ActivitySession qualifier.
		Boolean inTransactionObj = checkQualifiers_DecideTransactionOrActivitySession();
	
		// the remaining qualifiers are only checked, if the transaction scope could be decided
		if (inTransactionObj != null) {
			boolean inTransaction = inTransactionObj.booleanValue();
			
			checkQualifiers_Transaction( inTransaction );
			checkQualifiers_ActivitySession( telTask, inTransaction );
			checkQualifiers_JoinTransaction( telTask, inTransaction );
			checkQualifiers_SuspendTransaction( telTask, inTransaction );
			
			checkQualifiers_JoinActivitySession( telTask);
			checkQualifiers_SuspendActivitySession( inTransaction );
			checkQualifiers_DeliverAsyncAt( telTask );
		}
	}
	
	
	
	/**
	 * Decides the transaction scope of the whole task: TRUE when only a Transaction qualifier is
	 * present, FALSE when only an ActivitySession is present, and when both are present TRUE only
	 * if the transaction is global. When neither is present it reports a problem and returns null,
	 * which makes checkQualifiers skip every scope-dependent rule.
	 */
	private Boolean checkQualifiers_DecideTransactionOrActivitySession() {
        Transaction t = null;
        ActivitySession as = null;
        
		// Go through all the qualifiers, decide if there is a Transaction or an ActivitySession.
		Implementation impl = getComponent().getImplementation();
		if (impl != null) {
			List implementationQualifiers = getComponent().getImplementation().getImplementationQualifiers();
			// must be at most one transaction in the list.
	        t = (Transaction) getImplementationQualifierFromList(implementationQualifiers, Transaction.class, true);
	        
			// must be at most one activity session in the list.
	        as = (ActivitySession) getImplementationQualifierFromList(implementationQualifiers, ActivitySession.class, true);	        
		}

		if (t==null && as==null) {
			_vpFactory.createProblem("Validation.TaskSCDLImplQualMissingTranOrAS", new Object[] { _iFile.getFullPath() }, selectValidEObject( impl, getComponent() ), null); //$NON-NLS-1$
			return null;
		}
		if (t != null && as == null) {
			return Boolean.TRUE;
		} else if (t == null && as != null) {
			return Boolean.FALSE;
		} else { // they're both non-null
	        if (t.getValue().equals(TransactionAttribute.GLOBAL_LITERAL))  
			{
	            // then it's a global transaction value
	            return Boolean.TRUE;
			} else {
				return Boolean.FALSE;
			}

		}
	}
	
	private void checkQualifiers_Transaction(boolean inTransaction) {
		List implementationQualifiers = getComponent().getImplementation().getImplementationQualifiers();
        // must be at most one transaction in the list.  This will have been determined previously
        // in this same validation.
        Transaction trans = (Transaction) getImplementationQualifierFromList(implementationQualifiers, Transaction.class, false);
        
        if (inTransaction == true) {
			if (trans == null) {
				_vpFactory.createProblem("Validation.TaskSCDLImplQualTranGlobalMissing", //$NON-NLS-1$
				        new Object[] { _iFile.getFullPath() }, selectValidEObject( getComponent().getImplementation(), getComponent() ), null);
			} else {
				// valid is a value of global
				if (!trans.getValue().equals(TransactionAttribute.GLOBAL_LITERAL)) {
					_vpFactory.createProblem("Validation.TaskSCDLImplQualTranMustBeGlobal", //$NON-NLS-1$
					        new Object[] { _iFile.getFullPath() }, trans, "value"); //$NON-NLS-1$
				}
			}
		} else {
			if (trans == null) {
				_vpFactory.createProblem("Validation.TaskSCDLImplQualTranLocalMissing", //$NON-NLS-1$
				        new Object[] { _iFile.getFullPath() }, selectValidEObject( getComponent().getImplementation(), getComponent() ), null);
			} else {
				// valid is a value of local .. value is stored in value and localTransactionBoundary
				if ((!trans.getValue().equals(TransactionAttribute.LOCAL_LITERAL)) || (!trans.getLocalTransactionBoundary().equals(LocalTransactionBoundaryAttribute.ACTIVITY_SESSION_LITERAL))) { 
					_vpFactory.createProblem("Validation.TaskSCDLImplQualTranMustBeLocal", //$NON-NLS-1$
					        new Object[] { _iFile.getFullPath() }, trans, null);
				}				
			}
		}		
	}


	private void checkQualifiers_ActivitySession(TTask telTask, boolean inTransaction) {
		List implementationQualifiers = getComponent().getImplementation().getImplementationQualifiers();
        // must be at most one activity session in the list.  This will have been determined previously
        // in this same validation.
        ActivitySession as = (ActivitySession) getImplementationQualifierFromList(implementationQualifiers, ActivitySession.class, false);	        

		// Under a global transaction no ActivitySession is allowed. Otherwise a ptask must not
		// have one, and any other kind must have one with value true.
		if (inTransaction == true) {
			if (as != null) {
				_vpFactory.createProblem("Validation.TaskSCDLImplQualASNotAllowedInTran", //$NON-NLS-1$
				        new Object[] { _iFile.getFullPath() }, as, null);
			}			
		} else {
		    if (telTask.getKind().equals(TTaskKinds.PTASK_LITERAL)) {
		        if (as != null) {
                    _vpFactory.createProblem("Validation.TaskSCDLImplQualASNotAllowedPTask", //$NON-NLS-1$
                            new Object[] { _iFile.getFullPath() }, as, null);
		        }
		    } else {
    			if (as == null) {
    				_vpFactory.createProblem("Validation.TaskSCDLImplQualASMissing", //$NON-NLS-1$
    				        new Object[] { _iFile.getFullPath() }, selectValidEObject( getComponent().getImplementation(), getComponent() ), null);
    			} else {
    				// valid is a value of true
    				if (!as.getValue().equals(ActivitySessionAttribute.TRUE_LITERAL)) { 
    					_vpFactory.createProblem("Validation.TaskSCDLImplQualASMustBeTrue", //$NON-NLS-1$
    					        new Object[] { _iFile.getFullPath() }, as, "value"); //$NON-NLS-1$
    				}				
    			}		    
		    }
		}		
	}
	
		
	private void checkQualifiers_JoinTransaction(TTask telTask, boolean inTransaction) {
		// Only look here for task with kind = ptask (ie. the intermeidate task qualifiers)
		if (telTask.getKind().equals(TTaskKinds.PTASK_LITERAL)) {

			if (getComponent().getInterfaceSet() != null) {
		        // First find the interface set interface.
				List lst = getComponent().getInterfaceSet().getInterfaceQualifiers();
		        JoinTransaction ifSetJT = (JoinTransaction) getInterfaceQualifierFromList(null, lst, JoinTransaction.class);
		        
			    // Now go through all interfaces (for either Interface Set or WSDL Wrapper (there
		        // is always only 1 element with WSDL Wrapper)
		        List ifLst = getComponent().getInterfaceSet().getInterfaces();
	            if (ifLst != null) {
	                Iterator ifIter = ifLst.iterator();
	                while (ifIter.hasNext()) {
	                    Interface iF = (Interface) ifIter.next();
	                    List interfaceQualifiers = iF.getInterfaceQualifiers();
	                    // must be at most one joinTransaction in the list at interface wrapper level
	                    JoinTransaction ifJT = (JoinTransaction) getInterfaceQualifierFromList(iF, interfaceQualifiers, JoinTransaction.class);
	                    
	                    // loop through all the methods for this interface
	                    if (iF.getOperations() != null && iF.getOperations().size() != 0) {
                            Iterator methodIter = iF.getOperations().iterator();
                            while (methodIter.hasNext()) {
                                Operation op = (Operation) methodIter.next();
            				    List operationQualifiers = op.getInterfaceQualifiers();
            				    JoinTransaction methodJT = (JoinTransaction) getInterfaceQualifierFromList(iF, operationQualifiers, JoinTransaction.class);
            				    // Effective qualifier precedence is operation first, then
            				    // interface, then interface set; the first non-null level wins.
            				    if (methodJT == null) {
            				        methodJT = ifJT;  // safe if it's null
            				    }
            				    if (methodJT == null) {
            				        methodJT = ifSetJT; // safe if it's null
            				    }
        			            // Outside a global transaction no JoinTransaction rule applies
        			            // here, although duplicate-occurrence problems from the lookups
        			            // above are still reported.
        			            if ( inTransaction == true ) {
        			                if ( methodJT == null ) { // this is a problem, since the ifSetJT is only for Interfaces
                                        _vpFactory.createProblem("Validation.TaskSCDLIfQualOpJoinTranMissing", //$NON-NLS-1$
                                                new Object[] { _iFile.getFullPath(),  buildInterfaceName( iF ), op.getName() }, op, null);
                                	} else {
                                		if ( methodJT.getValue() == true) {
                                			// this is a problem, since the ifSetJT is only for Interfaces
                                            _vpFactory.createProblem("Validation.TaskSCDLIfQualOpJoinTranMustBeFalse", //$NON-NLS-1$
                                                    new Object[] { _iFile.getFullPath(),  buildInterfaceName( iF ), op.getName() }, methodJT, "value"); //$NON-NLS-1$
                                		}
                                	}
            				    }
                            }                        
                        } else { // this interface has no methods
                            // An interface without operations is judged on its own qualifier,
                            // falling back to the interface-set qualifier.
                            if (ifJT == null) {
                                ifJT = ifSetJT; // safe if it's null
                            }
                            if ( inTransaction == true ) {
                                if ( ifJT == null ) { // this is a problem, since the ifSetJT is only for Interfaces
                                    _vpFactory.createProblem("Validation.TaskSCDLIfQualJoinTranMissing", //$NON-NLS-1$
                                            new Object[] { _iFile.getFullPath(),  buildInterfaceName( iF ) }, iF, null);
                                } else {
                                    if ( ifJT.getValue() == true) {
                                        // this is a problem, since the ifSetJT is only for Interfaces
                                        _vpFactory.createProblem("Validation.TaskSCDLIfQualJoinTranMustBeFalse", //$NON-NLS-1$
                                                new Object[] { _iFile.getFullPath(),  buildInterfaceName( iF ) }, ifJT, null);
                                    }
                                }
                            }	                        
                        }
	                }
	            }						
		    }
		}
	}
		
		
	private void checkQualifiers_SuspendTransaction(TTask telTask, boolean inTransaction) {

	    if (getComponent().getReferenceSet() != null) {
	        // First find the reference set interface.
			List lst = getComponent().getReferenceSet().getReferenceQualifiers();
	        SuspendTransaction refSetST = (SuspendTransaction) getReferenceQualifierFromList(null, lst, SuspendTransaction.class);
	        
	        // Now go through all references
	        List refLst = getComponent().getReferenceSet().getReferences();
            if (refLst != null) {
                Iterator refIter = refLst.iterator();
                while (refIter.hasNext()) {
                    Reference ref = (Reference) refIter.next();
                    List referenceQualifiers = ref.getReferenceQualifiers();
                    // must be at most one suspendTransaction in the list at references level
                    SuspendTransaction refST = (SuspendTransaction) getReferenceQualifierFromList(ref, referenceQualifiers, SuspendTransaction.class);
                    if (refST == null) {
                        refST = refSetST; // safe if it's null
                    }
                    // Only an otask running in an ActivitySession scope forbids
                    // SuspendTransaction; a qualifier inherited from the reference set counts too,
                    // and the problem is attached to the reference.
                    if ((inTransaction == false) && (telTask.getKind().equals(TTaskKinds.OTASK_LITERAL))) {
                        if ( refST != null ) { // this is a problem;  No suspend at all is allowed if the fullscope is ActivitySession.
                            String refName = ref.getName();
                            _vpFactory.createProblem("Validation.TaskSCDLRefQualSuspTranNotAllowed", //$NON-NLS-1$
                                    new Object[] { _iFile.getFullPath(), refName }, ref, null);
                        }
                    }
                }            
            }
	    }
	}
		
	
	private void checkQualifiers_JoinActivitySession(TTask telTask) {
		// Only look here for task with kind = ptask (ie. the intermeidate task qualifiers)
		if (telTask.getKind().equals(TTaskKinds.PTASK_LITERAL)) {		
			if (getComponent().getInterfaceSet() != null) {
		        // First find the interface set interface.
				List lst = getComponent().getInterfaceSet().getInterfaceQualifiers();
		        JoinActivitySession ifSetJAS = (JoinActivitySession) getInterfaceQualifierFromList(null, lst, JoinActivitySession.class);
		        
			    // Now go through all interfaces (for either Interface Set or WSDL Wrapper (there
		        // is always only 1 element with WSDL Wrapper)
		        List ifLst = getComponent().getInterfaceSet().getInterfaces();
	            if (ifLst != null) {
	                Iterator ifIter = ifLst.iterator();
	                while (ifIter.hasNext()) {
	                    Interface iF = (Interface) ifIter.next();
	                    List interfaceQualifiers = iF.getInterfaceQualifiers();
	                    // must be at most one joinActivitySession in the list at interface wrapper level
	                    JoinActivitySession ifJAS = (JoinActivitySession) getInterfaceQualifierFromList(iF, interfaceQualifiers, JoinActivitySession.class);
	                    
	                    // loop through all the methods for this interface
	                    if (iF.getOperations() != null && iF.getOperations().size() != 0) {
                            Iterator methodIter = iF.getOperations().iterator();
                            while (methodIter.hasNext()) {
                                Operation op = (Operation) methodIter.next();
            				    List operationQualifiers = op.getInterfaceQualifiers();
            				    JoinActivitySession methodJAS = (JoinActivitySession) getInterfaceQualifierFromList(iF, operationQualifiers, JoinActivitySession.class);
            				    if (methodJAS == null) { 
            				        methodJAS = ifJAS;  // safe if null
            				    }
            				    if (methodJAS == null) {
            				        methodJAS = ifSetJAS; // safe if null
            				    }
            				    // For a ptask, JoinActivitySession must not appear at any level,
            				    // so even a qualifier inherited only from the interface set is
            				    // reported once per operation.
            				    if (methodJAS != null) { // this is a problem;  no join should be populated at any level.
                                    _vpFactory.createProblem("Validation.TaskSCDLIfQualOpJoinASNotAllowedPTask", //$NON-NLS-1$
                                            new Object[] { _iFile.getFullPath(), buildInterfaceName( iF ), op.getName() }, methodJAS, null);		            				        
            				    }
                            }                        
                        } else { // this interface has no methods
                            if (ifJAS == null) { 
                                ifJAS = ifSetJAS; // safe if null
                            }
                            if (ifJAS != null) { // this is a problem;  no join should be populated at any level.
                                _vpFactory.createProblem("Validation.TaskSCDLIfQualJoinASNotAllowedPTask", //$NON-NLS-1$
                                        new Object[] { _iFile.getFullPath(), buildInterfaceName( iF ) }, ifJAS, null);                                 
                            }
                        }
	                }                            
	            }	
	        }
		}
	}
		
	private void checkQualifiers_SuspendActivitySession(boolean inTransaction) {

	    if (getComponent().getReferenceSet() != null) {
	        // First find the reference set interface.
			List lst = getComponent().getReferenceSet().getReferenceQualifiers();
	        SuspendActivitySession refSetSAS = (SuspendActivitySession) getReferenceQualifierFromList(null, lst, SuspendActivitySession.class);
	        
	        // Now go through all references
	        List refLst = getComponent().getReferenceSet().getReferences();
            if (refLst != null) {
                Iterator refIter = refLst.iterator();
                while (refIter.hasNext()) {
                    Reference ref = (Reference) refIter.next();
                    List referenceQualifiers = ref.getReferenceQualifiers();
                    // must be at most one suspendActivitySession in the list at references level
                    SuspendActivitySession refSAS = (SuspendActivitySession) getReferenceQualifierFromList(ref, referenceQualifiers, SuspendActivitySession.class);
                    if (refSAS == null) {
                    	refSAS = refSetSAS; // safe if it's null
                    }
                    // No suspend at all is allowed if the fullscope is inTransaction.
                    if ((inTransaction == true) && (refSAS != null)) { // this is a problem 
                        String refName = ref.getName();
                        _vpFactory.createProblem("Validation.TaskSCDLRefQualSuspASNotAllowed", //$NON-NLS-1$
                                new Object[] { _iFile.getFullPath(), refName }, ref, null);                    
                    }
                }            
            }
	    }	
	}
		
	
	private void checkQualifiers_PreferredInteractionStyle(TTask telTask) {
	    
	    if ((telTask.getKind().equals(TTaskKinds.PTASK_LITERAL)) && (getComponent().getInterfaceSet() != null) 
	            && (getComponent().getInterfaceSet().getInterfaces() != null)) {
	        // loop through all interface
            Iterator ifIter = getComponent().getInterfaceSet().getInterfaces().iterator();
            while (ifIter.hasNext()) {
                // A null preferred interaction style counts as not asynchronous and is reported.
                boolean found = false;  // if the interface is not set to asynchronous deferred response, show the problem
                Interface iF = (Interface) ifIter.next();
                InteractionStyle iStyle = iF.getPreferredInteractionStyle();
                
                if (iStyle != null) {
                    if (iStyle.equals(InteractionStyle.ASYNC_LITERAL)) {
                        found = true;
                    }
                }
                if (!found) {
                    _vpFactory.createProblem("Validation.TaskSCDLIfQualPreferredInteractstyleNotAsync", //$NON-NLS-1$
                            new Object[] { _iFile.getFullPath(), buildInterfaceName( iF ) }, iF, "preferredInteractionStyle"); //$NON-NLS-1$
                }
            }
	    }
	}
	
	
	private void checkQualifiers_DeliverAsyncAt(TTask telTask) {

	    if ((telTask.getKind().equals(TTaskKinds.OTASK_LITERAL)) && (getComponent().getReferenceSet() != null)) {
	        
	        // First find the reference set interface.
			List lst = getComponent().getReferenceSet().getReferenceQualifiers();
	        DeliverAsyncAt refSetDAA = (DeliverAsyncAt) getReferenceQualifierFromList(null, lst, DeliverAsyncAt.class);
	        
	        // Now go through all references
	        List refLst = getComponent().getReferenceSet().getReferences();
            if (refLst != null) {
                Iterator refIter = refLst.iterator();
                while (refIter.hasNext()) {
                    Reference ref = (Reference) refIter.next();
                    List referenceQualifiers = ref.getReferenceQualifiers();
                    // must be at most one deliverAsyncAt in the list at references level
                    DeliverAsyncAt refDAA = (DeliverAsyncAt) getReferenceQualifierFromList(ref, referenceQualifiers, DeliverAsyncAt.class);
                    if (refDAA == null) {
                        refDAA = refSetDAA; // safe if it's null
                    }                  
                    // deliver async at must be commit
                    if ((refDAA == null) || (!refDAA.getValue().equals(DeliverAsyncAtAttribute.COMMIT_LITERAL))) { // this is a problem 
                        String refName = null; // safe if it's null
                        if (ref != null) {
                            refName = ref.getName();
                        }
                        _vpFactory.createProblem("Validation.TaskSCDLRefQualDeliverAsyncAtMustBeCommit", //$NON-NLS-1$
                                new Object[] { _iFile.getFullPath(), refName }, ref, null);                                            
                    }
                }            
            }
	    }
	}
	
	
	////////////////////////////////////////
	// Start of property validation utils
	////////////////////////////////////////
	
	
	/**
	 * Except for unusual extension interfaces (like notification), that are only available 
	 * as inbound interface/reference lists associated with BPEL&#95;Process&#95;Comp, 
	 * a SCA standard configuration specification either an interface list containing 
	 * exactly one interface or a reference list containing exactly one reference .
	 */
	private void validateGeneralInterfaceReferenceRules() {
		
		Component comp = getComponent();
		
		// A component must have either interfaces or references, never both. With neither, nothing
		// is reported. Exactly one reference is allowed, carrying at most one interface and, when
		// set, multiplicity "1..1". Exactly one interface is allowed, and a WSDL one may have at
		// most one operation.
		if ((comp.getInterfaceSet() == null) || (comp.getInterfaceSet().getInterfaces() == null) ||
			(comp.getInterfaceSet().getInterfaces().size() == 0)) {
			if ((comp.getReferenceSet() == null) || (comp.getReferenceSet().getReferences() == null) ||
				(comp.getReferenceSet().getReferences().size() == 0)) {
				return;
			}
			// now ensure that if there are references, there is only one specified
			if (comp.getReferenceSet().getReferences().size() != 1) {
				_vpFactory.createProblem("Validation.TaskSCDLMultiRefs", new Object[] { _iFile.getFullPath() }, comp.getReferenceSet(), null); //$NON-NLS-1$
			} else {			
				Reference ref = (Reference) comp.getReferenceSet().getReferences().get(0);
				// references must be 1..1 at any rate
				if ((ref.getInterfaces() != null) && (ref.getInterfaces().size() > 1)) {
					_vpFactory.createProblem("Validation.TaskSCDLRefTooManyIfs", new Object[] { _iFile.getFullPath() }, ref, null); //$NON-NLS-1$
				}
				if ((ref.getMultiplicity() != null) && (!ref.getMultiplicity().equals("1..1"))) { //$NON-NLS-1$
					_vpFactory.createProblem("Validation.TaskSCDLGenericValidationError", new Object[] { "Task component file: " + _iFile.getFullPath(), "Reference multiplicity must be '1..1'" }, ref, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}
			return;
		}

		if ((comp.getReferenceSet() != null) && (comp.getReferenceSet().getReferences() != null) &&
			(comp.getReferenceSet().getReferences().size() != 0)) {
			// Having both an interface set and references ends the general checks after a single
			// problem, so the count rules are not applied.
			_vpFactory.createProblem("Validation.TaskSCDLIfAndRef", new Object[] { _iFile.getFullPath() }, comp, null); //$NON-NLS-1$
			return;
		}
		
		// ensure that there is only one interface
		if (comp.getInterfaceSet().getInterfaces().size() != 1) {
			_vpFactory.createProblem("Validation.TaskSCDLMultiIfs", new Object[] { _iFile.getFullPath() }, comp.getInterfaceSet(), null); //$NON-NLS-1$
		} else {
			Interface iF = (Interface) comp.getInterfaceSet().getInterfaces().get(0);			
			if (iF instanceof WSDLPortType) {
				WSDLPortType scdlWsdlIf = (WSDLPortType) iF;
				if ((scdlWsdlIf.getOperations() != null) && (scdlWsdlIf.getOperations().size() > 1)) {
					_vpFactory.createProblem("Validation.TaskSCDLIfHasMultiOPs", new Object[] { _iFile.getFullPath() }, iF, null); //$NON-NLS-1$
				}
			}
		}
	}
	
	
	
	private String buildInterfaceName(Interface iF) {
	    if (iF instanceof WSDLPortType) {
            WSDLPortType scdlWsdlIf = (WSDLPortType) iF;
            // embedd the whole portType in the log log (with prefix, ns, and local name
            return scdlWsdlIf.getPortType().toString();
        }
	    
	    return null;
	}
	
	
	private String buildClassName(Class cls) {
	    
	    // from something like com.ibm.wsspi.sca.scdl.JoinActivitySession, return JoinActivitySession
	    String packageName = cls.getPackage().getName();  // com.ibm.wsspi.sca.scdl
	    String fullClassName = cls.getName();             // com.ibm.wsspi.sca.scdl.JoinActivitySession
	    // + 1 for the "." in the package name
	    return fullClassName.substring(packageName.length()+1); // JoinActivitySession
	}
	
	
	
	/**
	 * Returns the first qualifier of the given class and reports further ones only once per list.
	 * iF is null for interface-set qualifiers, which makes both the interface name and the
	 * problem's object null.
	 */
	private Object getInterfaceQualifierFromList(Interface iF, List qLst, Class qClass) {
	    Object retVal = null;
	    boolean errorIndicated = false;
	    
	    if (qLst != null) {
		    Iterator iter = qLst.iterator();
		    while (iter.hasNext()) {
		    	Object obj = iter.next();
		    	if (qClass.isInstance(obj)) {
		    	    if (retVal == null) {
		    	        retVal = obj;
		    	    } else {
		    			if (errorIndicated == false) {
		    			    _vpFactory.createProblem("Validation.TaskSCDLIfQualMultiOccurence", //$NON-NLS-1$
		    			            new Object[] { _iFile.getFullPath(), buildInterfaceName( iF ), buildClassName( qClass ) }, iF, null);
		    				errorIndicated = true;
		    			}
		    	    }
		    	}
		    }
	    }

	    return retVal;
	}
	
	

	/**
	 * Same rule as getInterfaceQualifierFromList: the first match wins and one problem is raised
	 * per list with duplicates. ref is null for reference-set qualifiers.
	 */
	private Object getReferenceQualifierFromList(Reference ref, List qLst, Class qClass) {
        Object retVal = null;
        boolean errorIndicated = false;
        
        if (qLst != null) {
            Iterator iter = qLst.iterator();
            while (iter.hasNext()) {
            	Object obj = iter.next();
            	if (qClass.isInstance(obj)) {
            	    if (retVal == null) {
            	        retVal = obj;
            	    } else {
            			if (errorIndicated == false) {
                            // ref is null for qualifiers on the reference set
                            String refName = null;
                            if (ref != null) {
                                refName = ref.getName();
                            }
            			    _vpFactory.createProblem("Validation.TaskSCDLRefQualMultiOccurence", //$NON-NLS-1$
            			            new Object[] { _iFile.getFullPath(), refName, buildClassName( qClass ) }, ref, null);
            				errorIndicated = true;
            			}
            	    }
            	}
            }
        }

        return retVal;
    }

	
    
    
    /**
     * The first match wins; the flag decides whether duplicates are reported, so repeated lookups
     * of the same list do not report them again.
     */
    private Object getImplementationQualifierFromList(List qLst, Class qClass, boolean showMultiOccurenceError) {
        Object retVal = null;
        boolean errorIndicated = false;
        
        if (qLst != null) {
            Iterator iter = qLst.iterator();
            while (iter.hasNext()) {
            	Object obj = iter.next();
            	if (qClass.isInstance(obj)) {
            	    if (retVal == null) {
            	        retVal = obj;
            	    } else {
            			if ((errorIndicated == false) && (showMultiOccurenceError == true)) {
            			    _vpFactory.createProblem("Validation.TaskSCDLImplQualMultiOccurence", //$NON-NLS-1$
            			            new Object[] { _iFile.getFullPath(), buildClassName( qClass ) }, getComponent().getImplementation(), null);
            				errorIndicated = true;
            			}
            	    }
            	}
            }
        }

        return retVal;
    }

	
    
	
	private void validateReferencesEqual(TTask telTask, String telFileName) {
		
		TInterface telReference = telTask.getInterface();
		ReferenceSet refSet = getComponent().getReferenceSet();
		
		// The TEL interface counts as a reference only when its kind is outbound; an inbound TEL
		// interface is matched against the interface set instead.
		boolean telReferenceEmpty = ((telReference == null) || (telReference.getKind().equals(TInterfaceKinds.OUTBOUND_LITERAL) == false)); 
		boolean refSetEmpty = ((refSet == null) || (refSet.getReferences() == null) || (refSet.getReferences().size()==0));

		if (telReferenceEmpty == true) {
			if (refSetEmpty == false) {
				_vpFactory.createProblem("Validation.TaskSCDLRefTELNoRef", new Object[] { _iFile.getFullPath(), telFileName }, selectValidEObject( refSet, getComponent() ), null); //$NON-NLS-1$
			}			
			return;
		}
		
		String portType = "(unresolvedPortType)"; //$NON-NLS-1$ 
		try {
			PortType pType = telReference.getPortType();
			if (pType != null) {
				// References show the port type as its QName in messages, while interfaces use the
				// PortType's own toString.
				portType = pType.getQName().toString();
			}
		} catch (InterfaceException ex) {
		}
		String telReferenceName = portType;
		if (refSetEmpty == true) {
		    // An htask may leave the reference set empty; a non-empty set without a matching
		    // reference is still reported further down for every kind.
		    if (telTask.getKind().equals(TTaskKinds.HTASK_LITERAL) == false) {
		        _vpFactory.createProblem("Validation.TaskSCDLRefMissing", new Object[] { _iFile.getFullPath(), telFileName, telReferenceName }, selectValidEObject( refSet, getComponent() ), null); //$NON-NLS-1$
		    }
			return;
		}
		List scdlRefList = refSet.getReferences();
		Iterator iter = scdlRefList.iterator();
		boolean foundCorrectRef = false;
		// Stops at the first reference whose interface list contains the TEL port type and
		// operation; references without an interface list are skipped.
		while ((iter.hasNext() == true) && (foundCorrectRef == false)) {
			Reference scdlRef = (Reference) iter.next();
			List ifList = scdlRef.getInterfaces();
			if (ifList == null) {
				continue;
			}
			if (isTELInterfaceInSCDLInterfaceList(ifList, telReference) == true) {
				foundCorrectRef = true;
			}
		} 
		if (foundCorrectRef == false) {
			_vpFactory.createProblem("Validation.TaskSCDLRefMissing", new Object[] { _iFile.getFullPath(), telFileName, telReferenceName }, selectValidEObject( refSet, getComponent() ), null); //$NON-NLS-1$
		}
	}
	
	
	
	private void validateInterfacesEqual(TTask telTask, String telFileName) {
		
		TInterface telInterface = telTask.getInterface();
		InterfaceSet ifSet = getComponent().getInterfaceSet();
		
		// The TEL interface counts as absent unless its kind is inbound; the outbound case is
		// handled by validateReferencesEqual against the reference set.
		boolean telInterfaceEmpty = ((telInterface == null) || (telInterface.getKind().equals(TInterfaceKinds.INBOUND_LITERAL) == false)); 
		boolean ifSetEmpty = ((ifSet == null) || (ifSet.getInterfaces() == null) || (ifSet.getInterfaces().size()==0));

		if (telInterfaceEmpty == true) {
			if (ifSetEmpty == false) {
				_vpFactory.createProblem("Validation.TaskSCDLIfTELNoIf", new Object[] { _iFile.getFullPath(), telFileName }, selectValidEObject( ifSet, getComponent() ), null); //$NON-NLS-1$
			}			
			return;
		}
	
		String portType = "(unresolvedPortType)"; //$NON-NLS-1$
		String operation = "(unresolvedOperation)"; //$NON-NLS-1$
		try {
			PortType pType = telInterface.getPortType();
			if (pType != null) {
				portType = pType.toString();
			}
		} catch (InterfaceException ex) {
		}
		try {
			javax.wsdl.Operation op = telInterface.getOperation();
			if (op != null) {
				operation = op.toString();
			}
		} catch (InterfaceException ex) {
		}
		// Used only in messages; either half shows its placeholder when the TEL side cannot be
		// resolved.
		String telInterfaceName = portType + '.' + operation; 
		
		if (ifSetEmpty == true) {
			_vpFactory.createProblem("Validation.TaskSCDLIfMissing", new Object[] { _iFile.getFullPath(), telFileName, telInterfaceName }, selectValidEObject( ifSet, getComponent() ), null); //$NON-NLS-1$
			return;
		}
		List ifList = ifSet.getInterfaces();
		// ifSetEmpty already covers a null list, so this only returns early on an unexpected
		// state.
		if (ifList == null) {
			return;
		}
		boolean foundCorrectIf = isTELInterfaceInSCDLInterfaceList(ifList, telInterface); 

		if (foundCorrectIf == false) {
			_vpFactory.createProblem("Validation.TaskSCDLIfMissing", new Object[] { _iFile.getFullPath(), telFileName, telInterfaceName }, selectValidEObject( ifSet, getComponent() ), null); //$NON-NLS-1$
		}
	}
	
	
	
	private boolean isTELInterfaceInSCDLInterfaceList(List scdlIfList, TInterface telInterface) {
		if (scdlIfList == null) {
			return false;
		}
		
		Iterator iter = scdlIfList.iterator();
		boolean foundCorrectIf = false;
		while ((iter.hasNext() == true) && (foundCorrectIf == false)) {
			Interface scdlIf = (Interface) iter.next();
			if (isInterfaceEqual(scdlIf, telInterface) == true) {
				foundCorrectIf = true;
			}
		}
		
		return foundCorrectIf;
	}
	
	
	
	private boolean isInterfaceEqual(Interface scdlIf, TInterface telInterface) {
		if ((scdlIf instanceof WSDLPortType) == false) { 
			return false;
		}
	
		WSDLPortType scdlWsdlIf = (WSDLPortType) scdlIf;
		Object obj = scdlWsdlIf.getPortType();
		// The SCDL port type is compared only when it is an EMF QName; any other form never
		// matches.
		if ((obj instanceof QName) == false) {
			return false;
		}
		
		PortType portType = null;
		try {
			portType = telInterface.getPortType();
		} catch (InterfaceException e) {
		}
		// Only namespace and local part are compared, so differing prefixes still match. A TEL
		// port type that cannot be resolved never matches.
		if ((portType == null) || (isQNameCompatible((QName)obj, portType.getQName()) == false)) {
			return false;
		}
		
		javax.wsdl.Operation operation = null;
		try {
			operation = telInterface.getOperation();
		} catch (InterfaceException e) {
		}
		// An unresolved TEL operation is compared under this placeholder name.
		String telOperation = (operation != null) ? operation.getName() : "(unresolvedOperation)"; //$NON-NLS-1$
		// An SCDL WSDL interface that lists no operations matches any TEL operation.
		if ((scdlWsdlIf.getOperations() == null) || (scdlWsdlIf.getOperations().size() == 0)) {
			return true;
		}
		
		Iterator iter = scdlWsdlIf.getOperations().iterator();
		boolean opFound = false;
		while ((iter.hasNext() == true) && (opFound == false)) {
			Operation op = (Operation) iter.next();
			if (telOperation.equals(op.getName()) == true) {
				opFound = true;
			}
		}
		if (opFound == false) {
			return false;
		}
		
		return true;
	}
	
	
	
	private boolean isQNameCompatible(QName emfQname, javax.xml.namespace.QName javaQname) {
		// Matches on namespace URI and local part only; the prefix is ignored.
		if ((emfQname.getNamespaceURI().equals(javaQname.getNamespaceURI()) == false) ||
			(emfQname.getLocalPart().equals(javaQname.getLocalPart()) == false)) {
			return false;	
		}
		return true;
	}

	

	//---------------//
	// Utility Stuff //
	//---------------//

	/**
	 * Get IFile to the Task TEL file for this component by looking at the implementation.
	 * 
	 * @return IFile
	 */
	private IFile getTELFileforComponent() {
	    Implementation implementation = getComponent().getImplementation();
	    // Callers only reach this after the component has been loaded, and it must carry a
	    // TaskImplementation.
	    Assert.assertion( implementation instanceof TaskImplementation, "implementation instanceof TaskImplementation"); //$NON-NLS-1$
	    TaskImplementation taskImpl = (TaskImplementation) implementation;

	    com.ibm.wsspi.sca.scdl.task.TTask tTask = taskImpl.getTask();
	    if (tTask != null) {
			String tel = tTask.getTel();
	        // The tel attribute is URL-decoded before it becomes a path, so escaped characters in
	        // the SCDL resolve to real file names.
	        tel = UnicodeUtilities.urlDecode(tel);

	        if (tel != null)  { 
				IFile componentFile = _iFile;

				IPath telPath = new Path(tel);
				// absolute paths are relative to the project, otherwise relative to the component file
			    IFile telFile = null;
			    // For example, "/tasks/a.tel" resolves inside the component's project, while
			    // "a.tel" resolves next to the component file.
			    if (telPath.isAbsolute()) {
			        telFile = componentFile.getProject().getFile(telPath);
			    } else {
			        telFile = componentFile.getParent().getFile(telPath);
			    }
			    if (telFile != null) {
			        return telFile;
			    }
			}
	    }

		return null;
	}

	

	/**
	 * Converts a URI of format platform:/resource/<projectLocation>/<file> or a file URI
	 * below the workspace root to an IFile.
	 * 
	 * @param uri  the URI of the file
	 * @return the IFile, or null if the URI scheme is not supported
	 */
	public static IFile getFileFromURI(URI uri) {

		// Only the platform and file schemes are mapped; any other scheme returns null.
		if (uri.scheme().equals("platform")) //$NON-NLS-1$
		{
			String segs[] = uri.segments();
			IPath path = null;
			// Index 0 is skipped: for platform:/resource/P/dir/x.component the segments are
			// resource, P, dir and x.component, which gives the workspace path P/dir/x.component.
			for (int i = 1; i < segs.length; i++) {
				if (path == null)
					path = new Path(segs[i]);
				else
					path = path.append(segs[i]);
			}
			return ResourcesPlugin.getWorkspace().getRoot()
					.getFile(path);
		} else if (uri.scheme().equals("file")) //$NON-NLS-1$
		{
			IPath rootPath = ResourcesPlugin.getWorkspace().getRoot()
					.getRawLocation();
			String segs[] = uri.segments();
			IPath path = null;
			// Strips as many leading segments as the workspace root location has: with root /ws (1
			// segment), file:/ws/P/a.component gives segments ws, P and a.component, and the
			// result is P/a.component.
			for (int i = rootPath.segmentCount(); i < segs.length; i++) {
				if (path == null)
					path = new Path(segs[i]);
				else
					path = path.append(segs[i]);
			}
			return ResourcesPlugin.getWorkspace().getRoot()
					.getFile(path);
		}
		return null;
	}
	
	
	
	/**
	 * Writes all contained {@link TaskSCDLValidationProblem}s to system out.
	 * 
	 * @throws TaskSCDLValidationException if errors occured
	 */
	private void writeProblemsToSystemOutWithException() throws TaskSCDLValidationException {
		
		int infos    = _vpFactory.getInfos();
		int warnings = _vpFactory.getWarnings();
		int errors   = _vpFactory.getErrors();

		// all these messages should be going in the trace log
		if (errors > 0) {
			_messageLogger.message(MessageLogger.TYPE_INFO,
					                 "Validation.TaskSCDLSummaryIsNotValid", new Object[] {
					                		 _resource != null ? getComponent().getName() : _uri.lastSegment(), 
					                		 String.valueOf(infos),
					                		 String.valueOf(warnings),
							                 String.valueOf(errors) });
		} else {
			_messageLogger.message(MessageLogger.TYPE_INFO,
					                 "Validation.TaskSCDLSummaryIsValid", new Object[] { 
					                		 _resource != null ? getComponent().getName() : _uri.lastSegment(),
					                		 String.valueOf(infos),
					                		 String.valueOf(warnings),
							                 String.valueOf(errors) });
		}

		// Each problem.message will contain the real problem text
		StringBuffer allProblems = writeProblemsToSystemOut();
	
		// Create an exception for running the mc validation
		if (errors > 0) {
			Object[] object = new Object[] { _resource != null ? getComponent().getName() : _uri.lastSegment(), 
					       String.valueOf(infos), 
					       String.valueOf(warnings), 
					       String.valueOf(errors),
					       allProblems.toString() };
			throw new TaskSCDLValidationException("Validation.TaskSCDLExceptionIsNotValid", object, null, null); //$NON-NLS-1$
		}
	}

	/**
	 * @return the component of the SCDL resource, or null if there is no content
	 */
	private Component getComponent() {
        // Only the first root object is used, and it must be an SCDL DocumentRoot.
        if ( (_resource != null) && (_resource.getContents() != null) && (_resource.getContents().isEmpty()==false)) {
            com.ibm.wsspi.sca.scdl.DocumentRoot documentRoot = (com.ibm.wsspi.sca.scdl.DocumentRoot) _resource.getContents().get(0);
            Component comp = documentRoot.getComponent();
            return comp;
        } else {
        	return null;
        }
    }

    /**
     * @return StringBuffer
     */
    private StringBuffer writeProblemsToSystemOut() {
        StringBuffer allProblems = new StringBuffer();

        // Output list
        for (int i = 0; i < _vpFactory.getProblemList().size(); i++) {
			TaskSCDLValidationProblem problem = (TaskSCDLValidationProblem) _vpFactory
					.getProblemList().get(i);

			MessageEventType messageEventType = null;
			// Anything other than error or warning is logged as info.
			if (problem.getErrorType() == TaskSCDLValidationProblem.ERROR) { // error
				messageEventType = MessageLogger.TYPE_ERROR;
			} else if (problem.getErrorType() == TaskSCDLValidationProblem.WARNING) { // warning
				messageEventType = MessageLogger.TYPE_WARNING;
			} else { // informational
				messageEventType = MessageLogger.TYPE_INFO; 
			}

			_messageLogger.message(messageEventType, problem.getMessageKey(),
					problem.getMessageAttributes());
			// Each message is preceded by a newline, so two problems A and B give "\nA\nB".
			allProblems.append('\n');
			allProblems.append( problem.getMessage() );
        }
        
        return allProblems;
    }

	

	//------------------------------//
	// EMF Validation Problem Marks //
	//------------------------------//

	
	
    /**
     * Clear the task SCDL validation markers.
     *
     * @param iResource  resource to clear the markers from
     */
    public static void clearMarkers(IResource iResource) {
        try
        {
            // Removes markers of this type and its subtypes from the resource itself only, not its
            // children.
            iResource.deleteMarkers(TASKSCDLEMFVALIDATIONMARKER, true, IResource.DEPTH_ZERO);
        }
        catch(CoreException exception)
        {
        	// ignore
        }
    }
	
	
	
	
	
	private void createMarkers() {
		StringBuffer reference = new StringBuffer();
		IMarker iMarker;

		// Old markers of this type are removed first, so revalidation replaces the previous
		// results instead of adding to them.
		clearMarkers(_iFile);
		for ( int i=0; i < _vpFactory.getProblemList().size(); i++ ) {
			TaskSCDLValidationProblem problem = (TaskSCDLValidationProblem) _vpFactory.getProblemList().get(i);

			// A CoreException skips only the current problem; markers for the remaining problems
			// are still created.
			try {
				iMarker = _iFile.createMarker(TASKSCDLEMFVALIDATIONMARKER);
				String message = removeErrorCode(problem.getMessage());
				iMarker.setAttribute(IMarker.MESSAGE, message);
				if (problem.getEObject() != null) {
					// The object id is the EMF URI fragment of the offending object, plus "//" and
					// the attribute name when one is given. It is an empty string when the problem
					// has no object.
					reference.append(problem.getEObject().eResource().getURIFragment(problem.getEObject()));
					if (problem.getAttributeName() != null)
					{
						reference.append("//");//$NON-NLS-1$
						reference.append(problem.getAttributeName());
					}
				}
				iMarker.setAttribute(EMFOBJECTIDATTR, reference
						.toString());
				// The buffer is reused across problems and must be emptied after each marker, or
				// ids would run together.
				if (reference.length() >0)
					reference.delete(0, reference.length());
				if (problem.getErrorType() == TaskSCDLValidationProblem.ERROR) { // error
					iMarker.setAttribute(IMarker.SEVERITY,
							IMarker.SEVERITY_ERROR);
					iMarker.setAttribute(IMarker.PRIORITY,
							IMarker.PRIORITY_HIGH);
				} else if (problem.getErrorType() == TaskSCDLValidationProblem.WARNING) { // warning
					iMarker.setAttribute(IMarker.SEVERITY,
							IMarker.SEVERITY_WARNING);
					iMarker.setAttribute(IMarker.PRIORITY,
							IMarker.PRIORITY_NORMAL);
				} else {
					iMarker.setAttribute(IMarker.SEVERITY,
							IMarker.SEVERITY_INFO);
					iMarker.setAttribute(IMarker.PRIORITY, IMarker.PRIORITY_LOW);
				}
			} catch (CoreException exception) {
			    // do nothing
			}
		}
	}

	
    /**
     * @return  the resource
     */
    private Resource getResource() {
        return _resource;
    }


    
    /**
     * Removes the error code (and any spaces) of a Validation message and 
     * returns the result. 
     */
    private String removeErrorCode(String message)  {
        // Drops a fixed 12-character error-code prefix from the message, so every problem message
        // must be at least 12 characters long or substring throws StringIndexOutOfBoundsException.
        return message.substring(12);
    }

    
    
	// Returns the first object if it is not null, otherwise the second one.
	private static EObject selectValidEObject(EObject prio1, EObject prio2) {
		if (prio1 != null) {
			return prio1;
		} 
		return prio2;
	}

}
