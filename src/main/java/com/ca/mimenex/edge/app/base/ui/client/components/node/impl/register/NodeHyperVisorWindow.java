/*
 * Holds one nested model class for a virtual machine found by discovery. On top of the
 * AddNodeModelData fields it stores the hypervisor, VM name, guest OS, uuid, running flag, a type
 * code, a gateway and the raw discovery record. equals and hashCode decide identity; they treat a
 * zero id as absent and fall back to the VM uuid, ignoring case.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.mimenex.edge.app.base.ui.client.components.node.model.AddNodeModelData;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVirtualMachineInfo;

public class NodeHyperVisorWindow
{
    public static class DiscoveredVMModelData extends AddNodeModelData
    {
        private static final long serialVersionUID = 7357300236990166776L;

        private String hyperVisor;
        private String vmName;
        /**
         * The raw discovery record, stored next to the separate name, guest OS and uuid fields;
         * nothing here keeps the two in step.
         */
        private DiscoveryVirtualMachineInfo vmData;
        private String vmGuestOS;
        private String vmUuid;
        private boolean vmRunning;
        private int vmType;
        private GatewayEntity gateway;

        public String getHyperVisor()
        {
            return hyperVisor;
        }

        public void setHyperVisor(String hyperVisor)
        {
            this.hyperVisor = hyperVisor;
        }

        public String getVmName()
        {
            return vmName;
        }

        public void setVmName(String vmName)
        {
            this.vmName = vmName;
        }

        public DiscoveryVirtualMachineInfo getVmData()
        {
            return vmData;
        }

        public void setVmData(DiscoveryVirtualMachineInfo vmData)
        {
            this.vmData = vmData;
        }

        public String getVmGuestOS()
        {
            return vmGuestOS;
        }

        public void setVmGuestOS(String vmGuestOS)
        {
            this.vmGuestOS = vmGuestOS;
        }

        public String getVmUuid()
        {
            return vmUuid;
        }

        public void setVmUuid(String vmUuid)
        {
            this.vmUuid = vmUuid;
        }

        public boolean isVmRunning()
        {
            return vmRunning;
        }

        public void setVmRunning(boolean vmRunning)
        {
            this.vmRunning = vmRunning;
        }

        public int getVmType()
        {
            return vmType;
        }

        public void setVmType(int vmType)
        {
            this.vmType = vmType;
        }

        public GatewayEntity getGateway()
        {
            return gateway;
        }

        public void setGateway(GatewayEntity gateway)
        {
            this.gateway = gateway;
        }

        @Override
        // compares by id when both have one, otherwise by the vm uuid
        public boolean equals(Object obj) {
            // null and objects of other types are never equal.
            if (!(obj instanceof DiscoveredVMModelData)) {
                return false;
            }

            DiscoveredVMModelData another = (DiscoveredVMModelData) obj;

            // Zero counts as no id. Example: ids 7 and 7 are equal even when the uuids differ,
            // while ids 7 and 0 fall through to the uuid test, where "AB-1" and "ab-1" match.
            if(getId() != 0 && another.getId() != 0) {
                return getId() == another.getId();
            }

            return getVmUuid().equalsIgnoreCase(another.getVmUuid());
        }

        @Override
        public int hashCode() {
            // Lower-casing gives the same hash to uuids that differ only in case, such as "AB-1"
            // and "ab-1"; a null uuid hashes to 0.
            String uuid = getVmUuid();
            return uuid == null ? 0 : uuid.toLowerCase().hashCode();
        }

        public String getNameId()
        {
            // Plain concatenation with no separator: "vm1" and "hostA" give "vm1hostA", and a null
            // part appears as the text null.
            return getVmName() + getName();
        }
    }
}
