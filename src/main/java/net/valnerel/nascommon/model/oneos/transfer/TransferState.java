package net.valnerel.nascommon.model.oneos.transfer;

import io.objectbox.converter.PropertyConverter;

/**
 * State of one transfer task. Stored histories keep the name through TransferStateConverter and
 * the ordinal as their status.
 */
public enum TransferState {
    NONE,
    WAIT,
    START,
    PAUSE,
    FAILED,
    COMPLETE,
    CANCELED;

    /**
     * Stores a state by its name. A null or unknown name reads back as null.
     */
    public static class TransferStateConverter implements PropertyConverter<TransferState, String> {
        @Override
        public TransferState convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            for (TransferState state : TransferState.values()) {
                if (state.name().equals(databaseValue)) {
                    return state;
                }
            }
            return null;
        }

        @Override
        public String convertToDatabaseValue(TransferState entityProperty) {
            return entityProperty == null ? null : entityProperty.name();
        }
    }
}
