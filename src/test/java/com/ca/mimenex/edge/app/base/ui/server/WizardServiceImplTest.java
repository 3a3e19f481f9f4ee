package com.ca.mimenex.edge.app.base.ui.server;

import static org.junit.Assert.assertEquals;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreCommonInfo;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.rps.webservice.data.ds.DedupSettingInfo;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.junit.Test;

/** J12: the appliance wizard's data store gets the appliance account and is listed for its server. */
public class WizardServiceImplTest {

    @Test
    public void dataStoreSavedByTheWizardIsListedWithTheApplianceAccount() throws Exception {
        HttpSession session = ServletTestSupport.signedInSession();
        session.setAttribute("appliance.local.username", "appliance-admin");
        session.setAttribute("appliance.local.password", "appliance-secret");
        WizardServiceImpl wizard = ServletTestSupport.bind(new WizardServiceImpl(), session);
        DataStoreSettingInfo store = new DataStoreSettingInfo();
        store.setNode_id(4711);
        store.setDisplayName("store-j12");
        store.setDSCommSetting(new DataStoreCommonInfo());
        store.setGDDSetting(new DedupSettingInfo());

        wizard.saveDataStoreSetting(store);

        List<DataStoreSettingInfo> listed = wizard.getDataStoreSettingsByNodeId(4711);
        assertEquals(1, listed.size());
        assertEquals("store-j12", listed.get(0).getDisplayName());
        assertEquals("appliance-admin", listed.get(0).getDSCommSetting().getUser());
        assertEquals("appliance-admin", listed.get(0).getGDDSetting().getHashStoreUser());
    }
}
