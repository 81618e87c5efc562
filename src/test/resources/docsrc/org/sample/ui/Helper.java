package org.sample.ui;

/** Not an element. */
public class Helper {
}
