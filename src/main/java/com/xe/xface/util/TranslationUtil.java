/*
 * Looks up localized strings for XElement objects in resource bundles under the default locale.
 * getBundleId finds the bundle name on the element or its nearest ancestor, and both lookup
 * methods fall back to the bundle XForm when none is set. getTranslation keys by label, or by id
 * when there is no label, and retries a bundle prefixed with the last segment of the element's
 * definition path. When every lookup fails, both methods log the error and return a bracketed
 * [bundle,key] marker instead of null.
 */
package com.xe.xface.util;

import com.xe.xface.core.XElement;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TranslationUtil {

	private static final Log log = LogFactory.getLog (TranslationUtil.class);
	
	private TranslationUtil() {
	}

	public static String getBundleId (XElement aElement) {
		if (aElement != null) {
			String vBundleId = aElement.getBundle();
			if (vBundleId != null) {
				return vBundleId;
			}
			// Recurses up the parent chain and returns null once it passes the root.
			return getBundleId (aElement.getParent());
		}
		return null;
	}
	
	public static String getTranslation (XElement aElement) {
		String vBundleId = TranslationUtil.getBundleId (aElement);
		if (vBundleId == null) {
			vBundleId = "XForm";
		}
		String vKey = aElement.getLabel();
		if (vKey == null) {
			vKey = aElement.getId();
		}
		Locale vLocale = Locale.getDefault();
		String vString = null;
		try {
			ResourceBundle vBundle = ResourceBundle.getBundle (vBundleId, vLocale);
			vString = vBundle.getString(vKey);
		} catch (MissingResourceException exc) {
			String vDefPath = aElement.getDefinitionPath();
			// Searching from length-2 skips a trailing slash: for a definition path forms/order/
			// the slash at index 5 is found, which gives the bundle id order/XForm.
			int vPosition = vDefPath.lastIndexOf("/", vDefPath.length() - 2 );
			String vNewBundleId = new StringBuffer().append( vDefPath.substring( vPosition + 1 ) )
				.append( vBundleId ).toString();
			try {
				ResourceBundle vBundle = ResourceBundle.getBundle (vNewBundleId, vLocale);
				vString = vBundle.getString(vKey);
			} catch ( Throwable exc2 ) {
				log.error (new StringBuffer().append("Error getting resource [").append (vKey)
					.append ("] from the bundle [")
					.append (vBundleId).append ("] for the element [").append (aElement.getElementPath())
					.append ("] of type [").append (aElement.getClass().getName())
					.append ("] because the bundle could not be found.")
					.toString());
			}
		} catch (Throwable exc) {
			log.error (new StringBuffer().append("Error getting resource [").append (vKey)
					.append ("] from the bundle [")
					.append (vBundleId).append ("] for the element [").append (aElement.getElementPath())
					.append ("] of type [").append (aElement.getClass().getName())
					.append ("]").toString());
		}
		// Example: key name missing from XForm yields [XForm,name].
		if (vString == null) {
			vString = new StringBuffer().append("[").append(vBundleId).append(",").append(vKey).append("]").toString();
		}
		return vString;
	}

	public static String getMessage (XElement aElement, String aKey) {
		String vBundleId = TranslationUtil.getBundleId (aElement);
		if (vBundleId == null) {
			vBundleId = "XForm";
		}
		Locale vLocale = Locale.getDefault();
		String vString = null;
		try {
			ResourceBundle vBundle = ResourceBundle.getBundle (vBundleId, vLocale);
			vString = vBundle.getString(aKey);
		} catch (Throwable exc) {
			log.error (new StringBuffer().append("Error getting resource [").append (aKey)
					.append ("] from the bundle [")
					.append (vBundleId).append ("]").toString());
		}
		if (vString == null) {
			vString = new StringBuffer().append("[").append(vBundleId).append(",").append(aKey).append("]").toString();
		}
		return vString;
	}
}
