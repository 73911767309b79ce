/*
 * Routes exceptions to one pluggable IBugReporter held by an eagerly created singleton. with or
 * setIBugReporter installs it, and postException drops exceptions while none is set.
 */
package com.pelnetro.common.exception;

/**
 * 功能:统一bug上报
 */
public class BugReporter {

    private static final BugReporter instance = new BugReporter();

    private BugReporter(){

    }

    public static BugReporter getInstance() {
        return instance;
    }

    private IBugReporter iBugReporter;

    public void postException(Exception exception){
        // The local copy keeps the null check and the call on the same reference, even if the
        // field changes in between.
        IBugReporter reporter = this.iBugReporter;
        if(reporter != null){
            reporter.postException(exception);
        }
    }

    public static BugReporter with(IBugReporter iBugReporter) {
        instance.setIBugReporter(iBugReporter);
        return instance;
    }

    public void setIBugReporter(IBugReporter iBugReporter) {
        this.iBugReporter = iBugReporter;
    }

}
