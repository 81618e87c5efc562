/*
 * Ant task that turns parsed Java sources into browsable HTML element docs through Velocity
 * templates. execute runs the inherited parse, starts the engine and stamps the date. It then
 * writes one page per class tagged xelement.name, and finally the index, frame, namespace and
 * letter-index pages. Building each element page also registers its namespace in namespaces and
 * namespaceMap and adds the element with parameters and events, collected from tagged fields and
 * methods up the superclass chain; the index step reads that data. Page writes are best-effort:
 * failures are caught, printed or ignored, so one failing class does not stop the rest.
 */
package com.xe.xface.ant;

import com.thoughtworks.qdox.ant.AbstractQdoxTask;
import com.thoughtworks.qdox.model.DocletTag;
import com.thoughtworks.qdox.model.JavaClass;
import com.thoughtworks.qdox.model.JavaField;
import com.thoughtworks.qdox.model.JavaMethod;
import com.thoughtworks.qdox.model.Type;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.exception.ResourceNotFoundException;

public class XElementsDocTask
    extends AbstractQdoxTask
{
    /**
     * When true, progress lines and caught stack traces are printed; otherwise most failures pass
     * silently.
     */
    boolean verbose       = false;
    /**
     * When false, no element pages are built, so namespaces stays empty and the index pages list
     * nothing.
     */
    boolean includeElements    = true;
    /**
     * Output root: element pages go into package subdirectories beneath it, index pages directly
     * into it; only the element step creates directories.
     */
    File    destDir;

    private VelocityEngine velocity;
    private Date           today;
    /**
     * Namespace records in first-seen order until createIndex sorts them; holds the same objects
     * as namespaceMap.
     */
    private List           namespaces    = new ArrayList();
    /**
     * Lookup from namespace string to its record, so each namespace gets exactly one
     * XNamespaceData.
     */
    private Map            namespaceMap  = new HashMap();
    /**
     * Put into every template context under "footer".
     */
    private String         footer        = "Copyright &#169; 2001-2003 Sample Vendor Ltd. All Rights Reserved.";

    public void setDest( File aDestDir )
    {
        this.destDir = aDestDir;
    }

    public void setVerbose( boolean aVerbose )
    {
        this.verbose = aVerbose;
    }

    public void setIncludeElements( boolean aIncludeElements )
    {
        this.includeElements = aIncludeElements;
    }

    public void execute()
    {
        // Must come first: documentXElements walks the inherited allClasses list of parsed
        // classes.
        super.execute();

        // The engine has to exist before any template is loaded.
        initVelocity();

        // One timestamp for the whole run, put into each context as "today".
        today = new Date();

        // Fills namespaces, which createIndex reads, so these two calls cannot be swapped.
        documentXElements();

        createIndex();


    }

    private void createIndex()
    {
        // One context is shared by all index pages; keys added for one page stay visible to later
        // pages unless removed.
        VelocityContext vContext = new VelocityContext();

        // Main index.html
        vContext.put( "title", "XMLFace Tag Reference" );
        vContext.put( "namespaces", this.namespaces );
        // Sorted in place before any page is rendered, so each page sees the sorted order through
        // the same list.
        Collections.sort( this.namespaces );

        // Sort elements for all namespaces.
        Iterator vIterator = this.namespaces.iterator();
        while ( vIterator.hasNext() )
        {
            XNamespaceData vData = (XNamespaceData) vIterator.next();

            // Sorts each namespace's elements by full name, which within one namespace means by
            // element name.
            Collections.sort( vData.getElements() );
        }

        evaluateTemplate( "index.html", "index.vm", vContext );

        // overview-frame.html
        evaluateTemplate( "overview-frame.html", "overview-frame.vm", vContext );

        // allclasses-frame.html
        evaluateTemplate( "allclasses-frame.html", "allclasses-frame.vm", vContext );

        // allclasses-noframe.html
        evaluateTemplate( "allclasses-noframe.html", "allclasses-noframe.vm", vContext );

        // overview-summary.html
        evaluateTemplate( "overview-summary.html", "overview-summary.vm", vContext );

        // help-doc.html
        evaluateTemplate( "help-doc.html", "help-doc.vm", vContext );

        // namespace files.
        Collections.sort( this.namespaces );
        vIterator = this.namespaces.iterator();
        while ( vIterator.hasNext() )
        {
            XNamespaceData vData = (XNamespaceData) vIterator.next();

            // Overwritten on each pass. Example: namespace "ui" yields namespace-ui.html and
            // namespace-ui-summary.html.
            vContext.put( "namespace", vData );
            evaluateTemplate( "namespace-" + vData.namespace + ".html", "namespace-xxx.vm", vContext );
            evaluateTemplate( "namespace-" + vData.namespace + "-summary.html", "namespace-xxx-summary.vm", vContext );
        }
        // Removed so the stylesheet and the letter index are not rendered with the last namespace
        // still set.
        vContext.remove( "namespace" );

        // Stylesheet.css
        evaluateTemplate( "stylesheet.css", "stylesheet.vm", vContext );

        // Create the index-all.html
        List vIndex = new ArrayList();
        // Every letter A to Z gets a bucket, even an empty one. Names are matched on their
        // upper-cased first character, so a name starting with a digit or other non-letter is
        // listed under no letter.
        for ( char c = 'A'; c <= 'Z'; c++ )
        {
            XIndexData vData = new XIndexData( new String( new char[] { c } ) );
            vIndex.add( vData );

            // Check if there are namespaces starting with this letter.
            Iterator vIterator2 = this.namespaces.iterator();

            while ( vIterator2.hasNext() )
            {
                XNamespaceData vNSData = (XNamespaceData) vIterator2.next();

                // Add the namespace to the index.
                if ( vNSData.namespace.toUpperCase().charAt( 0 ) == c )
                {
                    // Namespace rows link to the namespace summary page and carry an empty
                    // description.
                    XIndexEntry vEntry = new XIndexEntry( vNSData.namespace, "", "Element namespace", "namespace-" + vNSData.namespace + "-summary.html" );

                    vData.addEntry( vEntry );
                }

                // Elements, their events and their parameters are tested separately, so an element
                // "box" with a parameter "border" puts two entries under B.
                Iterator vElementIterator = vNSData.getElements().iterator();
                while ( vElementIterator.hasNext() )
                {
                    XElementData vElementData = (XElementData) vElementIterator.next();

                    // Add entry for the element
                    if ( vElementData.getName().toUpperCase().charAt( 0 ) == c )
                    {
                        XIndexEntry vEntry = new XIndexEntry( vElementData.getName(), vElementData.getShortDescription(),
                                                              "Element in the namespace <a href=\"namespace-" + vNSData.namespace
                                                                 + "-summary.html\">" + vElementData.getNamespace() + "</a>", 
                                                            vElementData.getPath() );

                        vData.addEntry( vEntry );
                    }

                    // Add entries for all events.
                    Iterator vEventIterator = vElementData.getEvents().iterator();
                    while ( vEventIterator.hasNext() )
                    {
                        XEventData vEventData = (XEventData) vEventIterator.next();

                        if ( vEventData.getName().toUpperCase().charAt( 0 ) == c )
                        {
                            // Event links use "#event-" plus the event name, e.g.
                            // "a/b/Button.html#event-click"; parameter links below use "#" plus
                            // the parameter name.
                            XIndexEntry vEntry = new XIndexEntry( vEventData.getName(), vEventData.getShortDescription(),
                                                                  "Event broadcasted by the element <a href=\"" + vElementData.getPath() + "\">" + vElementData.getFullname() + "</a>", 
                                                                  vElementData.getPath() + "#event-" + vEventData.getName() );

                            vData.addEntry( vEntry );
                        }
                    }

                    // Add entries for all parameters.
                    Iterator vParameterIterator = vElementData.getParameters().iterator();
                    while ( vParameterIterator.hasNext() )
                    {
                        XParameterData vParameterData = (XParameterData) vParameterIterator.next();

                        if ( vParameterData.getName().toUpperCase().charAt( 0 ) == c )
                        {
                            XIndexEntry vEntry = new XIndexEntry( vParameterData.getName(), vParameterData.getShortDescription(),
                                                                  "Attribute for the element <a href=\"" + vElementData.getPath() + "\">" + vElementData.getFullname() + "</a>", 
                                                                  vElementData.getPath() + "#" + vParameterData.getName() );

                            vData.addEntry( vEntry );
                        }
                    }                    
                }
            }

            // Each letter's entries are sorted by name, case-sensitive.
            Collections.sort( vData.getEntries() );
        }

        // Added last, so only index-all.vm is rendered with it.
        vContext.put( "index", vIndex );
        evaluateTemplate( "index-all.html", "index-all.vm", vContext );
    }

    private void evaluateTemplate( String aFile, String aTemplate, VelocityContext aContext )
    {
        Writer vWriter = null;

        try
        {
            // Resolved directly in destDir; no directories are created here.
            File vFile = new File( this.destDir, aFile );
            if ( !vFile.exists() )
                vFile.createNewFile();

            // FileWriter truncates an existing file, so a rerun overwrites earlier output.
            vWriter = new FileWriter( vFile );

            evaluateTemplate( aTemplate, aContext, vWriter );
        }
        catch ( Throwable t )
        {
            // Any failure, such as a missing destDir or a template error, is dropped; the stack
            // trace appears only in verbose mode.
            if ( this.verbose )
            {
                t.printStackTrace();
            }
        }
        finally
        {
            try
            {
                vWriter.close();
            }
            catch ( Exception e )
            {
                // Ignore.
            }
        }
    }

    private void initVelocity()
    {
        try
        {
            // Templates are loaded from the classpath, so names passed to getTemplate are resource
            // paths.
            this.velocity = new VelocityEngine();
    
            velocity.setProperty(  "class.resource.loader.description",
                        "Velocity Classpath Resource Loader");
    
            velocity.setProperty(  "class.resource.loader.class",
                        "org.apache.velocity.runtime.resource.loader."+
                                    "ClasspathResourceLoader");
            velocity.setProperty(  "velocimacro.library", "");
            velocity.setProperty(  "input.encoding", "ISO-8859-1");
            velocity.setProperty(  "output.encoding", "ISO-8859-1");
    
    
            // Any setup failure is rethrown unchecked, failing the task before any page is
            // written.
            velocity.init();
        }
        catch ( Exception e )
        {
            throw new RuntimeException( "Unable to initialize Velocity", e );
        }
    }

    /**
     * creates the documentation page for each parsed class
     * carrying an xelement.name tag
     */

    private void documentXElements()
    {
        int vSize = this.allClasses.size();

        if ( this.includeElements )
        {
            for ( int i = 0; i < vSize; i++ )
            {
                JavaClass vJavaClass = (JavaClass) this.allClasses.get(i);
                DocletTag vNameTag = vJavaClass.getTagByName( "xelement.name" );

                // A class without an xelement.name tag gets no page and is never registered in any
                // namespace.
                if ( vNameTag == null )
                {
                    if ( this.verbose )
                    {
                        System.out.println( "Skipping: [" + vJavaClass.getName() + "]" );
                    }
                    continue;
                }

                if ( this.verbose )
                {
                    System.out.println( "Processing: [" + vJavaClass.getName() + "]" );
                }

                // Errors are caught inside, so the loop goes on with the next class.
                createXElementElement( vJavaClass );

                if ( this.verbose )
                {
                    System.out.println( "Processed: [" + vJavaClass.getName() + "]" );
                }
            }
        }
    }

    /**
     * create element documentation for element represented in class
     */
    private void createXElementElement( JavaClass aJavaClass )
    {
        if ( this.verbose )
        {
            System.out.println( "Now Creating:" + aJavaClass.getName() );
        }

        Writer vWriter = null;
        try
        {
            String vFileName          = aJavaClass.getFullyQualifiedName();
            // Package part of the name: "a.b.Button" gives "a.b", then "a/b" with the platform
            // separator.
            String vDirectoryName     = vFileName.substring( 0, vFileName.lastIndexOf( "." ) );

            vDirectoryName = vDirectoryName.replace( '.', File.separatorChar );

            // Create the directory if necessary
            File vDirectory = new File( this.destDir, vDirectoryName );
            if ( !vDirectory.exists() )
                vDirectory.mkdirs();

            // Uses the simple class name, giving destDir/a/b/Button.html, the same place getPath
            // links to.
            vFileName = vDirectoryName + File.separatorChar + aJavaClass.getName() + ".html";

            File vFile = new File( this.destDir, vFileName );
            if ( !vFile.exists() )
                vFile.createNewFile();

            vWriter = new FileWriter( vFile );
            evaluateTemplate( "xelement.vm", aJavaClass, vWriter );
        }
        catch ( Throwable t )
        {
            // Printed even without verbose; whatever was already written stays on disk.
            System.out.println( "Error creating documentation for:" + aJavaClass.getName() );
            if ( this.verbose )
            {
                t.printStackTrace();
            }
        }
        finally
        {
            try
            {
                vWriter.close();
            }
            catch ( Exception e )
            {
                // Ignore.
            }
        }

        if ( this.verbose )
        {
            System.out.println( "Created documentation for:" + aJavaClass.getName() );
        }
    }

    public void evaluateTemplate( String aTemplate, JavaClass aJavaClass, Writer aWriter )
        throws Exception
    {
        VelocityContext vVelocityContext = new VelocityContext();

        DocletTag       vNameTag          = aJavaClass.getTagByName( "xelement.name" );

        String vName        = vNameTag.getValue();

        DocletTag vNamespaceTag   = aJavaClass.getTagByName( "xelement.namespace" );
        String    vNamespace      = vNamespaceTag.getValue();

        // Both tags supply the full name, e.g. namespace "ui" and name "button" give "ui:button".
        String vFullName    = vNamespace + ":" + vName;

        XNamespaceData vNamespaceData;

        // The first class in a namespace creates its record and adds it to both the list and the
        // map; later classes reuse it.
        if ( !this.namespaceMap.containsKey( vNamespace ) )
        {
            vNamespaceData = new XNamespaceData( vNamespace );

            this.namespaces.add( vNamespaceData );
            this.namespaceMap.put( vNamespace, vNamespaceData );
        } else {
            vNamespaceData = (XNamespaceData) this.namespaceMap.get( vNamespace );
        }

        // A class without a comment gets an empty description, which getShortDescription relies
        // on.
        String vDescription = aJavaClass.getComment();
        if ( vDescription == null )
            vDescription = "";

        XElementData    vData = null;
        // Only the first class for a full name is collected; for a repeat vData stays null and the
        // page is rendered without element data.
        if ( !vNamespaceData.hasElement( vFullName ) )
        {
            vData = new XElementData( vName, vNamespace, aJavaClass.getFullyQualifiedName(), vDescription, aJavaClass );

            // Parameters and events come from the class and every parsed superclass and are sorted
            // by their natural order before the element is added.
            this.initParameters( aJavaClass, vData );
            Collections.sort( vData.getParameters() );

            this.initEvents( aJavaClass, vData );
            Collections.sort( vData.getEvents() );

            vNamespaceData.addElement( vData );
        }

        System.out.println( "rootpath generated." );

        // One "../" per package level of the class.
        StringBuffer vRootPath = new StringBuffer( "" );
        int vCount = 0;
        // Example: "a.b.Button" has three tokens; the first adds nothing and the next two add one
        // "../" each, giving "../../", the path from destDir/a/b back to destDir.
        StringTokenizer vTokenizer = new StringTokenizer( aJavaClass.getFullyQualifiedName(), "." );
        while ( vTokenizer.hasMoreTokens() )
        {
            if ( vCount > 0 )
                vRootPath.append( "../" );

            vCount++;
            vTokenizer.nextToken();
        }

        vVelocityContext.put( "name",         vName );
        vVelocityContext.put( "title",        "XMLFace Tag Reference" );
        vVelocityContext.put( "namespace",    vNamespace );
        vVelocityContext.put( "description",  vDescription );
        vVelocityContext.put( "javaClass",    aJavaClass );
        vVelocityContext.put( "rootPath",     vRootPath.toString() );
        vVelocityContext.put( "fileName",     aJavaClass.getName() + ".html" );

        // These keys are set per page; today and footer are added in the overload below.
        vVelocityContext.put( "element",      vData );

        evaluateTemplate( aTemplate, vVelocityContext, aWriter );
    }

    public void evaluateTemplate( String aTemplate, VelocityContext aContext, Writer aWriter )
        throws Exception
    {
        // Added on every call, so element and index pages alike get the same date and footer.
        aContext.put( "today", this.today );
        aContext.put( "footer", this.footer );

        Template vTemplate = null;
        try
        {
            // The engine's classpath loader resolves the template, which is merged straight into
            // the writer.
            vTemplate = velocity.getTemplate( "com/xe/xface/ant/templates/" + aTemplate );
            vTemplate.merge( aContext, aWriter );
        }
        catch ( ResourceNotFoundException e )
        {
            // Fall back to loading the template through this class's class loader.
            InputStream vInputStream = this.getClass().getClassLoader().getResourceAsStream( "com/xe/xface/ant/templates/" + aTemplate );
            // If the class loader cannot find it either, nothing is written and no error is
            // raised; otherwise the text is evaluated inline against the same context.
            if ( vInputStream != null )
            {
                try
                {
                    // The task name serves as the log tag; the stream is closed whether or not
                    // evaluation succeeds.
                    velocity.evaluate( aContext, aWriter, "XElementsDocTask", new InputStreamReader( vInputStream ) );
                }
                finally
                {
                    vInputStream.close();
                }
            }
        }
    }

    public void initParameters( JavaClass aJavaClass, XElementData aElement )
    {
        if ( this.verbose )
        {
            System.out.println( "Init parameters [" + aJavaClass.getFullyQualifiedName() + "]" );
        }

        // Superclass members are visited before the class's own. The walk stops at
        // java.lang.Object, or when getSuperJavaClass returns null because the superclass is not
        // available as a parsed class.
        Type vSuperClass = aJavaClass.getSuperClass();

        if ( vSuperClass != null )
        {
            if ( !"java.lang.Object".equals( vSuperClass.getValue() ) )
            {
                 JavaClass vClass = aJavaClass.getSuperJavaClass();
                 if ( vClass != null )
                 {
                     initParameters( vClass, aElement );
                 }
            }
        }

        // Tagged fields and tagged methods both become parameters; same-named entries from a
        // superclass and a subclass are both kept.
        JavaField [] vFields = aJavaClass.getFields();
        for ( int i = 0; i < vFields.length; i++ )
        {
            DocletTag vParameterDoclet = vFields[ i ].getTagByName( "xelement.parameter" );

            if ( vParameterDoclet != null )
            {
                this.initField( vFields[ i ], vParameterDoclet, aElement );
            }
        }

        JavaMethod [] vMethods = aJavaClass.getMethods();
        for ( int i = 0; i < vMethods.length; i++ )
        {
            DocletTag vMethodDoclet = vMethods[ i ].getTagByName( "xelement.parameter" );

            if ( vMethodDoclet != null )
            {
                this.initField( vMethods[ i ], vMethodDoclet, aElement );
            }
        }
    }

    private void initField( JavaField aJavaField, DocletTag aParameterDoclet, XElementData aElement )
    {
        String vId  = null;
        // The tag's name= value wins over the field name; e.g. name="width" required="TRUE" gives
        // parameter width, required.
        vId         = aParameterDoclet.getNamedParameter( "name" );
        if ( vId == null )
            vId     = aJavaField.getName();

        if ( this.verbose )
        {
            System.out.println( "Init field [" + vId + "]" );
        }

        String vRequiredStr     = aParameterDoclet.getNamedParameter( "required" );
        // Only "true", ignoring case, marks the parameter required; a missing or any other value
        // means optional.
        boolean vRequired       = "true".equalsIgnoreCase( vRequiredStr );

        String vClass           = aParameterDoclet.getNamedParameter( "class" );
        // The type shown defaults to java.lang.Object when the tag has no class= value.
        if ( vClass == null )
            vClass              = "java.lang.Object";

        // Null when the field has no comment; passed on unchanged.
        String vDescription     = aJavaField.getComment();

        XParameterData vData = new XParameterData( vId, vRequired, vClass, vDescription, aJavaField );
        aElement.addParameter( vData );
    }

    private void initField( JavaMethod aJavaMethod, DocletTag aParameterDoclet, XElementData aElement )
    {
        String vId = null;

        // Same rules as the field variant, with the method name as the fallback.
        vId = aParameterDoclet.getNamedParameter( "name" );
        if ( vId == null )
            vId = aJavaMethod.getName();

        if ( this.verbose )
        {
            System.out.println( "Init field [" + vId + "]" );
        }

        String vRequiredStr     = aParameterDoclet.getNamedParameter( "required" );
        boolean vRequired       = "true".equalsIgnoreCase( vRequiredStr );

        String vClass           = aParameterDoclet.getNamedParameter( "class" );
        if ( vClass == null )
            vClass              = "java.lang.Object";

        String vDescription     = aJavaMethod.getComment();

        XParameterData vData = new XParameterData( vId, vRequired, vClass, vDescription, aJavaMethod );
        aElement.addParameter( vData );
    }

    public void initEvents( JavaClass aJavaClass, XElementData aElement )
    {
        if ( this.verbose )
        {
            System.out.println( "Init events [" + aJavaClass.getFullyQualifiedName() + "]" );
        }

        // Same superclass walk as initParameters, so inherited events are collected first, then
        // the class's own methods tagged xelement.event.
        Type vSuperClass = aJavaClass.getSuperClass();

        if ( vSuperClass != null )
        {
            if ( !"java.lang.Object".equals( vSuperClass.getValue() ) )
            {
                 JavaClass vClass = aJavaClass.getSuperJavaClass();
                 if ( vClass != null )
                 {
                     initEvents( vClass, aElement );
                 }
            }
        }

        JavaMethod [] vMethods = aJavaClass.getMethods();
        for ( int i = 0; i < vMethods.length; i++ )
        {
            DocletTag vMethodDoclet = vMethods[ i ].getTagByName( "xelement.event" );

            if ( vMethodDoclet != null )
            {
                this.initEventField( vMethods[ i ], vMethodDoclet, aElement );
            }
        }
    }

    private void initEventField( JavaMethod aJavaMethod, DocletTag aParameterDoclet, XElementData aElement )
    {
        String vId = null;

        // The event name tries name=, then id=, then the method name; e.g. a method fireClick
        // tagged id="click" gives "click".
        vId = aParameterDoclet.getNamedParameter( "name" );
        if ( vId == null )
        {
            vId = aParameterDoclet.getNamedParameter( "id" );
            if ( vId == null )
            {
                vId = aJavaMethod.getName();
            }
        }

        if ( this.verbose )
        {
            System.out.println( "Init event [" + vId + "]" );
        }

        String vDescription     = aJavaMethod.getComment();

        // Only the name and the comment are kept; the method itself is not stored.
        XEventData vData = new XEventData( vId, vDescription );
        aElement.addEvent( vData );
    }

}
