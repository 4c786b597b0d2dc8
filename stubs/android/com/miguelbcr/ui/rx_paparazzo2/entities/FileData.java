// Stand-in for rx_paparazzo2 (com.miguelbcr, not served): the picked image, as a file of the app's own.
package com.miguelbcr.ui.rx_paparazzo2.entities;

import java.io.File;

public class FileData {

    private final File file;

    public FileData(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
