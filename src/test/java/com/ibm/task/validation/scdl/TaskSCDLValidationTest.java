/*
 * Tests the deploy-time entry point validateTaskSCDL on components of the imported approval
 * project and, through the messages that it throws, each structure, TEL pairing and qualifier
 * rule. The class starts one framework, imports the project and validates the four rule components
 * once before any test, keeping each thrown message in problems; the rule tests only search those
 * messages. Expected texts are rebuilt from the message catalog with text(), which puts the
 * component's path first among the arguments, so a change to a catalog text or to its argument
 * order shows up here.
 */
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
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.launch.Framework;

/**
 * Deploy-time validation through validateTaskSCDL, and the rules that both validations rest on.
 */
public class TaskSCDLValidationTest
{
  private static Framework framework;
  /**
   * Uses the same bundle that TaskSCDLValidationException falls back to, so the expected texts
   * match the thrown ones.
   */
  private static Catalog catalog = new Catalog("com.ibm.task.catalog.Messages");
  /** the exception message of each faulty component of the rules, by its name */
  private static Map<String, String> problems = new HashMap<String, String>();

  @BeforeClass
  public static void startWorkspace() throws Exception
  {
    framework = DeployFramework.start(Files.createTempDirectory("workspace").toFile());
    DeployFramework.importFolder(new File("src/test/resources/approval"));
    // Each of these components must fail validation: fail throws an AssertionError, which the
    // catch below doesn't take, so a component that passes fails the whole class before any test
    // runs.
    for (String name : new String[] { "TwoInterfaces", "Mixed", "Outbound", "TwoOperations" })
    {
      try
      {
        TaskSCDLValidation.validateTaskSCDL(uri(name));
        fail(name + " is valid");
      }
      catch (TaskSCDLValidationException e)
      {
        problems.put(name, e.getMessage());
      }
    }
  }

  @AfterClass
  public static void stopWorkspace() throws Exception
  {
    framework.stop();
    framework.waitForStop(10000);
  }

  private static URI uri(String name)
  {
    // The platform resource URI of a component at the project root, such as
    // /approval/Mixed.component for Mixed; true percent-encodes the path.
    return URI.createPlatformResourceURI("/approval/" + name + ".component", true);
  }

  private static String text(String name, String key, Object... args)
  {
    // Puts the component's path in front of the given arguments: text("Mixed", key, portType,
    // "reject") formats with {"/approval/Mixed.component", portType, "reject"}.
    Object[] arguments = new Object[args.length + 1];
    arguments[0] = "/approval/" + name + ".component";
    System.arraycopy(args, 0, arguments, 1, args.length);
    return catalog.get(key, arguments);
  }

  private static void assertProblem(String name, String key, Object... args)
  {
    String text = text(name, key, args);
    // Checks containment, because one exception message holds all problems of a component; on
    // failure it shows the whole message next to the expected text.
    assertTrue(problems.get(name) + "\n does not hold: " + text, problems.get(name).contains(text));
  }

  private static String componentName(Resource resource)
  {
    // The first content object of the validated resource is the SCDL DocumentRoot, which holds the
    // component.
    return ((DocumentRoot) resource.getContents().get(0)).getComponent().getName();
  }

  @Test
  public void deployReturnsAValidComponentAndThrowsEveryProblemOfAFaultyOne() throws Exception
  {
    // A valid component comes back as its loaded resource.
    assertEquals("Approval", componentName(TaskSCDLValidation.validateTaskSCDL(uri("Approval"))));
    try
    {
      TaskSCDLValidation.validateTaskSCDL(uri("Faulty"));
      fail("Faulty is valid");
    }
    catch (TaskSCDLValidationException e)
    {
      String portType = "{http://loans.example/approval}ApprovalPT";
      // Each of Faulty's three problems must appear in the one thrown message.
      assertTrue(e.getMessage().contains(text("Faulty", "Validation.TaskSCDLIfQualPreferredInteractstyleNotAsync", portType)));
      assertTrue(e.getMessage().contains(text("Faulty", "Validation.TaskSCDLImplQualTranMustBeGlobal")));
      assertTrue(e.getMessage().contains(text("Faulty", "Validation.TaskSCDLIfQualOpJoinTranMissing", portType, "approve")));
    }
    // With false as the second argument, the same faulty component is returned as its resource
    // instead of being thrown.
    assertEquals("Faulty", componentName(TaskSCDLValidation.validateTaskSCDL(uri("Faulty"), false)));
  }

  @Test
  public void structureRules()
  {
    assertProblem("TwoInterfaces", "Validation.TaskSCDLMultiIfs");
    assertProblem("Mixed", "Validation.TaskSCDLIfAndRef");
    assertProblem("Outbound", "Validation.TaskSCDLRefTooManyIfs");
    // This text is checked literally, not through the catalog.
    assertTrue(problems.get("Outbound").contains("Outbound.component: Reference multiplicity must be '1..1'"));
    assertProblem("TwoOperations", "Validation.TaskSCDLIfHasMultiOPs");
  }

  @Test
  public void pairingWithTheTEL()
  {
    assertProblem("TwoInterfaces", "Validation.TaskSCDLImplementationDoesNotExist", "/approval/Missing.tel");
    assertProblem("Mixed", "Validation.TaskSCDLIfMissing", "/approval/Approval.tel", "{http://loans.example/approval}ApprovalPT.approve");
    assertProblem("Mixed", "Validation.TaskSCDLRefTELNoRef", "/approval/Approval.tel");
    assertProblem("TwoOperations", "Validation.TaskSCDLIfTELNoIf", "/approval/Notify.tel");
    assertProblem("Outbound", "Validation.TaskSCDLRefMissing", "/approval/Notify.tel", "{http://loans.example/approval}NotifyPT");
  }

  @Test
  public void qualifierRules()
  {
    String portType = "{http://loans.example/approval}ApprovalPT";
    assertProblem("TwoOperations", "Validation.TaskSCDLImplQualMissingTranOrAS");
    assertProblem("Mixed", "Validation.TaskSCDLImplQualASNotAllowedInTran");
    assertProblem("Mixed", "Validation.TaskSCDLIfQualOpJoinTranMustBeFalse", portType, "reject");
    assertProblem("Mixed", "Validation.TaskSCDLIfQualOpJoinASNotAllowedPTask", portType, "reject");
    assertProblem("Mixed", "Validation.TaskSCDLIfQualPreferredInteractstyleNotAsync", portType);
    assertProblem("Mixed", "Validation.TaskSCDLImplQualMultiOccurence", "ActivitySession");
    // the preferred interaction style is the one warning
    assertTrue(problems.get("Mixed").startsWith(catalog.get("Validation.TaskSCDLExceptionIsNotValid", new Object[] { "Mixed", "0", "1", "7", "" })));
    // Reference qualifier problems take "Approve" as their argument, not a port type.
    assertProblem("Outbound", "Validation.TaskSCDLRefQualSuspTranNotAllowed", "Approve");
    assertProblem("Outbound", "Validation.TaskSCDLRefQualDeliverAsyncAtMustBeCommit", "Approve");
  }
}
