package org.sample.ui;

/**
 * Base of all widgets.
 * @xelement.name widget
 * @xelement.namespace ui
 */
public class Widget {
    /**
     * Whether the widget takes input.
     * @xelement.parameter name="enabled" class="java.lang.Boolean"
     */
    private boolean enabled;
}
