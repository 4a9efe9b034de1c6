package net.valnerel.nascommon.model.oneos.event;

/** Posted on EventBus while a NAS firmware upgrade runs. */
public class UpgradeProgress {
}
