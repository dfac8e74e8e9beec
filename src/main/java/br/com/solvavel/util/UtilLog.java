/*
 * Hands out a Commons Logging log that is always named after UtilLog, whatever class calls it.
 */
package br.com.solvavel.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UtilLog {

	public static Log getLog() {
		return LogFactory.getLog(UtilLog.class);
	}

}
