package io.obnolia.devhelper

/**
 * Holds the device kinds that DeviceTypes compares with the high 15 bits of a device type. It is
 * not the upload screen's navigation arguments class of the same name.
 */
object UploadSelectPathFragmentArgs {

    object DeviceKind {
        /**
         * Kind of the "type D" smart nodes (middle bits 0x68); 0x64 is the family of 0x640081.
         */
        @JvmStatic
        fun kindForTypeD(): Int = 0x64

        /**
         * Kind whose discover models (middle bits 0x04, revision 3 and up) every build admits;
         * 0x6f is the family of 0x6f0101.
         */
        @JvmStatic
        fun kindForTestAllowed(): Int = 0x6f
    }
}
