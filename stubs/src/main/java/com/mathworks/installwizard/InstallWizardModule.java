// Stand-in for the host installer framework: binds the native library folder, the plain File the wizard injects.
package com.mathworks.installwizard;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.mathworks.instutil.Platform;
import com.mathworks.wizard.SourcePathProvider;

import java.io.File;

public class InstallWizardModule extends AbstractModule {
    @Provides
    static File provideNativeLibraryFolder(Platform platform, SourcePathProvider sourcePathProvider) {
        return platform.getNativeLibraryPath(sourcePathProvider.getSourcePath());
    }
}
