/*
 * Declares a class whose only content is one int constant, secure_option, fixed when the code is
 * compiled.
 */
package io.obnolia.strings;

public final class R$array {

	private R$array() {}

	public static final int secure_option=0x7f030003;
}
