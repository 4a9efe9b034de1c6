package net.valnerel.nascommon.model.oneos.event;

/** Posted on EventBus while a NAS firmware upgrade runs: how far its download and its install are, in percent. */
public class UpgradeProgress {
    public int download;
    public int install;
}
