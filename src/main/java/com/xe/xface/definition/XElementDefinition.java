package com.xe.xface.definition;

/**
 * One entry of an xface-definitions.xml file: the class that makes an element of a namespace and
 * name, for every toolkit or for one.
 */
public class XElementDefinition {
    public String namespace;
    public String name;
    /**
     * Null when the entry serves every toolkit.
     */
    public String toolkit;
    public String className;
    /**
     * An abstract entry only names a role that a toolkit's entry fills.
     */
    public boolean isAbstract;

    /**
     * Loads the class through the context class loader.
     */
    public Class getClassObject() throws ClassNotFoundException {
        return Class.forName(className, true, Thread.currentThread().getContextClassLoader());
    }
}
