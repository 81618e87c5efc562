package org.sample.form;

/**
 * An input field.
 * @xelement.name field
 * @xelement.namespace form
 */
public class Field {
}
