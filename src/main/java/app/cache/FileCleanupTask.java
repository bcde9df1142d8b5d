/*
 * Deletes every file returned by getFiles, logging each path and whether its delete succeeded,
 * then runs the base task's own execute.
 */
package app.cache;

import app.logging.DebugLog;
import app.report.FileEntry;

public class FileCleanupTask extends BaseFileTask {

    public FileCleanupTask(String str) {
        super(str);
    }

    @Override
    public void execute() {
        for (FileEntry fileEntry : getFiles()) {
            DebugLog.log("IBG-Core", "Delete file: " + fileEntry.getFile().getPath() + "," + fileEntry.getFile().delete());
        }
        super.execute();
    }
}
