/*
 * Starts AppLauncherLoader with a host map holding a NotificationService and an empty
 * ConfigurationService, then takes the IAppLauncherService that the loader puts into that same
 * map. Before each test it writes an executable shell script at the C2View path under
 * ProgramFiles, which touches a mark file when run, and an empty SoftKDU.exe. Each test casts a
 * response entity to SuccessResponse or ErrorResponse to check it. After each test the loader is
 * stopped and the files the tests may have made are deleted.
 */
package com.lanberel.hc2.appLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanberel.hc2.core.ErrorResponse;
import com.lanberel.hc2.core.PttInstalledNotificationUpdate;
import com.lanberel.hc2.core.SuccessResponse;
import com.systematic.sitaware.framework.configuration.ConfigurationService;
import com.systematic.sitaware.mobile.common.framework.notification.NotificationService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Starts the add-on as the host does and calls the service that it registers.
 */
public class AppLauncherLoaderTest {

	private static final String C2VIEW = "/LanbeRel Technologies/C2View/VMA";

	/** Two levels above target/classes, where the add-on reads buildnumber.txt and docs/. */
	private final Path root = Paths.get("").toAbsolutePath();
	/**
	 * Paths.get throws NullPointerException when ProgramFiles is unset, so every test needs that
	 * environment variable.
	 */
	private final Path programFiles = Paths.get(System.getenv("ProgramFiles"));
	/**
	 * Written by the C2View script when it runs, so its presence proves the launch happened.
	 */
	private final Path launchMark = programFiles.resolve("launched");
	private final Path document = root.resolve("docs/manual.txt");
	private final Path outside = root.resolveSibling("outside.txt");
	private final Path versionFile = root.resolve("buildnumber.txt");
	private final NotificationService notificationService = new NotificationService();
	private final AppLauncherLoader loader = new AppLauncherLoader();
	private IAppLauncherService service;

	@Before
	public void startAddon() throws Exception {
		// The leading slash is dropped because Path.resolve returns an absolute argument unchanged
		// and would ignore programFiles.
		Path c2View = programFiles.resolve(C2VIEW.substring(1));
		Files.createDirectories(c2View.getParent());
		// The mark path sits in single quotes so that spaces in it survive the shell.
		Files.write(c2View, Arrays.asList("#!/bin/sh", "touch '" + launchMark + "'"));
		c2View.toFile().setExecutable(true);
		// Empty content; the listing test expects this file to show as Soft KDU.
		Files.write(programFiles.resolve("LanbeRel Technologies/SoftKDU.exe"), new byte[0]);

		Map<Class<?>, Object> host = new HashMap<>();
		host.put(NotificationService.class, notificationService);
		// start checks each required service with isInstance, so an empty implementation passes.
		host.put(ConfigurationService.class, new ConfigurationService() { });
		loader.start(host);
		// Looked up only after start, because the add-on registers its services into this map
		// during start.
		service = (IAppLauncherService) host.get(IAppLauncherService.class);
	}

	@After
	public void stopAddon() {
		loader.stop();
		// docs/ stays when it holds files of somebody else's.
		for (Path path : Arrays.asList(launchMark, document, opened(document), document.getParent(), outside, opened(outside), versionFile)) {
			// File.delete returns false instead of throwing for a missing file, and the list
			// deletes docs/manual.txt before docs/.
			path.toFile().delete();
		}
	}

	@SuppressWarnings("unchecked")
	private <T> T data(Object entity) {
		// Throws ClassCastException when the entity is an ErrorResponse.
		return ((SuccessResponse<T>) entity).data;
	}

	private List<ApplicationCategoryModel> categories() {
		return data(service.getApplications().getEntity());
	}

	@Test
	public void listsInstalledApplicationsAndNoFeatures() {
		List<ApplicationCategoryModel> categories = categories();
		assertEquals(1, categories.size());
		assertEquals("Applications", categories.get(0).title);
		List<ApplicationButtonModel> buttons = categories.get(0).buttons;
		assertEquals(2, buttons.size());
		assertEquals("C2View", buttons.get(0).title);
		assertEquals(C2VIEW, buttons.get(0).path);
		assertEquals("Soft KDU", buttons.get(1).title);
		assertEquals("/LanbeRel Technologies/SoftKDU.exe", buttons.get(1).path);
	}

	@Test
	public void pttNotificationAddsAndRemovesSoftPtt() {
		// publish calls each subscribed listener before returning, so the next listing already
		// reflects it.
		notificationService.publish(new PttInstalledNotificationUpdate(true));
		List<ApplicationCategoryModel> categories = categories();
		assertEquals("Features", categories.get(1).title);
		assertEquals("Soft PTT", categories.get(1).buttons.get(0).title);
		assertEquals("show-ptt-panel", categories.get(1).buttons.get(0).topic);

		notificationService.publish(new PttInstalledNotificationUpdate(false));
		// Publishing false drops the Features category, leaving only Applications.
		assertEquals(1, categories().size());
	}

	@Test
	public void sideNavigationHasFieldManual() {
		List<ApplicationButtonModel> buttons = data(service.getSideNav().getEntity());
		assertEquals(1, buttons.size());
		assertEquals("Field Manual", buttons.get(0).title);
		assertEquals("docs/Master_Help.chm", buttons.get(0).path);
	}

	@Test
	public void launchStartsKnownApplicationFromProgramFiles() throws Exception {
		Object entity = service.launchApplication(C2VIEW).getEntity();
		assertEquals("File " + C2VIEW + " launched.", data(entity));
		assertTrue(appears(launchMark));
	}

	@Test
	public void launchOpensDocumentUnderRootFolderOnly() throws Exception {
		Files.createDirectories(document.getParent());
		Files.write(document, Arrays.asList("manual"));
		Files.write(outside, Arrays.asList("outside"));

		// Against root this resolves to root's sibling outside.txt, which must be refused.
		ErrorResponse error = (ErrorResponse) service.launchApplication("../outside.txt").getEntity();
		assertEquals("ERROR", error.status);
		assertEquals("File ../outside.txt could not be launched.", error.message);

		assertEquals("File docs/manual.txt launched.", data(service.launchApplication("docs/manual.txt").getEntity()));
		assertTrue(appears(opened(document)));
		// The refused file must not be opened even though it exists.
		assertFalse(Files.exists(opened(outside)));
	}

	@Test
	public void versionsReadsBuildNumberFile() throws Exception {
		Files.write(versionFile, Arrays.asList("HC2 1.2.3", "build 45"));
		assertEquals(Arrays.asList("HC2 1.2.3", "build 45"), data(service.getVersions().getEntity()));

		// With the file gone, the error message names its absolute path.
		Files.delete(versionFile);
		ErrorResponse error = (ErrorResponse) service.getVersions().getEntity();
		assertEquals("Could not read version file " + versionFile + ".", error.message);
	}

	private static Path opened(Path file) {
		// Appends ".opened" to the whole path string, so docs/manual.txt becomes
		// docs/manual.txt.opened.
		return Paths.get(file + ".opened");
	}

	private static boolean appears(Path mark) throws InterruptedException {
		// Polls every 100 ms for at most 100 rounds, about 10 seconds, and stops as soon as the
		// mark exists.
		for (int i = 0; i < 100 && !Files.exists(mark); i++) {
			Thread.sleep(100);
		}
		return Files.exists(mark);
	}
}
