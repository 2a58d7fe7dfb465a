package com.bellavan.JRDStereoTest;

import android.os.Process;

/**
 * Ends the app's process; MainActivity calls it on the second Back press.
 */
public class ExitHelper {
    public static void exit() {
        Process.killProcess(Process.myPid());
    }
}
