package org.sample.ui;

/**
 * A push button. Shows a label.
 * @xelement.name button
 * @xelement.namespace ui
 * @author Jane Doe
 * @version 1.2
 */
public class Button extends Widget {
    /**
     * The label text.
     * @xelement.parameter name="text" required="true" class="java.lang.String"
     */
    private String text;

    /**
     * The icon file.
     * @xelement.parameter name="icon"
     */
    public void setIcon(String aIcon) {
    }

    /**
     * Sent when the button is pressed.
     * @xelement.event name="clicked"
     */
    public void fireClicked() {
    }
}
