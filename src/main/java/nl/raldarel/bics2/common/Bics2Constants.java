/*
 * Holds program-wide constants: a package name derived when the class loads, ID length limits, and
 * paths of the import directories.
 */
package nl.raldarel.bics2.common;

import java.io.File;

import nl.raldarel.bics2.common.util.type.ClassHelper;

public final class Bics2Constants {
	/** Package name to be used to locate all BICS2 classes */
	public static final String BICS2_PACKAGE_NAME = ClassHelper.getParentName(Bics2Constants.class.getPackage());

	public static final int MAX_MESSAGE_ID_LENGTH = 15;
	public static final int MAX_PROVIDER_ID_LENGTH = 20;

	/**
	 * A relative File, so it and every path built from it resolve against the process's working
	 * directory when used.
	 */
	public static final File IMPORT_DIR = new File("import");
	public static final String AM_AUTO_IMPORT_PATH = new File(IMPORT_DIR, "am_auto").getPath();
	public static final String AM_AUTO_SEND_IMPORT_PATH = new File(IMPORT_DIR, "am_auto_send").getPath();
	public static final String CL_AUTO_SEND_IMPORT_PATH = new File(IMPORT_DIR, "cl_auto_send").getPath();
	public static final String ARM_DOWNLOAD_IMPORT_PATH = new File(IMPORT_DIR, "arm_download").getPath();
	public static final String CL_DEMO_IMPORT_PATH = new File(IMPORT_DIR, "demo").getPath();
	/**
	 * Unlike the paths above, this one is not under IMPORT_DIR but sits directly under the working
	 * directory.
	 */
	public static final String RDS_DOWNLOAD_IMPORT_PATH = new File("reference_data").getPath();

	private Bics2Constants() {
		// private for util class
	}
}
