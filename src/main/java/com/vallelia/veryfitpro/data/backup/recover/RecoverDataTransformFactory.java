package com.vallelia.veryfitpro.data.backup.recover;

/**
 * Single entry point that forwards both calls to RecoverDataTransformFactory1.
 */
class RecoverDataTransformFactory {

    static boolean isNotNeedHandle(String zipFilePath) {
        return RecoverDataTransformFactory1.isNotNeedHandle(zipFilePath);
    }

    static boolean produce(String zipFilePath) {
        return RecoverDataTransformFactory1.produce(zipFilePath);
    }
}
