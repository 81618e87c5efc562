package com.xe.xface.util;

import static org.junit.Assert.assertEquals;

import com.xe.xface.TestElements.Text;

import org.junit.Test;

/** Labels from a bundle and from the fallback bundle beside the form. */
public class TranslationUtilTest {

    /** The parent's bundle gives the label; a bundle only beside the form is the fallback. */
    @Test
    public void translatesFromBundleOrBesideTheForm() {
        Text vParent = new Text();
        Text vText = new Text();
        vText.setParent(vParent);
        vText.setLabel("greet");
        vText.setDefinitionPath(getClass().getResource("/forms/").toExternalForm());
        vParent.setBundle("i18n.Labels");
        assertEquals("Hello", TranslationUtil.getTranslation(vText));
        vParent.setBundle("Beside");
        assertEquals("Hello beside", TranslationUtil.getTranslation(vText));
    }
}
