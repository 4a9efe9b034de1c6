/*
 * Discards the local-file check result passed in from grid rows.
 */
package net.cylavo.app.ui.nas.group.list

internal object NoOpGridBooleanCallback : (Boolean) -> Unit{
  override fun invoke(x: Boolean) {}
}
