package com.lanberel.hc2.appLauncher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AvailableApplications {

 	public static final List<Launchable> C2VIEW_PATHS = new ArrayList<Launchable>() {{
		add(new Launchable("/LanbeRel Technologies/C2View/VMA.exe", "LanbeRel C2View"));
		add(new Launchable("/LanbeRel Technologies/C2View/VMA", "LanbeRel C2View"));
		add(new Launchable("/Harris RF Communications/C2View/VMA.exe", "LanbeRel C2View"));
		add(new Launchable("/Harris RF Communications/C2View/VMA", "LanbeRel C2View"));
	}};

	public static final List<Launchable> SOFT_KDU_PATHS = new ArrayList<Launchable>() {{
		add(new Launchable("/LanbeRel Technologies/SoftKDU/SoftKDU.exe", "Harris Soft KDU"));
		add(new Launchable("/Harris RF Communications/SoftKDU/SoftKDU.exe", "Harris Soft KDU"));
		add(new Launchable("/LanbeRel Technologies/SoftKDU.exe", "Harris Soft KDU"));
	}};

	public static final List<Launchable> TAC_CHAT_PATHS = new ArrayList<Launchable>() {{
		add(new Launchable("/Harris RF Communications/Tactical Chat IP/ChatClient/RF-6705.exe", "Harris Tactical Chat IP"));
	}};

	/**
	 * Read once at class load. If the variable is unset this is null, and the formatted paths
	 * begin with "null", so no file is found.
	 */
	public static final String PROGRAM_FILES_PATH = System.getenv("ProgramFiles");

	/** 
	 * Methods that checks if C2View is available in expected path.
	 * If installation is found it return path to C2View.exe file
	 * @return Launchable object containing path and window title
	 */
	public Launchable c2ViewInstalled() {
		for (Launchable exeItem : C2VIEW_PATHS) {
			File f = new File(String.format("%s%s", PROGRAM_FILES_PATH, exeItem.exePath));
			if (f.exists()) {
				return exeItem;
			}
		}
		return null;
	}

	/** 
	 * Methods that checks if Soft KDU is available in expected path.
	 * If installation is found it return path to SoftKDU.exe file
	 * @return Launchable object containing path and window title
	 */
	public Launchable softKDUInstalled() {
		for (Launchable exeItem : SOFT_KDU_PATHS) {
			File f = new File(String.format("%s%s", PROGRAM_FILES_PATH, exeItem.exePath));
			if (f.exists()) {
				return exeItem;
			}
		}
		return null;
	}

	/** 
	 * Methods that checks if Tac Chat is available in expected path.
	 * If installation is found it return path to RF-6705.exe file
	 * @return Launchable object containing path and window title
	 */
	public Launchable tacChatInstalled() {
		for (Launchable exeItem : TAC_CHAT_PATHS) {
			File f = new File(String.format("%s%s", PROGRAM_FILES_PATH, exeItem.exePath));
			if (f.exists()) {
				return exeItem;
			}
		}
		return null;
	}

	/** 
	 * This method will return window title that is used to bring window to foreground in method
	 * AppLauncherUtility.findApplicationWindows(String windowTitle, String appName)
	 * @param applicationPath This is string path to application matching files listed in AvailableApplications
	 */
	public String getWindowTitleForApplication(String applicationPath){
		String windowTitle = "";
		List<Launchable> joinedList = new ArrayList<Launchable>() {{
			addAll(C2VIEW_PATHS);
			addAll(SOFT_KDU_PATHS);
			addAll(TAC_CHAT_PATHS);
		}};

		for (Launchable item : joinedList) {
			if (item.exePath.equals(applicationPath)) {
				windowTitle = item.windowTitle;
			}
		}
		return windowTitle;
	}
}
