/*
 * Public entry that restores from a given local ZIP path, with no download and no listener.
 */
package com.vallelia.veryfitpro.data.backup.recover;

public class RecoverDataTestUtils {

    public static boolean recoverFromZipFile(String zipFilePath) {
        return RecoverDataTransformFactory.produce(zipFilePath);
    }
}
