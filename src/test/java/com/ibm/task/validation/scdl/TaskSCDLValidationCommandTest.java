/*
 * Drives the deploy framework end to end: one OSGi framework and one imported approval project are
 * shared by both tests, started and built once before them and stopped after them. Each test
 * changes files in that project, runs a build and reads the validation markers back through
 * markers(). The first test ties each marker to its catalog text, its severity and its model
 * object by reloading the component with EMF. The second checks which changes the build leaves
 * alone, and that nothing reaches the platform log. The tests write to different files of the same
 * project, so neither relies on a file that the other changes.
 */
package com.ibm.task.validation.scdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.bpe.util.Catalog;
import com.ibm.wsspi.sca.scdl.Interface;
import com.ibm.wsspi.sca.scdl.Operation;
import com.ibm.wsspi.sca.scdl.Transaction;
import com.ibm.wtp.emf.common.deploy.DeployFramework;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.launch.Framework;

/**
 * Build-time validation: the deploy framework's builder runs TaskSCDLValidationCommand on each delta.
 */
public class TaskSCDLValidationCommandTest
{
  private static Framework framework;
  private static IProject project;

  @BeforeClass
  public static void startWorkspace() throws Exception
  {
    // Each run gets a new temporary workspace, so files and markers from an earlier run can't leak
    // in.
    framework = DeployFramework.start(Files.createTempDirectory("workspace").toFile());
    project = DeployFramework.importFolder(new File("src/test/resources/approval"));
    // Builds once before any test, so the markers that the first test reads already exist.
    DeployFramework.build();
  }

  @AfterClass
  public static void stopWorkspace() throws Exception
  {
    framework.stop();
    // Waits at most 10000 milliseconds for the framework to stop.
    framework.waitForStop(10000);
  }

  private static IMarker[] markers(IFile file) throws Exception
  {
    // Counts only markers of exactly the validation type, with subtypes excluded, on the file
    // itself and not on any resource below it.
    return file.findMarkers(TaskSCDLValidation.TASKSCDLEMFVALIDATIONMARKER, false, IResource.DEPTH_ZERO);
  }

  @Test
  public void buildMarksEachProblemOfATaskComponentAndClearsThemWhenItIsNoLongerATask() throws Exception
  {
    assertEquals(0, markers(project.getFile("Approval.component")).length);
    assertEquals(0, markers(project.getFile("Plain.component")).length);

    IFile faulty = project.getFile("Faulty.component");
    // Keyed by message, so two markers with the same text collapse into one entry; the size check
    // of 3 therefore also needs three distinct messages.
    Map<String, IMarker> byMessage = new HashMap<String, IMarker>();
    for (IMarker marker : markers(faulty))
    {
      byMessage.put(marker.getAttribute(IMarker.MESSAGE, ""), marker);
    }
    assertEquals(3, byMessage.size());
    Catalog catalog = new Catalog("com.ibm.task.catalog.Messages");
    String portType = "{http://loans.example/approval}ApprovalPT";
    // Each row holds the catalog key, its arguments, the expected severity, the class of the model
    // object that the marker points at, and the suffix that the marker's object id carries after
    // that object's fragment; the Operation row has no suffix, so its id is the fragment itself.
    Object[][] expected = {
      { "Validation.TaskSCDLIfQualPreferredInteractstyleNotAsync", new Object[] { faulty.getFullPath(), portType }, IMarker.SEVERITY_WARNING, Interface.class, "//preferredInteractionStyle" },
      { "Validation.TaskSCDLImplQualTranMustBeGlobal", new Object[] { faulty.getFullPath() }, IMarker.SEVERITY_ERROR, Transaction.class, "//value" },
      { "Validation.TaskSCDLIfQualOpJoinTranMissing", new Object[] { faulty.getFullPath(), portType, "approve" }, IMarker.SEVERITY_ERROR, Operation.class, "" } };
    // Loads Faulty.component into a new resource set, so that each marker's fragment can be
    // resolved to a model object.
    Resource resource = new ResourceSetImpl().getResource(URI.createPlatformResourceURI(faulty.getFullPath().toString(), true), true);
    for (Object[] problem : expected)
    {
      // The marker text is expected to be the catalog text without its first 12 characters.
      String message = catalog.get((String) problem[0], (Object[]) problem[1]).substring(12);
      IMarker marker = byMessage.get(message);
      assertEquals(message, problem[2], marker.getAttribute(IMarker.SEVERITY));
      String objectId = marker.getAttribute(TaskSCDLValidation.EMFOBJECTIDATTR, "");
      assertTrue(objectId, objectId.endsWith((String) problem[4]));
      // Strips the suffix to get the fragment: for an id "X//value" with the suffix "//value" this
      // gives "X", which must resolve to a Transaction.
      String fragment = objectId.substring(0, objectId.length() - ((String) problem[4]).length());
      assertTrue(objectId, ((Class<?>) problem[3]).isInstance(resource.getEObject(fragment)));
    }

    // Overwrites Faulty with Plain's contents, forced and without local history, so the next build
    // sees a component that is no longer a task and must remove its three markers.
    faulty.setContents(project.getFile("Plain.component").getContents(), true, false, null);
    DeployFramework.build();
    assertEquals(0, markers(faulty).length);
  }

  @Test
  public void buildSkipsSettingsOtherFilesMarkerChangesAndRemovedComponents() throws Exception
  {
    // Collects every status written to the platform log during this test; the last assertion
    // expects none of these builds to log anything.
    List<IStatus> logged = new ArrayList<IStatus>();
    Platform.addLogListener((status, plugin) -> logged.add(status));
    IFile review = project.getFile("Review.component");
    // Copies the faulty component from disk, not from the project, because the other test may
    // already have replaced the project's Faulty.component with Plain's contents.
    review.create(new FileInputStream("src/test/resources/approval/Faulty.component"), true, null);
    IFolder settings = project.getFolder(".settings");
    // Creates .settings only if the imported project lacks it, since creating a folder that
    // already exists fails.
    if (!settings.exists())
    {
      settings.create(true, true, null);
    }
    // The same faulty content is placed in .settings and under a non-component extension; neither
    // file may get markers.
    IFile inSettings = settings.getFile("Review.component");
    inSettings.create(review.getContents(), true, null);
    IFile other = project.getFile("Review.xml");
    other.create(review.getContents(), true, null);
    DeployFramework.build();
    assertEquals(3, markers(review).length);
    assertEquals(0, markers(inSettings).length);
    assertEquals(0, markers(other).length);

    // a change that only touches markers, once the build's own marker changes are reported
    DeployFramework.build();
    // Deleting the markers gives a delta with marker changes only; if the build revalidated on it,
    // the three markers would come back and the next check would fail.
    review.deleteMarkers(TaskSCDLValidation.TASKSCDLEMFVALIDATIONMARKER, false, IResource.DEPTH_ZERO);
    DeployFramework.build();
    assertEquals(0, markers(review).length);

    // a removed component can't be loaded: validating it would fail in the builder
    review.delete(true, null);
    DeployFramework.build();
    // The logged statuses serve as the assertion message, so a failure shows what the builder
    // reported.
    assertEquals(logged.toString(), 0, logged.size());
  }
}
