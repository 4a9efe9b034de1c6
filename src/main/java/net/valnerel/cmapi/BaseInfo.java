package net.valnerel.cmapi;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The core's base information (cmd 2): account, session state, virtual address, current network,
 * selected smart nodes, gateway, tunnel and options. Built by Gson from the reply, whose keys are
 * the field names; a reply that lacks a block keeps the empty default.
 */
public class BaseInfo {
    private String account = "";
    private String userId;
    private String ticket;
    private String deviceName;
    private List<String> userList = new ArrayList<>();
    private String vip;
    private String vmask;
    private String asHost;
    private int vipFeature;
    private int disconnectReason;
    private Information information = new Information();
    private Gateway gateway = new Gateway();
    private Tunnel tunnel;
    private Option option;

    public static class Information {
        /**
         * Selected smart node ids, comma separated; empty when none is selected.
         */
        public String snid = "";
        public String netid;
        public int status;
    }

    public static class Gateway {
        public String id;
        public String vip;
    }

    public static class Tunnel {
        public int mtu;
    }

    public static class Option {
        public boolean dlt;
        public int algo_level;
        public boolean autologin;

        @NonNull
        public Option copy() {
            Option o = new Option();
            o.dlt = dlt;
            o.algo_level = algo_level;
            o.autologin = autologin;
            return o;
        }
    }

    /**
     * Per-field result codes of an option change (cmd 9), 0 where the field was applied.
     */
    public static class OptionResult {
        private int algo_level = -1;
        private int dlt = -1;
        private int autologin = -1;

        public int getAlgo_level() {
            return algo_level;
        }

        public void setAlgo_level(int algo_level) {
            this.algo_level = algo_level;
        }

        public int getDlt() {
            return dlt;
        }

        public void setDlt(int dlt) {
            this.dlt = dlt;
        }

        public int getAutologin() {
            return autologin;
        }

        public void setAutologin(int autologin) {
            this.autologin = autologin;
        }
    }

    @NonNull
    public String getAccount() {
        return account == null ? "" : account;
    }

    public String getUserId() {
        return userId;
    }

    public String getTicket() {
        return ticket;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Accounts the core remembers on this device, most recent first.
     */
    @NonNull
    public List<String> getUserList() {
        return userList == null ? new ArrayList<>() : userList;
    }

    public String getVip() {
        return vip;
    }

    public String getVmask() {
        return vmask;
    }

    public String getASHost() {
        return asHost;
    }

    public int getVipFeature() {
        return vipFeature;
    }

    public int getDisconnectReason() {
        return disconnectReason;
    }

    public void setDisconnectReason(int disconnectReason) {
        this.disconnectReason = disconnectReason;
    }

    public Information getInformation() {
        return information;
    }

    public int getStatus() {
        return information == null ? 0 : information.status;
    }

    public String getNetid() {
        return information == null ? null : information.netid;
    }

    public String getSnid() {
        return information == null ? null : information.snid;
    }

    public Gateway getGateway() {
        return gateway;
    }

    public String getGatewayId() {
        return gateway == null ? null : gateway.id;
    }

    public Tunnel getTunnel() {
        return tunnel;
    }

    public Option getOption() {
        return option;
    }

    public boolean getDlt() {
        return option != null && option.dlt;
    }

    public boolean hadSelectedSn(String id) {
        return id != null && !id.isEmpty() && selectedSns().contains(id);
    }

    /**
     * The selection without the given node, as the id list that cmd 12 takes.
     */
    @NonNull
    public String removeAndGetNewSn(String id) {
        List<String> ids = selectedSns();
        ids.remove(id);
        return String.join(",", ids);
    }

    private List<String> selectedSns() {
        String snid = getSnid();
        if (snid == null || snid.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(snid.split(",")));
    }
}
