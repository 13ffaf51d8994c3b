package com.elvilio.client.wsc.utils;

import java.io.DataOutputStream;

/**
 * Runs shell commands, as root (through su) when asked.
 */
public class ShellUtils {

    /**
     * Whether su is there and grants root: a harmless command run as root exits with 0.
     */
    public static boolean checkRootPermission() {
        return execCommand("echo root", true) == 0;
    }

    /**
     * Runs the command in su (isRoot) or sh and returns its exit code, or -1 if it could not run.
     */
    public static int execCommand(String command, boolean isRoot) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.write(command.getBytes());
            os.writeBytes("\nexit\n");
            os.flush();
            return process.waitFor();
        } catch (Exception e) {
            return -1;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
