/*
 * Starts an application from a definition document named on the command line. It locates the
 * document on the classpath or, failing that, as a file, builds it with a Builder for the default
 * toolkit and starts the resulting XApplication. Any exception, or a root that is not an
 * XApplication, ends the process with exit status 1.
 */
package com.xe.xface;

import com.xe.xface.core.XApplication;
import com.xe.xface.core.XApplicationSupport;
import com.xe.xface.core.XElement;
import com.xe.xface.xml.XMLBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

import org.w3c.dom.Document;

/**
 * This class starts an XMLFace application.
 * 
 * 
 */
public class Starter {
    public static void main(String [] args) {
        // With no arguments only the usage text is printed, and the process returns normally.
        if (args == null || args.length == 0) {
            System.out.println("Acme Forms");      
            System.out.println("");
            System.out.println("Usage: java com.xe.xface.Starter -Dxface.toolkit=[swing | swt] [file name]");
        } else {
            start(args[0]);
        }    
    }
    
    public static void start(String aPath) {
        try {
            String vToolkit = Builder.getDefaultToolkit();
            Builder vBuilder = new Builder(vToolkit);

            InputStream vInputStream = null;
            String vDefinitionPath = null;

            // The classpath is tried first, with the path passed as given, a leading "/" included;
            // a missing resource throws inside and is swallowed.
            try {
                URL vUrl = Thread.currentThread().getContextClassLoader().getResource(aPath);
                vInputStream = vUrl.openStream();
                if (vInputStream != null) {                    
                    String vUrlString = vUrl.toExternalForm();
                    // The definition path is the URL up to its last "/", so relative src paths in
                    // the document resolve beside it.
                    vDefinitionPath = vUrlString.substring(0, vUrlString.lastIndexOf("/") + 1);
                }
            } catch (Exception ex) {
            }

            if (vInputStream == null) {
                File vFile = new File(aPath);
                if (!vFile.exists()) {
                    throw new Exception("File [" + aPath + "] does not exist.");
                } else {
                    vInputStream = new FileInputStream(vFile);
                    vDefinitionPath = "file://" + vFile.getCanonicalFile().getParent() + "/";
                }
            }

            Document vDocument = XMLBuilder.createDocument(vInputStream);
            XElement vElement = vBuilder.build(vDocument, vDefinitionPath);

            if (vElement instanceof XApplication) {
                XApplication vApplication = (XApplication)vElement;
                XApplicationSupport vSupport = XApplication.getSupport();
                // Without a registered support object, one is created from the "xface" namespace's
                // "application-support" definition and added to the application before it starts.
                if (vSupport == null) {
                    vSupport = (XApplicationSupport)vBuilder.getFactory().createElement("xface", "application-support", vBuilder.getToolkit());
                    vApplication.addChild(vSupport);
                }
                vApplication.start();
            } else {
                System.err.println("Unable to start XMLFace application. The root XElement must be an instanceof XApplication.  The root element was an instance of [" + vElement.getClass().getName() + "]");
                System.exit(1);
            }
        } catch (Exception exc) {
            System.err.println("Unable to start XMLFace application because an exception occured:");
            exc.printStackTrace();
            System.exit(1);
        }        
    }
}
