package com.belraren.vpn;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs each test in a sandbox (class loader) of its own, so the program's static state starts
 * empty as in a new process; plain Robolectric shares it between tests.
 */
public class NewProcessRunner extends RobolectricTestRunner {
    /**
     * Gives each test method a distinct name; the values run 0, 1, 2 and on within one JVM.
     */
    private static int process;

    public NewProcessRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // A name no class has: it only makes the configuration, and so the sandbox, a new one.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("new.process." + process++).build();
    }
}
