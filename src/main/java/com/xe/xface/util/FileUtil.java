/*
 * Copies whole files to and from byte arrays through a 1024-byte buffer. Each method opens its own
 * file stream and closes it again in a finally block, so the file handle is released even when a
 * read or write throws.
 */
package com.xe.xface.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

	private FileUtil() {
	}

	public static void writeBytesToFile (byte[] aBytes, File aFile) throws Exception {
		FileOutputStream vOutputStream =  new FileOutputStream (aFile);
		try {
			InputStream vInputStream = new ByteArrayInputStream(aBytes);
			byte[] vBuffer = new byte[1024];
			int read;
			while (( read = vInputStream.read(vBuffer) ) > 0) {
				vOutputStream.write(vBuffer, 0, read);
			}
			// Errors from this close reach the caller, while the second close in the finally block
			// has no effect and any error from it is ignored.
			vOutputStream.close();
			vInputStream.close();
		} finally {
			try {
				vOutputStream.close();
			} catch (IOException ignore) {
			}
		}
	}

	public static byte[] readFileAsBytes (File aFile) throws Exception {
		InputStream vInputStream = new FileInputStream (aFile);
		try {
			ByteArrayOutputStream vOutputStream = new ByteArrayOutputStream(1024*4);
			byte[] vBuffer = new byte[1024];
			int read;
			while (( read = vInputStream.read(vBuffer) ) > 0) {
				vOutputStream.write(vBuffer, 0, read);
			}
			vOutputStream.close();
			vInputStream.close();
			return vOutputStream.toByteArray();
		} finally {
			try {
				vInputStream.close();
			} catch (IOException ignore) {
			}
		}
	}
}
