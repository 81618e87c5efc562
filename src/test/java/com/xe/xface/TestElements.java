package com.xe.xface;

import com.xe.xface.core.Input;
import com.xe.xface.core.Output;
import com.xe.xface.core.Param;
import com.xe.xface.core.TextContainer;
import com.xe.xface.core.XApplication;
import com.xe.xface.core.XApplicationSupport;
import com.xe.xface.core.XElement;
import com.xe.xface.core.XFace;
import com.xe.xface.core.XList;
import com.xe.xface.core.XProcess;
import com.xe.xface.core.event.ElementEvent;

/** Tiny elements of the "test" toolkit and namespace, without any window. */
public class TestElements {
    /** Builds a classpath form with the "test" toolkit. */
    public static XElement build(String aPath) throws Exception {
        return new Builder("test").build(aPath);
    }

    /** Builds a form, clicks one of its text elements and, still running, exits with 3. */
    public static void main(String[] aArgs) throws Exception {
        ((Text) build(aArgs[0]).findElement(aArgs[1])).click();
        System.exit(3);
    }

    /** A text control: takes text content and broadcasts what a user would. */
    public static class Text extends XElement implements TextContainer {
        private String text = "";

        /** @return the text. */
        public String getText() {
            return text;
        }

        /** Sets the text. */
        public void setText(String aText) {
            text = aText;
        }

        /** Appends text content. */
        public void appendText(String aText) {
            text += aText;
        }

        /** Sets the text as a user would and broadcasts DATA_CHANGED. */
        public void type(String aText) {
            text = aText;
            broadcastElementEvent(new ElementEvent(XFace.DATA_CHANGED, this));
        }

        /** Broadcasts CLICKED. */
        public void click() {
            broadcastElementEvent(new ElementEvent(XFace.CLICKED, this));
        }

        /** No peer. */
        public void initPeer() {
        }

        /** @return null. */
        public Object getPeer() {
            return null;
        }
    }

    /** A list whose selection the test sets. */
    public static class List extends XList {
        private int row = -1;

        /** @return the selected row. */
        public int getSelectedRow() {
            return row;
        }

        /** Selects a row and broadcasts LIST_SELECTION_CHANGED. */
        public void setSelection(int aRow) {
            row = aRow;
            broadcastElementEvent(new ElementEvent(XFace.LIST_SELECTION_CHANGED, this));
        }

        /** No peer. */
        public void initPeer() {
        }

        /** @return null. */
        public Object getPeer() {
            return null;
        }
    }

    /** Writes param "greeting" and its first input into output "result". */
    public static class Proc extends XProcess {
        private Param greeting;
        private Output result;

        /** Receives the param with id "greeting". */
        public void setGreeting(Param aParam) {
            greeting = aParam;
        }

        /** Receives the output with id "result". */
        public void setResult(Output aOutput) {
            result = aOutput;
        }

        /** Runs the process. */
        public void execute(ElementEvent aEvent) {
            result.setValue(greeting.getValue() + " " + ((Input) getInputs().get(0)).getValue());
        }
    }

    /** Prints the id of the application it starts. */
    public static class Support extends XApplicationSupport {
        /** Prints "started" and the id. */
        public void start(XApplication aApplication) {
            System.out.println("started " + aApplication.getId());
        }
    }
}
