/*
 * Discards the local-file check result passed in from list rows.
 */
package net.cylavo.app.ui.nas.group.list

internal object NoOpBooleanCallback : (Boolean) -> Unit {

  override fun invoke(x: Boolean) {
  }
}
