/*
 * Starts programs, and finds, restores and focuses their windows on Windows, through JNA bindings
 * to user32 and the tasklist command. showApp reduces an application path to its file name and
 * asks findApplicationWindows for matching visible windows. findApplicationWindows gets process
 * ids from getProcessIds, then walks the top-level windows with EnumWindows. Every window found is
 * restored and brought forward. If none match, the program is started from the ProgramFiles folder
 * instead.
 */
package com.lanberel.hc2.appLauncher;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinUser;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.win32.StdCallLibrary;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Paths;
import java.util.LinkedList;
import java.util.List;

/**
 * Utility class that handles nested interaction with User32 dll
 */
public class AppLauncherUtility {

    public void launchApp(String application) throws IOException {
        // The whole string is one array element, so a path with spaces is not split into
        // arguments, and the process is not waited on.
        Runtime.getRuntime().exec(new String[] {application});
    }

    public void launchDesktopApp(String application) throws IOException {
        // Opens the file with its associated desktop program, so documents work as well as
        // executables.
        Desktop.getDesktop().open(new File(application));
    }

    public void showApp(String windowTitle, String applicationPath) throws IOException {
        // For example, "/LanbeRel Technologies/C2View/VMA.exe" gives "VMA.exe", the image name
        // that tasklist filters on.
        String applicationName = Paths.get(applicationPath).getFileName().toString();
        List<Pointer> windows = findApplicationWindows(windowTitle, applicationName);

        if (windows.size() > 0) {
            for (Pointer window : windows) {
                bringWindowToFront(window);
            }
        } else {
            // No visible window matched, so a new instance is started; the path is appended
            // directly to the ProgramFiles value and relies on its leading slash.
            launchApp(String.format("%s%s", AvailableApplications.PROGRAM_FILES_PATH, applicationPath));
        }
    }

    public void bringWindowToFront(Pointer window) {
        // SW_RESTORE restores a minimized window before SetForegroundWindow focuses it.
        User32.INSTANCE.ShowWindow(window, WinUser.SW_RESTORE);
        User32.INSTANCE.SetForegroundWindow(window);
    }

    private List<Integer> getProcessIds(String appName) {
        List<Integer> processIds = new LinkedList<>();
        try {
            // Asks for CSV output with no header, filtered to one image name; stderr is merged so
            // that its messages also reach the reader.
            ProcessBuilder ps = new ProcessBuilder("tasklist.exe", "/fo", "csv", "/nh", "/fi", "IMAGENAME eq " + appName);
            ps.redirectErrorStream(true);

            Process pr = ps.start();
            try (BufferedReader stdInput = new BufferedReader(new InputStreamReader(pr.getInputStream()))) {
                String output = null;
                while ((output = stdInput.readLine()) != null) {
                    if (!output.trim().equals("")) {
                        // For a line such as "VMA.exe","1234","Console","1","9,000 K", the first
                        // "," ends the image name, skipping its three characters lands on 1, and
                        // the next quote ends the id 1234.
                        int start = output.indexOf("\",\"") + 3;
                        int stop = output.indexOf("\"", start);
                        output = output.substring(start, stop);

                        int pId = Integer.parseInt(output);
                        processIds.add(pId);
                    }
                }
            } finally {
                pr.destroy();
            }
        } catch(Exception e){
        }
        // Any start or parse failure, such as a line without quoted fields, skips the remaining
        // lines and returns the ids gathered so far, possibly none.
        return processIds;
    }

    /**
     * This method will search for any window with given application Path. If window is found it will be return as pointer
     * @param windowTitle
     * @param appName
     * @return List<Pointer>
     */
    public List<Pointer> findApplicationWindows(String windowTitle, String appName){
        final List<Pointer> windows =  new LinkedList<>();
        final boolean isEmpty = windowTitle.isEmpty();
        final List<Integer> processes = getProcessIds(appName);

        // With no running process nothing is enumerated, so the list stays empty and showApp
        // launches the app.
        if (processes.size() > 0) {
            User32.INSTANCE.EnumWindows(new User32.WNDENUMPROC() {
                @Override
                public boolean callback(Pointer hWnd, Pointer arg) {
                    // Returning true keeps EnumWindows moving on to the next window.
                    if (User32.INSTANCE.IsHungAppWindow(hWnd)) {
                        return true;
                    }

                    // The ANSI title is read into a fixed 512-byte buffer, and Native.toString
                    // stops at the first NUL, so longer titles are cut short.
                    byte[] windowText = new byte[512];
                    User32.INSTANCE.GetWindowTextA(hWnd, windowText, 512);
                    String title = Native.toString(windowText).trim();

                    // Only windows of the application's own processes are taken.
                    IntByReference processId = new IntByReference();
                    User32.INSTANCE.GetWindowThreadProcessId(hWnd, processId);
                    // An empty sought title needs an empty window title; otherwise the window
                    // title must contain it, e.g. "LanbeRel C2View" matches "LanbeRel C2View -
                    // Map".
                    if (processes.contains(processId.getValue())
                            && (isEmpty && title.isEmpty() || !isEmpty && title.contains(windowTitle))) {
                        if (User32.INSTANCE.IsWindowVisible(new WinDef.HWND(hWnd))) {
                            windows.add(hWnd);
                        }
                    }
                    return true;
                }
            }, null);
        }
        return windows;
    }

    /**
     * User32 interface
     */
    private interface User32 extends StdCallLibrary {
        /**
         * Bound on first use of the interface; JNA looks each method up by name, so the names must
         * match the user32 exports exactly.
         */
        User32 INSTANCE = Native.loadLibrary("user32", User32.class);

        boolean EnumWindows(WNDENUMPROC lpEnumFunc, Pointer arg);
        int GetWindowThreadProcessId(Pointer hWnd, IntByReference pProcessID);
        int GetWindowTextA(Pointer hWnd, byte[] lpString, int nMaxCount);
        boolean ShowWindow(Pointer hWnd, int nCmdShow);
        boolean SetForegroundWindow(Pointer hWnd);
        boolean IsHungAppWindow(Pointer hWnd);
        boolean IsWindowVisible(WinDef.HWND hWnd);

        /**
         * Callback function that receives top-level window handles.
         *
         */
        public interface WNDENUMPROC extends StdCallLibrary.StdCallCallback {

            /**
             * Callback function that receives top-level window handles.
             *
             * @param hWnd
             */
            boolean callback(Pointer hWnd, Pointer arg);
        }
    }
}
