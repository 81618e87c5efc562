package org.sample.form;

/**
 * Same tag as Field.
 * @xelement.name field
 * @xelement.namespace form
 */
public class OldField {
}
