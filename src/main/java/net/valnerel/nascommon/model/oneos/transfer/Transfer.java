package net.valnerel.nascommon.model.oneos.transfer;

/** A list of transfers whose size others watch. */
public interface Transfer {
    interface Listener {
        /** count transfers are now running (transferring true) or waiting and done (false). */
        void onCountChanged(boolean transferring, int count);
    }
}
