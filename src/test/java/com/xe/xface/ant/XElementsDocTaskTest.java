package com.xe.xface.ant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.FileSet;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs {@link XElementsDocTask} over the tagged sources in docsrc and checks the pages.
 */
public class XElementsDocTaskTest
{
    /** Receives the generated pages. */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File dest;

    /**
     * Runs the task inside an Ant project.
     *
     * @throws Exception if the sources cannot be found
     */
    @Before
    public void runTask() throws Exception
    {
        Project vProject = new Project();
        vProject.init();
        FileSet vSources = new FileSet();
        vSources.setProject( vProject );
        vSources.setDir( new File( getClass().getResource( "/docsrc" ).toURI() ) );
        vSources.setIncludes( "**/*.java" );
        this.dest = this.folder.getRoot();
        XElementsDocTask vTask = new XElementsDocTask();
        vTask.setProject( vProject );
        vTask.addFileset( vSources );
        vTask.setDest( this.dest );
        vTask.execute();
    }

    /**
     * The element page shows its own and inherited parameters, its event and its tags.
     *
     * @throws Exception on read errors
     */
    @Test
    public void elementPage() throws Exception
    {
        String vPage = read( "org/sample/ui/Button.html" );
        assertTrue( vPage.contains( "ui:button" ) );
        assertTrue( vPage.contains( "A push button." ) );
        assertTrue( vPage.contains( "Jane Doe" ) );
        assertTrue( vPage.contains( "1.2" ) );
        assertTrue( vPage.contains( "<a name=\"text\">" ) );
        assertTrue( vPage.contains( "java.lang.String" ) );
        assertTrue( vPage.contains( "<a name=\"icon\">" ) );
        assertTrue( vPage.contains( "<a name=\"enabled\">" ) );
        assertTrue( vPage.contains( "<a name=\"event-clicked\">" ) );
        assertTrue( vPage.contains( "href=\"../../../index-all.html\"" ) );
        assertFalse( vPage.contains( "$" ) );
        assertFalse( new File( this.dest, "org/sample/ui/Helper.html" ).exists() );
    }

    /**
     * A second class with a taken name still gets a page without the element data.
     *
     * @throws Exception on read errors
     */
    @Test
    public void duplicateElementPage() throws Exception
    {
        String vPages = read( "org/sample/form/Field.html" ) + read( "org/sample/form/OldField.html" );
        assertTrue( vPages.contains( "form:field" ) );
        assertFalse( vPages.contains( "$" ) );
    }

    /**
     * The full index lists the element, a parameter and an event under their letters, with links
     * to existing anchors.
     *
     * @throws Exception on read errors
     */
    @Test
    public void indexAll() throws Exception
    {
        String vPage = read( "index-all.html" );
        assertFalse( vPage.contains( "$" ) );
        assertFalse( vPage.contains( "name=\"letter-Z\"" ) );
        assertLinked( vPage, "B", "button", "org/sample/ui/Button.html" );
        assertLinked( vPage, "T", "text", "org/sample/ui/Button.html#text" );
        assertLinked( vPage, "C", "clicked", "org/sample/ui/Button.html#event-clicked" );
    }

    /**
     * The namespace pages list the elements of their namespace only.
     *
     * @throws Exception on read errors
     */
    @Test
    public void namespacePages() throws Exception
    {
        String vUi = read( "namespace-ui-summary.html" ) + read( "namespace-ui.html" );
        assertTrue( vUi.contains( "href=\"org/sample/ui/Button.html\"" ) );
        assertTrue( vUi.contains( "href=\"org/sample/ui/Widget.html\"" ) );
        assertFalse( vUi.contains( "Field.html" ) );
        String vForm = read( "namespace-form-summary.html" );
        assertTrue( vForm.contains( "form:field" ) );
        assertFalse( vForm.contains( "Button.html" ) );
        String vOverview = read( "overview-frame.html" );
        assertTrue( vOverview.contains( "href=\"namespace-form.html\"" ) );
        assertFalse( vUi + vForm + vOverview, ( vUi + vForm + vOverview ).contains( "$" ) );
    }

    private void assertLinked( String aPage, String aLetter, String aName, String aUrl ) throws Exception
    {
        Matcher vSection = Pattern.compile( "name=\"letter-" + aLetter + "\">(.*?)</dl>", Pattern.DOTALL ).matcher( aPage );
        assertTrue( aLetter, vSection.find() );
        assertTrue( aName, vSection.group( 1 ).contains( "<a href=\"" + aUrl + "\">" + aName + "</a>" ) );
        String[] vParts = aUrl.split( "#" );
        String vTarget = read( vParts[ 0 ] );
        if ( vParts.length > 1 )
            assertTrue( aUrl, vTarget.contains( "<a name=\"" + vParts[ 1 ] + "\">" ) );
    }

    private String read( String aPath ) throws Exception
    {
        File vFile = new File( this.dest, aPath );
        assertTrue( aPath, vFile.isFile() );
        return new String( Files.readAllBytes( vFile.toPath() ), "ISO-8859-1" );
    }
}
