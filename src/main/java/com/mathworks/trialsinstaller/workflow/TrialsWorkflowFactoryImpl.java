/*
 * Builds the trials installer's three wizard workflows from one set of Guice-injected
 * collaborators. The initial and welcome-panel workflows are given the factory itself, so they can
 * ask it for the workflow that comes after them. The installation workflow is given the models an
 * earlier workflow filled in, so install location, entitlement, options and file systems carry
 * forward as the same objects. The one decision made here is how the launch-MATLAB checkbox starts
 * out.
 */
package com.mathworks.trialsinstaller.workflow;

import com.google.inject.Inject;
import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.trialsinstaller.EntitlementStrategy;
import com.mathworks.trialsinstaller.PropertyUtil;
import com.mathworks.trialsinstaller.command.TrialsCommandStepFactory;
import com.mathworks.wizard.ResourceRetriever;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.CheckBoxConfiguration;

import java.io.File;
import java.util.Map;
import java.util.Properties;

/**
 * Keeps no per-call state: every field is final and set once, and each create call builds a new
 * workflow instance, so one factory can serve repeated calls.
 */
public class TrialsWorkflowFactoryImpl implements TrialsWorkflowFactory {
    private final InstallModelFactory modelFactory;
    private final InstallCommandStepFactory commandStepFactory;
    private final TrialsCommandStepFactory trialsCommandStepFactory;
    private final Properties properties;
    private final PropertyUtil propertyUtil;
    private final EntitlementStrategy entitlementStrategy;
    private final UsageDataCollector usageDataCollector;
    private final ResourceRetriever resourceRetriever;

    /**
     * Guice supplies every argument; the same Properties object is later handed on to the initial
     * and welcome-panel workflows.
     */
    @Inject
    public TrialsWorkflowFactoryImpl(InstallModelFactory modelFactory,
                                     InstallCommandStepFactory commandStepFactory,
                                     TrialsCommandStepFactory trialsCommandStepFactory,
                                     Properties properties,
                                     PropertyUtil propertyUtil, EntitlementStrategy entitlementStrategy,
                                     UsageDataCollector usageDataCollector,
                                     ResourceRetriever resourceRetriever) {
        this.modelFactory = modelFactory;
        this.commandStepFactory = commandStepFactory;
        this.trialsCommandStepFactory = trialsCommandStepFactory;
        this.properties = properties;
        this.propertyUtil = propertyUtil;
        this.entitlementStrategy = entitlementStrategy;
        this.usageDataCollector = usageDataCollector;
        this.resourceRetriever = resourceRetriever;
    }

    @Override
    public final Workflow createInitialWorkflow(File libDir) {
        return new InitialWorkflow(modelFactory, commandStepFactory,
                                   trialsCommandStepFactory, this, libDir,
                                   properties, propertyUtil, entitlementStrategy, usageDataCollector);
    }

    @Override
    public Workflow createInstallationWorkflow(Model<Installer> installerModel,
                                               DefaultedModel<String> installLocationModel,
                                               DefaultedModel<String> downloadLocationModel,
                                               Model<MWAEntitlement> entitlementModel,
                                               Model<InstallOption[]> installOptionsModel,
                                               Map<Integer, String> selectedTrialsInfo,
                                               Model<FileSystem> installFileSystemModel,
                                               Model<FileSystem> downloadFileSystemModel,
                                               File libDir) {
        ModelImpl<CheckBoxConfiguration> launchMATLABConfiguration;
        // When restarts are to be prevented the checkbox is shown but starts unchecked; otherwise
        // it starts checked, e.g. shouldPreventMatlabRestart() returning false gives SELECTED.
        if (propertyUtil.shouldPreventMatlabRestart()) {
            launchMATLABConfiguration = new ModelImpl<>(CheckBoxConfiguration.VISIBLE_NOT_SELECTED);
        } else {
            launchMATLABConfiguration = new ModelImpl<>(CheckBoxConfiguration.SELECTED);
        }
        // A fresh checkbox model is built on each call, so the launch choice made in one
        // installation workflow is not shared with another one built by this factory.
        return new InstallationWorkflow(modelFactory, commandStepFactory, trialsCommandStepFactory,
                                        installerModel,
                                        installLocationModel,
                                        downloadLocationModel,
                                        entitlementModel,
                                        installOptionsModel,
                                        selectedTrialsInfo,
                                        installFileSystemModel, downloadFileSystemModel, libDir,
                                        launchMATLABConfiguration, resourceRetriever);
    }

    @Override
    public Workflow createWelcomePanelWorkflow(Map<Integer, String> selectedTrialsInfo,
                                               File libDir,
                                               EntitlementStrategy entitlementStrategy,
                                               UsageDataCollector udc) {
        // Uses the strategy and collector passed in, not the injected fields, so the caller
        // decides the entitlement mode for this branch; the injected Properties are still used.
        return new WelcomePanelWorkflow(modelFactory, commandStepFactory,
                                        trialsCommandStepFactory,
                                        this, selectedTrialsInfo, libDir, entitlementStrategy,
                                        properties, udc);
    }
}
