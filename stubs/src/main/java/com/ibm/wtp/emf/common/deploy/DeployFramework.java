package com.ibm.wtp.emf.common.deploy;

import com.ibm.task.plugins.TaskSCDLValidationException;
import com.ibm.task.validation.scdl.TaskSCDLValidation;
import com.ibm.task.validation.scdl.TaskSCDLValidationCommand;
import com.ibm.wbit.tel.TELResourceFactory;
import com.ibm.wsspi.sca.scdl.ComponentResourceFactory;
import com.ibm.wsspi.sca.scdl.DocumentRoot;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.felix.atomos.Atomos;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceDescription;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

/**
 * Stand-in for the deploy framework and the workbench that hosts it. It starts the real Eclipse workspace
 * in this JVM, registers the model resource factories (the product's plug-in registry did that), and does
 * the builder's part: after each build, it runs the task SCDL validation command on each resource delta,
 * descending only where the command says so.
 * <p>
 * Usage: DeployFramework folder... Each folder becomes a project with copies of its files; after the build,
 * the task markers of each component are printed, and then each task component is validated as at deploy time.
 */
public class DeployFramework implements IResourceChangeListener
{
  private ICommand _command = new TaskSCDLValidationCommand();

  /**
   * Starts the workspace in a fresh folder and the builder on it. Call it before EMF is first used.
   * 
   * @param area the folder for the workspace and the framework storage
   * @return the framework, to be stopped at the end
   */
  public static Framework start(File area) throws Exception
  {
    Map<String, String> config = new HashMap<String, String>();
    config.put("osgi.instance.area", new File(area, "workspace").toURI().toString());
    config.put(Constants.FRAMEWORK_STORAGE, new File(area, "storage").getPath());
    Framework framework = Atomos.newAtomos().newFramework(config);
    framework.start();
    Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("component", new ComponentResourceFactory());
    Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("tel", new TELResourceFactory());

    // only the builder runs the command, on the explicit builds
    IWorkspace workspace = ResourcesPlugin.getWorkspace();
    IWorkspaceDescription description = workspace.getDescription();
    description.setAutoBuilding(false);
    workspace.setDescription(description);
    DeployFramework builder = new DeployFramework();
    builder._command.init(new Object[0]);
    workspace.addResourceChangeListener(builder, IResourceChangeEvent.POST_BUILD);
    return framework;
  }

  /**
   * @return a command context with a fresh resource set
   */
  public static ICommandContext newContext()
  {
    final ResourceSet resourceSet = new ResourceSetImpl();
    return new ICommandContext()
    {
      public ResourceSet getResourceSet()
      {
        return resourceSet;
      }
    };
  }

  /**
   * Runs the command on each resource delta of the build.
   */
  public void resourceChanged(IResourceChangeEvent event)
  {
    final ICommandContext context = newContext();
    try
    {
      event.getDelta().accept(delta -> _command.execute(delta.getResource(), delta, context));
    }
    catch (CoreException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Creates a project named as the folder, with copies of the folder's files.
   */
  public static IProject importFolder(File folder) throws Exception
  {
    IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(folder.getName());
    project.create(null);
    project.open(null);
    for (File file : folder.listFiles())
    {
      if (file.isFile())
      {
        try (InputStream inputStream = new FileInputStream(file))
        {
          project.getFile(file.getName()).create(inputStream, true, null);
        }
      }
    }
    return project;
  }

  /**
   * Runs an incremental build of the workspace.
   */
  public static void build() throws CoreException
  {
    ResourcesPlugin.getWorkspace().build(IncrementalProjectBuilder.INCREMENTAL_BUILD, null);
  }

  /**
   * @return the component files of the project
   */
  public static List<IFile> components(IProject project) throws CoreException
  {
    List<IFile> components = new ArrayList<IFile>();
    for (IResource member : project.members())
    {
      if ("component".equals(member.getFileExtension()))
      {
        components.add((IFile) member);
      }
    }
    return components;
  }

  public static void main(String[] args) throws Exception
  {
    Framework framework = start(Files.createTempDirectory("deploy").toFile());
    try
    {
      List<IProject> projects = new ArrayList<IProject>();
      for (String folder : args)
      {
        projects.add(importFolder(new File(folder)));
      }
      build();
      String[] severities = { "INFO", "WARNING", "ERROR" };
      for (IProject project : projects)
      {
        for (IFile component : components(project))
        {
          System.out.println(component.getFullPath());
          for (IMarker marker : component.findMarkers(TaskSCDLValidation.TASKSCDLEMFVALIDATIONMARKER, false, IResource.DEPTH_ZERO))
          {
            System.out.println("  " + severities[marker.getAttribute(IMarker.SEVERITY, 0)] + " " + marker.getAttribute(IMarker.MESSAGE, "")
                + " [" + marker.getAttribute(TaskSCDLValidation.EMFOBJECTIDATTR, "") + "]");
          }
        }
      }
      // at deploy time, each task component is validated once more
      for (IProject project : projects)
      {
        for (IFile component : components(project))
        {
          if (TaskSCDLValidation.isTaskSCDL(component, newContext()))
          {
            try
            {
              Resource resource = TaskSCDLValidation.validateTaskSCDL(URI.createPlatformResourceURI(component.getFullPath().toString(), true));
              System.out.println("Deployed " + ((DocumentRoot) resource.getContents().get(0)).getComponent().getName());
            }
            catch (TaskSCDLValidationException e)
            {
              System.out.println("Not deployed: " + e.getMessage());
            }
          }
        }
      }
    }
    finally
    {
      framework.stop();
      framework.waitForStop(10000);
    }
    System.exit(0);
  }
}
