package com.lanberel.hc2.appLauncher;

import com.lanberel.hc2.core.ErrorResponse;
import com.lanberel.hc2.core.SuccessResponse;
import com.systematic.sitaware.framework.utility.startup.ApplicationDirectoryFinder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of App Launcher service
 */
public class ApplicationLauncherServiceImpl implements IAppLauncherService {

	private static final Logger LOGGER = LoggerFactory.getLogger(ApplicationLauncherServiceImpl.class);
	public static final String VERSION_FILENAME = "buildnumber.txt";
	private AppLauncherUtility utility = null;
	private AppLauncherLoader loader;
	private AvailableApplications availableApplications;

	public ApplicationLauncherServiceImpl(AppLauncherLoader loader) {
		this.loader = loader;
		utility = new AppLauncherUtility();
		availableApplications = new AvailableApplications();
	}

    /**
     * REST call that returns all available application launcher side navigation categories and buttons
     * @return list of side nav buttons
     */
    @Override
    public Response getApplications() {
		SuccessResponse<ArrayList<ApplicationCategoryModel>> successApplicationResponse = 
			new SuccessResponse<>(getAvailableApplications());
		return Response.status(Response.Status.OK).entity(successApplicationResponse).build();
	}

	/**
	 * REST call that return available side nav buttons without categories
	 * @return List of side nav buttons
	 */
	@Override
	public Response getSideNav() {
		SuccessResponse<ArrayList<ApplicationButtonModel>> successApplicationResponse = 
			new SuccessResponse<>(getSideNavigationButton());
		return Response.status(Response.Status.OK).entity(successApplicationResponse).build();
	}

    /**
     * REST call that launches application given as parameter
     *
     * @param applicationPath path to application to launch
     * @return HTTP response containing string message
     */
    @Override
    public Response launchApplication(String applicationPath) {
        Object returnValue = null;
        try {
			String windowTitle = availableApplications.getWindowTitleForApplication(applicationPath);
			
			if (!windowTitle.isEmpty()) {
				utility.showApp(windowTitle, applicationPath);
			} else {
				Path rootFolder = Paths.get(getRootApplicationFolder()).toAbsolutePath().normalize();
				// After normalization, "../x.exe" or an absolute path elsewhere falls outside
				// rootFolder and is rejected.
				Path applicationFile = rootFolder.resolve(applicationPath).normalize();
				if (!applicationFile.startsWith(rootFolder)) {
					throw new IllegalArgumentException(
						String.format("File %s is outside the application folder.", applicationPath));
				}
				utility.launchDesktopApp(applicationFile.toString());
			}
			returnValue = new SuccessResponse<String>(String.format("File %s launched.", applicationPath));
		} catch (Exception e) {
			LOGGER.error("App Launcher: An error occurred launching application! ", e);
			returnValue = new ErrorResponse(String.format("File %s could not be launched.", applicationPath));
		}
		return Response.status(Response.Status.OK).entity(returnValue).build();
	}

	/**
	 * REST call that reads build number along with name file and returns its content as JSON list
	 *
	 * @return HTTP response containing JSON string of message
	 */
	@Override
	public Response getVersions() {
		String fullVersionFilePath = new StringBuilder().append(getRootApplicationFolder()).append("/").append(VERSION_FILENAME).toString();
		
		Object returnValue = null;
		try {
			returnValue = new SuccessResponse<ArrayList<String>>(readFileIntoArray(fullVersionFilePath));
		} catch (Exception e) {
			LOGGER.error("App Launcher: An error occurred reading version txt file! ", e);
			returnValue = new ErrorResponse(String.format("Could not read version file %s.", fullVersionFilePath));
		}
		return Response.status(Response.Status.OK).entity(returnValue).build();

	}

	/**
	 * @param fullPath path to file given as parameter
	 * @return contents of file
	 */
	private ArrayList<String> readFileIntoArray(String fullPath) throws Exception {
		ArrayList<String> versionInfo = new ArrayList<>();
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;

		try {
			fileReader = new FileReader(new File(fullPath));
			bufferedReader = new BufferedReader(fileReader);

			String line;
			while ((line = bufferedReader.readLine()) != null) {
				versionInfo.add(line);
			}
		} finally {
			if (bufferedReader != null) {
				bufferedReader.close();
			}
			if (fileReader != null) {
				fileReader.close();
			}
		}

		return versionInfo;
	}

    /**
	 * Method that generates list of apps and features to show in navigation panel
	 * @return List of sections containing application and features category buttons
	 */
	private ArrayList<ApplicationCategoryModel> getAvailableApplications() {
		ArrayList<ApplicationCategoryModel> categories = new ArrayList<>();
		ArrayList<ApplicationButtonModel> applications = getApplicationsCategory();

		if (!applications.isEmpty()) {
			categories.add(new ApplicationCategoryModel("Applications", applications));
		}

		ArrayList<ApplicationButtonModel> features = getFeaturesCategory();
		if (!features.isEmpty()) {
			categories.add(new ApplicationCategoryModel("Features", features));
		}

		return categories;
	}

	/**
	 * @return core HC2 folder path
	 */
	private String getRootApplicationFolder(){
        String directory = ApplicationDirectoryFinder.getLocationOfApplication(getClass()).substring(1);
		return Paths.get(directory).getParent().getParent().toString();
	}

	/**
	 * Method that collects all available applications
	 * @return List of application button to display in side nav
	 */
	private ArrayList<ApplicationButtonModel> getApplicationsCategory() {
		ArrayList<ApplicationButtonModel> apps = new ArrayList<>();

		Launchable launchable = availableApplications.c2ViewInstalled();
		if (launchable != null) {
			apps.add(new ApplicationButtonModel("C2View", launchable.exePath, "", "sw-svg-glyph-film-strip"));
		}

		launchable = availableApplications.softKDUInstalled();
		if (launchable != null) {
			apps.add(new ApplicationButtonModel("Soft KDU", launchable.exePath, "", "sw-svg-glyph-calculator"));
		}

		launchable = availableApplications.tacChatInstalled();
		if (launchable != null) {
			apps.add(new ApplicationButtonModel("Tac Chat IP", launchable.exePath, "", "sw-svg-glyph-chatroom-24"));
		}

		return apps;
	}

	/**
	 * Method to collect HC2 features
	 * Method will check if appropriate feature should be available based on other addon states
	 * @return list of feature button to display in side nav
	 */
	private ArrayList<ApplicationButtonModel> getFeaturesCategory() {
		// The feature is shown only after a PTT notification has reported it installed.
		ArrayList<ApplicationButtonModel> features = new ArrayList<>();
		if (loader.isPttInstalled()) {
			features.add(new ApplicationButtonModel("Soft PTT", "sw-svg-glyph-plan-properties", "show-ptt-panel"));
		}

		return features;
	}

	/**
	 * Method to collect all side nav buttons that are not in categories
	 * @return list of side nav buttons
	 */
	private ArrayList<ApplicationButtonModel> getSideNavigationButton() {
		// This path has no window title, so launchApplication opens it relative to the root
		// folder.
		return new ArrayList<ApplicationButtonModel>() {{
			add(new ApplicationButtonModel("Field Manual", "docs/Master_Help.chm", "", "sw-svg-glyph-question-2"));
		}};
	}

    private boolean isPatrolApplication() {
        try {
            String fullPath = new StringBuilder().append(getRootApplicationFolder()).append("/").append(VERSION_FILENAME)
                    .toString();
            FileReader reader = new FileReader(new File(fullPath));
            return true;
        } catch (FileNotFoundException e) {
            return false;
        }
    }
}
