package com.ibm.task.validation.scdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.bpe.util.Catalog;
import com.ibm.task.plugins.TaskSCDLValidationException;
import com.ibm.wsspi.sca.scdl.DocumentRoot;
import com.ibm.wtp.emf.common.deploy.DeployFramework;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.launch.Framework;

/**
 * Deploy-time validation through validateTaskSCDL.
 */
public class TaskSCDLValidationTest
{
  private static Framework framework;
  private static Catalog catalog = new Catalog("com.ibm.task.catalog.Messages");

  @BeforeClass
  public static void startWorkspace() throws Exception
  {
    framework = DeployFramework.start(Files.createTempDirectory("workspace").toFile());
    DeployFramework.importFolder(new File("src/test/resources/approval"));
  }

  @AfterClass
  public static void stopWorkspace() throws Exception
  {
    framework.stop();
    framework.waitForStop(10000);
  }

  private static URI uri(String name)
  {
    return URI.createPlatformResourceURI("/approval/" + name + ".component", true);
  }

  private static String text(String name, String key, Object... args)
  {
    Object[] arguments = new Object[args.length + 1];
    arguments[0] = "/approval/" + name + ".component";
    System.arraycopy(args, 0, arguments, 1, args.length);
    return catalog.get(key, arguments);
  }

  private static String componentName(Resource resource)
  {
    return ((DocumentRoot) resource.getContents().get(0)).getComponent().getName();
  }

  @Test
  public void deployReturnsAValidComponentAndThrowsEveryProblemOfAFaultyOne() throws Exception
  {
    assertEquals("Approval", componentName(TaskSCDLValidation.validateTaskSCDL(uri("Approval"))));
    try
    {
      TaskSCDLValidation.validateTaskSCDL(uri("Faulty"));
      fail("Faulty is valid");
    }
    catch (TaskSCDLValidationException e)
    {
      String portType = "{http://loans.example/approval}ApprovalPT";
      assertTrue(e.getMessage().contains(text("Faulty", "Validation.TaskSCDLIfQualPreferredInteractstyleNotAsync", portType)));
      assertTrue(e.getMessage().contains(text("Faulty", "Validation.TaskSCDLImplQualTranMustBeGlobal")));
      assertTrue(e.getMessage().contains(text("Faulty", "Validation.TaskSCDLIfQualOpJoinTranMissing", portType, "approve")));
    }
    assertEquals("Faulty", componentName(TaskSCDLValidation.validateTaskSCDL(uri("Faulty"), false)));
  }
}
