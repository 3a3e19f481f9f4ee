/*
 * Declares the localized texts for the data store create and modify screens and the related server
 * setup dialogs, as a GWT Constants interface. An instance made with GWT.create returns, for each
 * method, the string stored under the key of the same name in the current locale's properties
 * file. No method takes arguments, so every text here is fixed; texts that need values filled in
 * are in UIMessages.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.datastore.i18n;

import com.google.gwt.i18n.client.Constants;

public interface UIConstants extends Constants {
    /**
     * Each method name is its lookup key, so renaming a method means renaming the key in every
     * locale's properties file, or the GWT compile fails on the missing key.
     */
    public String createDataStore();

    public String modifyDataStore();

    public String dataStoreDetails();

    public String dataStoreDescription();

    public String dataStoreQuickReference();

    public String dataStoreName();

    public String dataStoreRPS();

    public String dataStoreCompression();

    public String dataStoreCompressionType();

    public String dataStoreCompressionStandard();

    public String dataStoreCompressionMax();

    public String dataStoreDeduplication();

    public String dataStoreBlockSize();

    public String dataStoreSeparateDest();

    public String dataStoreHashDestSSD();

    public String dataStoreSamePathInfo();

    public String dataStoreSamePathExceptHashInfo();

    public String dataStoreEncryption();

    public String dataStoreDestFolder();

    public String dataStoreConcurrentActiveNodes();

    public String dataStoreLimit();

    public String dataStoreNoLimit();

    public String modifyDataStore_ConfirmMessage();

    public String modifyDataStore_ChangeSSDNotChangeHashDest();

    public String title_Saving();

    public String createDatastore_NameNotAvailable();

    public String dataStoreEncryptionPassword();

    public String dataStoreEncryptionPasswordSec();

    public String dataStoreDataFolder();

    public String dataStoreIndexFolder();

    public String dataStoreHashFolder();

    public String createDatastore_DataPath_ToolTip();

    public String createDatastore_IndexPath_ToolTip();

    public String createDatastore_HashPath_ToolTip();

    public String dataStoreHashMemory();

    public String dataStoreShareFolder();

    public String modifyDataStore_ChangeSSDNoEnoughMem();

    public String wizardAddServer();

    public String acountSetting();

    public String installSeting();

    public String rebootSetting();

    public String validatingNode();

    public String ipNodeName();

    public String installRPSTitle();

    public String installAgain();

    public String notManagedRPSCanNotCreateDataStore();

    public String deployingRPSCanNotCreateDataStore();

    public String duplicateDataStoreName();

    public String datastoreModifyNote();

    public String dedupBlockSizeNoteTitle();

    /**
     * One note split over two keys, dedupBlockSizeNote1 and dedupBlockSizeNote2, which the caller
     * has to join or lay out itself; keep both in step when changing the wording.
     */
    public String dedupBlockSizeNote1();

    public String dedupBlockSizeNote2();

    public String datastoreEstimateTitle();

    public String datastoreEstimateDescription();

    public String datastoreEstimateDescriptionLink();

    public String datastoreEstimateData();

    public String datastoreEstimateDeduplication();

    public String datastoreEstimateCompression();

    public String datastoreEstimateDataDestinationSpace();

    public String datastoreEstimateHashDestinationSpace();

    public String datastoreEstimateMinHashMemory();

    public String Label_RPSServer();

    /**
     * Another text split over two keys; neither part takes arguments, so the caller assembles the
     * full warning.
     */
    public String concurrentNodeSizeWaring1();

    public String concurrentNodeSizeWaring2();

    /**
     * Three separate block size labels; each is its own key and each locale needs all three.
     */
    public String blockSizeDedup();

    public String blockSizeTape();

    public String blockSizeRestore();

    public String rpsHaveExist();

}
