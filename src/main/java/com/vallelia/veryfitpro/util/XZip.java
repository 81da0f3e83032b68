package com.vallelia.veryfitpro.util;

import com.id.app.comm.lib.utils.ZipUtils;

/**
 * The app's zipper of log and picture folders (ZipFolder).
 */
public class XZip extends ZipUtils {
}
