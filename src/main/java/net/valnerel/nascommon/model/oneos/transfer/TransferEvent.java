package net.valnerel.nascommon.model.oneos.transfer;

/**
 * A change to a transfer list: type 3 inserted count rows at start, 4 removed them, 5 changed the
 * whole list.
 */
public class TransferEvent {
    private final int type;
    private final int start;
    private final int count;

    public TransferEvent(int type, int start, int count) {
        this.type = type;
        this.start = start;
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public int getStart() {
        return start;
    }

    public int getCount() {
        return count;
    }
}
